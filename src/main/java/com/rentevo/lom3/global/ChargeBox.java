/*
 * Holds the fixed identifiers and the price-to-product tables that profile setup and the purchase
 * screen read.
 */
package com.rentevo.lom3.global;

public class ChargeBox {
	
	static final String APP_ID      = "YOUR_APP_ID";   
	static final String CPI_KEY = "YOUR_CPI_KEY";   
	static final String PCHI_KEY = "YOUR_PCHI_KEY";     
	

	static final int[] GAMVIL_GID = new int[]{14671, 18959};
	/**
	 * Price[i] belongs to PID[i]; both arrays have eight entries and must stay index-aligned.
	 */
	static final int[] Price = new int[]{99, 199, 299, 399, 499, 999, 2999, 5999};
	static final String[] PID = new String[]{"lom3af_100k", "lom3af_200kgold", "lom3af_330k", "lom3af_storage", 
			"lom3af_600k", "lom3af_1250k", "lom3af_3900k", "lom3af_8200k"};
	
	/**
	 * Price2 and PID2 are parallel, with 14 entries each. The purchase screen finds a price in
	 * Price2 and buys the PID2 entry at the same index, so 299 sits at index 9 and maps to
	 * lom3af_330k.
	 */
	static final int[] Price2 = new int[]{1, 2, 3,4,5,6,7,8,99, 299,499, 999, 2999, 5999};
	static final String[] PID2 = new String[]{"lom3af_storage", "lom3af_200kgold", "lom3af_bag", "lom3af_scrolls" 
		, "lom3af_feathers", "lom3af_tickets", "lom3af_skillpoint", "lom3af_forgingstones",  
		"lom3af_100k", "lom3af_330k", "lom3af_600k", "lom3af_1250k", "lom3af_3900k", "lom3af_8200k"};
	public static final int NEWS_BANNER_ID_0 = 1075;
	public static final int NEWS_BANNER_ID_1 = 1076;
	public static final int NEWS_BANNER_ID_2 = 1077;
	
}
