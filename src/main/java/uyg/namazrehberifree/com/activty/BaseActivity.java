/*
 * Sets the title bar up for the guide screens. setToolbarTitle depends on onCreate having
 * installed the custom view. Without an action bar, both methods do nothing.
 */
package uyg.namazrehberifree.com.activty;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import uyg.namazrehberifree.com.R;

/**
 * Parent of the guide screens: the action bar shows the custom title bar on the primary colour,
 * with the up arrow, and the screens set its title.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // setDisplayOptions replaces every flag, so home-as-up has to be enabled after it, or
            // it would be cleared.
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(R.layout.custom_titlebar);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        }
    }

    /**
     * Writes the title into the toolbar of the custom title bar.
     */
    public void setToolbarTitle(String title) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The custom view comes from onCreate; if it were missing, getCustomView would return
            // null here.
            Toolbar toolbar = (Toolbar) ab.getCustomView().findViewById(R.id.toolbar);
            toolbar.setTitle(title);
        }
    }
}
