/*
 * Lists a user's channel entries page by page and lets the owner edit or delete their own entries.
 * getData sends a request to the getMyQuDaos method with the page and userId, and the base class's
 * requestData carries it out. renderListDatas appends each response's beans to the shared list,
 * and the adapter in getBaseAdapter draws one row per bean. Loading first starts from initFinish,
 * and the list is loaded again through onRefresh after a successful delete or a saved edit. Every
 * row opens a detail screen when tapped, and only rows owned by the logged-in user get an edit
 * button and a long-press delete.
 */
package com.welvonix.apptg.ui.user.userinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.ui.qudao.AddQuDaoActivity;
import com.welvonix.apptg.ui.qudao.QuDaoDetailActivity;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.ui.qudao.bean.QuDaoData;
import com.welvonix.apptg.ui.qudao.model.QudaoModel;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.apptg.util.ViewUtils;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnGetDataFinishListener;
import com.welvonix.common.ui.BaseListFragment;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class UserQuDaoFragment extends BaseListFragment<PullToRefreshListView,QuDaoBean,QuDaoData> {
    /**
     * Set by the host before loading starts. If it is empty when getData runs, it is overwritten
     * with the cached user id and that value is kept for later pages.
     */
    public String uid;

    public int type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    private LinearLayout linearLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.removeAllViews();
    }


    @Override
    protected BaseAdapter getBaseAdapter(List<QuDaoBean> datas) {
        return new CommonBaseAdapter<QuDaoBean>(getActivity(),
                datas, R.layout.list_my_qd_item1) {

            @Override
            public void convert(ViewHolder viewHolder, final QuDaoBean data) {

                // The title, time and summary are set for every row, so a recycled row never shows
                // text left over from its previous item.
                viewHolder.setText(R.id.title, data.getQUDAO_QDJJ());
                viewHolder.setText(R.id.time, TimeUtil.forTime(data.getQUDAO_FBSJ()));
                viewHolder.setText(R.id.content, "渠道量级：" + data.getQUDAO_QDLJ() +
                        " 公司类型:" + ViewUtils.getGongSiKind(data.getQUDAO_SSLX()) +
                        "  渠道类型:" + ViewUtils.getQudaoKind(data.getQUDAO_QDLX()) +
                        "\n渠道详情:" + UserQuDaoFragment.this.getText(data.getQUDAO_BZ()));

                viewHolder.setText(R.id.ckTv,data.getChakan());
                // An empty comment count is written back into the bean as "0", so the row shows 0
                // and later reads of the same bean also see "0".
                if (TextUtils.isEmpty(data.getPl())) {
                    data.setPl("0");
                }
                viewHolder.setText(R.id.plTv, data.getPl());

                //我的渠道支持长按删除
                if(UserCacheData.isMy(data.getQUDAO_APPUSERID())){
                    viewHolder.getView(R.id.editBt).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.editBt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startEdit(data);
                        }
                    });
                    viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {


                            DialogUtil.showDialog(getActivity(), "确认删除吗?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    QudaoModel.deleteQD(data, getActivity(), new OnGetDataFinishListener<BaseResp>() {
                                        @Override
                                        public void onSuccess(BaseResp data) {
                                            // The list is reloaded only on a successful delete, so
                                            // the removed row disappears from view.
                                            onRefresh();
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    });
                                }
                            });

                            // Returning true consumes the long press, so the row's normal click
                            // listener does not also open the detail screen.
                            return true;
                        }
                    });
                }else{
                    // Rows are recycled, so this branch hides the button and clears the long-click
                    // listener. Without it, a row reused from an owned entry would keep that
                    // entry's delete action.
                    viewHolder.getView(R.id.editBt).setVisibility(View.GONE);
                    viewHolder.getConvertView().setOnLongClickListener(null);
                }

                // Set on every bind and so replaces the listener from the item this row showed
                // before.
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startQdDetail(data);
                    }
                });
            }

        };
    }

    @Override
    protected void renderListDatas(List<QuDaoBean> datas, QuDaoData data) {
        // A null response adds nothing and leaves the current rows in place.
        if(data!=null) {
            datas.addAll(data.getQuDaoBean());
        }
    }

    @Override
    public void getData(int page) {
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.setaClass(QuDaoData.class);
        httpRequestParam.setRequestUrl(MainHost.MAIN_HOST);
        httpRequestParam.setDialogContent(getString(R.string.loading));

        httpRequestParam.setRequestMethod(MainHost.getMyQuDaos);

        RequestParams params = new RequestParams();
        params.put("page",page);
        // An empty uid, whether null or "", falls back to the logged-in user, so by default the
        // fragment shows the viewer's own channels.
        if(TextUtils.isEmpty(uid)){
            uid = UserCacheData.getUserId();
        }
        params.put("userId",uid);
        httpRequestParam.setParams(params);

        requestData(httpRequestParam);
    }


    @Override
    public void onListItemClick(QuDaoBean qdData) {

    }

    private void startEdit(QuDaoBean data) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddQuDaoActivity.class);
        intent.putExtra("data", data);
        // Request code 1; onActivityResult checks only the result code.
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

    private void startQdDetail(QuDaoBean data) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), QuDaoDetailActivity.class);
        // putExtra accepts the bean only because QuDaoBean is Serializable or Parcelable, so the
        // detail screen receives a copy of it.
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    public boolean isGetdata() {
        return false;
    }

    @Override
    public void initFinish() {
        // This is the point where loading first starts, since isGetdata returns false.
        onRefresh();
    }
}
