/*
 * Runs SingleJoke against a local JokeServer whose base URL is passed in the onlyjoke.url system
 * property. Before each test it waits until the first joke is shown and the next one is fetched
 * into the backup (bBackup true). The tests then check the shown joke, random from the backup,
 * favourites, SMS, copy and the menu. Afterwards the screen is destroyed before the server stops,
 * and the property is cleared so later tests do not read it.
 */
package com.zalledex.onlyjoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.nio.file.Files;
import java.nio.file.Paths;

import jokeserver.JokeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SingleJokeTest {
	private JokeServer server;
	private ActivityController<SingleJoke> controller;
	private SingleJoke activity;

	@Before
	public void launch() throws Exception {
		server = JokeServer.start();
		// The URL must be set before setup, because the screen starts fetching while it is being
		// set up.
		System.setProperty("onlyjoke.url", server.url());
		controller = Robolectric.buildActivity(SingleJoke.class).setup();
		activity = controller.get();
		// the first joke is shown, then the next one is fetched into the backup
		Looping.until(() -> activity.bBackup);
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
		server.stop();
		System.clearProperty("onlyjoke.url");
	}

	@Test
	public void launchShowsAJokeFromTheServer() throws Exception {
		String title = activity.tvTitle.getText().toString();
		String content = activity.tvMain.getText().toString();
		boolean served = false;
		// The server picks its jokes from stubs/jokes.txt, so the shown title and content must
		// match one type "1" line of that file.
		for (String line : Files.readAllLines(Paths.get("stubs", "jokes.txt"))) {
			String[] joke = line.split("\t");
			served |= joke[0].equals("1") && joke[2].equals(title) && joke[3].equals(content);
		}
		assertTrue(title + " / " + content, served);
		// With no size chosen, the title is shown at 20.
		assertEquals(20f, activity.tvTitle.getTextSize(), 0.01f);
	}

	@Test
	public void randomShowsTheBackupAtOnceAndFetchesAnother() throws Exception {
		// backupTitle is private, so it is read by reflection before the click replaces it.
		java.lang.reflect.Field backup = SingleJoke.class.getDeclaredField("backupTitle");
		backup.setAccessible(true);
		String backupTitle = (String) backup.get(activity);
		// Random shows the backup at once with no wait, and clears bBackup until another joke has
		// been fetched.
		activity.btRandom.performClick();
		assertEquals(backupTitle, activity.tvTitle.getText().toString());
		assertFalse(activity.bBackup);
		Looping.until(() -> activity.bBackup);
	}

	@Test
	public void favouriteStoresTheJokeOnce() throws Exception {
		// The first tap stores the joke and shows fav_success; the second finds it already stored
		// and shows fav_exited.
		activity.btFav.performClick();
		assertEquals(activity.getString(R.string.fav_success), Looping.toastText());
		activity.btFav.performClick();
		assertEquals(activity.getString(R.string.fav_exited), Looping.toastText());
		// Exactly one type "1" row holds the shown title and content.
		Cursor c = new DatabaseHelper(activity).favSelectAll(0, "1");
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(activity.title, c.getString(1));
		assertEquals(activity.content, c.getString(2));
		c.close();
	}

	@Test
	public void smsAndCopyTakeTheShownText() {
		String text = activity.tvMain.getText().toString();
		activity.btSMS.performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS intent names no number, only the "smsto:" scheme, and carries the shown body
		// text.
		assertEquals("smsto:", sms.getDataString());
		assertEquals(text, sms.getStringExtra("sms_body"));

		activity.btCopy.performClick();
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clip.getText().toString());
		assertEquals(activity.getString(R.string.copy_success), Looping.toastText());
	}

	@Test
	public void menuStartsSettingsAboutUpdateAndFavourites() {
		activity.onOptionsItemSelected(new RoboMenuItem(SingleJoke.SETTING_MENU));
		assertEquals(PreferencesFromCode.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.onOptionsItemSelected(new RoboMenuItem(7));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// UPDATE_MENU opens ACTION_VIEW on a market search for the app's package.
		activity.onOptionsItemSelected(new RoboMenuItem(SingleJoke.UPDATE_MENU));
		Intent update = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("market://search?q=pname:com.zalledex.onlyjoke", update.getDataString());

		// MANANGE_FAV opens FavManage for type "1".
		activity.onOptionsItemSelected(new RoboMenuItem(SingleJoke.MANANGE_FAV));
		Intent fav = shadowOf(activity).getNextStartedActivity();
		assertEquals(FavManage.class.getName(), fav.getComponent().getClassName());
		assertEquals("1", fav.getStringExtra("ID"));
	}
}
