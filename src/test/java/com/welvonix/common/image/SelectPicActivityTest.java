/*
 * Drives SelectPicActivity as the upload screens do. startAct is called on a plain caller
 * activity, the started-for-result intent is captured, and the picker is built from that same
 * intent so its extras arrive unchanged. setUp places the shadow external storage above the
 * picker's photo folder, marks it mounted and starts Backend before any picker opens. The tests
 * cover taking a photo with permissions granted, a refused permission leading to the settings
 * prompt, picking from the gallery under an expected-type list, and the view, cancel-photo and
 * dismiss exits. Each of those exits echoes the caller's path back.
 */
package com.welvonix.common.image;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.welvonix.apptg.Backend;
import com.welvonix.common.R;
import com.welvonix.common.utils.RepeatClickUtils;
import com.welvonix.common.utils.permission.com.tools.permission.domain.PermissionObject;
import com.welvonix.common.utils.permission.com.tools.permission.ui.PermissionActivity;
import com.welvonix.common.utils.permission.com.tools.permission.utils.PermissionUtil;
import com.welvonix.common.views.CustomAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/** The image picker as the upload screens start it (SelectPicActivity.startAct, request 7200). */
@RunWith(RobolectricTestRunner.class)
public class SelectPicActivityTest {
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // The host's part: a mounted card where the picker (which resolves its folder once) keeps photos.
        Field dir = SelectPicActivity.class.getDeclaredField("PHOTO_DIR");
        // PHOTO_DIR is a private static field, so it is made accessible and read with a null
        // instance before any picker exists.
        dir.setAccessible(true);
        // Two getParentFile steps make the shadow storage root the directory two levels above
        // PHOTO_DIR, so the photo folder lies inside the shadow card.
        ShadowEnvironment.setExternalStorageDirectory(((File) dir.get(null)).getParentFile().getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.start();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Checks that startAct asks for request 7200, then builds the picker from the intent actually
     * sent. Null extras leave the picker on its defaults.
     */
    private SelectPicActivity open(Bundle extras) {
        RepeatClickUtils.lastClick = 0; // a new tap, not a repeat of the last one
        SelectPicActivity.startAct(caller, extras);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7200, request.requestCode);
        return Robolectric.buildActivity(SelectPicActivity.class, request.intent).setup().get();
    }

    @Test
    public void takeWithPermissionOpensTheCameraAndReturnsThePhoto() {
        // With both permissions already granted, the tap goes straight to the camera instead of
        // through PermissionActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        SelectPicActivity picker = open(null);
        picker.findViewById(R.id.btn_take_photo).performClick();

        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write to a content Uri under the app's FileProvider authority.
        assertEquals("com.welvonix.apptg.fileProvider", output.getAuthority());
        // The camera answers with no data intent, so the returned path can only come from the
        // output file the picker chose itself.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        File photo = new File(result.getStringExtra(SelectPicActivity.KEY_PHOTO_PATH));
        assertTrue(photo.isFile());
        // The result file's name equals the output Uri's last segment, and the file exists on the
        // shadow card.
        assertEquals(output.getLastPathSegment(), photo.getName());
        assertEquals(SelectPicActivity.SELECT_PIC_BY_TACK_PHOTO, result.getIntExtra("type", 0));
        assertEquals(SelectPicActivity.PICTURE_FROM_TACK, result.getIntExtra(SelectPicActivity.PICTURE_FROM, -1));
    }

