/*
 * Shows the current user's saved items as a paged pull-to-refresh list. getData builds a page
 * request with the cached user id and hands it to requestData. renderListDatas appends each parsed
 * MySaveBeanData page to the shared list. Each row shows type, title, author and time. A tap opens
 * a product or channel detail screen depending on the type. A long press asks for confirmation,
 * posts a delete for that record, then reloads from page 1.
 */
package com.welvonix.apptg.ui.user.userinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.cp.ui.ChanPingDetailActivity;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.qudao.QuDaoDetailActivity;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.ui.user.bean.MySaveBean;
import com.welvonix.apptg.ui.user.bean.MySaveBeanData;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.ui.BaseListActivity;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Type arguments are the list view, the row bean, and the response class that getData passes to
 * the request.
 */
public class MySaveActivity extends BaseListActivity<PullToRefreshListView,MySaveBean,MySaveBeanData> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");
    }

    @Override
    protected BaseAdapter getBaseAdapter(List<MySaveBean> listDatas) {
        return new CommonBaseAdapter<MySaveBean>(getActivity(), listDatas, R.layout.list_mysave_item) {
            @Override
            public void convert(ViewHolder holder, MySaveBean mySaveBean) {
                // Only type 1 counts as product; any other value, including 0, is labelled as
                // channel, and the click handler below uses the same split.
                holder.setText(R.id.kindTv, "类型:" +(mySaveBean.getType()==1?"产品信息":"渠道信息"));
                holder.setText(R.id.titleTv, mySaveBean.getTitle());
                holder.setText(R.id.userTv, "作者:"+mySaveBean.getUname());
                holder.setText(R.id.timeTv, TimeUtil.forTime(mySaveBean.getTime()));
                // Listeners are set on every bind so each one captures the bean of the current
                // row; setting a new listener replaces the one a reused view had.
                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        deleteMySave(mySaveBean);
                        // Returning true consumes the long press, so the row's click listener does
                        // not also open a detail screen.
                        return true;
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The detail screens get a bean with only its id set, taken from getTid,
                        // whereas the delete request sends getId, the id of the save record
                        // itself.
                        if(mySaveBean.getType()==1){
                            ChanPingBean chanPingBean = new ChanPingBean();
                            chanPingBean.setId(mySaveBean.getTid());
                            ChanPingDetailActivity.startAct(getActivity(),chanPingBean);
                        }else {
                            QuDaoBean quDaoBean = new QuDaoBean();
                            quDaoBean.setQUDAO_ID(mySaveBean.getTid());
                            QuDaoDetailActivity.startAct(getActivity(),quDaoBean);
                        }


                    }
                });

            }
        };
    }
    //删除我的收藏
    private void deleteMySave(final MySaveBean mySaveBean){
        // Nothing is sent until the user confirms in the dialog; the request runs inside its
        // confirm listener.
        DialogUtil.showDialog(this, "确认删除吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestParams requestParams  = new RequestParams();
                requestParams.put("id",mySaveBean.getId());

                HttpRequest.sendPost(getActivity(), BaseResp.class, MainHost.deleteMySave, requestParams, new OnHttpCallBackListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp baseResp, HttpRequestParam httpRequestParam) {
                        // page, inherited from the base list, goes back to 1 before onRefresh, so
                        // the reload starts at the first page rather than at a later one already
                        // loaded.
                        page = 1;
                        onRefresh();

                    }
                });

            }
        });
    }


    /**
     * Left empty: taps are handled by the click listener that convert sets on each row.
     */
    @Override
    public void onListItemClick(MySaveBean mySaveBean) {

    }

    @Override
    protected void renderListDatas(List<MySaveBean> listDatas, MySaveBeanData mySaveBeanData) {
        // A null response adds nothing, so the rows already shown stay as they are.
        if(mySaveBeanData!=null){
            // Items are appended, so rows from earlier pages stay ahead of the new page's rows.
            listDatas.addAll(mySaveBeanData.getMySaveBeans());
        }
    }

    @Override
    public void getData(int page) {
        // The request carries the class to parse the reply into, the host, the loading-dialog text
        // and the method name; requestData sends it.
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.setaClass(MySaveBeanData.class);
        httpRequestParam.setRequestUrl(MainHost.MAIN_HOST);
        httpRequestParam.setDialogContent(getString(R.string.loading));
        httpRequestParam.setRequestMethod(MainHost.getMySave);
        RequestParams requestParams = new RequestParams();
        requestParams.put("page",page);
        requestParams.put("uid",UserCacheData.getUserId());
        httpRequestParam.setParams(requestParams);
        requestData(httpRequestParam);
    }
}
