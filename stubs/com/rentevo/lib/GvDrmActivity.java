package com.rentevo.lib;

import android.app.Activity;

/**
 * Stand-in for the publisher's DRM activity (com.rentevo.lib), which checks the licence with the
 * publisher's licence server before it starts the game activity named in GvProfileData. That
 * server can't be had here, so this check always refuses: the game is never started from here
 * and the activity finishes.
 */
public class GvDrmActivity extends Activity {

	protected void startGameActivity() {
		System.out.println("[GvDrmActivity] licence refused: the game is not started");
		finish();
	}
}
