/*
 * Turns each store answer into a call of one of the abstract callbacks, queued on the Handler
 * given at construction rather than run on the caller's thread. ResponseHandler calls the
 * package-private post methods, and subclasses implement the callbacks. The Activity argument is
 * accepted but not kept; only the Handler is stored.
 */
package com.rentevo.lom3.global;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the store's answers for an activity. The callbacks run through the Handler given here,
 * on that Handler's thread.
 */
public abstract class PurchaseObserver {

	/**
	 * Shared by the three post methods. Each answer is queued on it as a Runnable, so callbacks
	 * arrive on that Handler's looper in the order they were posted.
	 */
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onSupported(boolean supported);

	public abstract void onPurchaseChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseCallback(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsCallback(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);

	/**
	 * The value is captured in a final parameter for the Runnable. onSupported runs only when the
	 * Handler's looper reaches it, never before post returns, even when called from that same
	 * thread.
	 */
	void postSupported(final boolean supported) {
		mHandler.post(new Runnable() {
			public void run() {
				onSupported(supported);
			}
		});
	}

	void postRequestPurchase(final BillingService.RequestPurchase request,
			final Consts.ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRequestPurchaseCallback(request, responseCode);
			}
		});
	}

	void postRestoreTransactions(final BillingService.RestoreTransactions request,
			final Consts.ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRestoreTransactionsCallback(request, responseCode);
			}
		});
	}
}
