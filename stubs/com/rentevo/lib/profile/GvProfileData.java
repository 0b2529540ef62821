package com.rentevo.lib.profile;

import android.os.Bundle;

/**
 * Stand-in for the publisher's profile store (com.rentevo.lib.profile): keeps the values the
 * launcher gives it and puts them into a Bundle, which the publisher's library would hand on.
 */
public class GvProfileData {

	public static String componentName;
	public static int gid;
	public static byte company;
	public static byte saleCd;
	public static String flurryApiKey;
	public static boolean usingNetworkEncryption;
	public static boolean needToCheckSIM;
	public static boolean useTestServer;
	public static String cihEmbers;
	public static Bundle profileBundle;

	public static void setComponentName(String name) { componentName = name; }
	public static void setGid(int id) { gid = id; }
	public static void setCompany(byte code) { company = code; }
	public static void setSale_cd(byte code) { saleCd = code; }
	public static void setFlurryApiKey(String key) { flurryApiKey = key; }
	public static void setUsingNetworkEncryption(boolean flag) { usingNetworkEncryption = flag; }
	public static void setNeedToCheckSIM(boolean flag) { needToCheckSIM = flag; }
	public static void setUseTestServer(boolean flag) { useTestServer = flag; }
	public static void setCihEmbers(String key) { cihEmbers = key; }

	public static Bundle makeProfileBundleData() {
		Bundle b = new Bundle();
		b.putString("componentName", componentName);
		b.putInt("gid", gid);
		b.putByte("company", company);
		b.putByte("sale_cd", saleCd);
		b.putString("flurryApiKey", flurryApiKey);
		b.putBoolean("usingNetworkEncryption", usingNetworkEncryption);
		b.putBoolean("needToCheckSIM", needToCheckSIM);
		b.putBoolean("useTestServer", useTestServer);
		b.putString("cihEmbers", cihEmbers);
		profileBundle = b;
		return b;
	}
}
