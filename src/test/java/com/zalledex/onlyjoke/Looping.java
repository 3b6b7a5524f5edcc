package com.zalledex.onlyjoke;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/** Runs the main looper until the app's worker threads have posted what a test waits for. */
final class Looping {
	static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(20);
		}
	}

	/** The text of the app's own toast panel (incoming_message_panel). */
	static String toastText() {
		View view = ShadowToast.getLatestToast().getView();
		return ((TextView) view.findViewById(R.id.message)).getText().toString();
	}
}
