package com.rentevo.lom3.global;

/**
 * The local record of purchases. GLOAPI only declares a field of this type and keeps nothing in
 * it: purchases are handed back to the game through the activity result.
 */
public class PurchaseDatabase {
}
