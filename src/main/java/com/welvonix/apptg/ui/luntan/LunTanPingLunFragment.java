/*
 * List fragment that shows the replies to one post. The caller sets the post id with setTieziId
 * and may add a header view. getData requests one page of replies for that id, and renderListDatas
 * appends the parsed PingLunBean items that the adapter's convert draws as rows. BaseListFragment
 * supplies the pull-to-refresh list, the page and mIsupdate fields and requestData, which this
 * class calls.
 */
package com.welvonix.apptg.ui.luntan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.ui.luntan.bean.PingLunBean;
import com.welvonix.apptg.ui.luntan.bean.PingLundata;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.ui.BaseListFragment;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class LunTanPingLunFragment extends BaseListFragment<PullToRefreshListView, PingLunBean, PingLundata> {
    private String tieziId;

    public void addHeader(View view) {
        // Removing first means a repeated call with the same view does not add it twice.
        pullListView.getRefreshableView().removeHeaderView(view);
        pullListView.getRefreshableView().addHeaderView(view);
    }


    /**
     * Must be set before getData runs, because the id is sent as the tid parameter.
     */
    public void setTieziId(String tieziId) {
        this.tieziId = tieziId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected BaseAdapter getBaseAdapter(List<PingLunBean> datas) {
        return new CommonBaseAdapter<PingLunBean>(getContext(), datas, R.layout.list_huitie_item) {
            @Override
            public void convert(ViewHolder holder, PingLunBean bean) {
                // Rows with empty content are hidden rather than dropped, which also covers the
                // blank bean that renderListDatas adds for a null response.
                if (TextUtils.isEmpty(bean.getHUITIE_CONTENT())){
                    holder.getConvertView().setVisibility(View.GONE);
                }else{
                    holder.getConvertView().setVisibility(View.VISIBLE);
                    holder.setText(R.id.userName, bean.getUSERNAME());
                    // Keeps characters 0 through 10 of the reply time; a time shorter than 11
                    // characters makes substring throw.
                    holder.setText(R.id.time, bean.getHUITIE_HTSJ().substring(0, 11));
                    holder.setText(R.id.titleTv, bean.getHUITIE_CONTENT());
                    ImageUtil.showTxImage(holder.getView(R.id.touxiangImag), bean.getTx());
                }

            }
        };
    }

    @Override
    protected void renderListDatas(List<PingLunBean> datas, PingLundata data) {
        // A null response still adds one empty PingLunBean, which convert then hides.
        if (data != null)
            datas.addAll(data.getPingLunBeans());
        else
            datas.add(new PingLunBean());

    }

    @Override
    public void onListItemClick(PingLunBean pingLunBean) {

    }

    @Override
    public void onRefresh() {
        // Starts over from page 1 and sets mIsupdate, which BaseListFragment reads, before
        // requesting.
        mIsupdate = true;
        page = 1;
        getData(1);

    }

    @Override
    public boolean isGetdata() {
        return false;
    }

    @Override
    public void getData(int pageNo) {
        // Builds a request to MainHost.MAIN_HOST using method getHuiTies, with the loading dialog
        // text, a reply parsed into PingLundata, and the page and tid parameters. It then hands
        // the request to requestData.
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.setaClass(PingLundata.class);
        httpRequestParam.setRequestUrl(MainHost.MAIN_HOST);
        httpRequestParam.setDialogContent(getString(R.string.loading));
        httpRequestParam.setRequestMethod(MainHost.getHuiTies);
        RequestParams requestParams = new RequestParams();
        requestParams.put("page", pageNo);
        requestParams.put("tid", tieziId);
        httpRequestParam.setParams(requestParams);
        requestData(httpRequestParam);
    }
}
