/*
 * Click handler for the ad activity's mute icon. It flips the activity's isMuted flag, swaps the
 * icon, and sets the activity's player volume to match.
 */
package app.ads.ui;

import android.view.View;
import android.widget.ImageView;

import com.meldador.ads.AdActivity;

import uyg.namazrehberifree.com.R;

public class VolumeToggleListener implements View.OnClickListener {
    public final AdActivity activity;
    public final ImageView icon;

    public VolumeToggleListener(AdActivity adActivity, ImageView imageView) {
        this.activity = adActivity;
        this.icon = imageView;
    }

    @Override
    public void onClick(View view) {
        AdActivity adActivity = this.activity;
        // The flag is read and written on the activity itself, so the activity and this handler
        // always agree on the mute state.
        if (!adActivity.isMuted) {
            adActivity.isMuted = true;
            this.icon.setImageResource(R.drawable.ic_baseline_volume_off_18);
            this.activity.player.setVolume(0.0f);
            return;
        }
        adActivity.isMuted = false;
        this.icon.setImageResource(R.drawable.ic_baseline_volume_up_18);
        // Unmuting restores the activity's stored volume field rather than a fixed level.
        this.activity.player.setVolume(this.activity.volume);
    }
}
