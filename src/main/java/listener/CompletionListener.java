/*
 * Fires after each completion, so the clip repeats for as long as this listener stays set on the
 * view.
 */
package listener;

import android.media.MediaPlayer;

import uyg.namazrehberifree.com.activty.Gnl_Video;

/**
 * Video completion: plays the clip again, as the screen's first completion listener does.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final Gnl_Video activity;

    public CompletionListener(Gnl_Video activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.start();
    }
}
