/*
 * On a playback error, ends the loading state and leaves the error text on screen.
 */
package listener;

import android.media.MediaPlayer;
import android.view.View;

import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.activty.Gnl_Video;

/**
 * Video error: shows the error in the message view and hides the progress.
 */
public class ErrorListener implements MediaPlayer.OnErrorListener {
    public final Gnl_Video activity;

    public ErrorListener(Gnl_Video activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.progressBar.setVisibility(View.GONE);
        activity.messageView.setText(activity.getResources().getString(R.string.video_hata));
        activity.messageView.setVisibility(View.VISIBLE);
        activity.buffering = false;
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener, which would restart the clip.
        return true;
    }
}
