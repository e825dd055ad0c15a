/*
 * launch is shared with MainActivityTest: it gives the package a signature, resolves the launcher
 * the way the system does, and idles the main looper. texts walks a view tree depth first and
 * collects visible, non-empty TextView texts. start draws the decor view into a bitmap at its
 * laid-out size, writes it as a PNG, prints the texts, and then waits for the version check before
 * printing any dialog.
 */
package uyg.namazrehberifree.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.update.AppVersionManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity in Robolectric, its host,
 * saves a picture of the window to target/start.png and prints the texts on screen, then those of
 * the version check's dialog when it shows one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View root = activity.getWindow().getDecorView().getRootView();
        // The class's native graphics mode makes drawing produce real pixels, and the bitmap takes
        // the root's size after setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the file lands in the target folder under the working directory;
        // that folder must already exist or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (String text : texts(root)) {
            System.out.println(text);
        }
        // The version check answers on the main looper: its dialog, if any, is printed too.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null && AppVersionManager.sesUrl.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The latest dialog may be one already dismissed, so it is printed only while it is still
        // showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog:");
            for (String text : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
                System.out.println(text);
            }
        }
        System.out.println("Picture: target/start.png");
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Android gives every installed app a signature; the version check sends its hash.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("c0ffee")};
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest names the class as a string; asSubclass fails at once if that class is not
        // an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Idling runs the work posted during start-up, so the returned activity already shows its
        // first screen.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    /** The texts of every shown TextView below the view, in drawing order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // TextViews with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
