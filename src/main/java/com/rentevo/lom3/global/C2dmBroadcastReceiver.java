/*
 * Turns an incoming push intent into a status-bar notification. It reads title, sender and message
 * from the intent extras, logs them, and posts a notification that opens an activity with that
 * same intent when tapped. Receiving the push itself is handled by the parent receiver.
 */
package com.rentevo.lom3.global;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentevo.lib.GvC2dmReceiver;

public class C2dmBroadcastReceiver extends GvC2dmReceiver
{
	public C2dmBroadcastReceiver() {
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		super.onReceive(context, intent);
	}
	
	
	@Override
	public void onNotification(Context context, Intent intent)
	{
		Bundle extra = intent.getExtras();
		
		String title  	= extra.getString("title");
		String sender 	= extra.getString("sender");
		String message	= extra.getString("message");
		

		System.out.println("====================");
		System.out.println("|onNotification");
		System.out.println("|_title: " + title);
		System.out.println("|_sender: " + sender);
		System.out.println("|_message: " + message);
		System.out.println("=====================");
		
		// Tapping the notification launches an activity with the received intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		
		Notification notif = new Notification(R.drawable.icon, title, System.currentTimeMillis());
		notif.setLatestEventInfo(context, sender, message, contentIntent);
		// Vibration pattern in milliseconds: wait 100, vibrate 250, pause 100, vibrate 500.
		notif.vibrate = new long[] { 100, 250, 100, 500};
		notif.defaults |= Notification.DEFAULT_SOUND;
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The post-increment changes the id on each call, so a later message adds a new
		// notification instead of replacing the previous one.
		nm.notify(notifyCount++ + R.drawable.icon, notif);
	}
}
