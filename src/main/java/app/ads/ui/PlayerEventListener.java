/*
 * Maps player state changes onto the static AdPlayerView.adsListener. READY becomes onReady, and
 * IDLE, which the player enters when stopped or after an error, becomes onEnded. BUFFERING and
 * ENDED pass silently. Each call is wrapped, so a null or throwing listener is ignored.
 */
package app.ads.ui;

import com.google.android.exoplayer2.Player;

public class PlayerEventListener
        implements Player.EventListener {
    public final AdPlayerView owner;

    public PlayerEventListener(AdPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onPlaybackStateChanged(int state) {


        // Forward playback state changes to the shared ad listener.
        switch (state) {
            case Player.STATE_IDLE:
                try {
                    AdPlayerView.adsListener.onEnded();
                } catch (Exception e) {

                }
                break;
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_READY:
                try {
                    AdPlayerView.adsListener.onReady();
                } catch (Exception e) {

                }
                break;

            case Player.STATE_ENDED:
                break;
        }


    }
}
