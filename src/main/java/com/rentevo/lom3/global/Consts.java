package com.rentevo.lom3.global;

/**
 * The app store's answers to billing requests and the states of a purchase.
 */
public class Consts {

	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_ERROR
	}

	public enum PurchaseState {
		PURCHASED
	}
}
