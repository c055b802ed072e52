// Stand-in for TakePhoto (com.jph.takephoto.app.TakePhoto): the picture-taking calls a TakePhotoActivity offers.
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

public interface TakePhoto {
    /** Accepted; pictures are handed back uncompressed (TImage.getCompressPath() is null). */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /**
     * Opens the platform's image picker; the chosen image is copied to outPutUri (a file: Uri) and
     * handed to takeSuccess. The crop options are accepted; the image is not cropped.
     */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);
}
