/*
 * Contract the game calls into: settings (network mode, app id and key, payment keys), login, and
 * lookups of the server address, user name and session id. It also has two payment entry points,
 * and unionPayResult takes a result Intent.
 */
package com.gardabex.count.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 功能：游戏调用的账号、配置及支付接口
 */
public interface GameService {

	public void setNetModle(Context context, Boolean isTest);

	public void updateConfigure(Context context, String appId, String appKey);

	public void initPaymentConfigure(Context context, String partner, String seller, String mPrivate, String mPublic);

	public void userLogin(Context context);

	public String getServiceURL(Context context);

	public String getUserName(Context context);

	public String getSessionId(Context context);

	public void paymentByUnionPay(Activity context, String tn, Boolean isTest);

	public void paymentByAlipay(Activity context, String orderId, String title, String totalPrise);

	public void unionPayResult(Context context, Intent data);

}
