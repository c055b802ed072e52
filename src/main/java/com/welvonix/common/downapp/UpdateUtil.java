/*
 * Takes a version-check callback from the caller's Context; isUpdate casts the context to
 * UpdateAppCallBack, so that context must implement the interface, then calls getInfo.
 */
package com.welvonix.common.downapp;

import android.content.Context;

import com.welvonix.common.data.Version;

/**
 * 版本比较
 */
public class UpdateUtil  {

    private static final String ID = "1";
    private UpdateAppCallBack callBack;

    public interface UpdateAppCallBack{
        void backAppInfo(Version version);
    }

    public void isUpdate(Context context) {
        callBack = (UpdateAppCallBack) context;
        getInfo(context);
    }

    private void getInfo(Context context) {

    }
}
