package app.ads.ui;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.Player;
import com.meldador.ads.AdActivity;

public class BackBlockingPlayer extends ForwardingPlayer {
    /**
     * The activity argument is not kept. Every call except isCommandAvailable(4) goes to the wrapped player.
     */
    public BackBlockingPlayer(AdActivity adActivity, Player wrapped) {
        super(wrapped);
    }

    // Seeking within the current item is always reported as unavailable.
    @Override
    public boolean isCommandAvailable(int command) {
        if (command == Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM) {
            return false;
        }
        return super.isCommandAvailable(command);
    }
}
