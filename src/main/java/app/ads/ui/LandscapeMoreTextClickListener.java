/*
 * A click hands the stored AdActivity to the static AdActivity.openClickUrl; the clicked view is
 * not read, as in the portrait variant.
 */
package app.ads.ui;

import android.view.View;

import com.meldador.ads.AdActivity;

public class LandscapeMoreTextClickListener implements View.OnClickListener {
    public final AdActivity activity;

    public LandscapeMoreTextClickListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onClick(View view) {
        AdActivity.openClickUrl(this.activity);
    }
}
