/*
 * Checks how the example game starts and signs in. That covers the keys, device id and server
 * address it stores, sign-in on its own from a saved password, the sign-in page's field checks,
 * and the ways that page closes. A saved UserId and pwd in "LoginInfo" make the game skip the
 * form. A refused sign-in shows the server's message as a toast, and no sign-in page appears.
 */
package com.gardabex.count.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.gardabex.count.R;
import com.gardabex.count.SdkTest;
import com.gardabex.count.game.GameWrapper;
import com.gardabex.count.utils.ConstUtils;

import example.ExampleGameActivity;
import example.ExampleSecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends SdkTest {

	private ExampleGameActivity start() {
		return Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
	}

	@Test
	public void configureStoresKeysDeviceAndServerAddress() {
		// The device id must be set before start, because setup reads it and stores it under Uuid.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("device-1");
		start();
		SharedPreferences properties = prefs(ConstUtils.PropertiesInfo);
		assertEquals("10001", properties.getString(ConstUtils.AppId, null));
		assertEquals("examplekey", properties.getString(ConstUtils.AppKey, null));
		assertEquals("device-1", properties.getString(ConstUtils.Uuid, null));
		assertEquals("2088000000000001", properties.getString(ConstUtils.DEFAULT_PARTNER, null));
		assertNotNull(properties.getString(ConstUtils.PRIVATE, null));
		// Setup selects the sdktest address; GameWrapperTest shows the sdk.example one once net
		// mode is set to false.
		assertEquals("http://sdktest.example/index.php", GameWrapper.getServiceURL(app));
	}

	@Test
	public void savedPasswordSignsInByItselfOrToastsTheRefusal() throws Exception {
		// With a wrong saved password, the server refuses with code 1002, shown as "密码错误！", and no
		// sign-in form appears.
		prefs("LoginInfo").edit().putString("UserId", "player").putString("pwd", "old").commit();
		ExampleGameActivity refused = start();
		waitFor(() -> "密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(refused.findViewById(R.id.userName));

		// Saves the right password and starts the game again; uin 10001 is then stored for the
		// account.
		signedIn("player", "123456");
		assertEquals("10001", prefs("LoginInfo").getString(ConstUtils.uin, null));
	}

	@Test
	public void signInPageChecksFieldsAndSignsIn() throws Exception {
		ExampleGameActivity game = start();
		EditText user = game.findViewById(R.id.userName);
		EditText pwd = game.findViewById(R.id.password);
		// An empty user name is checked first and the password second, both before any request, so
		// these toasts appear at once without waiting.
		game.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
		user.setText("player");
		game.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		pwd.setText("wrong");
		game.findViewById(R.id.loginBtn).performClick();
		waitFor(() -> "密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		// A refused password is never saved.
		assertNull(prefs("LoginInfo").getString("pwd", null));

		pwd.setText("123456");
		game.findViewById(R.id.loginBtn).performClick();
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		assertEquals(ExampleSecondActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// A successful sign-in stores a session id and the password, opens the second page and
		// removes the sign-in views.
		assertNotNull(prefs("LoginInfo").getString(ConstUtils.sessionid, null));
		assertEquals("123456", prefs("LoginInfo").getString("pwd", null));
		assertNull(game.findViewById(R.id.userName));
	}

	@Test
	public void closeButtonAndBackKeyCloseThePage() throws Exception {
		ExampleGameActivity closed = start();
		// The close button and the back key both remove the sign-in page and finish the activity.
		closed.findViewById(R.id.closeBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(closed.findViewById(R.id.userName));
		assertTrue(closed.isFinishing());

		ExampleGameActivity backed = start();
		back(backed);
		assertNull(backed.findViewById(R.id.userName));
		assertTrue(backed.isFinishing());

		// Without the sign-in page, back goes back in the game's own pages first.
		prefs("LoginInfo").edit().putString("UserId", "player").putString("pwd", "old").commit();
		ExampleGameActivity game = start();
		waitFor(() -> "密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		// Adds a back-stack entry; with no sign-in page showing, back pops that entry and the
		// activity keeps running.
		game.getFragmentManager().beginTransaction().add(R.id.content, new Fragment()).addToBackStack(null).commit();
		game.getFragmentManager().executePendingTransactions();
		back(game);
		assertEquals(0, game.getFragmentManager().getBackStackEntryCount());
		assertFalse(game.isFinishing());
	}
}
