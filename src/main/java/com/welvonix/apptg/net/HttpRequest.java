/*
 * Sends HTTP requests through HttpUtil by building an HttpRequestParam and wrapping the caller's
 * listener in one that reads server result codes before passing results on. Method type 1 is sent
 * as POST and any other value as GET. On a token timeout the wrapper asks PublishModel.updateToken
 * for a new token, saves it with UserCacheData and replays the same param, which still carries the
 * same wrapper, so the caller still gets the eventual result. The sendPost and sendGet overloads
 * only fix the method type and the optional dialog text.
 */
package com.welvonix.apptg.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.PublishModel;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.common.bean.TokenBean;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnLoadFinishedListener;
import com.welvonix.common.utils.HttpUtil;
import com.welvonix.common.views.Toasts;
import com.loopj.android.http.RequestParams;

public class HttpRequest {
    /**
     * listener is called without a null check on most paths, so callers pass a non-null one.
     */
    public static <T> void send(final Context context, Class aClass, int mthodType, String url, RequestParams params, String dialogContent, final OnHttpCallBackListener<T> listener) {
        HttpRequestParam param = new HttpRequestParam();
        // A null or empty dialogContent falls back to "处理中".
        param.setDialogContent(TextUtils.isEmpty(dialogContent) ? "处理中" : dialogContent);
        param.setParams(params);
        param.setMethodType(mthodType);
        param.setRequestUrl(url);
        param.setaClass(aClass);
        // A plain substring check turns off the token check for the login, regAPP and getVersion
        // endpoints.
        if (url.contains(MainHost.login) || url.contains(MainHost.regAPP) || url.contains(MainHost.getVersion)) {
            param.setCheckToken(false);
        }
        // URLs containing "vippay" or "https" are used exactly as given, and every other value is
        // treated as a path and resolved through MainHost.getUrl.
        if (url.contains("vippay") || url.contains("https")) {
            param.setRequestUrl(url);
        } else {
            param.setRequestUrl(MainHost.getUrl(url));
        }
        param.setListener(new OnLoadFinishedListener<T>() {
            @Override
            public void onSuccess(T result, HttpRequestParam param) {
                // Only BaseResp results have their code checked, and any other result type goes
                // straight to onSuccess.
                if (result instanceof BaseResp) {
                    BaseResp baseResp = (BaseResp) result;
                    if (baseResp.getCode() == 1) {
                        listener.onSuccess(result, param);
                    } else {
                        // Code -999 shows its message and is passed on as a failure with the same
                        // code.
                        if (baseResp.getCode() == -999) {
                            Toasts.showCustomtToast(baseResp.getMsg());
                            listener.onFailure(-999, baseResp.getMsg(), param);
                        } else if (baseResp.getCode() == 3006 || baseResp.getCode() == 3007) {
                            Toasts.showCustomtToast(baseResp.getMsg());
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            Toasts.showCustomtToast(baseResp.getMsg());
                            if (listener != null)
                                listener.onFailure(baseResp.getCode(), baseResp.getMsg(), param);
                        }
                    }
                } else {
                    listener.onSuccess(result, param);
                }
            }

            @Override
            public void onFinish() {
                // Forwarded as is, so the caller's onFinish runs whenever HttpUtil reports that
                // the request finished.
                listener.onFinish();
            }

            @Override
            public void onFailure(int code, String msg, HttpRequestParam param) {
                // Transport-level failures show their message before the caller's onFailure runs.
                Toasts.showCustomtToast(msg);
                listener.onFailure(code, msg, param);
            }

            @Override
            public void onTokenTimeOut(final HttpRequestParam param) {
                // If the refresh returns a token it is saved and the original param is sent again,
                // and because that param still holds this wrapper, a second timeout starts another
                // refresh. A null result sends the user to LoginActivity instead.
                PublishModel.updateToken(context, new OnHttpCallBackListener<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean result, HttpRequestParam param2) {
                        if (result != null) {
                            UserCacheData.saveToken(result.getToken());
                            toRequest(param.getMethodType(), context, param);
                        } else {
                            LoginActivity.startAct(context);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, HttpRequestParam param2) {
                        // The refresh failure is reported with the original request's param, not
                        // the refresh call's param2.
                        listener.onFailure(code, msg, param);
                    }
                });
            }
        });
        toRequest(mthodType, context, param);
    }


    /**
     * Type 1 posts with the Context and any other type goes through get, which is not given the
     * Context.
     */
    public static void toRequest(int type, Context context, HttpRequestParam param) {
        if (type == 1) {
            HttpUtil.getInstanc().post(param, context);
        } else {
            HttpUtil.getInstanc().get(param);
        }
    }

    public static <T> void sendPost(Context context, Class aClass, String url, RequestParams params, String dialogContent, OnHttpCallBackListener<T> listener) {
        send(context, aClass, 1, url, params, dialogContent, listener);
    }

    public static <T> void sendGet(Context context, Class aClass, String url, RequestParams params, String dialogContent, OnHttpCallBackListener<T> listener) {
        send(context, aClass, 2, url, params, dialogContent, listener);
    }

    public static <T> void sendPost(Context context, Class aClass, String url, RequestParams params, OnHttpCallBackListener<T> listener) {
        send(context, aClass, 1, url, params, null, listener);
    }

    public static <T> void sendGet(Context context, Class aClass, String url, RequestParams params, OnHttpCallBackListener<T> listener) {
        send(context, aClass, 2, url, params, null, listener);
    }
}
