/*
 * Tests NexusTorchwood, a task given a task-list URL and a stamp URL that stores the listed names
 * Base64-encoded as taskData, stores the stamp as xmlDataModifed in the checkerData preferences,
 * and records a running listed process in badTaskName. setUp writes both files into a temporary
 * folder and gives the device a SIM and one running process. Results are read from the task's
 * private fields by reflection.
 */
package com.rentevo.nexus2.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The cheat-process check against a task list and its stamp, given as file: URLs. */
@RunWith(RobolectricTestRunner.class)
public class NexusTorchwoodTest {
	/**
	 * The list's names in file order, joined by semicolons; their MD5 goes into the jhs element,
	 * and the decoded taskData must equal this string.
	 */
	static final String NAMES = "com.cheat.speed;com.cheat.gold";

	@Rule public TemporaryFolder dir = new TemporaryFolder();
	Activity act;
	File list, stamp;
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = act.getSharedPreferences("checkerData", 0);
		// Without a SIM serial the task stops in state 1, as the last test shows.
		shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8982300000000000001");
		ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo();
		proc.processName = "com.cheat.gold";
		// The only running process is the second listed name, so it is the one the task should
		// report.
		shadowOf((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(proc));
		list = dir.newFile("tasks.xml");
		Files.writeString(list.toPath(), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<tasks>\n"
				+ "  <item>com.cheat.speed</item>\n  <item>com.cheat.gold</item>\n"
				+ "  <jhs>" + Base64Nexus2.calcMD5(NAMES) + "</jhs>\n</tasks>\n");
		stamp = dir.newFile("stamp.txt");
		// The first line of this file is what gets stored, so a run that sees the same stamp
		// reuses the stored list.
		Files.writeString(stamp.toPath(), "20261216\n");
	}

	private NexusTorchwood run() throws Exception {
		NexusTorchwood task = new NexusTorchwood(act);
		// The list URL comes first and the stamp URL second, and get() waits for the task so that
		// its fields are final when read.
		task.execute(list.toURI().toString(), stamp.toURI().toString()).get();
		return task;
	}

	private static int state(NexusTorchwood task) {
		return ReflectionHelpers.getField(task, "state");
	}

	@Test
	public void storesTheListAndMarksARunningListedProcess() throws Exception {
		NexusTorchwood task = run();
		assertEquals(4, state(task));   // CHECKED
		assertEquals("com.cheat.gold", ReflectionHelpers.getField(task, "badTaskName"));
		assertEquals(NAMES, new String(Base64Nexus2.decode(prefs.getString("taskData", null))));
		assertEquals("20261216", prefs.getString("xmlDataModifed", null));

		// The same stamp: the stored list is used and nothing is downloaded.
		assertTrue(list.delete());
		task = run();
		assertEquals("com.cheat.gold", ReflectionHelpers.getField(task, "badTaskName"));
	}

	@Test
	public void aStoredListWhoseHashDoesNotMatchIsNotTrusted() throws Exception {
		run();
		// Replaces the stored names while the stamp stays the same, so the task reads this altered
		// copy, rejects it, reports nothing and drops the stored stamp.
		prefs.edit().putString("taskData", Base64Nexus2.encode("com.other".getBytes())).commit();
		NexusTorchwood task = run();
		assertNull(ReflectionHelpers.getField(task, "badTaskName"));
		assertNull(prefs.getString("xmlDataModifed", null));
	}

	@Test
	public void aFailedDownloadKeepsTheStoredListAndClearsTheStamp() throws Exception {
		run();
		String stored = prefs.getString("taskData", null);
		// A new stamp makes the task fetch the list again, and deleting the list makes that fetch
		// fail.
		Files.writeString(stamp.toPath(), "20261217\n");
		assertTrue(list.delete());
		NexusTorchwood task = run();
		assertEquals("com.cheat.gold", ReflectionHelpers.getField(task, "badTaskName"));
		assertEquals(stored, prefs.getString("taskData", null));
		assertNull(prefs.getString("xmlDataModifed", null));
	}

	@Test
	public void noSimOrNoNetworkSkipsTheCheck() throws Exception {
		shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber(null);
		assertEquals(1, state(run()));   // NO_SIM
		// The SIM is still missing here, yet the state is 2, so a missing network is reported
		// ahead of a missing SIM.
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(2, state(run()));   // NET_UNAVAILABE
		assertNull(prefs.getString("taskData", null));
	}
}
