/*
 * Shows a chooser over the caller's screen with rows to take a photo, pick one from the gallery,
 * cancel, or view the original, and reports the choice through the result of the Intent that
 * launched it. Boolean extras decide which rows show, an optional string array limits picked files
 * by ending, and two text extras relabel buttons. A capture goes to a timestamped file under
 * PHOTO_DIR through a FileProvider URI, and a pick resolves the gallery URI to a path. doPhoto
 * adds KEY_PHOTO_PATH, "type" and PICTURE_FROM to that same Intent and finishes with RESULT_OK,
 * while the cancel, view and outside-tap paths finish at once with a non-OK code.
 */
package com.welvonix.common.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonix.common.R;
import com.welvonix.common.utils.RepeatClickUtils;
import com.welvonix.common.utils.permission.com.tools.permission.PermissionManager;
import com.welvonix.common.utils.permission.com.tools.permission.interfaces.IPermissionCallback;
import com.welvonix.common.utils.permission.com.tools.permission.utils.PermissionUtil;

import java.io.File;
import java.util.Set;

public class SelectPicActivity extends Activity {

    /**
     * Extra read in onCreate; true hides the take-photo row, and absent or false shows it.
     */
    public static final String HIDE_TACK_PHOTO_MASK = "HideTackPhoto";

    public static final String HIDE_PICK_PHOTO_MASK = "HidePickPhoto";

    /**
     * Unlike the other hide flags this one defaults to true, so the view-original row stays hidden
     * unless the caller passes false.
     */
    public static final String HIDE_VIEW_PHOTO_MASK = "HIDE_VIEW_Photo";

    /**
     * Must be true for the cancel-photo row to appear; that row's button finishes with result code
     * 1.
     */
    public static final String KEY_CANCEL_PHOTO = "cancelPhoto";

    private static final String TAG = "SelectPicActivity";

    /**
     * Resolved once when the class loads, under the root of shared external storage; takePhoto
     * creates it on demand and doPhoto reopens the capture file in it by fileName.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/FKH/temp/");

    private static final int REQUEST_TACK_PHOTO = 1001;

    /**
     * Result code of the view-original button; it shares the value 2 with SELECT_PIC_BY_PICK_PHOTO
     * but is compared against result codes, not request codes.
     */
    public static final int RESULT_VIEW_ORG_PHOTO = 2;

    /**
     * 相片所在路径
     **/
    public static final String KEY_PHOTO_PATH = "photo_path";

    /**
     * Extra holding a String array of accepted endings, matched with String.endsWith against the
     * picked path, so the check is case-sensitive: "png" does not accept "a.PNG".
     */
    public static final String SELECT_PIC_BY_EXPECT_TYPES = "expect_type";

    /**
     * Equals TO_SELECT_PHOTO, the request code takePhoto uses, which is how doPhoto recognises the
     * camera result; it is also written as the "type" extra.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;

    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    /**
     * 跳转到拍照页面
     **/
    public static final int TO_SELECT_PHOTO = 1;

    private TextView btn_pick_photo;

    /**
     * The launching Intent; every result is this same Intent with extras added, so the caller also
     * gets its own extras back.
     */
    private Intent lastIntent;

    /**
     * Name of the pending capture file inside PHOTO_DIR; set by takePhoto, kept across recreation,
     * and null until a capture starts.
     */
    private String fileName;

    private Button btn_view_photo;

    private Uri photoUri;

    View ll_take_photo;

    View ll_pick_photo;
/*
        添加取消按钮和查看查看原图按钮
     */
View ll_cancel_layout;
    View ll_view_layout;
    private String picPath;

    /**
     * Accepted endings from SELECT_PIC_BY_EXPECT_TYPES; null or empty turns the check in doPhoto
     * off.
     */
    private String[] expectType;

    public static final int PICTURE_FROM_UNKNOWN = 0;

    public static final int PICTURE_FROM_PICK = 1;

    public static final int PICTURE_FROM_TACK = 2;

    public static final String PICTURE_FROM = "pictureFrom";

    /**
     * Set to TACK or PICK by the two photo buttons and written into every result, so cancel paths
     * report the last source tried, or UNKNOWN if none.
     */
    private int pictureFrom = PICTURE_FROM_UNKNOWN;

