/*
 * Maps each integer auth status to its display text. getKey finds the text by scanning every
 * constant in order.
 */
package com.welvonix.apptg.data;

/**
 * 实名认证状态，即 User.isauth 与 AuthBean.authStatus 的取值。
 */
public enum AuthState {
	NO_AUTH(0, "未认证"),
	AUTHING(1, "认证中"),
	AUTH_SUCCESS(2, "已认证"),
	AUTH_FAIL(3, "认证失败");

	private String key;

	private int value;

	AuthState(int value, String key) {
		this.key = key;
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * 状态值对应的文字；未知的值给空串。
	 */
	public static String getKey(int value) {
		for (AuthState state : values()) {
			if (state.value == value) {
				return state.key;
			}
		}
		// Unknown codes, such as 4 or -1, give the empty string rather than null, so callers can
		// display the result directly.
		return "";
	}
}
