package com.welvonix.apptg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welvonix.apptg.R;
import com.welvonix.apptg.data.Constant;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.sharesdk.ShareSdkUtil;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.apptg.ui.login.model.LoginModel;
import com.welvonix.apptg.ui.user.xieyi.UserXieYiActivity;
import com.welvonix.apptg.ui.user.xieyi.YingSiActivity;
import com.welvonix.apptg.util.LogUtil;
import com.welvonix.apptg.view.ShowInfoDialog;
import com.welvonix.apptg.view.ShowUserAgreementView;
import com.welvonix.common.utils.MyPreferences;
import com.welvonix.common.utils.ViewUtil;
import com.welvonix.common.views.LoadingDialog;

public class LoadingActivity extends Activity {

	/**
	 * Started in onCreate. initListener uses it later to learn when it ends.
	 */
	Animation animation;
	private ImageView imageView;
	/**
	 * Defaults to true, so a fresh install with no saved value counts as first use.
	 */
	private boolean mIsFirstUse;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_loading);

		TextView copyright = findViewById(R.id.copyright);
		ViewUtil.formatCopyright(copyright, getResources().getString(R.string.copyright));
		imageView = findViewById(R.id.loading);


		animation = AnimationUtils.loadAnimation(this, R.anim.loding);

		imageView.startAnimation(animation);

		mIsFirstUse = MyPreferences.getBoolean(Constant.IS_FIRST_USE, true);
		// Only one of the two branches sets up navigation. On first use no animation listener is
		// attached, so the dialog's agree button alone moves on.
		if (mIsFirstUse){
			showAgreeDialog();
		}else {
			initListener();
		}

		((MyApplication) getApplication()).initJG();

	}

	/**
	 * Navigation waits for onAnimationEnd. The listener is attached right after the animation
	 * starts, before it can end.
	 */
	private void initListener() {
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				startMain();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * startMain has already checked that a user is cached. A cached user without an id still goes
	 * to the login screen. Otherwise the stored isWxLogin flag picks WeChat or QQ, and the result
	 * arrives at handler.
	 */
	private void login(){
		if (UserCacheData.getUserId() == null) {
			LoginActivity.startAct(this);
		} else {
			LogUtil.D("login wx: " + UserCacheData.getUser().isWxLogin());
			if (UserCacheData.getUser().isWxLogin()) {
				LogUtil.D("login wx: "+UserCacheData.getUser().isWxLogin());
				ShareSdkUtil.login(Wechat.NAME, this,handler);
			} else {
				LogUtil.D("login qq");
				ShareSdkUtil.login(QQ.NAME, this,handler);
			}

		}
	}

	/**
	 * Receives the outcome of ShareSdkUtil.login. Only what == 3 counts as success, with the
	 * Platform carried in obj. Any other code sends the user to LoginActivity and closes the
	 * splash.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is hidden for every outcome before it branches.
			LoadingDialog.hiddenDialog();
			if (msg.what == 3) {
				toLogin((Platform) msg.obj);
			} else {
				LoginActivity.startAct(LoadingActivity.this);
				finish();
			}
		}
	};

	private void toLogin(Platform platform) {
		// The cached isWxLogin flag tells LoginModel which platform authorized, because this
		// screen keeps no choice of its own.
		LoginModel.login(platform,UserCacheData.getUser().isWxLogin(),this);
	}

	/**
	 * With no cached user there is nothing to resume, so the login screen opens directly.
	 */
	private void startMain() {
		if (UserCacheData.getUser() != null) {
			login();
		} else {
			Intent intent = new Intent();
			intent.setClass(LoadingActivity.this, LoginActivity.class);
			startActivity(intent);
			// Finishing keeps the splash out of the back stack, so back from the login screen does
			// not return here.
			finish();
		}
	}

	private void showAgreeDialog(){
		ShowInfoDialog showInfoDialog = new ShowInfoDialog(this, false);
		ShowUserAgreementView contextView = new ShowUserAgreementView(LoadingActivity.this);
		contextView.setOnBtnClickListener(new ShowUserAgreementView.OnBtnClickListener() {
			@Override
			public void onClick(int position) {
				switch (position){
					// The two text links open the agreement and privacy pages while the dialog
					// stays open.
					case ShowUserAgreementView.ARGEE_TEXT_CLICK:
						UserXieYiActivity.startAct(LoadingActivity.this);
						break;
					case ShowUserAgreementView.SECRET_TEXT_CLICK:
						YingSiActivity.startAct(LoadingActivity.this);
						break;
					case ShowUserAgreementView.ARGEE_BTN_CLICK:
						((MyApplication)getApplication()).initSdk();
						MyPreferences.saveBoolean(Constant.IS_FIRST_USE, false);
						startMain();
						break;
					case ShowUserAgreementView.NOT_ARGEE_BTN_CLICK:
						// Declining closes the app without saving anything, so the dialog appears
						// again next launch.
						finish();
						break;
				}
			}
		});
		showInfoDialog.setContextView(contextView);
		showInfoDialog.show();
	}
}
