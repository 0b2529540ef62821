package com.rentevo.lom3.global;

import android.content.Context;

import com.android.vending.billing.MarketBillingService;

/**
 * Sends billing requests to the app store's billing service. Each answer goes to the observer
 * registered with ResponseHandler, which hands it to its activity through its Handler.
 */
public class BillingService {

	private Context mContext;

	/** A request to buy one product. */
	public class RequestPurchase {
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}

		Consts.ResponseCode run() {
			return MarketBillingService.requestPurchase(mContext.getPackageName(), mProductId, mDeveloperPayload)
					? Consts.ResponseCode.RESULT_OK : Consts.ResponseCode.RESULT_USER_CANCELED;
		}
	}

	/** A request to send again the purchases the store knows of for this user. */
	public class RestoreTransactions {
		Consts.ResponseCode run() {
			return MarketBillingService.restoreTransactions(mContext.getPackageName())
					? Consts.ResponseCode.RESULT_OK : Consts.ResponseCode.RESULT_ERROR;
		}
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/** False when the store can't be reached; whether billing is supported is answered later. */
	public boolean checkBillingSupported() {
		if (mContext == null)
			return false;
		ResponseHandler.checkBillingSupportedResponse(
				MarketBillingService.checkBillingSupported(mContext.getPackageName()));
		return true;
	}

	/** False when the request could not be sent; the store's answer comes later. */
	public boolean requestPurchase(String productId, String developerPayload) {
		if (mContext == null)
			return false;
		RequestPurchase request = new RequestPurchase(productId, developerPayload);
		ResponseHandler.responseCodeReceived(request, request.run());
		return true;
	}

	public boolean restoreTransactions() {
		if (mContext == null)
			return false;
		RestoreTransactions request = new RestoreTransactions();
		ResponseHandler.responseCodeReceived(request, request.run());
		return true;
	}

	/** Lets go of the store; later requests are not sent. */
	public void unbind() {
		mContext = null;
	}
}
