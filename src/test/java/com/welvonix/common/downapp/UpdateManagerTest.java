/*
 * Runs UpdateManager.downloadApk under Robolectric against a local Backend server. A successful
 * download must show a progress dialog, save the file under the app's files/zhmc directory and
 * launch an install intent through the app's FileProvider. A failed one must show a toast and
 * finish the activity. Each test builds its own activity and waits on Backend.waitFor for the
 * result.
 */
package com.welvonix.common.downapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;

import com.welvonix.apptg.Backend;
import com.welvonix.apptg.ui.user.AboutActivity;
import com.welvonix.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** The update download as MainActivity starts it when the server offers a newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    /**
     * Before each test, external storage is reported as mounted, the backend is started and a user
     * is signed in.
     */
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.start();
        Backend.signIn("lib_update");
    }

    @Test
    public void downloadShowsItsProgressAndInstallsThroughTheAppsFileProvider() throws Exception {
        byte[] apk = new byte[50 * 1024];
        // A fixed seed makes the random payload the same on every run.
        new Random(18).nextBytes(apk);
        // Uploads the payload and gets back the URL to download it from.
        String url = Backend.store("lib_update.apk", apk);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new UpdateManager(screen).downloadApk(url);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Polls until the screen records a started activity, which is the install intent.
        Backend.waitFor("the install", () -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = install.getData();
        assertEquals("com.welvonix.apptg.fileProvider", uri.getAuthority());
        assertEquals("/zhmc/" + uri.getLastPathSegment(), uri.getPath()); // file_paths.xml: zhmc -> the app's own files/zhmc/
        // The URI path is resolved against the files directory, so matching bytes prove the whole
        // file was saved where the provider points.
        assertArrayEquals(apk, Files.readAllBytes(new File(screen.getFilesDir(), uri.getPath()).toPath()));
        // After completion, the bar reads 100 and the dialog is already dismissed.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aFailedDownloadSaysSoAndClosesTheApp() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // This name was never stored on the server, so the download fails.
        new UpdateManager(screen).downloadApk(System.getProperty("apptg.host") + "img/lib_update_none.apk");
        // Closing the app is observed as the activity finishing.
        Backend.waitFor("the failure", () -> screen.isFinishing());
        assertEquals("网络异常,下载失败", ShadowToast.getTextOfLatestToast());
    }
}
