/*
 * Runs MainActivity's start-up version check against a local StandInServer that serves a prepared
 * update.properties. It then checks what AppVersionManager's statics and the shown dialog end up
 * as. Tests that start a server point the namaz.update.url system property at it before the
 * activity starts. Each test then waits on the main looper for the check's result.
 */
package app.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    StandInServer server;

    @Before
    public void setUp() {
        // An installed app is signed; the version check sends the signature's hash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("uyg.namazrehberifree.com").signatures = new Signature[] {new Signature("c0ffee")};
        // The sandbox keeps statics between tests.
        AppVersionManager.countDefault = "1";
        // An empty sesUrl is what unreachableServerKeepsTheStoredUrls waits to see replaced.
        AppVersionManager.sesUrl = "";
    }

    @After
    public void tearDown() {
        // The property is set back to a fixed local address rather than cleared, so a later
        // activity start that sets no URL still reads this address.
        System.setProperty("namaz.update.url", "http://127.0.0.1:9/android/app/asp/ver.asp");
        System.clearProperty("standin.dir");
        if (server != null) {
            // Stopped only if the test started a server.
            server.stop();
        }
    }

    /** Starts the stand-in server answering with the given version, and the app against it. */
    void startWithVersion(String version) throws Exception {
        // A fresh directory per call, so the edits never touch the checked-in stubs/standin file.
        File dir = Files.createTempDirectory("standin").toFile();
        String answer = new String(Files.readAllBytes(Paths.get("stubs/standin/update.properties")), StandardCharsets.UTF_8);
        // Only the version and countDefault lines change. For example, startWithVersion("3.1.0")
        // turns version=3.0.0 into version=3.1.0 and countDefault=1 into countDefault=0.
        Files.write(new File(dir, "update.properties").toPath(),
                answer.replace("version=3.0.0", "version=" + version).replace("countDefault=1", "countDefault=0").getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.dir", dir.getPath());
        // Port 0 lets the system pick a free port, and baseUrl carries it.
        server = StandInServer.start(0);
        System.setProperty("namaz.update.url", server.baseUrl() + "android/app/asp/ver.asp");
        // setup takes the activity through create, start and resume, which starts the check.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. It returns quietly on timeout, and the
        // asserts that follow report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Each round runs the callbacks the check posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void anotherVersionSetsFlagsAndUrlsAndShowsTheDialog() throws Exception {
        startWithVersion("3.1.0");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // countDefault comes from the served file, which startWithVersion set to 0, replacing the
        // 1 put in by setUp.
        assertEquals("0", AppVersionManager.countDefault);
        assertEquals(server.baseUrl() + "media/ses/", AppVersionManager.sesUrl);
        assertEquals(server.baseUrl() + "media/yasinvideo/", AppVersionManager.yasinVideoUrl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message text is passed as the assertion message, so a failure shows it.
        assertTrue(message, message.contains("3.1.0") && !message.contains("*"));
        // Its buttons' text is in the app's primary colour, readable on the white dialog.
        assertEquals(dialog.getContext().getColor(R.color.colorPrimary),
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        startWithVersion("3.0.0");
        // No dialog is expected, so the test waits instead for countDefault to turn "0", which
        // shows the answer was handled.
        waitFor(() -> "0".equals(AppVersionManager.countDefault));
        assertEquals("0", AppVersionManager.countDefault);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreachableServerKeepsTheStoredUrls() throws Exception {
        // The stored value the check should fall back on.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit()
                .putString("urlses", "http://127.0.0.1:9/ses/").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // No server is started here, so sesUrl can only come from the stored preference.
        waitFor(() -> !AppVersionManager.sesUrl.isEmpty());
        assertEquals("http://127.0.0.1:9/ses/", AppVersionManager.sesUrl);
    }
}
