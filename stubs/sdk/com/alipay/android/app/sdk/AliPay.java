/*
 * Plain stand-in for the Alipay payment service, which can't be had here: it takes no money and
 * answers every payment as not paid (resultStatus 6001, cancelled).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
