/*
 * Checks when NavigationInsetListener tells a NavigationView to draw its top and bottom inset
 * foregrounds. FlagView records the flags, the activity is laid out, and onGlobalLayout is called
 * directly after each change. A view filling the screen gets both flags while the navigation bar
 * is opaque. It loses the bottom one when the bar turns transparent, and both once padding moves
 * it off the top.
 */
package app.navigation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import com.google.android.material.navigation.NavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NavigationInsetListenerTest {

    /** Keeps the last foreground flags it was given. */
    public static class FlagView extends NavigationView {
        /**
         * The last values passed in, false until the listener sets them.
         */
        boolean top;
        boolean bottom;

        public FlagView(Context context) {
            super(context);
        }

        @Override
        public void setDrawTopInsetForeground(boolean draw) {
            super.setDrawTopInsetForeground(draw);
            top = draw;
        }

        @Override
        public void setDrawBottomInsetForeground(boolean draw) {
            super.setDrawBottomInsetForeground(draw);
            bottom = draw;
        }
    }

    @Test
    public void foregroundsFollowScreenEdgesAndNavigationBarColor() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        // NavigationView is a Material component and needs a Material Components theme before it
        // is built.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        FrameLayout frame = new FrameLayout(activity);
        FlagView view = new FlagView(activity);
        frame.addView(view);
        activity.setContentView(frame);
        activity.getWindow().setNavigationBarColor(Color.BLACK);
        controller.start().resume().visible();
        // Idling the main looper runs the pending layout, so the view has its on-screen position
        // and size.
        ShadowLooper.idleMainLooper();
        // Created after layout and driven by direct onGlobalLayout calls, so the test does not
        // depend on the tree observer firing.
        NavigationInsetListener listener = new NavigationInsetListener(view);

        listener.onGlobalLayout();
        assertTrue(view.top);
        assertTrue(view.bottom);

        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        listener.onGlobalLayout();
        assertTrue(view.top);
        assertFalse(view.bottom);

        // Moved down from the top and no longer as tall as the content.
        activity.getWindow().setNavigationBarColor(Color.BLACK);
        // 40 pixels of top padding push the view down and shorten it by the same amount.
        frame.setPadding(0, 40, 0, 0);
        // Layout must run again for the padding to take effect.
        ShadowLooper.idleMainLooper();
        listener.onGlobalLayout();
        assertFalse(view.top);
        assertFalse(view.bottom);
    }
}
