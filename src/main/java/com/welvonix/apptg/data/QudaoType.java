/*
 * Maps each channel type constant to an int code and a display label. The declaration order
 * differs from the code order. Lookups scan every constant, so order does not matter: getByValue
 * returns the match or null, and getKey returns its label or an empty string.
 */
package com.welvonix.apptg.data;

public enum QudaoType {
	QB(0, "全部"),
	DT(4, "地推"),
	WT(1,"网推"),
	LM(3,"联盟"),
	QUNT(2, "群推"),
	QT(5, "其它");

	private String key;

	private int value;

	QudaoType(int value, String key) {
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

	public static QudaoType getByValue(int value) {
		QudaoType[] vals = values();
		for (QudaoType val : vals) {
			if (val.getValue() == value) {
				return val;
			}
		}
		return null;
	}

	public static String getKey(int value) {
		QudaoType[] vals = values();
		for (QudaoType val : vals) {
			if (val.getValue() == value) {
				return val.key;
			}
		}
		return "";
	}
}
