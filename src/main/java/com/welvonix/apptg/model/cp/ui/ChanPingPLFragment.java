/*
 * Shows the paged replies for one item in a pull-to-refresh list and lets the user answer a reply.
 * setId stores the item and its id, then calls onRefresh; getData sends the page number and that
 * id to the getHuifus method, and renderListDatas adds the returned beans to the list. When no
 * beans come back, a single empty CPlBean is added, and the adapter hides any row whose content is
 * empty. Tapping a row's hfTv opens an input dialog, checks the text and hands it, with a quote of
 * the original reply, to the host activity's submitPl.
 */
package com.welvonix.apptg.model.cp.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.cp.bean.CPLData;
import com.welvonix.apptg.model.cp.bean.CPlBean;
import com.welvonix.apptg.ui.user.userinfo.UserDetailActivity;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.views.CustomAlertDialog;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.ui.BaseListFragment;
import com.welvonix.common.views.Toasts;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ChanPingPLFragment extends BaseListFragment<PullToRefreshListView, CPlBean, CPLData> {
    private String tid;
    ChanPingDetailActivity activity;
    private ChanPingBean chanPingBean;

    public void addHeader(View view) {
        // Removing first means calling this again with the same view leaves a single header, not
        // two stacked copies.
        pullListView.getRefreshableView().removeHeaderView(view);
        pullListView.getRefreshableView().addHeaderView(view);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ChanPingDetailActivity or this cast throws; toPl sends its replies
        // through this reference.
        activity = (ChanPingDetailActivity) context;
    }

    @Override
    protected BaseAdapter getBaseAdapter(List<CPlBean> listDatas) {
        return new CommonBaseAdapter<CPlBean>(getActivity(), listDatas, R.layout.list_pl_item) {
            @Override
            public void convert(ViewHolder holder, final CPlBean data) {
                // This also hides the empty placeholder bean that renderListDatas adds when the
                // server returns no replies.
                if (TextUtils.isEmpty(data.getContent())) {
                    holder.getConvertView().setVisibility(View.GONE);
                    return;
                } else {
                    // Rows are recycled, so a row hidden for an earlier empty bean must be made
                    // visible again here.
                    holder.getConvertView().setVisibility(View.VISIBLE);
                    holder.setText(R.id.userNameTv, data.getUserName());
                    holder.setText(R.id.userTimeTv, TimeUtil.forTime(data.getTime()));
                    TextView ytTv = (TextView) holder.getView(R.id.ytTv);
                    ImageView txImage = (ImageView) holder.getView(R.id.image);
                    if (!TextUtils.isEmpty(data.getTx()))
                        ImageUtil.showTxImage(txImage, data.getTx());
                    if (!TextUtils.isEmpty(data.getYt())) {
                        ytTv.setVisibility(View.VISIBLE);
                        holder.setText(R.id.ytTv, data.getYt());
                    } else
                        ytTv.setVisibility(View.GONE);
                    TextView louzhuTv = (TextView) holder.getView(R.id.louzhuTv);
                    // chanPingBean must already be set through setId before any row renders; this
                    // compares the item's owner with the reply's uid to decide whether louzhuTv
                    // shows.
                    if (chanPingBean.getUserId().equals(data.getUid())) {
                        louzhuTv.setVisibility(View.VISIBLE);
                    } else {
                        louzhuTv.setVisibility(View.GONE);
                    }
                    holder.setText(R.id.contentTv, data.getContent());
                    holder.getView(R.id.hfTv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toPl(data);
                        }
                    });
                    holder.getView(R.id.showUser).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserDetailActivity.startAct(getActivity(), data.getUid());
                        }
                    });
                }
            }
        };
    }

    private void toPl(final CPlBean cPlBean) {
        // Replying to one's own reply is refused with a toast (it says you cannot reply to your
        // own comment) before any dialog opens.
        if (cPlBean.getUid().equals(UserCacheData.getUserId())) {
            Toasts.showCustomtToast("您不能回复自己的评论");
            return;
        }
        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setContentView(R.layout.pl_d);
        dialog.show();
        final EditText editText = (EditText) dialog.findViewById(R.id.inputEd);
        dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pl = editText.getText().toString();
                if (TextUtils.isEmpty(pl)) {
                    Toasts.showCustomtToast("请输入评论");
                    return;
                }
                // length() counts UTF-16 chars, so 50 Chinese characters pass and a 51st is
                // rejected; the dialog stays open on either failed check.
                if (pl.length() > 50) {
                    Toasts.showCustomtToast("评论不能大于50个字");
                    return;
                }
                // The quote names the original author and content, e.g. author A with content "hi"
                // gives 回复:“作者 A 原贴 hi”; rows later show such a quote in ytTv.
                String yt = "回复:“作者 " + cPlBean.getUserName() + " 原贴 " + cPlBean.getContent() + "”";
                activity.submitPl(pl, yt);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void renderListDatas(List<CPlBean> listDatas, CPLData cpData) {
        // A null or empty reply list still yields one empty bean, which convert renders as a
        // hidden row.
        if (cpData.getPlBeans() == null || cpData.getPlBeans().isEmpty()) {
            listDatas.add(new CPlBean());
        } else
            listDatas.addAll(cpData.getPlBeans());
    }

    public void setId(ChanPingBean chanPingBean) {
        this.chanPingBean = chanPingBean;
        this.tid = chanPingBean.getId();
        // The id has to be stored before the refresh, because getData sends tid with every page
        // request.
        onRefresh();
    }

    @Override
    public boolean isGetdata() {
        return false;
    }

    @Override
    public void onListItemClick(CPlBean data) {

    }

    @Override
    public void getData(int page) {
        // Each call loads one page for the current tid, showing the loading text while it waits,
        // and decodes the reply into CPLData.
        HttpRequestParam requestParam = new HttpRequestParam();
        requestParam.setaClass(CPLData.class);
        requestParam.setRequestUrl(MainHost.MAIN_HOST);
        requestParam.setDialogContent(getString(R.string.loading));
        requestParam.setRequestMethod(MainHost.getHuifus);
        RequestParams requestParams = new RequestParams();
        requestParams.put("page", page);
        requestParams.put("tid", tid);
        requestParam.setParams(requestParams);
        requestData(requestParam);
    }


}
