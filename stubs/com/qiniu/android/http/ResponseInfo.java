// Stand-in for Qiniu Android SDK (com.qiniu.android.http.ResponseInfo): the status of one upload.
package com.qiniu.android.http;

/**
 * statusCode is the HTTP status of the upload POST (200 stored, 401 token refused), or -1 when the
 * request could not be made (no target set, network error) and -3 when the file could not be read.
 */
public final class ResponseInfo {
    public final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isOK() {
        return statusCode == 200;
    }
}
