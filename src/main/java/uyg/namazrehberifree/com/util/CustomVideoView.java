/*
 * Extends the platform VideoView so a listener hears about start and pause calls. Each is reported
 * after the player has acted on it.
 */
package uyg.namazrehberifree.com.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that tells a PlayPauseListener when playback is started or paused.
 */
public class CustomVideoView extends VideoView {

    /**
     * Both methods have empty defaults, so a listener can override only the one it needs.
     */
    public interface PlayPauseListener {
        default void onPlay() {
        }

        default void onPause() {
        }
    }

    public PlayPauseListener playPauseListener;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        playPauseListener = listener;
    }

    @Override
    public void start() {
        super.start();
        // With no listener set, start behaves like the plain VideoView.
        if (playPauseListener != null) {
            playPauseListener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }
}
