package com.rentevo.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the publisher's push receiver (com.rentevo.lib): a received push message is handed
 * to onNotification. notifyCount is kept across receiver instances (the system makes a new one
 * for each broadcast), so that the subclass can give each notification its own id.
 */
public abstract class GvC2dmReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	protected static int notifyCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_RECEIVE.equals(intent.getAction())) {
			onNotification(context, intent);
		}
	}

	public abstract void onNotification(Context context, Intent intent);
}
