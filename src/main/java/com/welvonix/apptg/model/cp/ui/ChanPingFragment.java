/*
 * Lists the products of one category in a pull-to-refresh list, with a search box and a block of
 * recommended entries as list headers. getData builds each paged request from cpType and the
 * search key. renderListDatas appends each page, reports the total to the hosting ChanPingActivity
 * for the tab label, and rebuilds the recommended block. Each row shows the product summary, plus
 * a pin button for its owner and a delete button for admins, based on the cached user. Tapping a
 * row or a recommended entry opens ChanPingDetailActivity. The host must be a ChanPingActivity,
 * because onAttach casts to it.
 */
package com.welvonix.apptg.model.cp.ui;

import android.app.Activity;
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
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.bean.ChangePingData;
import com.welvonix.apptg.data.ChanPingType;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.cp.model.ChanPingModel;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.pay.PayZhiDingActivity;
import com.welvonix.apptg.ui.user.userinfo.UserDetailActivity;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.ViewUtils;
import com.welvonix.apptg.view.UserView;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.ui.BaseListFragment;
import com.welvonix.common.views.SearchView;
import com.welvonix.common.views.Toasts;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * One product list tab. cpType holds its ChanPingType value, which decides the query, the
 * tab title update and whether a retry dialog is shown.
 */
public class ChanPingFragment extends BaseListFragment<PullToRefreshListView, ChanPingBean, ChangePingData> {

