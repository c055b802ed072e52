/*
 * Paged list of verification requests waiting for review. getData asks MainHost.getAuthings for
 * the given page. renderListDatas appends each page's AuthBean entries to the shared list. The
 * adapter shows a name and a formatted time per row. Tapping a row opens ShenheAuthActivity for
 * that entry's uid.
 */
package com.welvonix.apptg.ui.user.auth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.ui.user.auth.bean.AuthBean;
import com.welvonix.apptg.ui.user.auth.bean.AuthListdata;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.ui.BaseListActivity;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class AuthListActivity extends BaseListActivity<PullToRefreshListView, AuthBean, AuthListdata> {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("待审核认证");
    }

    @Override
    protected BaseAdapter getBaseAdapter(List<AuthBean> datas) {
        return new CommonBaseAdapter<AuthBean>(getActivity(), datas, R.layout.list_item_auth) {
            @Override
            public void convert(ViewHolder holder, final AuthBean data) {
                holder.setText(R.id.userNameTv, data.getName());
                holder.setText(R.id.timeTv, TimeUtil.forTime(data.getTime()));

                // The listener is set again on every convert and captures this row's AuthBean, so
                // a reused row view opens the entry it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showShenH(data);
                    }
                });
            }
        };
    }

    private void showShenH(AuthBean data) {
        Intent intent = new Intent();
        // Only the uid is passed on, as the "uid" extra.
        intent.putExtra("uid", data.getUid());
        intent.setClass(this, ShenheAuthActivity.class);
        startActivity(intent);
    }

    @Override
    protected void renderListDatas(List<AuthBean> datas, AuthListdata requestData) {
        // A null response adds nothing. Entries are appended to the list rather than replacing
        // earlier pages.
        if (requestData != null) {
            datas.addAll(requestData.getAuthBeans());
        }
    }

    @Override
    public void getData(int pageIndex) {
        HttpRequestParam param = new HttpRequestParam();
        param.setaClass(AuthListdata.class);
        // The base URL and the method are set separately; the page index is the only parameter.
        param.setRequestUrl(MainHost.MAIN_HOST);
        param.setDialogContent(getString(R.string.loading));
        param.setRequestMethod(MainHost.getAuthings);
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        param.setParams(params);
        requestData(param);
    }

    @Override
    public void onListItemClick(AuthBean data) {

    }
}
