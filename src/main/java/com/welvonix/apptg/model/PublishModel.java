/*
 * Sends account requests through HttpRequest. updateToken fills an HttpRequestParam with the
 * cached username and password, expects a TokenBean back, and hands the result to the caller's
 * listener. addGuanzhu posts caller-built params and reads the reply as a plain BaseResp.
 */
package com.welvonix.apptg.model;

import android.content.Context;

import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.util.LogUtil;
import com.welvonix.common.bean.TokenBean;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnLoadFinishedListener;
import com.loopj.android.http.RequestParams;

public class PublishModel {

    public static void updateToken(Context context, OnLoadFinishedListener listener) {
        LogUtil.D("updateToken ");
        HttpRequestParam param = new HttpRequestParam();
        RequestParams params = new RequestParams();

        params.put("username", UserCacheData.getUserName());
        params.put("password", UserCacheData.getPwd());
        param.setParams(params);
        param.setaClass(TokenBean.class);
        // Token checking is off for this call, which sends the cached credentials instead.
        param.setCheckToken(false);
        param.setRequestUrl(MainHost.getUrl(MainHost.updateToken));
        param.setListener(listener);
        // No method type is set here, so getMethodType returns whatever HttpRequestParam holds by
        // default.
        HttpRequest.toRequest(param.getMethodType(), context, param);


    }

    public static void addGuanzhu(Context context, RequestParams data, OnHttpCallBackListener<BaseResp> listener) {
        HttpRequest.sendPost(context, BaseResp.class, MainHost.addGuanzhu, data, listener);
    }


}
