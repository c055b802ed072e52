/*
 * Shows a paged list of the current user's followers on the inherited list screen. getData sends a
 * page request for the cached user id, renderListDatas appends each response's users to the
 * backing list, and getBaseAdapter binds each entry into a row. Rows hide the unfollow control and
 * offer two actions keyed by the follower's uid: opening that user's profile or starting a chat
 * with them. Tapping the row itself does nothing.
 */
package com.welvonix.apptg.ui.user;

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
import com.welvonix.apptg.ui.user.bean.GuanZhuBean;
import com.welvonix.apptg.ui.user.bean.GuanZhuData;
import com.welvonix.apptg.ui.user.userinfo.UserDetailActivity;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.ui.BaseListActivity;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 类说明：               我的粉丝
 */
public class MyFensiActivity extends BaseListActivity<PullToRefreshListView, GuanZhuBean, GuanZhuData> {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的粉丝");
    }

    @Override
    protected BaseAdapter getBaseAdapter(List<GuanZhuBean> list) {
        return new CommonBaseAdapter<GuanZhuBean>(this, list, R.layout.list_item_fensi) {
            @Override
            public void convert(ViewHolder holder, final GuanZhuBean data) {
                ImageView userPhoto = holder.getView(R.id.userPhoto);
                // Uses the bundled default avatar when the bean carries no avatar value.
                if (data.getTx() != null) {
                    ImageUtil.showTxImage(userPhoto, data.getTx());
                } else {
                    userPhoto.setImageResource(R.drawable.touxiang);
                }
                // The row layout is shared with the following list, which has an unfollow control;
                // this list has no such action, so the control is hidden.
                holder.getView(R.id.cancleGz).setVisibility(View.GONE);
                holder.setText(R.id.userName, data.getUserName());
                holder.setText(R.id.time, TimeUtil.forTime(data.getTime()));
                holder.getView(R.id.showUser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses uid, the follower's id, whereas the following list keys its actions
                        // on toUid.
                        UserDetailActivity.startAct(MyFensiActivity.this, data.getUid());
                    }
                });
                holder.getView(R.id.sendMsgTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatActivity.startAct(MyFensiActivity.this,data.getUid(),data.getUserName());
                    }
                });
            }
        };
    }

    @Override
    public void onListItemClick(GuanZhuBean data) {
    }

    @Override
    protected void renderListDatas(List<GuanZhuBean> list, GuanZhuData data) {
        // Appends rather than replaces, so each page's users are added to the rows already held. A
        // null or empty users field adds nothing: an empty last page leaves the list as it is.
        if (data.getUsers() != null && !data.getUsers().isEmpty()) {
            list.addAll(data.getUsers());
        }
    }

    @Override
    public void getData(int page) {
        // Each request is parsed into GuanZhuData and shows the loading text while it runs. It
        // sends the page number and the logged-in user's id to the followers method on the main
        // host, then hands the request to the inherited requestData.
        HttpRequestParam param = new HttpRequestParam();
        param.setaClass(GuanZhuData.class);
        param.setRequestUrl(MainHost.MAIN_HOST);
        param.setDialogContent(getString(R.string.loading));
        param.setRequestMethod(MainHost.getFensi);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("uid", UserCacheData.getUserId());
        param.setParams(params);
        requestData(param);
    }
}
