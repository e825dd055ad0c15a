/*
 * A click passes the stored AdActivity to the static AdActivity.closeAd; the view argument plays
 * no part.
 */
package app.ads.ui;

import android.view.View;

import com.meldador.ads.AdActivity;

public class PortraitCloseButtonClickListener implements View.OnClickListener {
    public final AdActivity activity;

    public PortraitCloseButtonClickListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onClick(View view) {
        AdActivity.closeAd(this.activity);
    }
}
