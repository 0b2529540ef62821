/*
 * Gives the Android and telephony device ids, or "" when absent.
 */
package com.rentevo.lib.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the publisher's helpers (com.rentevo.lib.utils): the device's ids, "" where the
 * device has none.
 */
public class GvUtils {

	public static boolean debugLog;

	public static void setDebugLogEnagle(boolean enable) {
		debugLog = enable;
	}

	public static String getAndroidID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getDeviceID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String id = tm == null ? null : tm.getDeviceId();
		return id == null ? "" : id;
	}
}
