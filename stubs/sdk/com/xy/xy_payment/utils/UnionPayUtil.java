/*
 * Replacement for the outside payment utilities: starts the UnionPay plug-in and tells its
 * pay_result (success, fail or cancel).
 */
package com.xy.xy_payment.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPayUtil {

	public static void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
	}

	public static void showPayResult(Context context, Intent data) {
		String str = data.getExtras().getString("pay_result");
		String msg = "用户取消了支付";
		if ("success".equalsIgnoreCase(str)) {
			msg = "支付成功！";
		} else if ("fail".equalsIgnoreCase(str)) {
			msg = "支付失败！";
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
