/*
 * Statistics screen that shows user registration counts. onCreate sets the layout, binds three
 * TextViews with ButterKnife, sets the title and then calls getTongJi. getTongJi issues a GET to
 * MainHost.getUserSize with no params and parses the reply as TongJiData. The callback writes each
 * count from the nested TongJiBean into its view with a Chinese label.
 */
package com.welvonix.apptg.ui.user.manger;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.BaseActivity;
import com.welvonix.common.data.HttpRequestParam;

public class TJActivity extends BaseActivity {
    @BindView(R.id.todayPCUserSize)
    TextView todayPCUserSize;
    @BindView(R.id.todayPhoneUserSize)
    TextView todayPhoneUserSize;
    @BindView(R.id.todayAllUserSize)
    TextView todayAllUserSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongji);
        // Binding has to happen before getTongJi, because the callback writes into these fields.
        ButterKnife.bind(this);
        setTitle("统计");

        getTongJi();
    }

    private void getTongJi() {
        HttpRequest.sendGet(getActivity(), TongJiData.class, MainHost.getUserSize, null, new OnHttpCallBackListener<TongJiData>() {
            @Override
            public void onSuccess(TongJiData data, HttpRequestParam requestParam) {
                // Counts are strings and are shown as received, e.g. todayPcUsersize "5" shows
                // "今天电脑注册:5".
                TongJiBean tongJiBean = data.getTongJiBean();
                todayPCUserSize.setText("今天电脑注册:" + tongJiBean.getTodayPcUsersize());
                todayPhoneUserSize.setText("今天手机注册:" + tongJiBean.getTodayPhoneUsersize());
                todayAllUserSize.setText("全部用户:" + tongJiBean.getAllUserSize());
            }
        });
    }
}
