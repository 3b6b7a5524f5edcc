/*
 * Opens SingleFav with the extras FavManage passes: the type in "ID", the title and the content,
 * and the row _id as the intent data. The tests check delete, return, SMS, copy and the menu.
 * Return, delete and the manage item each open FavManage for the type and finish the screen.
 */
package com.zalledex.onlyjoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SingleFavTest {
	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/** Opens SingleFav as FavManage does, for the favourite with that _id. */
	static SingleFav open(String id, String title, String content) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFav.class);
		intent.putExtra("ID", "1");
		intent.putExtra("Title", title);
		intent.putExtra("Content", content);
		intent.setData(Uri.parse(id));
		return Robolectric.buildActivity(SingleFav.class, intent).setup().get();
	}

	private void assertOpensFavManage(SingleFav activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FavManage.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("ID"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deleteRemovesThatFavouriteOnly() {
		// Rows "a" and "b" are stored first, and the screen is opened for _id 1, the row titled
		// "A".
		db.favInsert("a", "1", "A", "first");
		db.favInsert("b", "1", "B", "second");
		SingleFav activity = open("1", "A", "first");
		// Delete shows delete_fav_success, returns to FavManage, and leaves only "B" of this type.
		activity.btDelete.performClick();
		assertEquals(activity.getString(R.string.delete_fav_success), Looping.toastText());
		assertOpensFavManage(activity);
		Cursor left = db.favSelectAll(0, "1");
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertEquals("B", left.getString(1));
		left.close();

		// Deleting the same _id again finds no row and shows delete_fav_failed instead.
		SingleFav again = open("1", "A", "first");
		again.btDelete.performClick();
		assertEquals(again.getString(R.string.delete_fav_failed), Looping.toastText());
	}

	@Test
	public void returnOpensFavManage() {
		SingleFav activity = open("1", "A", "first");
		activity.btReturn.performClick();
		assertOpensFavManage(activity);
	}

	@Test
	public void smsAndCopyTakeTheFavouritesText() {
		SingleFav activity = open("1", "A", "first");
		// SMS sends ACTION_SENDTO with the favourite's content as sms_body.
		activity.btSMS.performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("first", sms.getStringExtra("sms_body"));

		// Copy puts the same content on the clipboard and shows copy_success.
		activity.btCopy.performClick();
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("first", clip.getText().toString());
		assertEquals(activity.getString(R.string.copy_success), Looping.toastText());
	}

	@Test
	public void menuStartsFavouritesSettingsAboutAndReturn() {
		SingleFav activity = open("1", "A", "first");
		activity.onOptionsItemSelected(new RoboMenuItem(SingleFav.SETTING_MENU));
		assertEquals(PreferencesFromCode.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Item 7 shows a dialog, and MANANGE_FAV returns to FavManage.
		activity.onOptionsItemSelected(new RoboMenuItem(7));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		activity.onOptionsItemSelected(new RoboMenuItem(SingleFav.MANANGE_FAV));
		assertOpensFavManage(activity);

		// A fresh screen is used because the first one is already finishing; RETURN_MENU only
		// finishes it.
		SingleFav other = open("1", "A", "first");
		other.onOptionsItemSelected(new RoboMenuItem(SingleFav.RETURN_MENU));
		assertTrue(other.isFinishing());
	}
}
