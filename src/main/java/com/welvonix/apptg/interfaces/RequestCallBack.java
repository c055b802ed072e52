package com.welvonix.apptg.interfaces;

/**
 * Callback pair for a request; requestCode is handed back to both outcomes.
 */
public interface RequestCallBack<T>{

	/**
	 * 返回正确数据
	 * @param requestCode 请求码
	 * @param info 返回数据
	 */
	void onSuccess(int requestCode, T info);

	/**
	 * 返回错误信息
	 * @param requestCode 请求码
	 * @param errorMsg 错误信息
	 */
	void onFailure(int requestCode, String errorMsg);
}
