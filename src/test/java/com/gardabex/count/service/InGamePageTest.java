/*
 * Exercises the floating menu service FxService and the pages it opens over the signed-in game
 * page. Once that page is shown, AppContext.startService loads the home and forum addresses and
 * then starts FxService. menu() waits for that start to be recorded and builds its own FxService
 * instance to inspect. Tests click the menu's views directly, then check the account center,
 * forgot-password and question pages, and how back walks out of them.
 */
package com.gardabex.count.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardabex.count.R;
import com.gardabex.count.SdkTest;
import com.gardabex.count.game.GameWrapper;
import com.gardabex.count.utils.AppContext;
import com.gardabex.count.utils.ConstUtils;

import accountserver.AccountServer;
import example.ExampleSecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class InGamePageTest extends SdkTest {

	private FxService menu() throws InterruptedException {
		// Robolectric records started services without running them, so this waits for the
		// recorded start, checks that it is FxService, and creates a fresh instance.
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		assertEquals(FxService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		return Robolectric.buildService(FxService.class).create().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View view, int action, float x, float y) {
		// Builds a single-pointer event at (x, y) with down time 0 and no meta keys, and
		// dispatches it to the view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void resumeStartsTheMenuWithTheGamesAddresses() throws Exception {
		ActivityController<ExampleSecondActivity> page = signedIn("player", "123456");
		FxService fx = menu();
		// The home address from the server's game info was stored before the menu started, so both
		// link entries are visible.
		assertEquals("http://game.example", prefs(ConstUtils.PropertiesInfo).getString(ConstUtils.HOME_URL, null));
		assertEquals(View.VISIBLE, fx.OfficeNet.getVisibility());
		assertEquals(View.VISIBLE, fx.OfficeBbs.getVisibility());

		// Each click toggles the function panel: the first click shows it and the second hides it.
		fx.mFloatView.performClick();
		assertEquals(View.VISIBLE, fx.mFunctionLayout.getVisibility());
		fx.mFloatView.performClick();
		assertEquals(View.GONE, fx.mFunctionLayout.getVisibility());

		// Drags from a down at (100, 200) through (130, 250) to (140, 260); the window ends at x
		// 40 and y 60, which equal the total offset from the down point.
		touch(fx.mFloatView, MotionEvent.ACTION_DOWN, 100, 200);
		touch(fx.mFloatView, MotionEvent.ACTION_MOVE, 130, 250);
		touch(fx.mFloatView, MotionEvent.ACTION_MOVE, 140, 260);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) fx.mFloatLayout.getLayoutParams();
		assertEquals(40, params.x);
		assertEquals(60, params.y);

		// A device whose browser is not the stock one.
		shadowOf(app).checkActivities(true);
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		// Registers a browser with an http VIEW filter so the menu's link buttons have an activity
		// to open.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		// Each link button starts a VIEW intent on its stored address: the forum first, then the
		// home page.
		fx.mBbsBtn.performClick();
		assertEquals("http://bbs.example", shadowOf(app).getNextStartedActivity().getDataString());
		fx.mHomePageBtn.performClick();
		assertEquals("http://game.example", shadowOf(app).getNextStartedActivity().getDataString());

		// Pausing and stopping the page stops the menu service.
		page.pause().stop();
		assertEquals(FxService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void entriesWithoutAddressesAreHidden() throws Exception {
		// Restarts the server with an empty home address and a null forum address; net mode true
		// points the request at it, and startService is then called directly.
		server.stop();
		server = new AccountServer("", null).start();
		GameWrapper.setNetModle(app, true);
		AppContext.getInstance().startService();
		FxService fx = menu();
		// An empty or missing address hides its entry.
		assertEquals(View.GONE, fx.OfficeNet.getVisibility());
		assertEquals(View.GONE, fx.OfficeBbs.getVisibility());
	}

	@Test
	public void accountCenterShowsTheUserAndBackClosesSubPageThenCenter() throws Exception {
		ExampleSecondActivity page = signedIn("player", "123456").get();
		// The account button opens the account center inside the page; idling runs the fragment
		// transaction.
		menu().mAccountBtn.performClick();
		idle();
		assertEquals("用户名：player", ((TextView) page.findViewById(R.id.userName)).getText().toString());
		assertEquals("UIN：10001", ((TextView) page.findViewById(R.id.uin)).getText().toString());
		// player has both an email and a phone on record, so both show as bound.
		assertEquals("邮箱：已绑定", ((TextView) page.findViewById(R.id.emailStatus)).getText().toString());
		assertEquals("手机：已绑定", ((TextView) page.findViewById(R.id.telStatus)).getText().toString());

		page.findViewById(R.id.forgetPwdBtn).performClick();
		idle();
		assertNotNull(page.findViewById(R.id.findPwdBtn));
		// Back walks out one level at a time: first the forgot-password page, then the center, and
		// then the activity finishes.
		back(page);
		assertNull(page.findViewById(R.id.findPwdBtn));
		assertNotNull(page.findViewById(R.id.forgetPwdBtn));
		back(page);
		assertNull(page.findViewById(R.id.forgetPwdBtn));
		back(page);
		assertTrue(page.isFinishing());
	}

	@Test
	public void forgotPasswordChecksInputAndReturnsToTheCenter() throws Exception {
		ExampleSecondActivity page = signedIn("player", "123456").get();
		menu().mAccountBtn.performClick();
		idle();
		page.findViewById(R.id.forgetPwdBtn).performClick();
		idle();
		EditText user = page.findViewById(R.id.inputCountEt);
		EditText input = page.findViewById(R.id.inputPwdEt);
		View find = page.findViewById(R.id.findPwdBtn);
		// The field is filled in with the signed-in user.
		assertEquals("player", user.getText().toString());
		user.setText("");
		// Checks come in order: an empty user, then an empty contact, then "player@example"
		// failing the format check, all before any request.
		find.performClick();
		assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
		user.setText("player");
		find.performClick();
		assertEquals("手机号或邮箱不能为空！", ShadowToast.getTextOfLatestToast());
		input.setText("player@example");
		find.performClick();
		assertEquals("手机号或邮箱格式错误", ShadowToast.getTextOfLatestToast());
		input.setText("other@example.com");
		find.performClick();
		// An unknown contact is refused by the server; the account's phone then succeeds and
		// returns to the center.
		waitFor(() -> "手机号或邮箱不存在！".equals(ShadowToast.getTextOfLatestToast()));
		input.setText("13800000000");
		find.performClick();
		waitFor(() -> page.findViewById(R.id.findPwdBtn) == null);
		assertNotNull(page.findViewById(R.id.forgetPwdBtn));

		// Reopens the page to show that the account's email is accepted as well.
		page.findViewById(R.id.forgetPwdBtn).performClick();
		idle();
		((EditText) page.findViewById(R.id.inputPwdEt)).setText("player@example.com");
		page.findViewById(R.id.findPwdBtn).performClick();
		waitFor(() -> page.findViewById(R.id.findPwdBtn) == null);
	}

	@Test
	public void questionButtonListsTypesAndSendsTheQuestion() throws Exception {
		ExampleSecondActivity page = signedIn("player", "123456").get();
		menu().question.performClick();
		idle();
		Spinner types = page.findViewById(R.id.typeSpinner);
		// The question types arrive asynchronously, so this waits for the spinner's adapter.
		waitFor(() -> types.getAdapter() != null);
		// There are three types, and item 1 is "充值问题".
		assertEquals(3, types.getAdapter().getCount());
		assertEquals("充值问题", types.getAdapter().getItem(1));

		page.findViewById(R.id.commitBtn).performClick();
		// Empty content is refused before any request.
		assertEquals("请输入问题内容！", ShadowToast.getTextOfLatestToast());
		types.setSelection(1);
		((EditText) page.findViewById(R.id.questionEt)).setText("无法充值");
		page.findViewById(R.id.commitBtn).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Selection 1 is stored as type "2"; the row holds the user, the type, the content and a
		// replyer that is still null.
		assertArrayEquals(new String[] { "player", "2", "无法充值", null }, server.questions.get(0));
		back(page);
		// Back removes the question page.
		assertNull(page.findViewById(R.id.typeSpinner));
	}
}
