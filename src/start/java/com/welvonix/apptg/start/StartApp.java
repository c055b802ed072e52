/*
 * Drives the app end to end on the JVM. One test method starts the server, then repeatedly builds
 * the Activity named by the latest started Intent, runs the main looper and records that screen
 * before taking the next Intent the app started. settle advances app time in steps and sleeps
 * briefly in real time between them, so results posted from other threads can land. show draws the
 * decor view and any showing dialog into one bitmap and prints the visible texts found by
 * printTexts. Output goes to standard output and to PNG files numbered in the order the screens
 * appeared.
 */
package com.welvonix.apptg.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvonix.apptg.ui.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import server.MainServer;

/**
 * The start: Robolectric plays the Android host. It starts the server stand-in where the apptg.host
 * setting points, launches the launcher Activity with the manifest's Application, runs the main looper,
 * and for each screen that shows prints its name and visible texts and writes a PNG of the window.
 * It follows the screens the app starts by itself and stops when none is left.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from the apptg.host URI, so the app and the server use the same address;
        // URI.getPort returns -1 when the URI names no port.
        MainServer server = MainServer.start(URI.create(System.getProperty("apptg.host")).getPort());
        File dir = new File("target/start");
        dir.mkdirs();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, LoadingActivity.class);
            // The loop ends when no further Activity was started, and after ten screens at most,
            // so an app that keeps starting screens cannot run forever.
            for (int n = 1; intent != null && n <= 10; n++) {
                // The class is loaded by name from the Intent's component, because the next screen
                // is only known at run time; setup takes it through create, start and resume to
                // visible.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                settle();
                show(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
                // Takes the oldest Intent not yet taken; if one screen started several Activities,
                // the rest come up in later rounds.
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            // The server is stopped even when a screen fails to build or draw.
            server.stop();
        }
    }

    /** Runs the main looper for three seconds of app time, letting answers from the server arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            // idleFor moves the looper clock 100 ms and runs whatever is due, and the 20 ms real
            // sleep lets other threads post; 30 rounds of 100 ms give the three seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(root);
        // createBitmap throws for a zero width or height, so this relies on setup and settle
        // having laid the window out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new bitmap is fully transparent, so white is painted first for views that draw no
        // background.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // Only the most recently created dialog is considered, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            System.out.println("dialog: " + dialog.getClass().getName());
            printTexts(d);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim is imitated by black at alpha dimAmount × 255 over the whole screen; a
                // dimAmount of 0.6 gives alpha 153.
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            canvas.save();
            // Centres the dialog on the screen: a 720-pixel-wide root and a 600-pixel-wide dialog
            // give an x offset of 60.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    private static void printTexts(View v) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Line breaks become spaces so that each text stays on one output line.
            System.out.println("  text: " + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
