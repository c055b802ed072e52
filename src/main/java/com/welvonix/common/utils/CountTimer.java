/*
 * Runs a countdown that does nothing on each tick. When the countdown finishes, it starts an
 * activity named by a fixed class name in the given context's package.
 */
package com.welvonix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

public class CountTimer extends CountDownTimer {
	private Context context;

	/**
	 *
	 * @param millisInFuture
	 *            要计时总毫秒数
	 * @param countDownInterval
	 *            计时的频率(等到计时了几毫秒时onTick这个方法被调用一次)
	 */
	public CountTimer(long millisInFuture, long countDownInterval,
			Context context) {
		super(millisInFuture, countDownInterval);

		// The context is kept so that onFinish can start the activity.
		this.context = context;
	}

	// 计时完毕时触发
	@Override
	public void onFinish() {
		Intent intent = new Intent();
		intent.setClassName(context,
				"com.welvonix.smartpasture2.lunbo.LunBoMainActivity");
		context.startActivity(intent);
	}

	// 计时过程中触发
	@Override
	public void onTick(long millisUntilFinished) {

	}

}
