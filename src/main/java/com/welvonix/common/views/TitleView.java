/*
 * A reusable title bar with a left back image, a centre title and an optional right text, inflated
 * from the title bar layout into this LinearLayout. initView finds the three children and the
 * background container, and by default makes the left image finish the hosting Activity. The other
 * methods change text, colour, background, visibility and click handlers on those views. Setting
 * right text or a right background also makes the right view visible, and setting a back image
 * reveals the left image. showOnlyTitle and showHasBackTitle switch the visibility of both side
 * views at once.
 */
package com.welvonix.common.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvonix.common.R;

public class TitleView extends LinearLayout {

    /**
     * Public, and the same object that getCenterTextView returns.
     */
    public TextView mCenterTv;
    private ImageView mLeftImg;
    private TextView mRightTv;
    private RelativeLayout mMainView;


    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);
        mLeftImg = (ImageView) findViewById(R.id.titleLeftImg);
        mCenterTv = (TextView) findViewById(R.id.titleCenterTv);
        mRightTv = (TextView) findViewById(R.id.titleRightTv);
        mMainView = (RelativeLayout) findViewById(R.id.mainView);

        // The default back action casts the context to Activity, so the bar must be inflated with
        // an Activity context unless setLeftImgListener replaces this handler.
        setLeftImgListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    public ImageView getLeftImageView() {
        return mLeftImg;
    }

    public TextView getCenterTextView() {
        return mCenterTv;
    }

    public TextView getRightTextView() {
        return mRightTv;
    }

    /**
     * Takes a colour value, not a resource id; use setBgRes for drawables or resources.
     */
    public void setBg(int color) {
        mMainView.setBackgroundColor(color);
    }

    /**
     * GONE also removes the image's space, so the remaining views can shift.
     */
    public void hiddenBackBtn(){
        mLeftImg.setVisibility(View.GONE);
    }

    public void setBgRes(int resId) {
        mMainView.setBackgroundResource(resId);
    }

    public void setLeftImgListener(OnClickListener onClickListener) {
        mLeftImg.setOnClickListener(onClickListener);
    }

    /**
     * Also makes the right view visible, undoing any earlier hide.
     */
    public void setRightTvBg(int id) {
        mRightTv.setBackgroundResource(id);
        mRightTv.setVisibility(View.VISIBLE);
    }

    public void setCenterTvText(String msg) {
        mCenterTv.setText(msg);
    }

    /**
     * Setting text also reveals the right view, even if it was hidden earlier.
     */
    public void setRightTvText(String msg) {
        mRightTv.setText(msg);
        mRightTv.setVisibility(View.VISIBLE);
    }

    public void setCenterTvTextColor(int color) {
        mCenterTv.setTextColor(color);
    }

    public void setRightTvTextColor(int color) {
        mRightTv.setTextColor(color);
    }

    /**
     * Hides both side views with GONE and leaves the current title unchanged.
     */
    public void showOnlyTitle() {
        mRightTv.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.GONE);
    }

    public void showOnlyTitle(String title) {
        mRightTv.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.GONE);
        mCenterTv.setText(title);
    }

    /**
     * Shows the back image and hides the right view, so a screen that reuses the bar resets both
     * sides.
     */
    public void showHasBackTitle(String title) {
        mRightTv.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mCenterTv.setText(title);
    }

    /**
     * Changing the back image also reveals it again after hiddenBackBtn.
     */
    public void setBackBtnImage(int imageRes) {
        mLeftImg.setImageResource(imageRes);
        mLeftImg.setVisibility(View.VISIBLE);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightTvVisibility(int visibility) {
        mRightTv.setVisibility(visibility);
    }

    public void setLeftImageVisibility(int visibility) {
        mLeftImg.setVisibility(visibility);
    }

    public void setRightTvOnClickListener(OnClickListener onClickListener) {
        mRightTv.setOnClickListener(onClickListener);
    }
}
