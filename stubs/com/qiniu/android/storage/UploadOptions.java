// Stand-in for Qiniu Android SDK (com.qiniu.android.storage.UploadOptions): per-upload options; the app passes none.
package com.qiniu.android.storage;

public final class UploadOptions {
}
