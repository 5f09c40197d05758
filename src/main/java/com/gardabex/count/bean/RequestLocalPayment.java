/*
 * Balance payment request that requestLocalServicePayment posts, returning the status from the
 * reply. DataServiceImpl.request sends every non-null field except appKey under its lowercased
 * name and uses serviceURL as the address. Unlike most other request holders, it has no t field.
 */
package com.gardabex.count.bean;

/**
 * 功能：余额支付请求数据
 */
public class RequestLocalPayment {

	private String appId;
	private String appKey;
	private String c;
	private String u;
	private String s;
	private String o;
	private String sign;
	private String serviceURL;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public String getO() {
		return o;
	}

	public void setO(String o) {
		this.o = o;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
}
