// Stand-in for Qiniu Android SDK (com.qiniu.android.storage.UpCompletionHandler): the upload result callback.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /** Called on the main thread; response is the server's JSON answer, or null when there is none. */
    void complete(String key, ResponseInfo info, JSONObject response);
}
