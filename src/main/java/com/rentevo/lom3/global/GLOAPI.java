/*
 * Runs a single in-app purchase and hands the outcome back to the activity that started it. The
 * launching intent carries a byte buffer under "buf" and a price under "rtype". The price is
 * looked up in ChargeBox.Price2 to choose the product id from PID2, and the purchase is requested
 * through BillingService. Responses come back through Nexus2PurchaseObserver, which is registered
 * with ResponseHandler. A success finishes with RESULT_OK and the original buf and rtype. A
 * non-positive price, a back press or a failed request finishes through back() with
 * RESULT_FIRST_USER.
 */
package com.rentevo.lom3.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.WindowManager;

import java.util.Locale;

public class GLOAPI extends Activity {

    /**
     * Created in onCreate and released in onDestroy, so every purchase and restore call happens
     * between those two points.
     */
    public BillingService mBillingService;
    public Nexus2PurchaseObserver mNexus2PurchaseObserver;
    /**
     * Handler passed to the observer so its callbacks can be posted through it.
     */
    public Handler mBillingHandler;
    public PurchaseDatabase mPurchaseDatabase;
    boolean B_CASH_OK = false;
    /**
     * Copy of rtype; values above zero are treated as a price to look up in ChargeBox.Price2.
     */
    int CASH_PRICE = 0;
	/**
	 * onCreateDialog builds dialogs only for DIALOG_CANNOT_CONNECT_ID and
	 * DIALOG_BILLING_NOT_SUPPORTED_ID.
	 */
	public static final int DIALOG_CANNOT_CONNECT_ID = 1;
    public static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    public static final int DIALOG_BILLING_IN_PROGRESS = 3;
    public static final int DIALOG_BILLING_COMPLETE = 4;
    
	/**
	 * Shared across instances; the observer callbacks cancel it before finishing, but only when it
	 * is non-null.
	 */
	public static ProgressDialog dialog;
	private String 	  mPayloadContents = null;
	private Handler        mHandler;
	
	private static final String BILL_TAG = "Nexus2Billing";
	/**
	 * Preference key that becomes true after a successful restore, so restoreTransactions is
	 * requested only until one succeeds.
	 */
	private static final String BILL_DB_INITIALIZED = "db_initialized";
	/**
	 * netIn and rtype come from the launching intent and are returned unchanged in the RESULT_OK
	 * intent, letting the caller match the result to its request.
	 */
	byte[] netIn;
	int rtype;
	int val;
	
	
	/**
	 * Replaces the default back behaviour with back(), so the caller gets RESULT_FIRST_USER, the
	 * same result as a failed purchase.
	 */
	public void onBackPressed()
	{
		System.out.println("onBackPressed---------------GLOAPI");
		back();

	}

	public void onStart()
	{
		System.out.println("onStart---------------GLOAPI");
		super.onStart();
		 
		// Paired with the unregister in onStop, so the observer is registered again whenever the
		// activity becomes visible.
		ResponseHandler.register(mNexus2PurchaseObserver);
	}

	
	protected void onStop()
	{
		System.out.println("onStop-------------GLOAPI");
		super.onStop();
		
		ResponseHandler.unregister(mNexus2PurchaseObserver);
	}

	protected void onDestroy()
	{
		System.out.println("onDestroy-------------GLOAPI");
		super.onDestroy();
		
		// Releases the billing service connection when the activity goes away.
		mBillingService.unbind();
	}
	
