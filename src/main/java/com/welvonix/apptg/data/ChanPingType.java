/*
 * Maps each product category constant to an int code and a display label. getByValue scans every
 * constant and returns the one with that code, or null; getKey(int) returns that constant's label,
 * or an empty string for a code no constant uses, such as 15.
 */
package com.welvonix.apptg.data;

public enum ChanPingType {
	QB(0, "全部"),
	RM(5, "热门"),
	CZC(10,"纯注册"),
	LX(20,"app拉新"),
	CPA(30, "CPA/CPS"),
	QT(50, "其他");

	private String key;

	private int value;

	ChanPingType(int value, String key) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public static ChanPingType getByValue(int value) {
		ChanPingType[] vals = values();
		for (ChanPingType val : vals) {
			if (val.getValue() == value) {
				return val;
			}
		}
		return null;
	}

	public static String getKey(int value) {
		ChanPingType[] vals = values();
		for (ChanPingType val : vals) {
			if (val.getValue() == value) {
				return val.key;
			}
		}
		return "";
	}
}
