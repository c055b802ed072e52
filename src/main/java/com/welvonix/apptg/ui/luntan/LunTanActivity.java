/*
 * Paged list of forum posts on BaseListActivity. getData requests the posts method for one page,
 * and renderListDatas appends that response's items to the list the adapter shows. Pull-to-refresh
 * resets page to 1, and loadMoreData passes the requested page through. A receiver registered in
 * onCreate and unregistered in onDestroy listens for UPDATE_TIEZI, which AddTieZiActivity
 * broadcasts after publishing, and reloads the list. Tapping an item opens LunTanDetailActivity
 * with the post in the "data" extra.
 */
package com.welvonix.apptg.ui.luntan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.apptg.ui.luntan.bean.LuntanBean;
import com.welvonix.apptg.ui.luntan.bean.LuntanData;
import com.welvonix.apptg.view.UserView;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.ui.BaseListActivity;
import com.welvonix.common.views.Toasts;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class LunTanActivity extends BaseListActivity<PullToRefreshListView, LuntanBean, LuntanData> {
    /**
     * Must match the action AddTieZiActivity sets on its broadcast exactly, or the list is not
     * reloaded.
     */
    public static final String UPDATE_TIEZI = "com.welvonix.update_Tiezi";
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOnlyTitle("论坛");
        registerMyReceiver();

    }

    @Override
    protected void onCreateContentBody(ViewGroup contentBody) {
        super.onCreateContentBody(contentBody);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_qudao, null);
        // Assigns the base class's list view from the inflated layout before the layout is added
        // to the screen.
        pullListView = view.findViewById(R.id.pullList);
        contentBody.addView(view);
        view.findViewById(R.id.addTiezi).setVisibility(View.VISIBLE);
        view.findViewById(R.id.addTiezi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTieZi();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMyReceiver in onCreate, so the receiver is unregistered exactly once
        // per activity.
        unregisterReceiver(myReceiver);
    }

    private void registerMyReceiver() {
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_TIEZI);
        registerReceiver(myReceiver, filter);
    }

    private void addTieZi() {
        // Posting needs a cached user with a non-empty id. A null user or empty id shows a toast
        // and opens the login screen instead.
        if (UserCacheData.getUser() != null && !TextUtils.isEmpty(UserCacheData.getUser().getUserId())) {
            startActivity(new Intent(this, AddTieZiActivity.class));
        } else {
            Toasts.showCustomtToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected BaseAdapter getBaseAdapter(List<LuntanBean> datas) {
        return new CommonBaseAdapter<LuntanBean>(this, datas, R.layout.list_luntan_item) {
            @Override
            public void convert(ViewHolder holder, LuntanBean item) {
                UserView userView = holder.getView(R.id.userView);
                userView.showUser(item.getUserPicture(), item.getUserName(), item.getJifen(), item.getIsauth(), 0L, item.getUpdateTime());
                holder.setText(R.id.titleTv, item.getLUNTAN_BIAOTI());
                // Post content is rendered as HTML, not plain text.
                holder.setText(R.id.contentTv, Html.fromHtml(item.getLUNTAN_NEIRONG()));
                // Appending "" turns the comment and view counts into strings before they are set
                // as text.
                holder.setText(R.id.plTv, item.getLUNTAN_PLSL() + "");
                holder.setText(R.id.ckTv, item.getLUNTAN_CKSL() + "");
            }
        };
    }

    @Override
    protected void renderListDatas(List<LuntanBean> list, LuntanData data) {
        // A null response adds nothing, leaving the list as it was.
        if (data != null) {
            list.addAll(data.getDatas());
        }
    }

    @Override
    protected void onRefresh() {
        page = 1;
        getData(1);
    }

    @Override
    protected void loadMoreData(int pageNum) {
        getData(pageNum);
    }

    @Override
    public void getData(int pageNum) {
        HttpRequestParam param = new HttpRequestParam();
        param.setaClass(LuntanData.class);
        param.setRequestUrl(MainHost.MAIN_HOST);
        param.setDialogContent(getString(R.string.loading));
        param.setRequestMethod(MainHost.getLunTans);
        RequestParams requestParams = new RequestParams();
        requestParams.put("page", pageNum);
        param.setParams(requestParams);
        requestData(param);
    }

    @Override
    public void onListItemClick(LuntanBean item) {
        Intent intent = new Intent();
        // The bean is sent as a Serializable extra, which LunTanDetailActivity reads back under
        // the same "data" key.
        intent.putExtra("data", item);
        intent.setClass(this, LunTanDetailActivity.class);
        startActivity(intent);
    }

    // Reloads the list when a new post has been published
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            freshData();
        }
    }
}