	/**
	 * The handler, observer and service are created and the observer registered before the support
	 * check and the purchase request, so responses to those calls have a registered receiver.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait);
		System.out.println("############# GLOAPI ################");
		
		B_CASH_OK = false;
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		overridePendingTransition(0, 0);
		
		mBillingHandler = new Handler();
		mNexus2PurchaseObserver = new Nexus2PurchaseObserver(mBillingHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);
		
		ResponseHandler.register(mNexus2PurchaseObserver);

		// When billing is unsupported, only a dialog is shown; execution still continues to the
		// purchase request below.
		if (!mBillingService.checkBillingSupported()) {
			System.out.println("checkBillingSupported NOT!!!!");
			showDialog(DIALOG_CANNOT_CONNECT_ID);
		}
		
		// When "rtype" is absent it defaults to 0, which leads to back().
		netIn = getIntent().getByteArrayExtra("buf");
		rtype = getIntent().getIntExtra("rtype",0);
		
		CASH_PRICE = rtype;
		
		if(CASH_PRICE>0)
		{
			// Linear search of Price2. If no entry matches, PID_INDEX stays 0 and PID2[0],
			// lom3af_storage, is requested. For example, rtype 5 stops at index 4 and requests
			// lom3af_feathers.
			int PID_INDEX=0;
			int LMAX = ChargeBox.Price2.length;
			for(int i=0; i<LMAX; i++)
			{
				if(ChargeBox.Price2[i]==CASH_PRICE)
				{
					PID_INDEX=i;
					break;
				}
			}
			System.out.println("SkeletonLauncher.GAME_TYPE:::::::"+0);
			System.out.println("GLO_PID -> "+ChargeBox.PID2[PID_INDEX]);
			requestPurchaceIAP(ChargeBox.PID2[PID_INDEX]);
		}
		else
		{
			// A price of zero or less means there is nothing to buy, so the activity finishes at
			// once with RESULT_FIRST_USER.
			back();
			
			return;
		}
			
	}
	
	/**
	 * Common exit for every non-purchase path: on back press, on a non-positive price and on a
	 * non-OK purchase response.
	 */
	public void back()
	{
		System.out.println("back------------- GLOAPI");
		setResult(Activity.RESULT_FIRST_USER);
		
		finish();
	}

	
	private void prependLogEntry(CharSequence cs) {
		System.out.println("prependLogEntry::::::::::::::::::::::::::::::::::::");
		SpannableStringBuilder contents = new SpannableStringBuilder();
		contents.append(cs);
		contents.append('\n');
	}
	
	/**
	 * Renders the product name in bold through Html.fromHtml, appends the activity text and passes
	 * the result to prependLogEntry.
	 */
	private void logProductActivity(String product, String activity) {
		System.out.println("logProductActivity::::::::::::::::::::::::::::::::::::");
		SpannableStringBuilder contents = new SpannableStringBuilder();
		contents.append(Html.fromHtml("<b>" + product + "</b>: "));
		contents.append(activity);
		prependLogEntry(contents);
	}

	/**
	 * Called only when onSupported reports true. getPreferences reads this activity's own private
	 * preference file. A failed restore leaves the flag unset, so the restore is tried again the
	 * next time support is confirmed.
	 */
	private void restoreDatabase() {
		System.out.println("restoreDatabase::::::::::::::::::::::::::::::::::::");
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		boolean initialized = prefs.getBoolean(BILL_DB_INITIALIZED, false);
		if (!initialized) {
			mBillingService.restoreTransactions();
		}
	}



	private enum Managed { MANAGED, UNMANAGED }
	
   
	
