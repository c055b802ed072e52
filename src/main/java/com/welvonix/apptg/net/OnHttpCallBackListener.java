/*
 * A do-nothing implementation of every OnLoadFinishedListener callback, so callers override only
 * the ones they need, as HttpRequest does with anonymous subclasses.
 */
package com.welvonix.apptg.net;

import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnLoadFinishedListener;

public class OnHttpCallBackListener<T> implements OnLoadFinishedListener<T>{

    @Override
    public void onSuccess(T result, HttpRequestParam param) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(int code, String msg, HttpRequestParam param) {

    }

    @Override
    public void onTokenTimeOut(HttpRequestParam param) {

    }
}
