/*
 * Robolectric tests for three shared views, each run against a freshly set-up host activity. The
 * first checks that LoadingDialog keeps a single dialog on screen and lets back close it only when
 * it is cancelable. The second checks that ViewUtils.showBigImage shows, in a popup, a picture
 * stored on the test Backend and closes on a tap. The third checks that MyListview reports the
 * height of all its rows when its height is unbounded.
 */
package com.welvonix.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.handmark.pulltorefresh.library.MyListview;
import com.welvonix.apptg.Backend;
import com.welvonix.apptg.util.ViewUtils;
import com.welvonix.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
    /**
     * Recreated before every test by setUp, so no dialog or popup carries over from one test to
     * the next.
     */
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the message shown in a loading dialog; every dialog passed in here is taken from
     * ShadowDialog.getLatestDialog.
     */
    private static String tip(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tipTextView)).getText().toString();
    }

    @Test
    public void oneLoadingDialogAtATimeAndOnlyACancelableOneGoesOnBack() {
        // The one-argument form shows the default text checked below, in a dialog that the back
        // key dismisses.
        LoadingDialog.showLodingDialog(host);
        Dialog cancelable = ShadowDialog.getLatestDialog();
        assertEquals("处理中", tip(cancelable));
        cancelable.onBackPressed();
        assertFalse(cancelable.isShowing());

        // A false third argument makes the dialog ignore back, as the assertion after
        // onBackPressed shows.
        LoadingDialog.showDialog(host, "加载中", false);
        Dialog fixed = ShadowDialog.getLatestDialog();
        fixed.onBackPressed();
        assertTrue(fixed.isShowing());
        // Showing a second dialog closes the one already up, so at most one loading dialog is
        // visible; hiddenDialog then closes the newest one.
        LoadingDialog.showDialog(host, "上传中", false);
        assertFalse(fixed.isShowing());
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals("上传中", tip(next));
        LoadingDialog.hiddenDialog();
        assertFalse(next.isShowing());
    }

    @Test
    public void bigImageShowsTheStoredPictureAndATapClosesIt() throws Exception {
        // The backend must be started and signed in before store() returns the URL used below.
        Backend.start();
        Backend.signIn("lib_bigimage");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40×30 PNG is enough, since the test only checks that some drawable arrives.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = Backend.store("lib_bigimage.png", png.toByteArray());
        View anchor = new View(host);
        // The anchor is set as the host's content so the popup has a window to show against.
        host.setContentView(anchor);

        // An empty URL opens no popup, so the latest popup stays null until a real URL is given.
        ViewUtils.showBigImage(host, anchor, "");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ViewUtils.showBigImage(host, anchor, url);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        PhotoView image = popup.getContentView().findViewById(R.id.imageView);
        // The picture arrives asynchronously, so the test waits until the PhotoView has a drawable
        // before it taps.
        Backend.waitFor("the picture", () -> image.getDrawable() != null);
        // A tap on the popup's content view closes the popup.
        popup.getContentView().performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void myListviewMeasuresEveryRowInsideAScrollingParent() {
        MyListview list = new MyListview(host);
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, Collections.nCopies(12, "行")));
        int width = MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY);
        // a ScrollView measures its child with an unspecified height, where a ListView shows one row
        list.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View row = list.getAdapter().getView(0, null, list);
        row.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Worked: 12 rows of height h, with 11 dividers of height d between them, give 12h + 11d.
        // The sample row is measured with the same width and unspecified height that the list
        // received.
        assertEquals(12 * row.getMeasuredHeight() + 11 * list.getDividerHeight(), list.getMeasuredHeight());
    }
}
