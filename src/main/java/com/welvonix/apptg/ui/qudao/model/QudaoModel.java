/*
 * Static helpers that send POST requests about promotion-channel records: fetching one record's
 * detail, counting a view, deleting a record as its owner or as an admin, and saving it to
 * favourites. Each method builds RequestParams keyed by the channel id, then calls
 * HttpRequest.sendPost with an endpoint from MainHost. getCpDetail passes both success and failure
 * to its listener. The two delete methods pass on only success, and save hands the caller's HTTP
 * listener straight to the request. No state is kept between calls.
 */
package com.welvonix.apptg.ui.qudao.model;

import android.content.Context;

import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.ui.qudao.bean.QudaoDetailBean;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnGetDataFinishListener;
import com.loopj.android.http.RequestParams;

public class QudaoModel {

    /**
         * 获取推广详情信息
         *
     */
    public static void getCpDetail(String id, final OnGetDataFinishListener<QudaoDetailBean> listener) {
        RequestParams params = new RequestParams();
        params.put("QUDAO_ID", id);

        // The response is parsed into QudaoDetailBean and given to the listener unchanged, and a
        // failure's code and message pass through the same way.
        HttpRequest.sendPost(null, QudaoDetailBean.class, MainHost.getQDDetail, params, new OnHttpCallBackListener<QudaoDetailBean>() {

            @Override
            public void onSuccess(QudaoDetailBean bean, HttpRequestParam httpRequsetParam) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(int code, String msg, HttpRequestParam httpRequsetParam) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
         * 根据推广ID来增加一个推广的PV
     */
    public static void addCk(String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("QUDAO_ID", id);

        // There is no response class and onSuccess is empty, so counting a view is fire-and-forget
        // and the caller never learns whether it worked.
        HttpRequest.sendPost(null, null, MainHost.addQDCk, requestParams, new OnHttpCallBackListener() {
            @Override
            public void onSuccess(Object bean, HttpRequestParam httpRequsetParam) {
            }
        });

    }
    /**
     * The uid sent is the record owner's id taken from the bean, not the current user's. Only
     * onSuccess is overridden, so the listener's onFailure is never called from here.
     */
    public static void deleteQD(QuDaoBean game, Context context, final OnGetDataFinishListener<BaseResp> listener) {
        RequestParams params = new RequestParams();
        params.put("QUDAO_ID", game.getQUDAO_ID());
        params.put("title", game.getQUDAO_QDJJ());
        params.put("uid", game.getQUDAO_APPUSERID());

        HttpRequest.sendPost(context, BaseResp.class, MainHost.deleteQdByUser, params, new OnHttpCallBackListener<BaseResp>() {
            @Override
            public void onSuccess(BaseResp bean, HttpRequestParam httpRequsetParam) {
                listener.onSuccess(bean);
            }
        });

    }
    /**
     * Posts to the same endpoint as deleteQD with the same fields; the only difference is the
     * extra admin parameter.
     */
    public static void deleteQDByAdmin(QuDaoBean game, Context context, final OnGetDataFinishListener<BaseResp> listener) {
        RequestParams params = new RequestParams();
        params.put("QUDAO_ID", game.getQUDAO_ID());
        params.put("title", game.getQUDAO_QDJJ());
        params.put("admin", "admin");
        params.put("uid", game.getQUDAO_APPUSERID());

        HttpRequest.sendPost(context, BaseResp.class, MainHost.deleteQdByUser, params, new OnHttpCallBackListener<BaseResp>() {
            @Override
            public void onSuccess(BaseResp bean, HttpRequestParam httpRequsetParam) {
                listener.onSuccess(bean);
            }
        });

    }


    /**
     * Unlike the delete methods, uid here is the logged-in user from UserCacheData, while uname is
     * the record owner's name. The fixed type value 2 is sent with every save.
     */
    public static void save(Context context,QuDaoBean bean, OnHttpCallBackListener<BaseResp> listener){
        RequestParams params = new RequestParams();
        params.put("tid", bean.getQUDAO_ID());
        params.put("uid", UserCacheData.getUserId());
        params.put("uname", bean.getQUDAO_USER());
        params.put("title", bean.getQUDAO_QDJJ());
        params.put("type", 2);
        HttpRequest.sendPost(context, BaseResp.class, MainHost.mysave, params, listener);
    }

}
