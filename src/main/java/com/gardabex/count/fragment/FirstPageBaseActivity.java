/*
 * Runs the account login flow for a host Activity: it configures GameWrapper, then either logs in
 * at once with a password saved in the "LoginInfo" preferences or shows a LoginFragment.
 * initConfigure must run before intoLoginPage, because it sets fragmentManager and registers the
 * receiver that both the login result and onDestroy depend on. loadData runs the login request on
 * an AsyncTask. On success it saves the session and broadcasts "xy.game.le.second.action".
 * mBroadcastReceiver picks that up, removes any login fragment and calls intoSecondPage, which is
 * empty here along with isExist, so a subclass can override both.
 */
package com.gardabex.count.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import org.apache.commons.codec.digest.DigestUtils;
import com.gardabex.count.bean.CountBean;
import com.gardabex.count.bean.FeedbackInfoBean;
import com.gardabex.count.game.GameWrapper;
import com.gardabex.count.service.DataService;
import com.gardabex.count.service.DataServiceImpl;
import com.gardabex.count.utils.BackHandledInterface;
import com.gardabex.count.utils.ConstUtils;
import com.gardabex.count.utils.ErrorCodeUtils;
import com.gardabex.count.utils.ProgressDialogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class FirstPageBaseActivity extends Activity implements BackHandledInterface{
	private FragmentManager fragmentManager;
	private BackHandledFragment mBackHandedFragment;
	private LoginFragment loginFrame;
	private SharedPreferences loginShared;
	/**
	 * Filled from preferences by intoLoginPage and read by getCountBean, so a login request built
	 * before intoLoginPage carries null AppId, AppKey and uuid.
	 */
	private String szUserId,AppId,AppKey,uuId;
	private SharedPreferences propertiesInfo;
	/**
	 * Handles two actions, and only when the "yaner" extra equals "ok". The first removes the
	 * login fragment and reports isExist(true). The second removes it if present and always calls
	 * intoSecondPage.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("xy.game.le.action".equals(intent.getAction())) {//登录
				String szFlag = intent.getStringExtra("yaner");
				if ("ok".equals(szFlag)) {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					
					if(loginFrame != null){
						transaction.remove(loginFrame);
						transaction.commit();
						loginFrame = null;
						isExist(true);
					}
					
				}
			}
			if ("xy.game.le.second.action".equals(intent.getAction())) {//登录
				String szFlag = intent.getStringExtra("yaner");
				if ("ok".equals(szFlag)) {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					
					// loginFrame is null on the auto-login path, because intoLoginPage never
					// created a fragment there, so only the page switch happens.
					if(loginFrame != null){
						transaction.remove(loginFrame);
						transaction.commit();
						loginFrame = null;
					}
					
					intoSecondPage();
					
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The selected fragment gets the back press first. Only if none is set or it returns false
		// does the activity pop the back stack, or fall back to the default when the stack is
		// empty.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (fragmentManager.getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				fragmentManager.popBackStack();
				Log.e("MainActivity", "popBackStack");
			}
		}
	}
	
	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	/**
	 * 初始化，配置参数
	 * @param appId
	 * @param appKey
	 * @param partner
	 * @param seller
	 * @param mPrivate
	 * @param mPublic
	 * @param netMod
	 * @param screenFlag
	 */
	public void initConfigure(String appId,String appKey,String partner,String seller,String mPrivate,String mPublic,Boolean netMod,Boolean screenFlag){
		// Registered before any request can run, so the broadcast sent by loadData on success
		// always finds this receiver.
		registerBoradcastReceiver();
		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// Set here and used by intoLoginPage, the receiver and onKeyDown, so calling them before
		// initConfigure leaves fragmentManager null.
		fragmentManager = getFragmentManager();
		GameWrapper.updateConfigure(this, appId, appKey, tm.getDeviceId(), screenFlag);
		GameWrapper.initPaymentConfigure(this, partner, seller, mPrivate, mPublic);	
		GameWrapper.setNetModle(this, netMod);
	}
	public void intoLoginPage(Context context,int layoutId){
		loginShared = getSharedPreferences("LoginInfo",
				Context.MODE_PRIVATE);
		szUserId = loginShared.getString(ConstUtils.UserId, "");
		propertiesInfo = getSharedPreferences(ConstUtils.PropertiesInfo,
				Context.MODE_PRIVATE);
		AppId = propertiesInfo.getString(ConstUtils.AppId, "");
		AppKey = propertiesInfo.getString(ConstUtils.AppKey, "");
		uuId = propertiesInfo.getString(ConstUtils.Uuid, "");
		// A non-empty saved password, written by loadData after an earlier success, skips the
		// login screen and logs in directly with the saved user id.
		if(!"".equals(loginShared.getString("pwd", ""))){
			loadData(context,getCountBean(szUserId,loginShared.getString("pwd", "")));
		}else{
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			loginFrame = new LoginFragment();
			transaction.replace(layoutId, loginFrame);
			transaction.commit();
		}
	}
	/**
	 * 用用户名和密码组装登录请求
	 */
	public CountBean getCountBean(String userId,String pwd){
		CountBean mCountBean = new CountBean();			
		mCountBean.setC("login");
		mCountBean.setAppId(AppId);
		mCountBean.setAppKey(AppKey);
		mCountBean.setT("1");
		mCountBean.setMt("2");
		mCountBean.setU(userId);
		mCountBean.setP(pwd);
		mCountBean.setUuid(uuId);
		// The sign is the MD5 hex of these fields joined in this fixed order as UTF-8: AppId,
		// AppKey, c, t, mt, u, p, uuid. For example "login", "1" and "2" sit in the middle of that
		// string.
		String szSign = mCountBean.getAppId()+mCountBean.getAppKey()+mCountBean.getC()+mCountBean.getT()+mCountBean.getMt()+mCountBean.getU()+mCountBean.getP()+mCountBean.getUuid();
		try {
			szSign = DigestUtils.md5Hex(szSign.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mCountBean.setSign(szSign);
		mCountBean.setServiceUrl(GameWrapper.getServiceURL(this));
		return mCountBean;
	}
	public void loadData(final Context context, final CountBean bean) {

		new AsyncTask<Void, Void, List<FeedbackInfoBean>>() {

			private List<FeedbackInfoBean> templeDatas;
			private DataService service;

			@Override
			protected List<FeedbackInfoBean> doInBackground(Void... params) {

				try {
					service = new DataServiceImpl();
					templeDatas = service.login(bean,ConstUtils.LOGIN_UERNAME_ACCOUNT);

				} catch (Exception e) {
					e.printStackTrace();
				}

				return templeDatas;
			}

			// 执行请求前显示
			@Override
			protected void onPreExecute() {

				ProgressDialogUtil.showProgressDialog(context,"登录","登录中...");
				super.onPreExecute();
			}

			// 执行获取数据后显示
			@Override
			protected void onPostExecute(List<FeedbackInfoBean> result) {

				ProgressDialogUtil.dismissProgressDialog();
				super.onPostExecute(result);

				// A null result means doInBackground caught an exception and templeDatas was never
				// assigned.
				if (result == null) {
					Toast.makeText(context,
							"稍后重试！",
							Toast.LENGTH_SHORT).show();
				} else {
					// Only the first feedback entry is read. Status "1" is an error whose code
					// ErrorCodeUtils turns into the shown message; any other status counts as
					// success.
					if (result.get(0).getStatus().equals("1")) {
						String msg = ErrorCodeUtils.parseErrorCode(result.get(0).getError_code());
						Log.e("LoginFragment", msg);
						Toast.makeText(context, msg,
								Toast.LENGTH_SHORT).show();

					} else {
						// Saving "pwd" here is what makes the next intoLoginPage take the
						// auto-login branch.
						SharedPreferences.Editor edit = loginShared.edit();
						edit.putString(ConstUtils.sessionid, result.get(0).getSessionid());
						edit.putString("pwd", bean.getP());
						edit.putString(ConstUtils.uin, result.get(0).getUin());
						edit.putString(ConstUtils.email_status, result.get(0).getEmail_status());
						edit.putString(ConstUtils.tel_status, result.get(0).getTel_status());
						edit.commit();
						
						// Sent to this activity's own receiver, which handles it in the second
						// branch.
						Intent mIntent = new Intent("xy.game.le.second.action");
						mIntent.putExtra("yaner", "ok");
						sendBroadcast(mIntent);
					}
				}

			}

		}.execute();

	}

	@Override
	protected void onDestroy() {
		// Requires registerBoradcastReceiver to have run, that is, initConfigure must have been
		// called.
		unregisterBroadcastReceiver();
		super.onDestroy();
	}

	/**
	 * 注册广播接收器
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("xy.game.le.action");
		myIntentFilter.addAction("xy.game.le.second.action");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 取消注册广播接收器
	 */
	public void unregisterBroadcastReceiver() {
		unregisterReceiver(mBroadcastReceiver);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back while the login fragment is showing removes it, calls isExist(true) and returns
			// false instead of passing the key on. Without a login fragment the default handling
			// applies.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if(loginFrame != null){
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.remove(loginFrame);
					transaction.commit();
					loginFrame = null;
					isExist(true);
				}else{
				return super.onKeyDown(keyCode, event);
				}
				return false;
			}
			return super.onKeyDown(keyCode, event);        
	}
	public void isExist(Boolean flag){
		
	}
	public void intoSecondPage(){
		
	}
	
}