    @Test
    public void refusedCameraShowsTheGoToSettingsPrompt() {
        // No permission is granted here, so the tap starts PermissionActivity instead of the
        // camera.
        SelectPicActivity picker = open(null);
        picker.findViewById(R.id.btn_take_photo).performClick();
        Intent ask = shadowOf(picker).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        String[] asked = ((PermissionObject) ask.getSerializableExtra("PermissionObject")).getPermissions();
        // The int array holds one denial for each of the two permissions the request carried.
        asking.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // After the denial, a CustomAlertDialog shows NOT_CAMERA_OR_FILE_PERMISSION, and its right
        // button opens this app's details page in system settings.
        CustomAlertDialog prompt = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(PermissionUtil.NOT_CAMERA_OR_FILE_PERMISSION,
                ((TextView) prompt.findViewById(R.id.alert_message)).getText().toString());
        prompt.findViewById(R.id.alert_right).performClick();
        Intent settings = shadowOf(picker).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.welvonix.apptg", settings.getDataString());
        // Drains every remaining started intent to show that no capture was launched after the
        // refusal. The picker also stays open.
        for (Intent next; (next = shadowOf(picker).getNextStartedActivity()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.getAction());
        }
        assertFalse(picker.isFinishing());
    }

    @Test
    public void pickReturnsThePathOnlyForAnExpectedType() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Bundle extras = new Bundle();
        // Hides the take-photo row and limits picks to png.
        extras.putBoolean(SelectPicture.HIDE_TACK_PHOTO_MASK, true);
        extras.putStringArray(SelectPicture.SELECT_PIC_BY_EXPECT_TYPES, new String[]{"png"});
        SelectPicActivity picker = open(extras);
        assertEquals(View.GONE, picker.findViewById(R.id.ll_take_photo).getVisibility());
        picker.findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        // A jpg pick triggers a toast naming the expected types and leaves the picker open, so the
        // user can pick again.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        assertEquals("格式不正确!需要(png)类型的文件", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // For a file Uri the returned path is the Uri's path, "/sdcard/a.png".
        assertEquals("/sdcard/a.png", result.getStringExtra(SelectPicture.KEY_PHOTO_PATH));
        assertEquals(SelectPicture.SELECT_PIC_BY_PICK_PHOTO, result.getIntExtra("type", 0));
        assertEquals(SelectPicture.PICTURE_FROM_PICK, result.getIntExtra(SelectPicture.PICTURE_FROM, -1));
    }

    @Test
    public void viewOriginalCancelPhotoAndDismissAnswerWithTheirCodesAndTheCallersPath() {
        Bundle extras = new Bundle();
        // Turns on the view and cancel-photo buttons and supplies the path they echo back.
        // resultOf opens a fresh picker for each of the four taps.
        extras.putBoolean(SelectPicActivity.HIDE_VIEW_PHOTO_MASK, false);
        extras.putBoolean(SelectPicActivity.KEY_CANCEL_PHOTO, true);
        extras.putString(SelectPicActivity.KEY_PHOTO_PATH, "/sdcard/shown.png");
        assertEquals(SelectPicActivity.RESULT_VIEW_ORG_PHOTO, resultOf(extras, R.id.btn_view_photo));
        // Cancel-photo finishes with result code 1, unlike the plain cancel button, which gives
        // RESULT_CANCELED.
        assertEquals(1, resultOf(extras, R.id.btn_cancel_photo));
        assertEquals(Activity.RESULT_CANCELED, resultOf(extras, R.id.btn_cancel));
        // A tap on the dialog_layout background dismisses the picker the same way as the cancel
        // button.
        assertEquals(Activity.RESULT_CANCELED, resultOf(extras, R.id.dialog_layout));
    }

    /**
     * Every one of these exits finishes the picker, returns the caller's path and marks the source
     * PICTURE_FROM_UNKNOWN. Only the result code is handed back for comparison.
     */
    private int resultOf(Bundle extras, int button) {
        SelectPicActivity picker = open(extras);
        picker.findViewById(button).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("/sdcard/shown.png", result.getStringExtra(SelectPicActivity.KEY_PHOTO_PATH));
        assertEquals(SelectPicActivity.PICTURE_FROM_UNKNOWN, result.getIntExtra(SelectPicActivity.PICTURE_FROM, -1));
        return shadowOf(picker).getResultCode();
    }
}
