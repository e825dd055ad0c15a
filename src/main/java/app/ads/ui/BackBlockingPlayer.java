package app.ads.ui;

import com.google.android.exoplayer2.l_2;
import com.google.android.exoplayer2.r_2;
import com.meldador.ads.AdActivity;

public class BackBlockingPlayer extends l_2 {
    /**
     * The activity argument is not kept. Every call except y(4) goes to the wrapped player.
     */
    public BackBlockingPlayer(AdActivity adActivity, r_2 wrapped) {
        super(wrapped);
    }

    // Command 4 is always reported as unavailable.
    @Override
    public boolean y(int i) {
        if (i == 4) {
            return false;
        }
        return super.y(i);
    }
}
