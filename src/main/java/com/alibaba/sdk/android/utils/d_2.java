/*
 * Holds one static flag, false by default, that setLogEnabled writes and c() reads; every a, b and
 * c entry method returns at once while it is false.
 */
package com.alibaba.sdk.android.utils;

/**
 * Log tools
 */

public class d_2 {
	private static boolean c = false;

	public static boolean c() {
		return c;
	}

	public static void setLogEnabled(boolean enabled) {
		c = enabled;
	}

	public static void a(String identifier, String message) {
		if (! c) {
			return ;
		}
	}

	public static void b(String identifier, String message) {
		if (! c) {
			return ;
		}
	}

	public static void c(String identifier, String message) {
		if (! c) {
			return ;
		}
	}

	public static void a(String identifier, Throwable e) {
		if(! c) {
			return ;
		}
		
		// A null throwable also returns early.
		if (e == null) {
			return;
		}
		e.toString();
	}
}
