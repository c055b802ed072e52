/*
 * Shows one channel's details above its comment list and lets a logged-in user post a comment.
 * startAct passes a QuDaoBean as an extra. onCreate binds the views, finds the comment fragment
 * and calls QudaoModel.addCk with the channel id. It then requests the full detail; on success,
 * the detail replaces the bean and a QuDaoView header is added to the comment fragment. Submitting
 * checks login and text length and posts the comment. It then broadcasts UPDATE_QD so
 * QuDaoActivity's tabs reload, and refreshes the comment list.
 */
package com.welvonix.apptg.ui.qudao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.ui.qudao.bean.QudaoDetailBean;
import com.welvonix.apptg.ui.qudao.model.QudaoModel;
import com.welvonix.apptg.ui.qudao.view.QuDaoView;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnGetDataFinishListener;
import com.welvonix.common.ui.BaseActivity;
import com.welvonix.common.views.Toasts;
import com.loopj.android.http.RequestParams;

public class QuDaoDetailActivity extends BaseActivity {
    @BindView(R.id.plEd)
    EditText plEd;

    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.plView)
    RelativeLayout plView;

    private QudaoPLFragment plFragment;

    private QuDaoBean quDaoBean;

    /**
     * The bean is sent as a Serializable extra under "data", the key onCreate reads back;
     * QudaoFragment.startCpDetail builds the same intent.
     */
    public static void startAct(Activity activity, QuDaoBean quDaoBean) {
        Intent intent = new Intent();
        intent.setClass(activity, QuDaoDetailActivity.class);
        intent.putExtra("data", quDaoBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_detail);
        setTitle("渠道详情");
        user= UserCacheData.getUser();
        // Binding happens after setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        // The comment fragment is declared in the layout under R.id.pl, and the cast requires it
        // to be a QudaoPLFragment.
        plFragment = (QudaoPLFragment) getSupportFragmentManager().findFragmentById(R.id.pl);
        quDaoBean= (QuDaoBean) getIntent().getSerializableExtra("data");
        // Uses the id from the intent bean, before the detail request has returned.
        QudaoModel.addCk(quDaoBean.getQUDAO_ID());
        getQDDetail();

    }

    private User user;


    private void getQDDetail(){
        QudaoModel.getCpDetail(quDaoBean.getQUDAO_ID(), new OnGetDataFinishListener<QudaoDetailBean>() {
            @Override
            public void onSuccess(QudaoDetailBean qudaoDetailBean) {
                // From here on, quDaoBean is the fetched detail, so submitPl reads the id, QDJJ
                // and APPUSERID from the server's copy.
                quDaoBean = qudaoDetailBean.getChanPingBean();
                // The fragment gets the bean before the header is built, so both refer to the same
                // fetched channel.
                plFragment.setId(quDaoBean);
                addHeader();

            }

            @Override
            public void onFailure(int errorNo, String message) {
                // On failure no header is added and quDaoBean stays the bean from the intent.
                Toasts.showCustomtToast("网络异常或者渠道已被删除");
            }
        });
    }


    private QuDaoView quDaoView;
    /**
     * Builds a new QuDaoView from the current bean on each call.
     */
    public void addHeader(){
        quDaoView=new QuDaoView(this);
        quDaoView.showView(quDaoBean);
        plFragment.addHeader(quDaoView);
    }
    @OnClick(R.id.submitBtn)
    public void submitBtn() {
        // Login is checked before the text, so a logged-out user sees only the login prompt.
        if(!UserCacheData.isUserLogin()){
            Toasts.showCustomtToast("请先登录");
            return;
        }
        String pl = plEd.getText().toString();
        if (TextUtils.isEmpty(pl)) {
            Toasts.showCustomtToast("请输入评论");
            return;
        } else if (pl.length() > 50) {
            Toasts.showCustomtToast("评论不能大于50个字");
            return;
        }
        // The button always passes an empty yuantie value.
        submitPl(pl,"");

    }

    public void submitPl(String pl,String yuanTie){
        RequestParams requestParams = new RequestParams();
        // The channel id is sent twice, as QUDAO_ID and as HUITIE_TIEZIID, and the channel owner's
        // id goes as uid.
        requestParams.put("QUDAO_ID", quDaoBean.getQUDAO_ID());
        requestParams.put("HUITIE_APPUSERID", UserCacheData.getUserId());
        requestParams.put("tx",  UserCacheData.getUserTx());
        requestParams.put("USERNAME", UserCacheData.getUserName());
        requestParams.put("HUITIE_CONTENT", pl);
        requestParams.put("HUITIE_TIEZIID", quDaoBean.getQUDAO_ID());
        requestParams.put("yuantie",yuanTie);
        requestParams.put("QUDAO_QDJJ",quDaoBean.getQUDAO_QDJJ());
        requestParams.put("uid",quDaoBean.getQUDAO_APPUSERID());
        UserCacheData.setUserParams(requestParams);
        HttpRequest.sendPost(this, BaseResp.class, MainHost.saveQDHuiTie,
         requestParams, new OnHttpCallBackListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp baseResp,HttpRequestParam requestParam) {
                        super.onSuccess(baseResp,requestParam);
                        Toasts.showCustomtToast(baseResp.getMsg());
                        // Clears the input only on success, so failed text stays for another try.
                        plEd.setText("");
                        // Broadcasts first so an open QuDaoActivity reloads its tabs, then
                        // refreshes this screen's comment list.
                        QuDaoActivity.sendUpdateBroadcast(QuDaoDetailActivity.this);
                        plFragment.onRefresh();
                    }
                });
    }

}
