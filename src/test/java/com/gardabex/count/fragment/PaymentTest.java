/*
 * Opens the payment page from the signed-in game page, answering the buy dialog's question about
 * using the account balance. It then checks the amounts shown, each payment route, and the result
 * reported back to the game. The order costs 1.00. No route here takes money: AliPay answers 6001,
 * and PayActivity answers cancel. So every test ends with the game page showing "支付失败".
 */
package com.gardabex.count.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.gardabex.count.R;
import com.gardabex.count.SdkTest;
import com.unionpay.uppay.PayActivity;

import example.ExampleSecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends SdkTest {

	private ExampleSecondActivity page;
	private PaymentFragment payment;

	/** Opens the payment page from the game's buy button, answering the dialog's question. */
	private void pay(String user, String pwd, boolean useAccount) throws InterruptedException {
		page = signedIn(user, pwd).get();
		page.intoPayment();
		// Positive means paying with the account balance and negative means paying without it;
		// this choice decides which amounts the page shows.
		ShadowAlertDialog.getLatestAlertDialog()
				.getButton(useAccount ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// PaymentFragment runs as an activity here, so it is built from the intent that the game
		// page started.
		payment = Robolectric.buildActivity(PaymentFragment.class, shadowOf(page).getNextStartedActivity()).setup().get();
		// Cleared so that later checks of started activities see only what the payment page itself
		// starts.
		shadowOf(page).clearNextStartedActivities();
		// The amounts are filled in only after the balance comes back from the server, so this
		// waits until the balance text is set.
		waitFor(() -> text(R.id.accountMoney).length() > 0);
	}

	private String text(int id) {
		return ((TextView) payment.findViewById(id)).getText().toString();
	}

	private void waitForResult() throws InterruptedException {
		// The game page's result text is the only outcome these tests wait for, since no payment
		// is ever completed.
		waitFor(() -> "支付失败".equals(page.resultView.getText().toString()));
	}

	@Test
	public void enoughBalanceOrdersAndPaysFromItUnpaid() throws Exception {
		pay("player", "123456", true);
		assertEquals("50", text(R.id.accountMoney));
		assertEquals("1.00", text(R.id.totalMoney));
		assertEquals("0", text(R.id.needMoney));
		waitForResult();
		assertTrue(payment.isFinishing());
	}

	@Test
	public void shortBalanceLeavesTheRestToPayAndBackCancels() throws Exception {
		// A balance of 0.25 against 1.00 leaves 0.75 to pay; pressing back cancels with a toast,
		// and the game still receives the failure result.
		pay("guest", "654321", true);
		assertEquals("0.25", text(R.id.accountMoney));
		assertEquals("0.75", text(R.id.needMoney));
		back(payment);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		waitForResult();
	}

	@Test
	public void alipayOrdersSignsAndReportsUnpaid() throws Exception {
		pay("player", "123456", false);
		// Without the balance, the full price is left to pay, shown as "1.0" while totalMoney
		// reads "1.00".
		assertEquals("1.0", text(R.id.needMoney));
		payment.findViewById(R.id.aliButton).performClick();
		waitForResult();
		assertTrue(payment.isFinishing());
	}

	@Test
	public void unionPayGetsATnAndReportsTheCancelledResult() throws Exception {
		pay("player", "123456", false);
		payment.findViewById(R.id.unionButton).performClick();
		// The UnionPay route first gets a transaction number from the server, so this waits until
		// the plug-in screen is started for a result.
		waitFor(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult plugin = shadowOf(payment).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), plugin.intent.getComponent().getClassName());
		// The stand-in's tn starts with the order number, which follows the note in the query.
		assertTrue(plugin.intent.getStringExtra("tn").startsWith("1"));
		// The payment page passes mode "01" here, whereas GameWrapperTest shows "00" when
		// paymentByUnionPay is called with false.
		assertEquals("01", plugin.intent.getStringExtra("mode"));

		// PayActivity finishes at once with RESULT_CANCELED and pay_result "cancel"; that answer
		// is fed back to the payment page as its activity result.
		PayActivity union = Robolectric.buildActivity(PayActivity.class, plugin.intent).setup().get();
		shadowOf(payment).receiveResult(plugin.intent, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// The cancel answer is shown to the user as a toast before the failure reaches the game
		// page.
		assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
		waitForResult();
	}
}
