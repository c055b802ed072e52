/*
 * Resolves a picker's uri to a file path: a file uri yields its own path, a document uri (KitKat
 * on) is mapped by its provider, and any other content uri is looked up directly. Both content
 * routes end in getDataColumn, which reads the DATA column of the first matching row or gives
 * null.
 */
package com.welvonix.common.image;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the uri a picker returns into a file path.
 */
public class RealPathUtils {

    /**
     * A file uri gives its path; a content uri the file the media store (for a document of the
     * external-storage or media provider: its document id) points at. Null when there is
     * none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // The document check has to come before the plain content check, because document uris
        // also use the content scheme and would otherwise be queried as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        String[] split = DocumentsContract.getDocumentId(uri).split(":");
        if (split.length < 2) {
            return null;
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            if ("primary".equalsIgnoreCase(split[0])) {
                // Only the primary volume is mapped: the id "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg"; other volumes give null.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            if (!"image".equals(split[0])) {
                return null;
            }
            // The part after the colon is matched against _ID in the images table as a selection
            // argument.
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // Any query failure, such as a cursor without a DATA column, gives null; the finally
            // block still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
