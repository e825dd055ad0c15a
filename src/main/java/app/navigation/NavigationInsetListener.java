/*
 * Sets NavigationView's inset foregrounds after each global layout pass. The top foreground is
 * drawn only while the view's top edge is at screen y 0. The bottom one is drawn when the view is
 * as tall as the content view and the navigation bar is not fully transparent.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

public class NavigationInsetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navigationView;
    /**
     * Reused on every pass; getLocationOnScreen fills it with x, then y.
     */
    public final int[] location = new int[2];

    public NavigationInsetListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void onGlobalLayout() {
        navigationView.getLocationOnScreen(location);
        final boolean isTopInset = location[1] == 0;

        // The menu's top padding follows the same flag through NavigationView's own layout
        // listener; its menu presenter is private, so only the foregrounds are set here.
        navigationView.setDrawTopInsetForeground(isTopInset);

        Context context = navigationView.getContext();
        // Window.getNavigationBarColor needs API 21. With a non-Activity context or an older
        // device, the bottom foreground keeps its previous setting.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Activity activity = (Activity) context;
            final boolean isBottomInset = activity.findViewById(android.R.id.content)
                    .getHeight() == navigationView.getHeight();

            final boolean hasVisibleNavBar = Color.alpha(activity.getWindow()
                    .getNavigationBarColor()) != 0;

            navigationView.setDrawBottomInsetForeground(isBottomInset && hasVisibleNavBar);
        }
    }
}
