package com.welvonix.common.data;

import com.welvonix.common.interfaces.OnLoadFinishedListener;
import com.welvonix.common.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

/**
 * One request for HttpUtil: base url plus method suffix, params, the loading-dialog text, the
 * bean class the body is parsed into (null = raw string) and the listener.
 */
public class HttpRequestParam {
    private String requestUrl;
    private String requestMethod;
    private RequestParams params;
    private String dialogContent;
    /**
     * The list screens send GET only for REQUEST_METHOD_GET, and a GET drops requestMethod from
     * the url, so the default is POST.
     */
    private int methodType = HttpUtil.REQUEST_METHOD_POST;
    private int requestType;
    private Class aClass;
    private OnLoadFinishedListener listener;
    private boolean checkToken = true;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public int getMethodType() {
        return methodType;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public int getRequestType() {
        return requestType;
    }

    public Class getaClass() {
        return aClass;
    }

    public void setaClass(Class aClass) {
        this.aClass = aClass;
    }

    public OnLoadFinishedListener getListener() {
        return listener;
    }

    public void setListener(OnLoadFinishedListener listener) {
        this.listener = listener;
    }

    public boolean isCheckToken() {
        return checkToken;
    }

    public void setCheckToken(boolean checkToken) {
        this.checkToken = checkToken;
    }
}
