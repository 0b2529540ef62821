/*
 * Sends two push broadcasts through Robolectric and checks that each becomes a separate
 * notification. Each must carry that message's title as ticker, its sender and text as content,
 * the app icon, a fixed vibration pattern, the default sound and auto-cancel.
 */
package com.rentevo.lom3.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes a notification of its own. */
@RunWith(RobolectricTestRunner.class)
public class C2dmBroadcastReceiverTest {

	@Test
	public void eachPushMessageBecomesItsOwnNotification() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
		for (int i = 1; i <= 2; i++) {
			app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
					.putExtra("title", "Title " + i).putExtra("sender", "Sender " + i).putExtra("message", "Message " + i));
		}
		// Broadcasts are delivered on the main looper. Idling it runs the receiver for both
		// intents before the notifications are read.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		assertEquals(2, all.size());
		// Distinct ids matter because posting with a reused id replaces the earlier notification,
		// which would leave only one active.
		assertNotEquals(shadowOf(nm).getActiveNotifications()[0].getId(), shadowOf(nm).getActiveNotifications()[1].getId());
		for (Notification n : all) {
			// Sending order is not assumed. The ticker text decides whether this notification must
			// match message 1 or 2.
			int i = n.tickerText.toString().equals("Title 1") ? 1 : 2;
			assertEquals("Title " + i, n.tickerText.toString());
			assertEquals(R.drawable.icon, n.icon);
			assertEquals("Sender " + i, shadowOf(n).getContentTitle().toString());
			assertEquals("Message " + i, shadowOf(n).getContentText().toString());
			assertArrayEquals(new long[] { 100, 250, 100, 500 }, n.vibrate);
			assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0);
			assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		}
	}
}
