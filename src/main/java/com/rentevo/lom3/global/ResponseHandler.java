/*
 * Holds at most one PurchaseObserver in a static field and forwards each answer to it.
 * BillingService calls the package-private methods, and activities call register and unregister.
 * Every method synchronizes on the class, so a register or unregister can't interleave with a
 * forward. Answers that arrive with no observer registered are dropped.
 */
package com.rentevo.lom3.global;

/**
 * Hands the store's answers to the one registered PurchaseObserver. Registering the same
 * observer again keeps it once.
 */
public class ResponseHandler {

	/**
	 * Registering a second observer replaces the first.
	 */
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		// Only the observer currently registered clears the field. Unregistering one that was
		// already replaced leaves the newer observer in place.
		if (sPurchaseObserver == observer)
			sPurchaseObserver = null;
	}

	static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.postSupported(supported);
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.postRequestPurchase(request, responseCode);
	}

	static synchronized void responseCodeReceived(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.postRestoreTransactions(request, responseCode);
	}
}
