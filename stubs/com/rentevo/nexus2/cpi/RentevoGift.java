package com.rentevo.nexus2.cpi;

/**
 * Stand-in for the publisher's offer (ad) service: it shows nothing and records what it is told.
 */
public class RentevoGift {

	public static volatile boolean offerButtonShown;
	public static volatile int giftRequests;

	public static void showOfferButton() { offerButtonShown = true; }

	public static void hideOfferButton() { offerButtonShown = false; }

	public static void requestRentevoGift() { giftRequests++; }
}
