package com.gardabex.count.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.xy.xy_payment.utils.UnionPayUtil;
import com.gardabex.count.fragment.LoginFragment;
import com.gardabex.count.fragment.PaymentFragment;
import com.gardabex.count.fragment.PaymentParmas;
import com.gardabex.count.utils.ConstUtils;

import java.net.URLEncoder;

public class GameWrapper {

	/**
	 * Both buttons open PaymentFragment with the same bean; only the FLAG_BOOLEAN extra differs,
	 * true for the yes button and false for the no button.
	 */
	public static void showDialog(final Context context, final PaymentParmas paymentBean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("要使用账户支付吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(context, PaymentFragment.class);
				intent.putExtra(ConstUtils.FLAG_BOOLEAN, true);
				// The bean travels as an intent extra, so PaymentParmas must be Serializable or
				// Parcelable.
				intent.putExtra(ConstUtils.ACTION_BEAN, paymentBean);
				context.startActivity(intent);
				dialog.dismiss();
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(context, PaymentFragment.class);
				intent.putExtra(ConstUtils.FLAG_BOOLEAN, false);
				intent.putExtra(ConstUtils.ACTION_BEAN, paymentBean);
				context.startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.show();
	}

	public static void setNetModle(Context context, Boolean isTest) {
		SharedPreferences propertiesInfo = context.getSharedPreferences(ConstUtils.PropertiesInfo, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = propertiesInfo.edit();
		if (isTest) {
			mEditor.putString(ConstUtils.Mod, "http://".concat(ConstUtils.TestURL).concat("/index.php"));
		} else {
			mEditor.putString(ConstUtils.Mod, "http://".concat(ConstUtils.BaseURL).concat("/index.php"));
		}
		mEditor.commit();
	}

	public static void updateConfigure(Context context, String appId, String appKey, String uuId, Boolean screenFlag) {
		SharedPreferences propertiesInfo = context.getSharedPreferences(ConstUtils.PropertiesInfo, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = propertiesInfo.edit();
		mEditor.putString(ConstUtils.AppId, appId);
		mEditor.putString(ConstUtils.AppKey, appKey);
		mEditor.putString(ConstUtils.Uuid, uuId);
		// Stores a boolean under ScreenFlag; auto-unboxing a null screenFlag would throw
		// NullPointerException.
		mEditor.putBoolean(ConstUtils.ScreenFlag, screenFlag);
		mEditor.commit();
	}

	public static void initPaymentConfigure(Context context, String partner,String seller, 
			String mPrivate, String mPublic) {
		SharedPreferences propertiesInfo = context.getSharedPreferences(ConstUtils.PropertiesInfo, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = propertiesInfo.edit();
		mEditor.putString(ConstUtils.DEFAULT_PARTNER, partner);
		mEditor.putString(ConstUtils.DEFAULT_SELLER, seller);
		mEditor.putString(ConstUtils.PRIVATE, mPrivate);
		mEditor.putString(ConstUtils.PUBLIC, mPublic);
		mEditor.commit();
	}

	public static void userLogin(final Context context) {
		Intent intent = new Intent(context, LoginFragment.class);
		context.startActivity(intent);
	}

	public static String getServiceURL(Context context) {
		SharedPreferences propertiesInfo = context.getSharedPreferences(ConstUtils.PropertiesInfo, Context.MODE_PRIVATE);
		// Returns the stored address as it is, or an empty string when Mod was never set.
		return propertiesInfo.getString(ConstUtils.Mod, "");
	}

	private static String getUrl(String BaseURL) {
		return "http://".concat(BaseURL).concat("/index.php");
	}

	public static String getUserName(Context context) {
		SharedPreferences loginShared = context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		// Returns null when no user id is stored in LoginInfo.
		return loginShared.getString(ConstUtils.UserId, null);
	}

	public static String getSessionId(Context context) {
		SharedPreferences loginShared = context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		// Returns null when no session id is stored in LoginInfo.
		return loginShared.getString(ConstUtils.sessionid, null);
	}
	

	public static void paymentByUnionPay(Activity context, String tn, Boolean isTest) {
		if (isTest) {
			// The plugin receives the mode string 01 in test mode and 00 otherwise.
			UnionPayUtil.doStartUnionPayPlugin(context, tn, "01");
		} else {
			UnionPayUtil.doStartUnionPayPlugin(context, tn, "00");
		}

	}
	
	/**
	 * Every value is wrapped in double quotes and pairs are joined with &. For example, partner P
	 * and order 7 give partner="P"&out_trade_no="7"&subject=..., and the string ends with
	 * it_b_pay="30m".
	 */
	public static String aliParamWrapper(final String mPartner,final String mSeller,final String orderId, final String title,final String body, 
			final String totalPrice,final Boolean isTest) {
		StringBuilder sb = new StringBuilder();
		// 合作商家 的 PID
		sb.append("partner=\"");
		sb.append(mPartner);
		sb.append("\"&out_trade_no=\"");
		sb.append(orderId);
		sb.append("\"&subject=\"");
		sb.append(title);
		sb.append("\"&body=\"");
		sb.append(body);
		sb.append("\"&total_fee=\"");
		sb.append(totalPrice);
		sb.append("\"&notify_url=\"");
		
		// The notify address depends on isTest; both addresses are encoded with the
		// single-argument URLEncoder.encode, which uses the platform default charset.
		if(isTest){
			sb.append(URLEncoder.encode("http://sdktest.example/payment/alipay/notify_url.php"));
		}else{
			sb.append(URLEncoder.encode("http://sdk.example/payment/alipay/notify_url.php"));
		}

		// Each append starts with the closing quote of the previous value, so the order of these
		// lines keeps the quotes balanced.
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append(mSeller);
		sb.append("\"&it_b_pay=\"30m");
		// Closes the quote opened for the last value.
		sb.append("\"");
		return new String(sb);
	}
	
	public static String getSignType() {
		// Returns only the sign type pair; no signature is computed here.
		return "sign_type=\"RSA\"";
	}

	public static void unionPayResult(Context context, Intent data) {
		// Null data ends the method without showing any result.
		if (data == null) {
			return;
		}

		UnionPayUtil.showPayResult(context, data);
	}
	
}
