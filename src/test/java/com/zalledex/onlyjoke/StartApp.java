package com.zalledex.onlyjoke;

import jokeserver.JokeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host: the launcher screen, SingleJoke, against the joke
 * server stand-in (or the server that -Donlyjoke.url names), and prints the joke it shows.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		JokeServer server = null;
		if (System.getProperty("onlyjoke.url") == null) {
			server = JokeServer.start();
			System.setProperty("onlyjoke.url", server.url());
		}
		SingleJoke screen = Robolectric.buildActivity(SingleJoke.class).setup().get();
		Looping.until(() -> screen.title != null);
		System.out.println("SingleJoke, from " + System.getProperty("onlyjoke.url") + ":\n  "
				+ screen.tvTitle.getText() + "\n  " + screen.tvMain.getText());
		if (server != null)
			server.stop();
	}
}
