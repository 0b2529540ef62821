package com.rentevo.nexus2.news;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the publisher's news-banner service: it shows nothing and records the banner ids
 * it is asked to show and how often it is asked to hide them.
 */
public class RentevoNewsBanner {

	public static final List<Integer> shown = new ArrayList<Integer>();
	public static int hides;

	public static void show(Activity activity, int bannerId) { shown.add(bannerId); }

	public static void hide(Activity activity) { hides++; }
}
