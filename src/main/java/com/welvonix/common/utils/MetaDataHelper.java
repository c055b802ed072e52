/*
 * Reads one string from the app manifest's application meta-data, returning an empty string when
 * the context is null or the lookup fails. The PackageManager and ApplicationInfo are fetched once
 * and kept in static fields for the process, so later calls reuse them along with the flags of the
 * first fetch.
 */
package com.welvonix.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * <p>
 * 帮助获取Application配置data值的类
 * </p>
 * 
 */
public class MetaDataHelper {
	private static PackageManager sPackageManager;
	private static ApplicationInfo sApplicationInfo;

	private static PackageManager getPackageManager(Context context) {
		if (null == sPackageManager && context != null) {
			sPackageManager = context.getPackageManager();
		}
		return sPackageManager;
	}

	private static ApplicationInfo getApplicationInfo(Context context, int flags) throws Exception {
		PackageManager packageManager = getPackageManager(context);
		if (null == sApplicationInfo && packageManager != null) {
			sApplicationInfo = packageManager.getApplicationInfo(context.getPackageName(), flags);
		}
		return sApplicationInfo;
	}

	public static String getApplicationMetaDataValue(Context context, String name) {
		if (context == null) {
			return "";
		}
		try {
			// A manifest without meta-data leaves metaData null, and that exception is caught
			// below; a missing key makes getString return null, not the empty string.
			return getApplicationInfo(context, PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return "";
	}

	public static String getStringFromApp(Context context, String name) {
		return getApplicationMetaDataValue(context, name);
	}
}
