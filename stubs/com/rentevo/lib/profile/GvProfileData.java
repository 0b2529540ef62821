package com.rentevo.lib.profile;

import android.os.Bundle;

/**
 * Stand-in for the publisher's profile store (com.rentevo.lib.profile): keeps the values the
 * launcher gives it and puts them into a Bundle, which the publisher's library would hand on.
 */
public class GvProfileData {

	private static final Bundle values = new Bundle();
	public static Bundle profileBundle;

	public static void setComponentName(String name) { values.putString("componentName", name); }
	public static void setGid(int id) { values.putInt("gid", id); }
	public static void setCompany(byte code) { values.putByte("company", code); }
	public static void setSale_cd(byte code) { values.putByte("sale_cd", code); }
	public static void setFlurryApiKey(String key) { values.putString("flurryApiKey", key); }
	public static void setUsingNetworkEncryption(boolean flag) { values.putBoolean("usingNetworkEncryption", flag); }
	public static void setNeedToCheckSIM(boolean flag) { values.putBoolean("needToCheckSIM", flag); }
	public static void setUseTestServer(boolean flag) { values.putBoolean("useTestServer", flag); }
	public static void setCihEmbers(String key) { values.putString("cihEmbers", key); }

	public static Bundle makeProfileBundleData() {
		profileBundle = new Bundle(values);
		return profileBundle;
	}
}
