/*
 * Base class for the Robolectric tests: before each test it starts an AccountServer with two
 * accounts, and after the test it stops that server. It also offers helpers for preferences, for
 * pumping the main looper, for pressing back, and for reaching the signed-in game page. Requests
 * run on background threads, while their results are posted to the main looper. Tests therefore
 * call waitFor, which idles that looper until a condition holds.
 */
package com.gardabex.count;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import accountserver.AccountServer;
import example.ExampleGameActivity;
import example.ExampleSecondActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs each test under Robolectric against a fresh account server stand-in with two accounts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

	protected final Application app = RuntimeEnvironment.getApplication();
	protected AccountServer server;

	@Before
	public void startServer() throws Exception {
		// The tests read each array back as user, password, email, phone and balance, so guest has
		// no email or phone and a balance of 0.25. The two addresses are the home and forum URLs
		// that the menu later shows.
		server = new AccountServer("http://game.example", "http://bbs.example",
				new String[] { "player", "123456", "player@example.com", "13800000000", "50" },
				new String[] { "guest", "654321", "", "", "0.25" }).start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Runs the main looper until done holds, while the background work goes on. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 1000 times with a 10 ms sleep, about 10 seconds in all, idling the main
		// looper each time so posted callbacks run; the final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	protected static void back(android.app.Activity activity) {
		// Sends a full down and up pair, because an Activity acts on back when the key comes up;
		// the idle afterwards runs the fragment pops and finishes that result.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs the user in as the example game does with a saved password, then opens its in-game page. */
	protected ActivityController<ExampleSecondActivity> signedIn(String user, String pwd) throws InterruptedException {
		// A saved UserId and pwd make the example game sign in on its own at start, as SignInTest
		// shows; commit makes sure they are written before the activity reads them.
		prefs("LoginInfo").edit().putString("UserId", user).putString("pwd", pwd).commit();
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		// The game starts its second page only after the background sign-in succeeds, so this
		// waits for that start.
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		// Builds the second page from the exact intent the game started, so any extras on that
		// intent reach it.
		return Robolectric.buildActivity(ExampleSecondActivity.class, shadowOf(game).getNextStartedActivity())
				.setup();
	}
}
