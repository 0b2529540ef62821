/*
 * Launches GLOAPI with a buffer and an rtype, then checks two things: the product ids and restores
 * recorded in MarketBillingService's static fields, and the result code and intent the activity
 * finishes with. The last test drives BillingService and ResponseHandler directly to check how
 * observer registration behaves.
 */
package com.rentevo.lom3.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The purchase activity and the billing parts it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GLOAPITest {
	/**
	 * The payload each purchase carries. The paid case expects the same bytes back in the result
	 * intent.
	 */
	static final byte[] BUF = { 4, 8, 15, 16 };

	@After
	public void tearDown() {
		// MarketBillingService keeps its state in static fields. Each test resets them, or the
		// next test would see earlier requests, restores and the paid flag.
		MarketBillingService.setPaid(false);
		MarketBillingService.requests.clear();
		MarketBillingService.restores = 0;
	}

	/**
	 * Builds and sets up GLOAPI with the extras it reads. It then idles the main looper so answers
	 * posted through observer Handlers are delivered before the test looks at the result.
	 */
	private GLOAPI buy(int rtype) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GLOAPI.class)
				.putExtra("buf", BUF).putExtra("rtype", rtype);
		GLOAPI act = Robolectric.buildActivity(GLOAPI.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	@Test
	public void unpaidPurchaseReturnsFirstUser() {
		// With paid left false, rtype 299 is still expected to request lom3af_330k, but the
		// activity finishes with RESULT_FIRST_USER.
		GLOAPI act = buy(299);
		assertEquals(Arrays.asList("lom3af_330k"), MarketBillingService.requests);
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(act).getResultCode());
	}

	@Test
	public void paidPurchaseReturnsOkWithBufAndRtype() {
		MarketBillingService.setPaid(true);
		GLOAPI act = buy(299);
		assertEquals(Arrays.asList("lom3af_330k"), MarketBillingService.requests);
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		Intent result = shadowOf(act).getResultIntent();
		assertArrayEquals(BUF, result.getByteArrayExtra("buf"));
		assertEquals(299, result.getIntExtra("rtype", 0));
	}

	@Test
	public void noPriceReturnsFirstUserWithoutARequest() {
		MarketBillingService.setPaid(true);
		// For rtype 0 no product is requested at all, and the result is RESULT_FIRST_USER even
		// though paid is true.
		GLOAPI act = buy(0);
		assertEquals(Collections.emptyList(), MarketBillingService.requests);
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(act).getResultCode());
	}

	@Test
	public void restoresTransactionsOnlyOnce() {
		// Two launches in one process. Each launch sends its own purchase, but the restore count
		// stays at 1, so transactions are restored only on the first.
		buy(299);
		buy(5999);
		assertEquals(1, MarketBillingService.restores);
		assertEquals(Arrays.asList("lom3af_330k", "lom3af_8200k"), MarketBillingService.requests);
	}

	@Test
	public void billingNotSupportedDialogLearnMoreOpensHelpForTheLocale() {
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.JAPAN);
		try {
			GLOAPI act = buy(299);
			// unbind clears the service's Context, so the next requestPurchase returns false.
			// GLOAPI is then expected to show the billing-not-supported dialog.
			act.mBillingService.unbind();
			act.requestPurchaceIAP("lom3af_100k");
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals(act.getString(R.string.billing_not_supported_title), shadowOf(dialog).getTitle().toString());
			// The negative button is expected to open a help link. The link must carry the default
			// locale's language as hl and its country as gl, with no percent-encoding.
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent help = shadowOf(act).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, help.getAction());
			String url = help.getData().toString();
			assertTrue(url, url.contains("hl=ja") && url.contains("gl=jp") && !url.contains("%"));
		} finally {
			// Locale.setDefault is process-wide, so it is restored even when an assertion fails.
			Locale.setDefault(saved);
		}
	}

	@Test
	public void anObserverRegisteredTwiceIsToldOnce() {
		// A one-element array lets the anonymous observer raise a count the test can read.
		final int[] calls = new int[1];
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		PurchaseObserver observer = new PurchaseObserver(act, new Handler(Looper.getMainLooper())) {
			public void onSupported(boolean supported) { calls[0]++; }
			public void onPurchaseChange(Consts.PurchaseState s, String id, int q, long t, String p) { }
			public void onRequestPurchaseCallback(BillingService.RequestPurchase r, Consts.ResponseCode c) { calls[0]++; }
			public void onRestoreTransactionsCallback(BillingService.RestoreTransactions r, Consts.ResponseCode c) { }
		};
		ResponseHandler.register(observer);
		// The second register stores the same object again, so only one observer receives each
		// answer.
		ResponseHandler.register(observer);
		BillingService service = new BillingService();
		service.setContext(act);
		// checkBillingSupported forwards to ResponseHandler at once, but onSupported runs only
		// after the main looper is idled.
		service.checkBillingSupported();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls[0]);

		// After unregistering, the purchase answer finds no observer and is dropped, so the count
		// stays at 1.
		ResponseHandler.unregister(observer);
		service.requestPurchase("lom3af_100k", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls[0]);
	}
}
