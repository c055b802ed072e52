package com.welvonix.common.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welvonix.common.ui.BaseActivity;

/**
 * Base of the screens that upload pictures. A subclass opens SelectPicActivity for one of its
 * image views; the picked file is then shown in getCurrentImageView() and handed to
 * uploadByPosition, which stores the answer in imageBean under getCurrentIndexImg().
 */
public abstract class BaseUploadPicterActivity extends BaseActivity {

    /**
     * The request code SelectPicActivity.startAct uses.
     */
    private static final int REQUEST_SELECT_PIC = 7200;

    /**
     * Longest side the preview is decoded to, so a camera photo doesn't fill the memory.
     */
    private static final int PREVIEW_SIZE = 800;

    public UploadRefundReasonEntity imageBean = new UploadRefundReasonEntity();

    /**
     * The image view the picker was opened for.
     */
    public abstract ImageView getCurrentImageView();

    /**
     * Uploads the picked file at path.
     */
    public abstract void uploadByPosition(String path);

    /**
     * The imageBean slot of the current picture; 0 unless the subclass tracks it.
     */
    public int getCurrentIndexImg() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT_PIC || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra(SelectPicActivity.KEY_PHOTO_PATH);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ImageView imageView = getCurrentImageView();
        if (imageView != null) {
            imageView.setImageBitmap(decodePreview(path));
        }
        uploadByPosition(path);
    }

    private static Bitmap decodePreview(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= PREVIEW_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