    /**
     * Opens the chooser for a result with request code 7200, which the caller's onActivityResult
     * must match; a null bundle gives every flag its default.
     */
    public static void startAct(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectPicActivity.class);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, 7200);
    }

    String btn_view_photo_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pic_layout);
        initViews();
        if (getIntent().getBooleanExtra(HIDE_TACK_PHOTO_MASK, false)) {
            ll_take_photo.setVisibility(View.GONE);
        } else {
            ll_take_photo.setVisibility(View.VISIBLE);
        }
        if (getIntent().getBooleanExtra(HIDE_PICK_PHOTO_MASK, false)) {
            ll_pick_photo.setVisibility(View.GONE);
        } else {
            ll_pick_photo.setVisibility(View.VISIBLE);
        }

        if (getIntent().getBooleanExtra(HIDE_VIEW_PHOTO_MASK, true)) {
            ll_view_layout.setVisibility(View.GONE);
        } else {
            ll_view_layout.setVisibility(View.VISIBLE);
        }
        if (getIntent().getBooleanExtra(KEY_CANCEL_PHOTO, false)) {
            ll_cancel_layout.setVisibility(View.VISIBLE);
        } else {
            ll_cancel_layout.setVisibility(View.GONE);
        }
        // A missing array, or any exception while reading it, leaves expectType null and disables
        // the ending check.
        if (null != getIntent() && null != getIntent().getExtras()) {
            try {
                expectType = getIntent().getExtras().getStringArray(SELECT_PIC_BY_EXPECT_TYPES);
            } catch (Exception e) {
                expectType = null;
            }
        }

        // The camera app may run long enough for the system to destroy this activity; restoring
        // fileName lets doPhoto still find the capture.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
            pictureFrom = savedInstanceState.getInt(PICTURE_FROM);
        } else {
            pictureFrom = PICTURE_FROM_UNKNOWN;
        }
        lastIntent = getIntent();
        // 可以配置从手机选择按钮的标题
        String pickPhotoTitle = getIntent().getStringExtra("pickPhotoTitle");
        // Only null is skipped here, so an empty title blanks the label, whereas the view button
        // below ignores empty text through TextUtils.isEmpty.
        if (pickPhotoTitle != null) {
            btn_pick_photo.setText(pickPhotoTitle);
        }
        btn_view_photo_text = getIntent().getStringExtra(BTN_VIEW_PHOTO_TEXT);
        if (!TextUtils.isEmpty(btn_view_photo_text)) {
            btn_view_photo.setText(btn_view_photo_text);
        }
    }


    /**
     * Must run before onCreate changes row visibility, since it fills the row fields; each
     * button's click is routed to its handler.
     */
    private void initViews() {
        ll_take_photo = findViewById(R.id.ll_take_photo);
        ll_pick_photo = findViewById(R.id.ll_pick_photo);
        ll_cancel_layout = findViewById(R.id.ll_cancel_layout);
        ll_view_layout = findViewById(R.id.ll_view_layout);
        btn_pick_photo = (TextView) findViewById(R.id.btn_pick_photo);
        btn_view_photo = (Button) findViewById(R.id.btn_view_photo);
        // A click on the outer dialog layout counts as dismissal and finishes with
        // RESULT_CANCELED.
        findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishedClicked(v);
            }
        });
        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_take_photo(v);
            }
        });
        findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_pick_photo(v);
            }
        });
        findViewById(R.id.btn_cancel_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_cancel_photo(v);
            }
        });
        findViewById(R.id.btn_view_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_view_photo(v);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_cancel(v);
            }
        });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (fileName != null) {
            outState.putString("fileName", fileName);
        }
        outState.putInt(PICTURE_FROM, pictureFrom);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
        }
    }

    /**
     * Same outcome as btn_cancel: RESULT_CANCELED with the current pictureFrom.
     */
    public void onFinishedClicked(View view) {
        if(RepeatClickUtils.check()){
            // 重复点击
            return;
        }
        lastIntent.putExtra(PICTURE_FROM, pictureFrom);
        setResult(RESULT_CANCELED, lastIntent);
        finish();
    }

    /**
     * Records the camera as source before requesting camera and storage permission; the callback
     * proceeds to takePhoto when the permission helper answers.
     */
    public void btn_take_photo(View view) {
        if(RepeatClickUtils.check()){
            // 重复点击
            return;
        }
        pictureFrom = PICTURE_FROM_TACK;
        PermissionUtil.applyCameraAndFileStorePermission(SelectPicActivity.this,
                new IPermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean success, Set<String> permissions) {
                        takePhoto();
                    }
                });
    }


    public void btn_pick_photo(View view) {
        if(RepeatClickUtils.check()){
            // 重复点击
            return;
        }
        pictureFrom = PICTURE_FROM_PICK;
        pickPhoto();
    }

    /**
     * Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller can tell this
     * row apart.
     */
    public void btn_cancel_photo(View view) {
        if(RepeatClickUtils.check()){
            // 重复点击
            return;
        }
        lastIntent.putExtra(PICTURE_FROM, pictureFrom);
        setResult(1, lastIntent);
        finish();
    }

    /**
     * Finishes with RESULT_VIEW_ORG_PHOTO and adds no photo path.
     */
    public void btn_view_photo(View view) {
        if(RepeatClickUtils.check()){
            // 重复点击
            return;
        }
        lastIntent.putExtra(PICTURE_FROM, pictureFrom);
        setResult(RESULT_VIEW_ORG_PHOTO, lastIntent);
        finish();
    }

    public void btn_cancel(View view) {
        if(RepeatClickUtils.check()){
            // 重复点击
            return;
        }
        lastIntent.putExtra(PICTURE_FROM, pictureFrom);
        setResult(RESULT_CANCELED, lastIntent);
        finish();
    }

    /**
     * Proceeds only while external storage is mounted. The authority is the package name plus
     * ".fileProvider" and must match a FileProvider declared for the app, or getUriForFile throws
     * and the catch only prints it. The camera writes into that URI and answers with request code
     * 1.
     */
    private void takePhoto() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                if (!PHOTO_DIR.exists()) {
                    boolean mkdirs = PHOTO_DIR.mkdirs();
                    Log.e("FKH", mkdirs + "");
                }
                // fileName is stored before the camera starts because doPhoto rebuilds the path
                // from it.
                fileName = System.currentTimeMillis() + ".png";
                File file = new File(PHOTO_DIR, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("orientation", 0);
                startActivityForResult(intent, TO_SELECT_PHOTO);
            } catch (Exception e) {
                e.printStackTrace();
            }// 照相
        } else {
            Toast.makeText(SelectPicActivity.this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for write-storage permission; on grant it opens the gallery for any image type with
     * request code 2, otherwise it shows the helper's not-permitted notice and stays open.
     */
    private void pickPhoto() {
        PermissionManager.getBuilder(this)
                .apply(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new IPermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isSuccess, Set<String> permissions) {
                        if(isSuccess){
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
                        }else{
                            PermissionUtil.showNotPermissNt(SelectPicActivity.this, PermissionUtil.NOT_CAMERA_OR_FILE_PERMISSION);
                        }
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastIntent.putExtra(PICTURE_FROM, pictureFrom);
        setResult(RESULT_CANCELED, lastIntent);
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            doPhoto(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request codes 1 and 2 differ, so at most one branch runs. Errors show a toast and keep the
     * activity open; success finishes with RESULT_OK.
     */
    private void doPhoto(int requestCode, Intent data) {
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO)  // 从相册取图片
        {
            if (data == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            // Resolves the content URI to a file path through RealPathUtils; a null path falls
            // through to the wrong-file toast.
            picPath = RealPathUtils.getPath(this, data.getData());
            if (picPath != null) {

                // Example: with expectType {"jpg", "png"} a path ending ".gif" matches neither,
                // types builds "jpg|png|", the trailing bar is cut to give "jpg|png", and the
                // toast shows it without finishing.
                if (null != expectType && expectType.length > 0) {
                    boolean isOK = false;
                    for (String type : expectType) {
                        if (picPath.endsWith(type)) {
                            isOK = true;
                            break;
                        }
                    }
                    if (!isOK) {
                        String types = "";
                        for (String type : expectType) {
                            types += type + "|";
                        }
                        if (types.contains("|")) {
                            types = types.substring(0, types.length() - 1);
                        }
                        Toast.makeText(this, String.format("格式不正确!需要(%s)类型的文件", types), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                lastIntent.putExtra(KEY_PHOTO_PATH, picPath);
                lastIntent.putExtra("type", SELECT_PIC_BY_PICK_PHOTO);
                lastIntent.putExtra(PICTURE_FROM, pictureFrom);
                setResult(RESULT_OK, lastIntent);
                finish();
            } else {
                Toast.makeText(this, "选择文件不正确!", Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == SELECT_PIC_BY_TACK_PHOTO) // 拍摄图片
        {
            // Null when no capture began in this instance and none was restored, leaving no file
            // to look for.
            if (fileName == null) {
                Toast.makeText(this, "拍照不成功!", Toast.LENGTH_LONG).show();
                return;
            }

            // The path is rebuilt from PHOTO_DIR and fileName rather than read from data, since a
            // capture with EXTRA_OUTPUT may return no data Intent.
            File file = new File(PHOTO_DIR, fileName);
            if (file.exists()) {
                lastIntent.putExtra(KEY_PHOTO_PATH, file.getAbsolutePath());
                lastIntent.putExtra("type", SELECT_PIC_BY_TACK_PHOTO);
                lastIntent.putExtra(PICTURE_FROM, pictureFrom);
                setResult(RESULT_OK, lastIntent);
                finish();
                // 此处不能删除文件
            } else {
                Toast.makeText(this, "拍照不成功!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static final String BTN_VIEW_PHOTO_TEXT = "btn_view_photo_text";

    public static final String BTN_TEXT = "查看大图";

}
