/*
 * A click passes the stored AdActivity to the static AdActivity.openClickUrl, whichever view was
 * clicked.
 */
package app.ads.ui;

import android.view.View;

import com.meldador.ads.AdActivity;

public class PortraitMoreTextClickListener implements View.OnClickListener {
    public final AdActivity activity;

    public PortraitMoreTextClickListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onClick(View view) {
        AdActivity.openClickUrl(this.activity);
    }
}
