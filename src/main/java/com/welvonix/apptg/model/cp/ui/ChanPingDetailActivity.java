/*
 * Shows one product's detail with its comment list, and lets a logged-in user post a comment. The
 * product arrives as a serializable "data" extra, sent by startAct or by ChanPingFragment.
 * onCreate records a view through addCk. Every onResume reloads the detail, swaps the intent bean
 * for the server copy, and hands that copy to the comment fragment together with a header view. A
 * post passes submitBtn's checks into submitPl, and on success it clears the input, broadcasts
 * UPDATE_CP so the list screen refreshes, and reloads the comments. A failed load closes the
 * screen.
 */
package com.welvonix.apptg.model.cp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.jubao.JuBaoActivity;
import com.welvonix.apptg.model.cp.bean.ChanPingDetailBean;
import com.welvonix.apptg.model.cp.model.ChanPingModel;
import com.welvonix.apptg.model.cp.view.ChanPingView;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.BaseActivity;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnGetDataFinishListener;
import com.welvonix.common.views.Toasts;
import com.loopj.android.http.RequestParams;

public class ChanPingDetailActivity extends BaseActivity {
    /**
     * Comment input, filled in by ButterKnife.bind in onCreate. It must not be private, because
     * the binding class assigns it directly.
     */
    @BindView(R.id.plEd)
    EditText inputPlEd;

    /**
     * Starts as the intent's copy and is replaced by the server copy after each successful load.
     * addCk, submitPl and the report button read it.
     */
    private ChanPingBean chanPingBean;
    /**
     * Comment list fragment declared in the layout under R.id.pl; it is looked up here, not
     * created.
     */
    private ChanPingPLFragment chanPingPLFragment;
    /**
     * One header view reused across resumes; addHeader refills it with the current bean.
     */
    ChanPingView chanPingView;

    /**
     * Puts the bean in the "data" extra that onCreate reads back with getSerializableExtra.
     */
    public static void startAct(Activity activity, ChanPingBean chanPingBean) {
        Intent intent = new Intent();
        intent.setClass(activity, ChanPingDetailActivity.class);
        intent.putExtra("data", chanPingBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_detail);
        ButterKnife.bind(this);
        setTitle("产品详情");
        // This lookup has to follow setContentView, because the pl fragment comes from the
        // inflated layout.
        chanPingPLFragment = (ChanPingPLFragment) getSupportFragmentManager().findFragmentById(R.id.pl);
        // The bean is read before addCk and the report listener, because both use its id and
        // fields.
        chanPingBean = (ChanPingBean) getIntent().getSerializableExtra("data");
        chanPingView = new ChanPingView(this);
        // Records a view once per creation, not once per resume.
        addCk();
        setListener();
        mTitleBar.setRightTvText("举报");
        // The report click reads chanPingBean only when tapped, so after a load it reports the
        // server copy.
        mTitleBar.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JuBaoActivity.startJuBaoCpActivity(getActivity(), chanPingBean);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen was in front.
        getCpDetail();
    }

    private void getCpDetail() {
        // Requests the detail by the current bean's id. A successful result rebuilds the header
        // and hands the new bean to the comment fragment.
        ChanPingModel.getCpDetail(chanPingBean.getId(), new OnGetDataFinishListener<ChanPingDetailBean>() {
            @Override
            public void onSuccess(ChanPingDetailBean data) {
                // An answer without the product is a deleted listing, handled as a failure, so the
                // bean that later resumes, comments and reports read is never lost.
                if (data.getChanPingBean() == null) {
                    onFailure(data.getCode(), data.getMsg());
                    return;
                }
                // The server copy replaces the intent bean, so later comments and reports use its
                // fields.
                chanPingBean = data.getChanPingBean();
                // addHeader runs only after the field is replaced, so the header shows the server
                // copy.
                addHeader();
                if (chanPingBean != null) {
                    chanPingPLFragment.setId(chanPingBean);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toasts.showCustomtToast("网络异常或者该贴已被删除");
                finish();
            }
        });
    }

    /**
     * Fills the shared view with the current bean and gives it to the comment fragment as its
     * header. It runs again on each successful load.
     */
    public void addHeader() {
        chanPingView.showView(chanPingBean, this);
        chanPingPLFragment.addHeader(chanPingView);
    }

    @OnClick(R.id.submitBtn)
    public void submitBtn() {
        // Checks run in order: login, then empty text, then length. Only comments of 1 to 50
        // characters are posted; for example, 51 characters gets the length toast and nothing is
        // sent.
        if (!UserCacheData.isUserLogin()) {
            Toasts.showCustomtToast("请先登录");
            return;
        }
        String content = inputPlEd.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toasts.showCustomtToast("请输入评论");
        } else if (content.length() > 50) {
            Toasts.showCustomtToast("评论不能大于50个字");
        } else {
            submitPl(content, "");
        }
    }

    public void submitPl(String content, String yuanTie) {
        RequestParams requestParams = new RequestParams();
        // The product id goes out twice, as CHANPIN_ID and as HUITIE_TIEZIID, alongside the
        // product owner's id and title from the bean.
        requestParams.put("CHANPIN_ID", chanPingBean.getId());
        requestParams.put("HUITIE_APPUSERID", UserCacheData.getUserId());
        requestParams.put("USERNAME", UserCacheData.getUserName());
        requestParams.put("HUITIE_CONTENT", content);
        requestParams.put("HUITIE_TIEZIID", chanPingBean.getId());
        requestParams.put("yuantie", yuanTie);
        requestParams.put("uid", chanPingBean.getUserId());
        requestParams.put("cp_title", chanPingBean.getTitle());
        // UserCacheData adds the user's own parameters before the request is posted to
        // saveCPHuiTie.
        UserCacheData.setUserParams(requestParams);
        HttpRequest.sendPost(this, BaseResp.class, MainHost.saveCPHuiTie, requestParams, new OnHttpCallBackListener<BaseResp>() {
            @Override
            public void onSuccess(BaseResp data, HttpRequestParam param) {
                // The input is cleared only here, so the typed text stays in place if the post
                // does not succeed.
                super.onSuccess(data, param);
                Toasts.showCustomtToast(data.getMsg());
                inputPlEd.setText("");
                // The broadcast makes an open ChanPingActivity reload its tabs, so their comment
                // counts match the new comment.
                ChanPingActivity.sendUpdateBroadcast(ChanPingDetailActivity.this);
                chanPingPLFragment.onRefresh();
            }
        });
    }

    public void addCk() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("CHANPIN_ID", chanPingBean.getId());
        // The view-count post passes no response class, and its success callback does nothing.
        HttpRequest.sendPost(this, null, MainHost.addCk, requestParams, new OnHttpCallBackListener() {
            @Override
            public void onSuccess(Object data, HttpRequestParam param) {
            }
        });
    }
}
