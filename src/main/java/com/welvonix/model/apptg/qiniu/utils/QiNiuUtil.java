/*
 * Uploads image files to Qiniu storage through one shared UploadManager that is built on first
 * use. uploadImag picks a key prefix from the upload type, appends the current time in
 * milliseconds, and uploads with the cached upload token. It then maps the response to the
 * callback: a 401 status calls onFailure with 401, a success calls onSuccess with the key, and
 * anything else calls onFailure with 0.
 */
package com.welvonix.model.apptg.qiniu.utils;

import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.interfaces.RequestCallBack;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

public class QiNiuUtil {
    /**
     * Built lazily by getUploadManager and reused by every upload afterwards.
     */
    public static UploadManager uploadManager;

    public static UploadManager getUploadManager() {
        if (uploadManager == null) {
            Configuration config = new Configuration.Builder()
                    .connectTimeout(90) // 链接超时
                    .useHttps(true) // 是否使用https上传域名
                    .useConcurrentResumeUpload(true) // 使用并发上传
                    .concurrentTaskCount(3) // 并发上传线程数量为3
                    .responseTimeout(90) // 服务器响应超时
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }

    public static void uploadImag(File file, int uploadType, RequestCallBack<String> callBack) {
        String imgPath = "tx/" + System.currentTimeMillis();
        // The token is read from the user cache at each call, so a refreshed token takes effect on
        // the next upload.
        String upToken = UserCacheData.getUpToken();

        // TZ maps to "tz/", AUTH to "auth/" and every other type to "jb/"; for example, AUTH gives
        // "auth/" followed by the current milliseconds.
        if (uploadType == UploadType.TZ.getValue()) {
            imgPath = "tz/" + System.currentTimeMillis();
        } else {
            if (uploadType == UploadType.AUTH.getValue()) {
                imgPath = "auth/" + System.currentTimeMillis();
            } else {
                imgPath = "jb/" + System.currentTimeMillis();
            }
        }

        getUploadManager().put(file, imgPath, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // A 401 is checked before isOK() and reported with code 401 so callers can tell an
                // expired token from other failures, which use code 0.
                if (info.statusCode == 401) {//token失效
                    callBack.onFailure(401, "token 失效，请重新登录");
                } else {
                    if (info.isOK()) {
                        // On success the callback receives the storage key, not a full URL.
                        callBack.onSuccess(0, key);
                    } else {
                        callBack.onFailure(0, "上传失败");
                    }
                }
            }
        }, null);
    }

}
