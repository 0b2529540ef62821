/*
 * String constants for the app's C2D_MESSAGE permission and the network permission group.
 */
package com.rentevo.lom3.global;

/**
 * Container for Android manifest constants
 *
 */
public final class Manifest {
    public static final class permission {
		public static final String C2D_MESSAGE = "com.rentevo.lom3.global.permission.C2D_MESSAGE";
	}
    public static final class permission_group {
        public static final String NETWORK = "android.permission-group.NETWORK";
    };
}
