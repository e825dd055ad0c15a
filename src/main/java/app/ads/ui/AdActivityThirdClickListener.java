package app.ads.ui;

import android.view.View;

import com.meldador.ads.AdActivity;

public class AdActivityThirdClickListener implements View.OnClickListener {
    public final AdActivity activity;

    public AdActivityThirdClickListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onClick(View view) {
        AdActivity.closeAd(this.activity);
    }
}
