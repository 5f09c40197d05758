/*
 * Replacement for the outside payment utilities: builds a signed Alipay order string,
 * out_trade_no as its second parameter.
 */
package com.xy.xy_payment.utils;

import java.net.URLEncoder;

public class AlipayUtil {

	public static String getNewOrderInfo(AliOrderInfo info) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(info.getPartner());
		sb.append("\"&out_trade_no=\"").append(System.currentTimeMillis());
		sb.append("\"&subject=\"").append(info.getSubject());
		sb.append("\"&total_fee=\"").append(info.getTotal_fee());
		sb.append("\"&seller_id=\"").append(info.getSeller_id());
		sb.append("\"");
		String sign = URLEncoder.encode(Rsa.sign(sb.toString(), info.getmPrivate()));
		return sb.append("&sign=\"").append(sign).append("\"&sign_type=\"RSA\"").toString();
	}
}
