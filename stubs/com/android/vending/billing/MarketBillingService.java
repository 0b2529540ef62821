package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app store's billing service (part of the store, not of this project). Billing
 * is supported and every purchase is answered unpaid; only a test's own call to setPaid makes it
 * answer paid. It records the products asked for and the restores.
 */
public class MarketBillingService {

	private static boolean sPaid = false;
	public static final List<String> requests = new ArrayList<String>();
	public static int restores;

	public static void setPaid(boolean paid) { sPaid = paid; }

	public static boolean checkBillingSupported(String packageName) { return true; }

	/** True when the item was paid for. */
	public static boolean requestPurchase(String packageName, String productId, String developerPayload) {
		requests.add(productId);
		return sPaid;
	}

	/** True when the store's record of the user's purchases was sent again. */
	public static boolean restoreTransactions(String packageName) {
		restores++;
		return true;
	}
}
