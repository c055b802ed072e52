/*
 * Sends HTTP requests through one static AsyncHttpClient and hands results to the listener carried
 * by each HttpRequestParam. getInstanc creates the singleton and a client with 15-second timeouts;
 * the instance methods use that client directly, so getInstanc or getClient must run first. get
 * and the form-parameter post add a token header from the static GetTokenListener to the shared
 * client before sending. Each request gets its own MyAsyncHttpResponseHandler, which hands the
 * listener a raw JSON string or a parsed object, diverts token-timeout codes to onTokenTimeOut,
 * reports failures as GET_DATA_ERROR or PARSE_JSON_ERROR, and on finish hides the loading dialog.
 */
package com.welvonix.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.views.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * HttpUtils
 */
public class HttpUtil {
	/**
	 * 处理json时异常
	 */
	public static final int PARSE_JSON_ERROR = -1;
	/**
	 * 获取服务器的数据，处理异常
	 */
	public static final int GET_DATA_ERROR = -2;
	/**
	 * 获取数据成功
	 */
	public static final int GET_DATA_SUCCESS = 1;
	/**
	 * 超时时间
	 */
	public static final int TIME_OUT = 15000;
	/**
	 * get 请求
	 */
	public static final int REQUEST_METHOD_GET = 100;
	/**
	 * post 请求
	 */
	public static final int REQUEST_METHOD_POST = 200;

    public static final int LOGIN_ERROR = -999;
    private static HttpUtil httpUtil;
    /**
     * Shared by all requests, so headers added to it stay on every later request too.
     */
    private static AsyncHttpClient client;
    /**
     * token 超时
     */
    public final static int TOKEN_TIME_OUT = 3006;
    /**
     * token 错误
     */
    public final static int TOKEN_ERROR = 3007;

    /**
     * Static, so the listener set through any instance serves every request.
     */
    public static GetTokenListener listener;

    public void setGetTokenListener(GetTokenListener l) {
        listener = l;
    }

    public interface GetTokenListener{
        public String getToken();
    }

    private HttpUtil() {
    }

