package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the usage analytics library, which no registry serves. It sends nothing: the
 * screens call it as they would call the real agent, and every call is a no-op.
 */
public class MobclickAgent {
	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
