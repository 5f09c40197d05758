/*
 * Checks GameWrapper's static helpers against GameServiceImpl. Both read the same user name and
 * session id from "LoginInfo", and both switch the service URL through setNetModle. It also checks
 * the Alipay order string and the starts of the UnionPay and Alipay payments.
 */
package com.gardabex.count.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.gardabex.count.SdkTest;
import com.gardabex.count.utils.ConstUtils;
import com.unionpay.uppay.PayActivity;

import example.ExampleGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class GameWrapperTest extends SdkTest {

	@Test
	public void userSessionAndServerAddressAreReadBack() {
		prefs("LoginInfo").edit().putString(ConstUtils.UserId, "player").putString(ConstUtils.sessionid, "s-1").commit();
		GameServiceImpl service = new GameServiceImpl();
		assertEquals("player", GameWrapper.getUserName(app));
		assertEquals("player", service.getUserName(app));
		assertEquals("s-1", GameWrapper.getSessionId(app));
		assertEquals("s-1", service.getSessionId(app));

		// false gives the sdk.example address and true gives the sdktest.example one; the choice
		// is kept, so a read through either class sees what the other set.
		GameWrapper.setNetModle(app, false);
		assertEquals("http://sdk.example/index.php", GameWrapper.getServiceURL(app));
		service.setNetModle(app, true);
		assertEquals("http://sdktest.example/index.php", service.getServiceURL(app));

		// The first, third and fourth arguments become partner, out_trade_no and subject at the
		// start of the string; with true, notify_url is URL-encoded and points at the sdktest
		// host.
		String order = GameWrapper.aliParamWrapper("p-1", "s@example.com", "42", "金币", "note", "1.00", true);
		assertTrue(order, order.startsWith("partner=\"p-1\"&out_trade_no=\"42\"&subject=\"金币\""));
		assertTrue(order, order.contains("notify_url=\"http%3A%2F%2Fsdktest.example%2F"));
	}

	@Test
	public void paymentCallsStartUnionPayAndAlipay() throws Exception {
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		shadowOf(game).clearNextStartedActivities();
		// Passing false yields mode "00" on the plug-in intent, along with the given tn.
		GameWrapper.paymentByUnionPay(game, "tn-1", false);
		ShadowActivity.IntentForResult plugin = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), plugin.intent.getComponent().getClassName());
		assertEquals("tn-1", plugin.intent.getStringExtra("tn"));
		assertEquals("00", plugin.intent.getStringExtra("mode"));
		// A pay_result of "success" is turned into the success toast.
		new GameServiceImpl().unionPayResult(game, new Intent().putExtra("pay_result", "success"));
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());

		// Drains the looper first, so the queue is empty before the Alipay answer is posted.
		shadowOf(Looper.getMainLooper()).idle();
		// The Alipay answer is posted to the main looper as a Message. The test reads the queue
		// head by reflection instead of idling, so the message stays unhandled and its obj can
		// still be checked. The head is polled up to 500 times, 10 ms apart.
		new GameServiceImpl().paymentByAlipay(game, "42", "金币", "1.00");
		MessageQueue queue = Looper.getMainLooper().getQueue();
		for (int i = 0; i < 500 && ReflectionHelpers.getField(queue, "mMessages") == null; i++) {
			Thread.sleep(10);
		}
		Message answer = ReflectionHelpers.getField(queue, "mMessages");
		// AliPay here always answers 6001.
		assertTrue(((String) answer.obj).startsWith("resultStatus={6001}"));
	}
}
