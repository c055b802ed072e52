/*
 * Static helpers that build RequestParams from an id or a ChanPingBean and post them to MainHost
 * endpoints with HttpRequest.sendPost, handing results to the caller's listener. getCpDetail alone
 * wraps the HTTP callback in an adapter for the simpler OnGetDataFinishListener and drops the
 * HttpRequestParam argument. The other methods pass their listener straight through.
 */
package com.welvonix.apptg.model.cp.model;

import android.content.Context;

import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.cp.bean.ChanPingDetailBean;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnGetDataFinishListener;
import com.loopj.android.http.RequestParams;

public class ChanPingModel {
    public static void getCpDetail(String cpid, final OnGetDataFinishListener<ChanPingDetailBean> listener) {
        RequestParams params = new RequestParams();
        params.put("CHANPIN_ID", cpid);
        // Posts with a null Context, so callers need not supply one. The listener must not be
        // null, because both callbacks call into it.
        HttpRequest.sendPost(null, ChanPingDetailBean.class, MainHost.getCpDetail, params, new OnHttpCallBackListener<ChanPingDetailBean>() {
            @Override
            public void onSuccess(ChanPingDetailBean response, HttpRequestParam params) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(int code, String msg, HttpRequestParam params) {
                listener.onFailure(code, msg);
            }
        });
    }

    public static void zan(Context context, RequestParams params, OnHttpCallBackListener<BaseResp> listener) {
        HttpRequest.sendPost(context, BaseResp.class, MainHost.updateCPZan, params, listener);
    }

    public static void delete(Context context, ChanPingBean item, OnHttpCallBackListener<BaseResp> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", item.getId());
        params.put("uid", item.getUserId());
        params.put("tName", item.getTitle());
        HttpRequest.sendPost(context, BaseResp.class, MainHost.deleteCp, params, listener);
    }

    /**
     * Sends the same cid, uid and tName fields to the same deleteCp endpoint as delete. The extra
     * "admin" field is the only difference between the two requests.
     */
    public static void deleteByAdmin(Context context, ChanPingBean item, OnHttpCallBackListener<BaseResp> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", item.getId());
        params.put("uid", item.getUserId());
        params.put("admin", "admin");
        params.put("tName", item.getTitle());
        HttpRequest.sendPost(context, BaseResp.class, MainHost.deleteCp, params, listener);

    }

    public static void save(Context context, ChanPingBean item, OnHttpCallBackListener<BaseResp> listener) {
        RequestParams params = new RequestParams();
        params.put("tid", item.getId());
        // Unlike delete, uid comes from the cached user id rather than item.getUserId(), while
        // uname still takes the item's own user name.
        params.put("uid", UserCacheData.getUserId());
        params.put("uname", item.getUserName());
        params.put("title", item.getTitle());
        // type is fixed at 1 for every save made through this method.
        params.put("type", 1);
        HttpRequest.sendPost(context, BaseResp.class, MainHost.mysave, params, listener);
    }

}
