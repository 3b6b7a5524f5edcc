/*
 * Drives FavManage, the favourites screen for one type. Each test stores rows with DatabaseHelper,
 * opens the screen with the type in the "ID" extra, and waits until the loading panel is hidden.
 * It then checks the listed rows, paging on scroll, a row tap, the clear dialog, retry and the
 * menu. Rows are counted from the adapter less its footer, and row text is read from a freshly
 * built row view.
 */
package com.zalledex.onlyjoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FavManageTest {
	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/**
	 * Record ids are type plus "-" plus index, so rows of different types never share an id; every
	 * row of one call gets the same content.
	 */
	private void store(int from, int to, String type, String content) {
		for (int i = from; i <= to; i++)
			db.favInsert(type + "-" + i, type, "Title " + i, content);
	}

	private FavManage open(String type) throws InterruptedException {
		// a finger, not a keypad: no row is selected, so the list stays at its top until scrolled
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavManage.class);
		intent.putExtra("ID", type);
		intent.putExtra("InputTitle", "Jokes");
		FavManage activity = Robolectric.buildActivity(FavManage.class, intent).setup().get();
		// Rows are loaded off the main thread, so the looper is run until the loading panel is
		// gone; checking earlier could find no rows.
		Looping.until(() -> activity.llLoading.getVisibility() == View.GONE);
		return activity;
	}

	/** The rows on screen, without the footer. */
	private static int rows(FavManage activity) {
		// The adapter counts one extra footer row, so ten favourites give a count of 11.
		return activity.mainListView.getAdapter().getCount() - 1;
	}

	private static String rowText(FavManage activity, int position, int id) {
		ListAdapter adapter = activity.mainListView.getAdapter();
		// A null convertView makes the adapter build a new row, so the text is read whether or not
		// that row is laid out on screen.
		View row = adapter.getView(position, null, activity.mainListView);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheTypesFavouritesWithLongBodiesClipped() throws Exception {
		String longBody = "x".repeat(200);
		store(1, 1, "1", "short");
		store(2, 2, "2", "other type");
		store(3, 3, "1", longBody);
		FavManage activity = open("1");
		TextView title = (TextView) activity.findViewById(R.id.title);
		// The title bar reads "Only Joke - Favourites", not the "Jokes" passed as InputTitle.
		assertEquals("Only Joke - Favourites", title.getText().toString());
		// Only the two type "1" rows are listed, in id order; the type "2" row is left out.
		assertEquals(2, rows(activity));
		assertEquals("Title 1", rowText(activity, 0, R.id.tvTitle));
		assertEquals("short", rowText(activity, 0, R.id.tvContent));
		assertEquals("Title 3", rowText(activity, 1, R.id.tvTitle));
		// A 200-character body is shown as its first 150 characters, then three spaces and the
		// more_string text.
		assertEquals("x".repeat(150) + "   " + activity.getString(R.string.more_string),
				rowText(activity, 1, R.id.tvContent));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		store(1, 12, "1", "body");
		FavManage activity = open("1");
		// Twelve are stored but only the first page of ten is listed until the list is scrolled.
		assertEquals(10, rows(activity));
		activity.mainListView.scrollListBy(10000);
		// Scrolling far past the end loads the next page, which holds the remaining two rows.
		Looping.until(() -> rows(activity) == 12);
		assertEquals("Title 12", rowText(activity, 11, R.id.tvTitle));
	}

	@Test
	public void scrollEventsDuringALoadStartNoSecondLoad() throws Exception {
		store(1, 20, "1", "body");
		FavManage activity = open("1");
		// Scrolling to the end starts loading the second page of 20 stored rows.
		activity.mainListView.scrollListBy(10000);
		// the list reports its scroll again on the next frame, while the next page is loading
		ReflectionHelpers.callInstanceMethod(AbsListView.class, activity.mainListView, "invokeOnItemScrollListener");
		// and again after the screen was left and shown again
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		ReflectionHelpers.callInstanceMethod(AbsListView.class, activity.mainListView, "invokeOnItemScrollListener");
		// Scroll events fired while that page loads, and again after a pause and resume, must not
		// start a second load.
		Looping.until(() -> rows(activity) >= 20);
		// The pause and idle leave time for any duplicate load to post its rows; exactly 20 in
		// title order means no page was appended twice.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, rows(activity));
		for (int i = 0; i < 20; i++)
			assertEquals("Title " + (i + 1), rowText(activity, i, R.id.tvTitle));
	}

	@Test
	public void tappingARowOpensSingleFav() throws Exception {
		store(1, 2, "1", "body");
		FavManage activity = open("1");
		View row = activity.mainListView.getAdapter().getView(1, null, activity.mainListView);
		// Tapping position 1 opens SingleFav with the type, the title and the content as extras,
		// and that row's _id, 2, as the intent data.
		activity.mainListView.performItemClick(row, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SingleFav.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("ID"));
		assertEquals("Title 2", intent.getStringExtra("Title"));
		assertEquals("body", intent.getStringExtra("Content"));
		assertEquals("2", intent.getDataString());
	}

	@Test
	public void clearDeletesTheTypeOnOkOnly() throws Exception {
		store(1, 3, "1", "body");
		store(4, 4, "2", "body");
		FavManage activity = open("1");
		activity.ibClear.performClick();
		// Cancel keeps all three type "1" rows and leaves the screen open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertEquals(3, db.favSelectAll(0, "1").getCount());

		activity.ibClear.performClick();
		// OK deletes only type "1" rows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The toast joins delete_string, the count 3, a space and record_string; the screen then
		// finishes.
		assertEquals(activity.getString(R.string.delete_string) + 3 + " "
				+ activity.getString(R.string.record_string), Looping.toastText());
		assertTrue(activity.isFinishing());
		assertEquals(0, db.favSelectAll(0, "1").getCount());
		assertEquals(1, db.favSelectAll(0, "2").getCount());
	}

	@Test
	public void retryGoesOnFromWhereTheListStoppedAndNextCloses() throws Exception {
		store(1, 12, "1", "body");
		FavManage activity = open("1");
		// Retry after the first page of ten goes on from there: rows 11 and 12 are appended and
		// position 10 holds "Title 11", so the list does not restart.
		activity.btRetry.performClick();
		Looping.until(() -> rows(activity) == 12);
		assertEquals("Title 11", rowText(activity, 10, R.id.tvTitle));
		activity.ibNext.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuStartsSettingsAboutAndReturn() throws Exception {
		FavManage activity = open("1");
		// SETTING_MENU opens PreferencesFromCode.
		activity.onOptionsItemSelected(new RoboMenuItem(FavManage.SETTING_MENU));
		assertEquals(PreferencesFromCode.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Item 7 shows the About dialog.
		activity.onOptionsItemSelected(new RoboMenuItem(7));
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());

		// Item 3 opens SingleJoke with the same ID and InputTitle that opened this screen, then
		// finishes this screen.
		activity.onOptionsItemSelected(new RoboMenuItem(3));
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(SingleJoke.class.getName(), back.getComponent().getClassName());
		assertEquals("1", back.getStringExtra("ID"));
		assertEquals("Jokes", back.getStringExtra("InputTitle"));
		assertTrue(activity.isFinishing());
	}
}
