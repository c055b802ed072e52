/*
 * Shows a paged list of users the current user follows. It uses the same row layout as the
 * followers screen and adds an unfollow action. getData requests a page of the following list,
 * renderListDatas appends the returned users, and getBaseAdapter binds rows whose profile and chat
 * actions use the followed user's toUid. Unfollowing first asks for confirmation, then sends a GET
 * to the cancel-follow endpoint. On success it sets page back to 1 and calls onRefresh.
 */
package com.welvonix.apptg.ui.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.im.ui.ChatActivity;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.user.bean.GuanZhuBean;
import com.welvonix.apptg.ui.user.bean.GuanZhuData;
import com.welvonix.apptg.ui.user.userinfo.UserDetailActivity;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.ui.BaseListActivity;
import com.welvonix.common.views.Toasts;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 类说明：               我的关注
 */
public class MyGuanZhuActivity extends BaseListActivity<PullToRefreshListView, GuanZhuBean, GuanZhuData> {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的关注");
    }

    @Override
    protected BaseAdapter getBaseAdapter(List<GuanZhuBean> list) {
        return new CommonBaseAdapter<GuanZhuBean>(this, list, R.layout.list_item_fensi) {
            @Override
            public void convert(ViewHolder holder, final GuanZhuBean data) {
                ImageView userPhoto = holder.getView(R.id.userPhoto);
                if (data.getTx() != null) {
                    ImageUtil.showTxImage(userPhoto, data.getTx());
                } else {
                    userPhoto.setImageResource(R.drawable.touxiang);
                }
                holder.setText(R.id.userName, data.getUserName());
                // The formatted time gets a fixed suffix that marks it as the time the follow
                // began.
                holder.setText(R.id.time, TimeUtil.forTime(data.getTime()) + "关注");
                holder.getView(R.id.showUser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses toUid, the followed user's id, not uid as the followers screen
                        // does.
                        UserDetailActivity.startAct(MyGuanZhuActivity.this, data.getToUid());
                    }
                });
                holder.getView(R.id.sendMsgTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatActivity.startAct(MyGuanZhuActivity.this, data.getToUid() , data.getUserName());
                    }
                });
                holder.getView(R.id.cancleGz).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleGuanZhu(data);
                    }
                });
            }
        };
    }

    /**
     * No request goes out here; toCancleGz runs only from inside the dialog's click listener.
     */
    private void cancleGuanZhu(final GuanZhuBean guanZhuBean) {
        DialogUtil.showDialog(this, "确定取消关注吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toCancleGz(guanZhuBean);
            }
        });
    }

    /**
     * Sends the current user's id as uid and the followed user's id as toid, with no loading text.
     * Only onSuccess is overridden.
     */
    private void toCancleGz(GuanZhuBean bean) {
        RequestParams params = new RequestParams();
        params.put("uid", UserCacheData.getUserId());
        params.put("toid", bean.getToUid());
        HttpRequest.sendGet(this, BaseResp.class, MainHost.cancleGz, params, new OnHttpCallBackListener<BaseResp>() {
            @Override
            public void onSuccess(BaseResp data, HttpRequestParam param) {
                Toasts.showCustomtToast("操作成功");
                // page is reset to 1 before onRefresh, so the inherited paging state starts over
                // after a user has been removed.
                page = 1;
                onRefresh();
            }
        });
    }

    @Override
    public void onListItemClick(GuanZhuBean data) {
    }

    @Override
    protected void renderListDatas(List<GuanZhuBean> list, GuanZhuData data) {
        // A null or empty users field adds nothing; otherwise the page's users are appended after
        // those already listed, e.g. 10 shown plus 10 returned gives 20 rows.
        if (data.getUsers() != null && !data.getUsers().isEmpty()) {
            list.addAll(data.getUsers());
        }
    }

    @Override
    public void getData(int page) {
        // Same request shape as the followers screen, but sent to the getGz method: the page
        // number and the logged-in user's id, parsed into GuanZhuData.
        HttpRequestParam param = new HttpRequestParam();
        param.setaClass(GuanZhuData.class);
        param.setRequestUrl(MainHost.MAIN_HOST);
        param.setDialogContent(getString(R.string.loading));
        param.setRequestMethod(MainHost.getGz);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("uid", UserCacheData.getUserId());
        param.setParams(params);
        requestData(param);
    }
}
