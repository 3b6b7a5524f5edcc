/*
 * Picks list entries on PreferencesFromCode the way a tap would, and checks that the chosen text
 * sizes are written to Global at once and used by a SingleFav opened afterwards. It also checks
 * that leaving the screen shows setting_success and keeps the chosen size.
 */
package com.zalledex.onlyjoke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.ListPreference;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesFromCodeTest {
	/**
	 * The sizes are static fields on Global, so they are reset after each test; otherwise a size
	 * chosen here would carry into later tests in the same run.
	 */
	@After
	public void resetSizes() {
		Global.headTextSize = Global.DEFAULT_HEAD_TEXTSIZE;
		Global.contentTextSize = Global.DEFAULT_CONTENT_TEXTSIZE;
	}

	/** Opens the list's dialog as a tap on the preference does, and picks the entry. */
	private static void choose(PreferencesFromCode activity, String key, int entry) {
		ListPreference pref = (ListPreference) activity.findPreference(key);
		// The tap goes to the screen's list position at the preference's order plus one.
		activity.getPreferenceScreen().onItemClick(null, null, pref.getOrder() + 1, 0);
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
		// the framework's own posted dismiss waits for a frame that the host does not draw
		pref.getDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chosenSizesApplyAtOnceAndLeavingSaves() {
		ActivityController<PreferencesFromCode> controller = Robolectric.buildActivity(PreferencesFromCode.class).setup();
		PreferencesFromCode activity = controller.get();
		// Entry 3 of the head list sets the title size to "28", and entry 0 of the content list
		// sets the body size to "12".
		choose(activity, "head_list_preference", 3);
		assertEquals("28", Global.headTextSize);
		choose(activity, "content_list_preference", 0);
		assertEquals("12", Global.contentTextSize);

		SingleFav fav = SingleFavTest.open("1", "A", "first");
		// A SingleFav opened afterwards reports 28 for its title and 12 for its body from
		// getTextSize.
		assertEquals(28f, fav.tvTitle.getTextSize(), 0.01f);
		assertEquals(12f, fav.tvMain.getTextSize(), 0.01f);

		// Pausing, stopping and destroying the screen shows setting_success, and the head size
		// stays "28".
		controller.pause().stop().destroy();
		assertEquals(activity.getString(R.string.setting_success), Looping.toastText());
		assertEquals("28", Global.headTextSize);
	}
}
