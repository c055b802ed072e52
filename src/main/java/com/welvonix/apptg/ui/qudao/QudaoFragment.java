/*
 * Shows a paged, pull-to-refresh list of channels, filtered by a type value, with a header of
 * recommended channels above the rows. getData builds a getQuDaos request with the page number
 * and, when type is greater than zero, the type. renderListDatas receives the parsed QuDaoData,
 * appends its channels and rebuilds the header from getTj. Rows show the poster, counts and
 * images, and tapping a row or header item opens QuDaoDetailActivity. Admins also get a delete
 * button that asks for confirmation, deletes the channel and reloads the list. The owning activity
 * sets type before the fragment loads.
 */
package com.welvonix.apptg.ui.qudao;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.QudaoType;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.ui.qudao.bean.QuDaoData;
import com.welvonix.apptg.ui.qudao.model.QudaoModel;
import com.welvonix.apptg.ui.user.userinfo.UserDetailActivity;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.ViewUtils;
import com.welvonix.apptg.view.UserView;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnGetDataFinishListener;
import com.welvonix.common.ui.BaseListFragment;
import com.welvonix.common.views.Toasts;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class QudaoFragment extends BaseListFragment<PullToRefreshListView, QuDaoBean, QuDaoData> {


    /**
     * Holds the recommended items; it is created once and reused as the list's header view on
     * every render.
     */
    private LinearLayout linearLayout;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A value of zero or less sends no type parameter, so the request is unfiltered.
     */
    public int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before the first showTjView call.
        linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);
        linearLayout.removeAllViews();
    }

    @Override
    protected void onCreateContentBody(ViewGroup content) {
        // The list with a 发布 button over it, as on the product tabs.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_chanping, content);
        // The base list class and showTjView both use pullListView, so it must be assigned here
        // from the inflated layout.
        pullListView = view.findViewById(R.id.pullList);
        view.findViewById(R.id.addChanPing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing a channel needs a login; otherwise the login screen opens.
                if (UserCacheData.isUserLogin()) {
                    AddQuDaoActivity.startAct(getActivity());
                } else {
                    ViewUtils.startLoginActivity(getActivity());
                }
            }
        });
    }

    @Override
    protected BaseAdapter getBaseAdapter(List<QuDaoBean> mDatas) {
        return new CommonBaseAdapter<QuDaoBean>(getActivity(), mDatas, R.layout.list_qd_item) {
            @Override
            public void convert(ViewHolder viewHolder, QuDaoBean quDaoBean) {

                String content = quDaoBean.getQUDAO_QDJJ();
                UserView userView = viewHolder.getView(R.id.userView);
                // The poster's avatar, name, points, auth flag, membership and post time all come
                // from the row's bean.
                userView.showUser(quDaoBean.getTx(), quDaoBean.getQUDAO_USER(),
                        quDaoBean.getJifen(), quDaoBean.getIsauth(),
                        quDaoBean.getHuyuan(), quDaoBean.getQUDAO_TIME());
                viewHolder.setText(R.id.title, content);

                // Level, company type and channel type are joined on one line, with the remarks on
                // a second line; the type codes go through ViewUtils to get their labels.
                viewHolder.setText(R.id.content, "渠道量级：" + quDaoBean.getQUDAO_QDLJ() + " 公司类型:" + ViewUtils.getGongSiKind(quDaoBean.getQUDAO_SSLX()) + "  渠道类型:" + ViewUtils.getQudaoKind(quDaoBean.getQUDAO_QDLX())+"\n"+getText(quDaoBean.getQUDAO_BZ()));
                viewHolder.setText(R.id.ckTv, quDaoBean.getChakan());
                // The count is joined with "" so a string reaches setText.
                viewHolder.setText(R.id.zanTv, quDaoBean.getZan() + "");
                // An empty or null comment count is shown as "0" and also written back into the
                // bean.
                if (TextUtils.isEmpty(quDaoBean.getPl())) {
                    quDaoBean.setPl("0");
                }
                viewHolder.setText(R.id.plTv, quDaoBean.getPl());
                View iamgeView = viewHolder.getView(R.id.imageView);
                ImageView iamge1 = viewHolder.getView(R.id.image1);
                ImageView iamge2 = viewHolder.getView(R.id.image2);
                String allImage = quDaoBean.getImage();
                ViewUtils.showImage(getActivity(), iamgeView, iamge1, iamge2,allImage);
                // Tapping the poster area opens that user's profile by the channel's owner id,
                // separate from the row click.
                viewHolder.getView(R.id.showUser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDetailActivity.startAct(getActivity(), quDaoBean.getQUDAO_APPUSERID());
                    }
                });

                TextView deleteBt=viewHolder.getView(R.id.deleteBt);
                // Visibility is set in both branches, so a recycled row never keeps the delete
                // button from an earlier bind.
                if(UserCacheData.isAdmin()){
                    deleteBt.setVisibility(View.VISIBLE);
                    deleteBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteQd(quDaoBean);
                        }
                    });
                }else{
                    deleteBt.setVisibility(View.GONE);
                }
            }
        };

    }

    /**
     * Nothing is deleted until the user confirms; on success the list reloads from the first
     * request.
     */
    private void deleteQd(QuDaoBean quDaoBean){
        DialogUtil.showNtDialog(getActivity(), "确认删除吗?",
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                QudaoModel.deleteQDByAdmin(quDaoBean, getActivity(),new OnGetDataFinishListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp baseResp) {
                       Toasts.showCustomtToast("删除成功");
                        onRefresh();

                    }

                    @Override
                    public void onFailure(int errorNo, String message) {
                        Toasts.showCustomtToast(message);
                    }
                });

            }
        });
    }

        @Override
    public void getDataFail() {
        // Only the tab whose type is QB offers a retry dialog; the other tabs fail without a
        // prompt.
        if (type == QudaoType.QB.getValue()) {
            DialogUtil.showDialog(getActivity(), "获取数据失败，是否重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onRefresh();
                }
            });
        }
    }

    @Override
    protected void renderListDatas(List<QuDaoBean> mDatas, QuDaoData quDaoData) {
        // Null data appends nothing, but the header is still rebuilt, which leaves it empty.
        if (quDaoData != null) {
            mDatas.addAll(quDaoData.getQuDaoBean());
        }
        showTjView(quDaoData);
    }

    private void showTjView(QuDaoData quDaoData) {
        // The header is removed before it is cleared and added back, so the same view is never
        // attached to the list twice.
        pullListView.getRefreshableView().removeHeaderView(linearLayout);
        linearLayout.removeAllViews();
        if (quDaoData != null && quDaoData.getTj() != null) {
            for (final QuDaoBean quDaoBean : quDaoData.getTj()) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tj, null);
                TextView content = view.findViewById(R.id.content);
                String title = quDaoBean.getQUDAO_QDJJ();
                // Titles longer than 9 characters are cut to their first 8. A 10-character title
                // shows 8 characters, and a 9-character one is shown whole.
                if (title.length() > 9) {
                    title = title.substring(0, 8);
                }
                content.setText(title + " QQ:" + quDaoBean.getQUDAO_QQHM());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the bean as recommended before it is serialized into the detail
                        // intent; row clicks do not set this flag.
                        quDaoBean.setTj(true);
                        startCpDetail(quDaoBean);
                    }
                });
                linearLayout.addView(view);
            }
        }


        // Added back even when there are no recommendations; it is then an empty header.
        pullListView.getRefreshableView().addHeaderView(linearLayout);
    }

    @Override
    public void getData(int page) {
        HttpRequestParam hrp = new HttpRequestParam();
        hrp.setaClass(QuDaoData.class);
        hrp.setRequestUrl(MainHost.MAIN_HOST);
        hrp.setDialogContent(getString(R.string.loading));
        hrp.setRequestMethod(MainHost.getQuDaos);
        RequestParams requestParams = new RequestParams();
        requestParams.put("page", page);
        // The 全部 tab and any other type of zero or less load every channel.
        if (type > 0) {
            requestParams.put("type", type);
        }
        hrp.setParams(requestParams);
        requestData(hrp, false);
    }

    /**
     * Builds the same intent as QuDaoDetailActivity.startAct, with the bean under "data".
     */
    private void startCpDetail(QuDaoBean quDaoBean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), QuDaoDetailActivity.class);
        intent.putExtra("data", quDaoBean);
        startActivity(intent);
    }

    @Override
    public void onListItemClick(QuDaoBean quDaoBean) {
        startCpDetail(quDaoBean);
    }

}
