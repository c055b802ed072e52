// Stand-in for TakePhoto (com.jph.takephoto.app.TakePhotoActivity): an Activity that picks an image and hands its file back.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * getTakePhoto().onPickFromGalleryWithCrop starts the platform's pick intent (ACTION_PICK, image/*);
 * the picked image is copied into the output file and takeSuccess gets its path. A failed copy calls
 * takeFail; a cancelled pick calls neither.
 */
public class TakePhotoActivity extends Activity {
    private static final int REQUEST_PICK = 0x7101;

    private Picker takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new Picker();
        }
        return takePhoto;
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && takePhoto != null && resultCode == RESULT_OK) {
            takePhoto.picked(data == null ? null : data.getData());
        }
    }

    private class Picker implements TakePhoto {
        /**
         * Kept only in this object, not in saved instance state, unlike the library's
         * TakePhotoActivity, which saves and restores its picker's state; after the activity is
         * recreated, takePhoto is null again and a pick result gets no callback.
         */
        private Uri outPutUri;

        @Override
        public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        }

        @Override
        public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
            this.outPutUri = outPutUri;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }

        void picked(Uri source) {
            if (source == null) {
                takeFail(new TResult(null), "no image chosen");
                return;
            }
            File target = outPutUri != null && "file".equals(outPutUri.getScheme()) && outPutUri.getPath() != null
                    ? new File(outPutUri.getPath())
                    : new File(getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(source);
                 OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    throw new java.io.IOException("cannot open " + source);
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                takeFail(new TResult(null), "cannot read the chosen image: " + e.getMessage());
                return;
            }
            takeSuccess(new TResult(new TImage(target.getAbsolutePath(), null)));
        }
    }
}