    /**
     * Set by ChanPingActivity.initType before the fragment is shown, and 0 until then. It decides
     * the query, the label update and the retry dialog.
     */
    private int cpType;
    /**
     * Search header. Its current key goes into every request, so a search only needs to call
     * onRefresh.
     */
    SearchView searchView;
    /**
     * Holds the recommended entries. It is created once in onCreate, then on each render
     * showTjView refills it and adds it back as a header.
     */
    private LinearLayout linearLayout;
    /**
     * Host activity, cast in onAttach and used to update this tab's label.
     */
    private ChanPingActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.removeAllViews();
    }

    public void setCpType(int cpType) {
        this.cpType = cpType;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ChanPingActivity) activity;
    }

    @Override
    protected void onCreateContentHeader(ViewGroup viewGroup) {
        super.onCreateContentHeader(viewGroup);
    }

    @Override
    protected void onCreateContentBody(ViewGroup content) {
        super.onCreateContentBody(content);
        // Inflates the list layout, puts the search box above the rows, and adds the whole view to
        // the base class's content.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_chanping, null);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.pullList);
        searchView = new SearchView(getActivity());
        searchView.setPading(10);
        searchView.setListenter(new SearchView.OnSearchListenter() {
            @Override
            public void search(String msg) {
                onRefresh();
            }
        });
        // Added first, so the recommended block that showTjView adds later sits below the search
        // box.
        pullListView.getRefreshableView().addHeaderView(searchView);
        content.addView(view);
        // Logged-out users are sent to the login screen instead of the add screen.
        view.findViewById(R.id.addChanPing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserCacheData.isUserLogin()) {
                    startAddChangPing();
                } else {
                    ViewUtils.startLoginActivity(getActivity());
                }
            }
        });
    }


    private void startAddChangPing() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddChanPingActivity.class);
        startActivity(intent);
    }

    @Override
    public void getDataFail() {
        // Only the QB tab offers the retry dialog. When update refreshes all six tabs and they all
        // fail, the user sees one prompt rather than six.
        if (cpType == ChanPingType.QB.getValue()) {
            DialogUtil.showDialog(getActivity(), "获取数据失败，是否重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    onRefresh();
                }
            });
        }
    }

    @Override
    protected BaseAdapter getBaseAdapter(List<ChanPingBean> listDatas) {
        return new CommonBaseAdapter<ChanPingBean>(getActivity(), listDatas, R.layout.list_chanping_item) {
            @Override
            public void convert(ViewHolder holder, final ChanPingBean data) {
                String title = data.getTitle();
                UserView userView = (UserView) holder.getView(R.id.userView);
                userView.showUser(data.getTx(), data.getUserName(), data.getJifen(), data.getIsauth(), data.getHuyuan(), data.getCHANPIN_TIME());
                holder.setText(R.id.title, title);
                holder.setText(R.id.plTv, "" + data.getPlNum());
                holder.setText(R.id.zanTv, "" + data.getZan());
                holder.setText(R.id.ckTv, "" + data.getChakan());
                // Builds the summary from the platform, price and settlement method, followed by
                // the requirement text flattened by getText.
                holder.setText(R.id.content, "平台：" + ViewUtils.getXt(data.getCHANPIN_CZXT()) + " 单价:" + data.getPrice() + "  结算方式:" + ViewUtils.getJsfs(data.getCHANPIN_JSFS()) + "\n推广要求:" + getText(data.getContent()));
                // The QQ value passes through ViewUtils.hidData before it is shown.
                holder.setText(R.id.qq, "" + ViewUtils.hidData(data.getQq()));
                View imageView = holder.getView(R.id.imageView);
                ImageView iv1 = (ImageView) holder.getView(R.id.image1);
                ImageView iv2 = (ImageView) holder.getView(R.id.image2);
                String image = data.getImage();
                ViewUtils.showImage(getActivity(), imageView, iv1, iv2, image);
                TextView zhidingT = (TextView) holder.getView(R.id.zhiding);
                // The pin button shows only when the cached user's id equals the row author's id.
                // With no cached user it stays hidden.
                if (UserCacheData.getUser() != null && UserCacheData.getUser().getUserId().equals(data.getUserId())) {
                    zhidingT.setVisibility(View.VISIBLE);
                    zhidingT.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZdAct(data.getId());
                        }
                    });
                } else {
                    zhidingT.setVisibility(View.GONE);
                }
                // Tapping the author block opens that user's detail page.
                holder.getView(R.id.userView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDetailActivity.startAct(getActivity(), data.getUserId());
                    }
                });
                TextView deleteBt = (TextView) holder.getView(R.id.deleteBt);
                //只有admin管理员才能进行删除操作
                if (UserCacheData.isAdmin()) {
                    deleteBt.setVisibility(View.VISIBLE);
                    deleteBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteCp(data);
                        }
                    });
                } else {
                    deleteBt.setVisibility(View.GONE);
                }
            }
        };
    }


    /**
     * 只有管理员才可以删除产品详情
     */
    private void deleteCp(final ChanPingBean chanPingBean) {
        // Deletes only after the confirm dialog. On success only this tab reloads; other tabs keep
        // the removed row until their next refresh.
        DialogUtil.showDialog(getActivity(), "确定删除吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                ChanPingModel.deleteByAdmin(getActivity(), chanPingBean, new OnHttpCallBackListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data, HttpRequestParam param) {
                        Toasts.showCustomtToast("删除成功");
                        onRefresh();
                    }
                });
            }
        });
    }

    @Override
    public String getText(String text) {
        // Null or empty text returns a fixed fallback.
        if (TextUtils.isEmpty(text)) {
            return "暂无";
        }
        // Removes every newline, space and carriage return, then trims. For example, "a b\nc"
        // becomes "abc".
        return text.replaceAll("\n", "").replaceAll(" ", "").replaceAll("\r", "").trim();
    }

    private void startZdAct(String id) {
        Intent intent = new Intent();
        // Opens the pin payment screen with the product id and a type of 1 as extras.
        intent.setClass(getActivity(), PayZhiDingActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("id", id);
        startActivity(intent);
    }


    @Override
    protected void renderListDatas(List<ChanPingBean> arrayList, ChangePingData data) {
        // A null page adds no rows and leaves the label alone, but showTjView still runs and
        // empties the recommended block. Every tab except RM reports totallSize; for example, a
        // CZC page with 37 passes 37 to updateTitle.
        if (data != null) {
            arrayList.addAll(data.getChanPingBeans());
            if (cpType != ChanPingType.RM.getValue()) {
                activity.updateTitle(cpType, data.totallSize);
            }
        }
        showTjView(data);
    }

    private void showTjView(ChangePingData data) {
        // The block is detached and emptied before it is refilled, so repeated renders never stack
        // it twice. It is added back even when it is empty.
        pullListView.getRefreshableView().removeHeaderView(linearLayout);
        linearLayout.removeAllViews();
        if (data != null && data.getTj() != null) {
            for (final ChanPingBean chanPingBean : data.getTj()) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tj, null);
                TextView tj = (TextView) view.findViewById(R.id.content);
                String title = chanPingBean.getTitle();
                // Titles longer than 9 characters are cut to their first 8. For example, a
                // 12-character title shows 8 characters, and a 9-character title stays whole.
                if (title.length() > 9) {
                    title = title.substring(0, 8);
                }
                tj.setText(title + " QQ:" + chanPingBean.getQq());
                linearLayout.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the bean as recommended before opening it, so the detail screen
                        // receives that flag inside the extra.
                        chanPingBean.setIsTj(1);
                        startCpDetail(chanPingBean);
                    }
                });
            }
        }
        pullListView.getRefreshableView().addHeaderView(linearLayout);
    }

    @Override
    public void getData(int page) {
        // Every page goes to MAIN_HOST with getChanPings as the method, shows a loading dialog,
        // and carries the search key.
        HttpRequestParam requestParam = new HttpRequestParam();
        requestParam.setaClass(ChangePingData.class);
        requestParam.setRequestUrl(MainHost.MAIN_HOST);
        requestParam.setDialogContent(getString(R.string.loading));
        requestParam.setRequestMethod(MainHost.getChanPings);
        RequestParams requestParams = new RequestParams();
        requestParams.put("page", page);
        // The RM tab asks with isHot=1 and no cpType, and every other tab sends its own cpType.
        if (cpType == ChanPingType.RM.getValue()) {
            requestParams.put("isHot", 1);
        } else {
            requestParams.put("cpType", cpType);
        }
        requestParams.put("keyWord", searchView.getInputKey());
        requestParam.setParams(requestParams);
        requestData(requestParam, false);
    }

    @Override
    public void onListItemClick(ChanPingBean chanPingBean) {
        startCpDetail(chanPingBean);
    }

    private void startCpDetail(ChanPingBean chanPingBean) {
        // Uses the same "data" extra that ChanPingDetailActivity reads and that its startAct also
        // builds.
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChanPingDetailActivity.class);
        intent.putExtra("data", chanPingBean);
        startActivity(intent);
    }
}
