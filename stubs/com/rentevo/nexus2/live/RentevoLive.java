package com.rentevo.nexus2.live;

/**
 * Stand-in for the publisher's social service: it shows nothing and records what it is told.
 */
public class RentevoLive {

	private static final RentevoLive SHARED = new RentevoLive();

	public volatile boolean liveButtonShown;

	public static RentevoLive shared() { return SHARED; }

	public void showLiveButton() { liveButtonShown = true; }

	public void hideLiveButton() { liveButtonShown = false; }
}
