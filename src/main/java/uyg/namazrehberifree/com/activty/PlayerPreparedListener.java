/*
 * Starts the outer activity's player when it finishes preparing and sets looping from getLoopMode:
 * 0 plays once, and any other value loops.
 */
package uyg.namazrehberifree.com.activty;

import android.media.MediaPlayer;

/**
 * Hazırlanan oynatıcıyı başlatır ve döngü ayarını uygular.
 */
public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Dua_AltTab2.MediaLoadTask task;

    public PlayerPreparedListener( Dua_AltTab2.MediaLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Callbacks from any player other than the outer activity's current one are ignored.
        if (mp == this.task.outer.mediaPlayer) {
            int loopMode = this.task.outer.getLoopMode();
            this.task.outer.mediaPlayer.start();
            if (loopMode == 0) {
                this.task.outer.mediaPlayer.setLooping(false);
            } else {
                this.task.outer.mediaPlayer.setLooping(true);
            }

        }
    }
}
