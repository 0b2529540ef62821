/*
 * Permission and permission-group names kept as nested string constants.
 */
package com.rentevo.test;

public final class Manifest
{
	public static final class permission
	{
		/**
		 * Callers inline this compile-time constant, so changing it means recompiling them.
		 */
		public static final String C2D_MESSAGE="com.rentevo.lom3.global.permission.C2D_MESSAGE";
	}
	public static final class permission_group
	{
		public static final String NETWORK="android.permission-group.NETWORK";
	}
}