	/**
	 * A false return from requestPurchase shows the not-supported dialog, and the activity stays
	 * open with no result set.
	 */
	public void requestPurchaceIAP(String pID) {
    	System.out.println("pID::::::::::::::::::::::::"+pID);

		if (!mBillingService.requestPurchase(pID, null)) {
			System.out.println("DIALOG_BILLING_NOT_SUPPORTED_ID::::::::::::::::::::::::"+DIALOG_BILLING_NOT_SUPPORTED_ID);
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}
	

	/**
	 * Called by showDialog the first time each id is shown.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		System.out.println("onCreateDialog id::::::::::::::::::::;;"+id);
		Dialog dialog;
		switch (id) {
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
			break;
	
		case DIALOG_CANNOT_CONNECT_ID:
			dialog = createDialog(R.string.cannot_connect_title,
					R.string.cannot_connect_message);
			break;
	
		default:
			dialog = null;
		}
		return dialog;
	}
	
	/**
	 * The dialog cannot be cancelled, so the user must press OK, which only closes it, or Learn
	 * more, which opens the help URL after locale substitution.
	 */
	private Dialog createDialog(int titleId, int messageId) {
		System.out.println("titleId id::::::::::::::::::::;;"+titleId);
		String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
		Log.i(BILL_TAG, helpUrl);
		final Uri helpUri = Uri.parse(helpUrl);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageId)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(R.string.learn_more,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										helpUri);
								startActivity(intent);
							}
						});
		return builder.create();
	}

	/**
	 * Example: with locale en_US, "help?hl=%lang%&gl=%region%" becomes "help?hl=en&gl=us". Strings
	 * without either token are returned as they are.
	 */
	private String replaceLanguageAndRegion(String str) {
		// Substitute language and or region if present in string
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale locale = Locale.getDefault();
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().toLowerCase());
		}
		return str;
	}
	
	  /**
	   * Inner class, so its callbacks can call showDialog, setResult and finish on the enclosing
	   * activity.
	   */
	  public class Nexus2PurchaseObserver extends PurchaseObserver {
	        public Nexus2PurchaseObserver(Handler handler) {
	            super(GLOAPI.this, handler);
	        }

	        @Override
	        public void onSupported(boolean supported) {
	        	System.out.println("+-------------------------------");
	            
	        	System.out.println("|onBillingSupported :: " + supported);
	        	System.out.println("+-------------------------------");
	        	
	            // A supported result starts the one-time transaction restore; an unsupported
	            // result only shows a dialog.
	            if (supported) {
	                restoreDatabase();
	            } else {
	                showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
	            }
	        }

	        @Override
	        public void onPurchaseChange(Consts.PurchaseState purchaseState, String itemId,
	                int quantity, long purchaseTime, String developerPayload) {
	        	System.out.println("onPurchaseChange::::::::::::::::::::::::::::::::::::");
	        	if(purchaseState == Consts.PurchaseState.PURCHASED){
	        		
	        		showDialog(DIALOG_BILLING_COMPLETE);
	        	
	        	}
	            if(dialog!=null)
	            	dialog.cancel();
	            
	            
	            Intent intent = new Intent();
				
				intent.putExtra("buf", netIn);
				intent.putExtra("rtype",rtype);
				setResult(Activity.RESULT_OK, intent);
				finish();
	            
	            System.out.println("CASH OK###############1111");
	            
	        	
	        }

	        @Override
	        public void onRequestPurchaseCallback(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
	        	
	        	System.out.println("+ \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd \ufffd\u03b1\ufffd-------------------------------");
	            
	        	System.out.println("|| onRequestPurchaseResponse " + request.mProductId + ": " + responseCode);
	        	System.out.println("| mProductId "+ request.mProductId);
	        	System.out.println("|| responseCode "+ responseCode);
	        	System.out.println("+-------------------------------");
	        
	        	System.out.println("onRequestPurchaseCallback:::::::::::::::::::::::::::::::::::::::::"+responseCode);
	        	
	        	if (responseCode != Consts.ResponseCode.RESULT_OK){
	        		if(dialog!=null)
	        			dialog.cancel();
	        		
	        		 back();
	        		System.out.println("ResponseCode.RESULT_USER_ERR::::::::::::::::::::::::::::::::");
	        	}
	            else if (responseCode == Consts.ResponseCode.RESULT_OK) {

	            	
	            	if(dialog!=null)
	            		dialog.cancel();
	            	
	            	Intent intent = new Intent();
	    			
	    			intent.putExtra("buf", netIn);
	    			intent.putExtra("rtype",rtype);
	    			setResult(Activity.RESULT_OK, intent);
	    			finish();
	    			
	    			System.out.println("CASH OK###############2222");
					System.out.println("onRequestPurchaseCallback ::::::::::::::::::::::::::::;OK");
	     
	            }
	        }

	        @Override
	        public void onRestoreTransactionsCallback(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {
	        	System.out.println("onRestoreTransactionsCallback::::::::::::::::::::::::::::::::::::");
	            // Only a successful restore sets BILL_DB_INITIALIZED. An error is just logged, so
	            // restoreDatabase will ask again later.
	            if (responseCode == Consts.ResponseCode.RESULT_OK) {
	              
	            	System.out.println("+-------------------------------");
	                System.out.println("|completed RestoreTransactions request\t\t ");
	                System.out.println("+-------------------------------");
	                // Update the shared preferences so that we don't perform
	                // a RestoreTransactions again.
	                SharedPreferences prefs = getPreferences(MODE_PRIVATE);
	                SharedPreferences.Editor edit = prefs.edit();
	                edit.putBoolean(BILL_DB_INITIALIZED, true);
	                // commit() writes the flag synchronously before the callback returns.
	                edit.commit();
	            } else {
	                System.out.println("+-------------------------------");
	                System.out.println("|RestoreTransactions error: " + responseCode);
	                System.out.println("+-------------------------------");
	                Log.d(BILL_TAG, "RestoreTransactions error: " + responseCode);
	            }
	        }
	  }


	  
}
