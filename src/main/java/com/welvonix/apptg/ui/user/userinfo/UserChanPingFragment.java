/*
 * Lists the products posted by one user as a paged pull-to-refresh list. The user is the one given
 * through setUid, or the cached user if none was set. Rows show title, counts, time and a one-line
 * summary. For the user's own items, an edit button opens the edit screen for a result, and a long
 * press confirms and deletes through ChanPingModel. Both paths end in onRefresh. isGetdata returns
 * false, and initFinish calls onRefresh to start loading. getData requests a page and
 * renderListDatas appends the parsed beans.
 */
package com.welvonix.apptg.ui.user.userinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.bean.ChangePingData;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.cp.model.ChanPingModel;
import com.welvonix.apptg.model.cp.ui.AddChanPingActivity;
import com.welvonix.apptg.model.cp.ui.ChanPingDetailActivity;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.pay.PayZhiDingActivity;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.apptg.util.ViewUtils;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.ui.BaseListFragment;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class UserChanPingFragment extends BaseListFragment<PullToRefreshListView,ChanPingBean,ChangePingData> {
    /**
     * Null or empty means the cached user; getData writes that id back into this field on the
     * first load, so it keeps that value for later pages.
     */
    public String uid ;
    /**
     * Must be called before initFinish triggers the first load to affect page 1; a later call only
     * changes the next request.
     */
    public void setUid(String uid){
        this.uid = uid;
    }
    @Override
    protected BaseAdapter getBaseAdapter(List<ChanPingBean> listDatas) {
        return new CommonBaseAdapter<ChanPingBean>(getActivity(),listDatas, R.layout.list_my_chanping_item) {
            @Override
            public void convert(ViewHolder holder, ChanPingBean chanPingBean) {

                holder.setText(R.id.title,chanPingBean.getTitle());
                // The "" + prefix turns each count into text before it is set on the view.
                holder.setText(R.id.plTv,""+chanPingBean.getPlNum());
                holder.setText(R.id.ckTv,""+chanPingBean.getChakan());
                holder.setText(R.id.zanTv,""+chanPingBean.getZan());
                holder.setText(R.id.time,""+ TimeUtil.forTime(chanPingBean.getCHANPIN_TIME()));
                // Builds one summary line from the platform and settlement labels, the price and
                // the stripped promotion text, e.g. content "a b\nc" shows as "推广要求:abc".
                holder.setText(R.id.content,"平台："+ViewUtils.getXt(chanPingBean.getCHANPIN_CZXT())+" 单价:"+chanPingBean.getPrice()+
                        "  结算方式:"+ViewUtils.getJsfs(chanPingBean.getCHANPIN_JSFS()) + "\n推广要求:"+getText(chanPingBean.getContent()));

                // Ownership decides both the edit button and the long-press delete. The else
                // branch hides the button and clears the listener, so a view last bound to an own
                // item does not keep them.
                if(UserCacheData.isMy(chanPingBean.getCHANPIN_APPUSERID())){
                    holder.getView(R.id.editBt).setVisibility(View.VISIBLE);
                    holder.getView(R.id.editBt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startEdit(chanPingBean);
                        }
                    });
                    holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            DialogUtil.showDialog(getActivity(), "确认删除吗?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChanPingModel.delete(getActivity(), chanPingBean, new OnHttpCallBackListener<BaseResp>() {
                                        @Override
                                        public void onSuccess(BaseResp baseResp, HttpRequestParam httpRequestParam) {
                                            onRefresh();
                                        }
                                    });

                                }
                            });
                            // Consumes the long press so the row click does not also open the
                            // detail screen.
                            return true;
                        }
                    });
                }else {
                    holder.getView(R.id.editBt).setVisibility(View.GONE);
                    holder.getConvertView().setOnLongClickListener(null);
                }

                // Every row opens the detail screen on tap, whoever owns it.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCpDetail(chanPingBean);
                    }
                });

            }
        };
    }

    /**
     * Null or empty text becomes "暂无". Otherwise every newline, space and carriage return is
     * removed, including those inside the text, and the ends are trimmed. For example, "  a b\r\n"
     * becomes "ab".
     */
    @Override
    public String getText(String text){

        if(TextUtils.isEmpty(text)){
            return "暂无";
        }else {
            return ""+text.replaceAll("\n","").replaceAll(" ", "").replaceAll("\r","").trim();
        }

    }

    @Override
    public void onListItemClick(ChanPingBean chanPingBean) {
        // Same target as the row click listener: the detail screen with the whole bean.
        startCpDetail(chanPingBean);
    }

    private void startZdAct(String id) {

        Intent intent = new Intent();
        intent.setClass(getActivity(),PayZhiDingActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("id",id);
        startActivity(intent);
    }
    private void startEdit(ChanPingBean chanPingBean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddChanPingActivity.class);
        intent.putExtra("data", chanPingBean);
        // Request code 1 is not checked in onActivityResult, so any RESULT_OK returned to this
        // fragment triggers the reload.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved edit reloads the list from page 1, so the row shows the change.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    private void startCpDetail(ChanPingBean chanPingBean){
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChanPingDetailActivity.class);
        intent.putExtra("data",chanPingBean);
        startActivity(intent);
    }
    @Override
    protected void renderListDatas(List<ChanPingBean> listDatas, ChangePingData changePingData) {
        // A null response adds nothing; otherwise the page's beans are appended after the rows
        // already loaded.
        if(changePingData!=null){
            listDatas.addAll(changePingData.getChanPingBeans());
        }
    }

    @Override
    public boolean isGetdata() {
        // Returns false; the first load comes from initFinish below calling onRefresh.
        return false;
    }

    @Override
    public void initFinish() {
        onRefresh();
    }


    @Override
    public void getData(int page) {
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.setaClass(ChangePingData.class);
        httpRequestParam.setRequestUrl(MainHost.MAIN_HOST);
        httpRequestParam.setDialogContent(getString(R.string.loading));
        httpRequestParam.setRequestMethod(MainHost.getUserCp);
        RequestParams requestParams = new RequestParams();
        requestParams.put("page",page);
        // Falls back to the cached user id and stores it in uid, so later pages keep using the
        // same user.
        if(TextUtils.isEmpty(uid)){
            uid = UserCacheData.getUserId();
        }
        // This request names the parameter userId, while the save list request uses uid.
        requestParams.put("userId",uid);
        httpRequestParam.setParams(requestParams);
        requestData(httpRequestParam);
    }
}