    /**
     * 获取实例化的 HttpUtils
     */
    public static HttpUtil getInstanc() {
        // The first call creates the instance and also a fresh client, replacing one that
        // getClient may already have made.
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
            initClient();
        }
        return httpUtil;
    }

    public static AsyncHttpClient getClient() {
        if (client == null) {
            initClient();
        }
        return client;
    }

    private static void initClient() {
        client = new AsyncHttpClient();
        // The same 15000 ms limit is applied to the overall, connect and response timeouts.
        client.setTimeout(TIME_OUT);
        client.setConnectTimeout(TIME_OUT);
        client.setResponseTimeout(TIME_OUT);
    }

    /**
     * 发送get请求
     */
    public void get(HttpRequestParam param){
        if (listener != null) {
            // The token is read from the listener on each call, so a refreshed token is picked up
            // by the next request.
            client.addHeader("token", listener.getToken());
            if (param.isCheckToken()) {
                client.addHeader("isCheckToken", "isCheckToken");
            } else {
                client.addHeader("isCheckToken", null);
            }
        }
        String url = param.getRequestUrl();
        LogUtils.saveHttpLog("get requestPath " + url);
        // Without params the URL goes out unchanged; with params the client appends them as a
        // query string, and the logged URL shows that encoded result.
        if (param.getParams() == null) {
            client.get(url, new MyAsyncHttpResponseHandler(param));
        } else {
            LogUtils.saveHttpLog("HttpUtil get url: " + AsyncHttpClient.getUrlWithQueryString(true, url, param.getParams()));
            client.get(url, param.getParams(), new MyAsyncHttpResponseHandler(param));
        }
    };

    /**
     * 发送post请求
     */
    public void post(HttpRequestParam param, Context context) {
        if (listener != null) {
            client.addHeader("token", listener.getToken());
            if (param.isCheckToken()) {
                client.addHeader("isCheckToken", "isCheckToken");
            } else {
                client.addHeader("isCheckToken", null);
            }
        }
        if (param == null) {
            return;
        }
        // The path is the base URL plus the method name, e.g. base ".../api/" and method "login"
        // give ".../api/login"; an empty method leaves the base as is.
        String path = param.getRequestUrl() ;
        String method = param.getRequestMethod();
        if (!TextUtils.isEmpty(method)) {
            path += method;
        }
        LogUtils.logD("post 请求的地址: " + path);
        // The dialog appears only when both a text and a context are given;
        // MyAsyncHttpResponseHandler.onFinish hides it.
        if (param != null &&param.getDialogContent() != null&& context != null) {
            LoadingDialog.showDialog(context, param.getDialogContent(), true);
        }
        if (param.getParams() == null) {
            client.post(path, new MyAsyncHttpResponseHandler(param));
        } else {
            LogUtils.logD("传的参数是: " + param.getParams().toString());
            client.post(path, param.getParams(), new MyAsyncHttpResponseHandler(param));
        }
    }

    public void post(Context context, StringEntity entity, HttpRequestParam param) {
        if (param != null && param.getDialogContent() != null) {
            LoadingDialog.showDialog(context, param.getDialogContent(), false);
        }
        String path = param.getRequestUrl() + param.getRequestMethod();
        LogUtils.saveHttpLog("请求地址: " + path);
        // Sends the entity as the JSON request body.
        client.post(context, path, entity, "application/json", new MyAsyncHttpResponseHandler(param));
    }

    /**
     * Unlike post, put and delete use the request URL without the method suffix and show no
     * dialog.
     */
    public void put(Context context, StringEntity entity, HttpRequestParam param){
        client.put(context, param.getRequestUrl(), entity, "application/json", new MyAsyncHttpResponseHandler(param));
    }

    public void delete(Context context, StringEntity entity, HttpRequestParam param) {
        client.delete(context, param.getRequestUrl(), entity, "application/json", new MyAsyncHttpResponseHandler(param));
    }


    /**
     * One handler per request; it keeps the param so every callback reaches that request's
     * listener.
     */
    class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
        HttpRequestParam param;
        public MyAsyncHttpResponseHandler(HttpRequestParam param) {
            this.param = param;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            if (bytes != null) {
                try {
                    // Decodes with the platform default charset.
                    String json = new String(bytes);
                    LogUtils.logD("httputil onSuccess 服务器返回: " + json);
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    // A first parse into BaseResp reads only the code; code 3006 goes to
                    // onTokenTimeOut and the normal success call is skipped.
                    BaseResp baseResp = JsonUtils.parse(json.trim(), BaseResp.class);
                    if (baseResp != null && baseResp.getCode() == TOKEN_TIME_OUT) {
                        param.getListener().onTokenTimeOut(param);
                        return;
                    }
                    // With no target class the listener gets the raw JSON; otherwise the body is
                    // parsed again into that class.
                    if (param.getaClass() == null) {
                        param.getListener().onSuccess(json, param);
                    } else {
                        param.getListener().onSuccess(JsonUtils.parse(json.trim(), param.getaClass()), param);
                    }
                } catch (Exception e) {
                    // Any exception in the try, including one thrown by the listener's own
                    // onSuccess, lands here and is reported as PARSE_JSON_ERROR.
                    LogUtils.saveHttpLog("HttpUtil 解析json出错： " + Log.getStackTraceString(e));
                    param.getListener().onFailure(PARSE_JSON_ERROR, "解析json出错", param);
                }
            } else {
                // A null body on a success status is reported the same way as a network failure.
                LogUtils.saveHttpLog("HttpUtil 获取数据失败");
                param.getListener().onFailure(GET_DATA_ERROR, "网络异常,处理失败", param);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            // The body and throwable go only into the log; the listener gets the generic code and
            // message.
            String err = bytes != null ? new String(bytes) : "";
            err += throwable;
            LogUtils.saveHttpLog("获取数据失败: " + err + " statusCode: " + statusCode);
            param.getListener().onFailure(GET_DATA_ERROR, "网络异常,处理失败", param);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after success or failure alike, so the dialog is closed and the listener told
            // once per request.
            LoadingDialog.hiddenDialog();
            param.getListener().onFinish();
        }
    }
}
