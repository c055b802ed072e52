/*
 * Header view for one forum post. It inflates its layout into itself and injects the @ViewInject
 * children. showView then fills the title, HTML content, images and the poster's user line from a
 * LuntanBean. It also decides whether the QQ and WeChat contact lines appear or are replaced by
 * the contact title view. They appear when UserCacheData.isHuiYuan() is true, when need_huifu is
 * not 1, for the poster, or for a user whose id is in huifu_ids; otherwise they are hidden.
 */
package com.welvonix.apptg.ui.luntan;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonix.apptg.R;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.ui.luntan.bean.LuntanBean;
import com.welvonix.apptg.util.ViewUtils;
import com.welvonix.apptg.view.UserView;
import com.welvonix.common.views.funnyview.FunnyView;
import com.welvonix.common.views.funnyview.ViewInject;

public class LunTanHeaderView extends LinearLayout {
    private Context context;
    @ViewInject(R.id.image1)
    ImageView image1;

    @ViewInject(R.id.titleTv)
    TextView titleTv;

    @ViewInject(R.id.content)
    TextView content;

    @ViewInject(R.id.userView)
    UserView userView;


    @ViewInject(R.id.imageView)
    private   View imageView;

    @ViewInject(R.id.image2)
    ImageView image2;

    @ViewInject(R.id.qq)
    TextView qqTv;
    @ViewInject(R.id.wx)
    TextView wxTv;

    @ViewInject(R.id.lianxiLin)
    View lianxiLinView;
    @ViewInject(R.id.lianxiTitle)
    TextView lianxiTitleView;

    public LunTanHeaderView(Context context) {
        super(context);
        init(context);
    }

    public LunTanHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_lt_header, this);
        FunnyView.inject(this);
    }

    private LuntanBean luntanBean;

    public void showView(LuntanBean luntanBean) {
        // The bean is kept because showLianxi reads the contact numbers from it, so showView must
        // run before either contact method.
        this.luntanBean = luntanBean;
        titleTv.setText(luntanBean.getLUNTAN_BIAOTI());
        content.setText(Html.fromHtml(luntanBean.getLUNTAN_NEIRONG()));
        // An empty image string hides the whole image area; otherwise ViewUtils.showImage gets the
        // container and both image views.
        if (!TextUtils.isEmpty(luntanBean.getImage())) {
            ViewUtils.showImage(context,  imageView,  image1, image2, luntanBean.getImage());
        }else
        {
            imageView.setVisibility(GONE);
        }

        userView.showUser(luntanBean.getUserPicture(), luntanBean.getUserName(), luntanBean.getJifen(),
                luntanBean.getIsauth(), 0L, luntanBean.getUpdateTime());

        if (UserCacheData.isHuiYuan()) {
            showLianxi();
            return;
        }
        //需要回复才能看到联系方式
        if (luntanBean.getNeed_huifu() == 1) {
            // The poster always sees their own contact numbers, whatever the reply list holds.
            if (luntanBean.getUSER_ID().equals(UserCacheData.getUserId())) {
                showLianxi();
                return;
            }
            String ids = luntanBean.getHuifu_ids();
            // With no recorded reply ids, no other user can match, so the contacts are hidden.
            if (TextUtils.isEmpty(ids)) {
                hidLianxi();
                return;
            }
            // ids is a comma-separated id list: match whole ids, so id 1 is not found in "12"
            if (UserCacheData.getUserId() != null && ("," + ids + ",").contains("," + UserCacheData.getUserId() + ",")) {
                showLianxi();
                return;
            } else {
                hidLianxi();
                return;
            }
        } else {
            // Any need_huifu value other than 1 shows the contacts without checking replies.
            showLianxi();
        }
    }

    private void showLianxi() {
        lianxiTitleView.setVisibility(GONE);
        // Both numbers go through getText, so a missing one reads as 暂无 rather than being blank.
        qqTv.setText("QQ: " + getText(luntanBean.getQqhm()));
        wxTv.setText("微信:  " + getText(luntanBean.getWxhm()));
        qqTv.setVisibility(VISIBLE);
        wxTv.setVisibility(VISIBLE);

    }

    private void hidLianxi() {
        lianxiTitleView.setVisibility(VISIBLE);
        qqTv.setVisibility(GONE);
        wxTv.setVisibility(GONE);

    }
    /**
     * Returns 暂无 for null or empty input; otherwise removes every newline, space and carriage
     * return, so " 123 456\n" becomes "123456".
     */
    public String getText(String s) {
        if (TextUtils.isEmpty(s)) {
            return "暂无";
        }
        return "" + s.replaceAll("\n", "").replaceAll(" ", "").replaceAll("\r", "").trim();
    }
}
