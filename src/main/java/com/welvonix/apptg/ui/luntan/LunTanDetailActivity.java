/*
 * Detail screen for one forum post, with a reply box. onCreate reads the post passed as "data",
 * and getDetail fetches the full post by LUNTAN_ID. Each response replaces luntanBean, refreshes
 * the header view and hands the post id to the comment fragment, which reloads. submit posts a
 * reply, and on success sets RESULT_OK, clears the input and calls getDetail again so the header
 * and comments update.
 */
package com.welvonix.apptg.ui.luntan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.BaseActivity;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.apptg.ui.luntan.bean.LuntanBean;
import com.welvonix.apptg.ui.luntan.bean.TieZieDetailData;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.views.Toasts;
import com.loopj.android.http.RequestParams;

public class LunTanDetailActivity extends BaseActivity {

    private LuntanBean luntanBean;
    @BindView(R.id.inputContent)
    public EditText inputPL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luntan_detail);
        ButterKnife.bind(this);
        lunTanHeaderView = new LunTanHeaderView(this);
        // The extra must be the serialized LuntanBean that LunTanActivity puts under "data";
        // getDetail reads its LUNTAN_ID right after.
        luntanBean = (LuntanBean) getIntent().getSerializableExtra("data");
        // The fragment is looked up before getDetail, because the detail callback passes the post
        // id to it.
        fragment = (LunTanPingLunFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        setTitle("帖子详情");
        getDetail();
    }

    private void getPlData() {
        // The post id is set before onRefresh so the fragment loads this post's comments.
        fragment.setTieziId(luntanBean.getLUNTAN_ID());
        fragment.onRefresh();
    }

    LunTanHeaderView lunTanHeaderView;
    private LunTanPingLunFragment fragment;

    public void addHeader() {
        lunTanHeaderView.showView(luntanBean);
        fragment.addHeader(lunTanHeaderView);
    }

    @OnClick(R.id.submit)
    public void submit(View view) {

        // Checked first because the request below reads the cached user's name, type and id.
        if (!UserCacheData.isUserLogin()) {
            Toasts.showCustomtToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String input = getDataFromEd(inputPL);
        if (TextUtils.isEmpty(input)) {
            Toasts.showCustomtToast("请输入评论");
            return;
        }
        RequestParams requestParams = getRequestParams();
        requestParams.put("HUITIE_CONTENT", input);
        requestParams.put("USERNAME", UserCacheData.getUser().getUsername());
        requestParams.put("HUITIE_TIEZIID", luntanBean.getLUNTAN_ID());
        requestParams.put("userType", UserCacheData.getUser().getUserType());
        requestParams.put("HUITIE_APPUSERID", UserCacheData.getUser().getUserId());

        // Append the current user to the repliers list unless already present
        String huifuIds = luntanBean.getHuifu_ids();
        // The list and the id are wrapped in commas so ids match whole. With "3,12" and user 2,
        // ",3,12," has no ",2,", so "3,12,2" is sent; user 12 matches, so the list is sent
        // unchanged.
        if (TextUtils.isEmpty(huifuIds) || !("," + huifuIds + ",").contains("," + UserCacheData.getUser().getUserId() + ",")) {
            requestParams.put("huifu_ids", (TextUtils.isEmpty(huifuIds) ? "" : huifuIds + ",") + UserCacheData.getUser().getUserId());
        } else {
            requestParams.put("huifu_ids", luntanBean.getHuifu_ids());
        }


        HttpRequest.sendPost(this, BaseResp.class, MainHost.addHt, requestParams, new OnHttpCallBackListener<Object>() {
            @Override
            public void onSuccess(Object result, HttpRequestParam param) {
                // Reports to a caller that started this screen for a result that a reply was
                // posted.
                setResult(RESULT_OK);
                inputPL.setText("");
                Toasts.showCustomtToast("发布成功");
                getDetail();
            }
        });
    }

    private void getDetail() {
        RequestParams requestParams = getRequestParams();
        requestParams.put("LUNTAN_ID", luntanBean.getLUNTAN_ID());
        HttpRequest.sendGet(this, TieZieDetailData.class, MainHost.getDetail, requestParams, new OnHttpCallBackListener<TieZieDetailData>() {
            @Override
            public void onSuccess(TieZieDetailData resp, HttpRequestParam param) {
                // The fetched post replaces the one from the intent, so the next submit builds
                // huifu_ids from the server's current list.
                luntanBean = resp.getData();
                addHeader();
                getPlData();
            }
        });
    }

}
