package com.gardabex.count.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.xy.xy_payment.utils.AliOrderInfo;
import com.xy.xy_payment.utils.AlipayUtil;
import com.xy.xy_payment.utils.UnionPayUtil;
import com.gardabex.count.fragment.LoginFragment;
import com.gardabex.count.utils.ConstUtils;

public class GameServiceImpl implements GameService{
	


	/**
	 * 选择是用测试网络还是正常网络
	 * 
	 * @param isTest
	 * 		true 为测试网络,false 为正式网络
	 */
	public void setNetModle(Context context, Boolean isTest) {
		SharedPreferences propertiesInfo = context.getSharedPreferences(
				ConstUtils.PropertiesInfo, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = propertiesInfo.edit();
		if (isTest) {
			// Only the host constant is stored; the scheme and path are added later by getUrl.
			mEditor.putString(ConstUtils.Mod, ConstUtils.TestURL);
		} else {
			mEditor.putString(ConstUtils.Mod, ConstUtils.BaseURL);
		}
		// commit writes to disk synchronously and returns a success flag, which is ignored here;
		// the same holds for the other setters.
		mEditor.commit();
	}

	/**
	 * 更新此游戏的唯一标示
	 * 
	 * @param appId
	 *            游戏的唯一标示
	 * @param appKey
	 *            游戏的APPKEY
	 */
	public void updateConfigure(Context context, String appId, String appKey) {
		SharedPreferences propertiesInfo = context.getSharedPreferences(
				ConstUtils.PropertiesInfo, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = propertiesInfo.edit();
		mEditor.putString(ConstUtils.AppId, appId);
		mEditor.putString(ConstUtils.AppKey, appKey);
		mEditor.commit();
	}

	/**
	 * 保存支付宝支付所需的参数
	 * 
	 * @param partner
	 *            合作商家ID
	 * @param seller
	 *            卖家ID
	 * @param mPrivate
	 *            商家的RSA加密的私钥
	 * @param mPublic
	 *            商家的RSA加密的公钥
	 */
	public void initPaymentConfigure(Context context, String partner,
			String seller, String mPrivate, String mPublic) {
		SharedPreferences propertiesInfo = context.getSharedPreferences(
				ConstUtils.PropertiesInfo, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = propertiesInfo.edit();
		mEditor.putString(ConstUtils.DEFAULT_PARTNER, partner);
		mEditor.putString(ConstUtils.DEFAULT_SELLER, seller);
		mEditor.putString(ConstUtils.PRIVATE, mPrivate);
		mEditor.putString(ConstUtils.PUBLIC, mPublic);
		mEditor.commit();
	}

	/**
	 * 进入登录界面
	 */
	public void userLogin(Context context) {
		Intent intent = new Intent(context, LoginFragment.class);
		context.startActivity(intent);
	}

	/**
	 * 获得用户服务器地址
	 */
	public String getServiceURL(Context context) {
		SharedPreferences propertiesInfo = context.getSharedPreferences(
				ConstUtils.PropertiesInfo, Context.MODE_PRIVATE);
		return getUrl(propertiesInfo.getString(ConstUtils.Mod, ""));
	}

	private static String getUrl(String BaseURL) {
		// Joins scheme, host and path with no validation of the host.
		return "http://".concat(BaseURL).concat("/index.php");
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getUserName(Context context) {
		SharedPreferences loginShared = context.getSharedPreferences(
				"LoginInfo", Context.MODE_PRIVATE);
		// Returns null when no user id is stored.
		return loginShared.getString(ConstUtils.UserId, null);
	}

	/**
	 * 获取SessionId
	 * 
	 * @return
	 */
	public String getSessionId(Context context) {
		SharedPreferences loginShared = context.getSharedPreferences(
				"LoginInfo", Context.MODE_PRIVATE);
		// Returns null when no session id is stored.
		return loginShared.getString(ConstUtils.sessionid, null);
	}

	/**
	 * 银联支付操作
	 * 
	 * @param tn
	 *            服务器返回的订单号
	 * @param isTest
	 *            是否为测试模式
	 */
	public void paymentByUnionPay(Activity context, String tn, Boolean isTest) {
		// The plugin receives the mode string 01 in test mode and 00 otherwise.
		if (isTest) {
			UnionPayUtil.doStartUnionPayPlugin(context, tn, "01");
		} else {
			UnionPayUtil.doStartUnionPayPlugin(context, tn, "00");
		}
	}

	/**
	 * 开始支付宝操作
	 * 
	 * @param orderId
	 *            所要提交给订单的ID
	 * @param title
	 *            所订购商品的标题
	 * @param totalPrise
	 * 			订单的总费用
	 */
	public  void paymentByAlipay(final Activity context,String orderId, String title, String totalPrise) {
		SharedPreferences propertiesInfo = context.getSharedPreferences(
				ConstUtils.PropertiesInfo, Context.MODE_PRIVATE);
		AliOrderInfo aliOrderInfo = new AliOrderInfo();
		// Settings that were never saved become empty strings, so initPaymentConfigure should run
		// before any payment.
		aliOrderInfo.setmPrivate(propertiesInfo.getString(ConstUtils.PRIVATE, ""));
		aliOrderInfo.setPartner(propertiesInfo.getString(ConstUtils.DEFAULT_PARTNER, ""));
		aliOrderInfo.setSeller_id(propertiesInfo.getString(ConstUtils.DEFAULT_SELLER, ""));
		aliOrderInfo.setSubject(title);
		aliOrderInfo.setTotal_fee(totalPrise);
		String orderInfo = AlipayUtil.getNewOrderInfo(aliOrderInfo);
		final String middleStr;
		StringBuffer reBuild = new StringBuffer();
		// Splits on & and rewrites the field at index 1. For example, a=1&b=2&c=3 with order 7
		// becomes a=1&out_trade_no="7"&c=3; the last field gets no trailing &.
		String[] array = orderInfo.split("&");
		// 用传入的订单号替换第二个参数
		for(int i = 0;i < array.length; i++){
			if(i == 1){
				reBuild.append("out_trade_no=".concat("\"").concat(orderId).concat("\"").concat("&"));
			}else if(i == array.length-1){
				reBuild.append(array[i]);
			}else{
				reBuild.append(array[i].concat("&"));
			}
		}
		middleStr = reBuild.toString();
		new Thread() {
			// This field initializer runs while the anonymous Thread is being constructed, on the
			// calling thread, so the Handler binds to that thread's Looper; the caller must have
			// one, such as the main thread.
			Handler mHandler = new Handler();

			public void run() {
				AliPay alipay = new AliPay(context, mHandler);
				// pay returns only once it has the result string, which is why it runs on this
				// worker thread rather than the caller's.
				String result = alipay.pay(middleStr);

				Message msg = new Message();
				msg.what = 0;
				msg.obj = result;
				// Sends the result as a message with what 0 to the Handler on the calling thread.
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * 返回银联处理完成后要执行的操作.
	 * 
	 * @param data
	 *            返回数据.
	 */
	public void unionPayResult(Context context, Intent data) {

		// Null data ends the method without showing any result.
		if (data == null) {
			return;
		}

		UnionPayUtil.showPayResult(context, data);
	}
}
