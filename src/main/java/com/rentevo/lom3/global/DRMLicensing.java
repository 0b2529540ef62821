/*
 * Startup activity that records the device language as a small code, fills in the shared profile
 * settings, builds the profile bundle and then launches the game. Every setter runs before
 * makeProfileBundleData, which runs before startGameActivity.
 */
package com.rentevo.lom3.global;

import android.os.Bundle;

import com.rentevo.lib.GvDrmActivity;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;

import java.util.Locale;

public class DRMLicensing extends GvDrmActivity  {

	/**
	 * Static, so the value is shared rather than held per instance: 0 for Korean, 2 for Japanese,
	 * 1 for any other language.
	 */
	static int language_kind1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//여기서 언어설정 체크 
		Locale locale = getResources().getConfiguration().locale;
    	String l_lan = locale.getLanguage();
		System.out.println("OS LANG : " + l_lan);
		
		if( l_lan.equals("ko") )		language_kind1 = 0;
		else if( l_lan.equals("ja") )	language_kind1 = 2;
		else language_kind1 =1;
		
		GvUtils.setDebugLogEnagle(true);
		
		GvProfileData.setComponentName("com.rentevo.lom3.global.SkeletonLauncher");
		// Uses the second game id, 18959.
		GvProfileData.setGid(ChargeBox.GAMVIL_GID[1]);
		GvProfileData.setCompany((byte)5);
		GvProfileData.setSale_cd((byte)14);
		GvProfileData.setFlurryApiKey("YOUR_FLURRY_API_KEY");	
		GvProfileData.setUsingNetworkEncryption(false);
		GvProfileData.setNeedToCheckSIM(false);
		GvProfileData.setUseTestServer(false);		
		GvProfileData.setCihEmbers(ChargeBox.PCHI_KEY);
		
       
		GvProfileData.makeProfileBundleData();
		startGameActivity();
	}
}
