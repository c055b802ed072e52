/*
 * Implements every OnLoadFinishedListener callback as a no-op, so subclasses override only what
 * they need, as the list bases do with onSuccess after a token refresh.
 */
package com.welvonix.common.interfaces;

import com.welvonix.common.data.HttpRequestParam;

public class OnFinishedListener implements OnLoadFinishedListener{

    @Override
    public void onSuccess(Object o, HttpRequestParam httpRequestParam) {

    }

    @Override
    public void onFailure(int code, String message, HttpRequestParam httpRequestParam) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTokenTimeOut(HttpRequestParam httpRequestParam) {

    }
}
