package com.rentevo.nexus2.v9;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Device checks for the cheat-process check.
 */
public class NexusUtilsV9 {

	/** The active network's type (ConnectivityManager.TYPE_*), or -1 without one. */
	public static int isNetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	/** The SIM's serial number, or "0" without a SIM. */
	public static String getSimSerialNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String serial = tm.getSimSerialNumber();
		return serial == null || serial.length() == 0 ? "0" : serial;
	}
}
