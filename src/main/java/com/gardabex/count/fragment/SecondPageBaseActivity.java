/*
 * Base activity that hosts two swappable fragments in a container chosen by the caller, and opens
 * the payment dialog. A subclass calls setLayout with the container id and then initPaymentParmas,
 * which gets the fragment manager, registers the broadcast receiver and builds the payment bean;
 * both calls must happen before broadcasts or key presses arrive. A broadcast whose extra equals
 * ok swaps in the list or question fragment and stops the app service, and the back key removes
 * those fragments and restarts the service. Payment broadcasts go to paymentResultListenser, which
 * is empty here and meant for subclasses to override. onDestroy unregisters the receiver, so
 * initPaymentParmas must have run by then.
 */
package com.gardabex.count.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.gardabex.count.game.GameWrapper;
import com.gardabex.count.utils.AppContext;
import com.gardabex.count.utils.BackHandledInterface;
import com.gardabex.count.utils.ConstUtils;

public class SecondPageBaseActivity extends Activity implements BackHandledInterface {

	/**
	 * Set only in initPaymentParmas and null until then, so the receiver, onBackPressed and
	 * onKeyDown all rely on that call having happened.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Non-null while the list fragment is shown; onResume checks this field and questionFrame to
	 * decide whether the service should run.
	 */
	private CountFunctionFragment listFrame;
	private PutQuestionFragment questionFrame;
	private PaymentParmas paymentBean;
	private int layoutId;

	@Override
	public void onBackPressed() {
		// The selected fragment handles back first; only when none is set or it returns false does
		// the activity pop its back stack, or finish through super when the stack is empty.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (fragmentManager.getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				fragmentManager.popBackStack();
				Log.e("MainActivity", "popBackStack");
			}
		}
	}

	/**
	 * Replaced by each setSelectedFragment call and may be null.
	 */
	private BackHandledFragment mBackHandedFragment;

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}
	
	/**
	 * 初始化支付参数，并注册广播接收
	 */
	public void initPaymentParmas(String burl, String goodsNum,String gameProductId,
			String goodsName, String gameOrderId, String orderNote,
			String totalPrice, Boolean netModle){
		fragmentManager = getFragmentManager();
		// Registers the receiver each time this method runs, while onDestroy unregisters it once.
		registerBoradcastReceiver();
		paymentBean = new PaymentParmas();
		paymentBean.setBurl(burl);
		paymentBean.setGc(goodsNum);
		paymentBean.setGid(gameProductId);
		paymentBean.setGin(goodsName);
		paymentBean.setGon(gameOrderId);
		paymentBean.setNt(orderNote);
		paymentBean.setOm(totalPrice);
		paymentBean.setIsTest(netModle);
	}

	protected void onResume() {
		// The service runs only while neither fragment is shown; for example, once the list
		// fragment is added, listFrame is non-null and resuming stops the service.
		if(listFrame == null && questionFrame == null){
			AppContext.getInstance().startService();
		}else{
			AppContext.getInstance().stopService();
		}
		super.onResume();
	}

	protected void onStop() {
		AppContext.getInstance().stopService();
		super.onStop();
	}

	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, so initPaymentParmas must have been called before destruction.
		unregisterBroadcastReceiver();
		super.onDestroy();
	}

	/**
	 * 动态注册广播接收
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("xy.game.le.second.page.action");
		myIntentFilter.addAction("xy.game.le.thrid.page.action");
		myIntentFilter.addAction(ConstUtils.XY_PAYMENT_BROADCAST);

		
		// From API 33 a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and older versions
		// use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}

	// 注销广播
	public void unregisterBroadcastReceiver() {
		unregisterReceiver(mBroadcastReceiver);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both page actions require the string extra yaner to equal ok; any other value or a
			// missing extra is ignored.
			if ("xy.game.le.second.page.action".equals(intent.getAction())) {
				String message = intent.getStringExtra("yaner");
				if ("ok".equals(message)) {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					listFrame = new CountFunctionFragment();
					// The container id comes from setLayout, which must have been called first.
					transaction.replace(layoutId, listFrame);
					transaction.commit();
					AppContext.getInstance().stopService();
				}
			} else if ("xy.game.le.thrid.page.action".equals(intent.getAction())) {
				String message = intent.getStringExtra("yaner");
				if ("ok".equals(message)) {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					questionFrame = new PutQuestionFragment();
					transaction.replace(layoutId, questionFrame);
					transaction.commit();
					AppContext.getInstance().stopService();
				}
			}else if (ConstUtils.XY_PAYMENT_BROADCAST.equals(intent.getAction())) {
				// A missing result extra counts as failure, because the default is false.
				boolean flag = intent.getBooleanExtra(ConstUtils.PAYMENT_RESULT, false);
				paymentResultListenser(flag);
			}
		}

	};
	
	/**
	 * 支付顺利执行下，提供的外部监听
	 * @param flag flag 为false 标识支付失败 true 为支付成功
	 */
	public void paymentResultListenser(Boolean flag){
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The list fragment may hold a nested fragment. The first back press removes that
			// nested one and puts in a fresh list fragment, and the next press removes the list
			// itself and restarts the service.
			if (listFrame != null) {
				if (listFrame.getFragment() != null) {
					transaction.remove(listFrame.getFragment());
					listFrame.setFragment(null);
					listFrame = new CountFunctionFragment();
					transaction.replace(layoutId, listFrame);
					transaction.commit();
				} else {
					transaction.remove(listFrame);
					transaction.commit();
					listFrame = null;
					AppContext.getInstance().startService();
				}
			} else if (questionFrame != null) {
				transaction.remove(questionFrame);
				transaction.commit();
				questionFrame = null;
				// Removing the question fragment leaves no fragment shown, so the service is
				// started again, matching the rule in onResume.
				AppContext.getInstance().startService();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// After handling back itself the method returns false without calling super.
		return false;
	}

	/**
	 * 放置计算器控件的布局
	 * 
	 */
	public void setLayout(int layoutId) {
		this.layoutId = layoutId;
	}

	public void intoPayment() {
		// paymentBean is null unless initPaymentParmas has run.
		GameWrapper.showDialog(this, paymentBean);
	}

}
