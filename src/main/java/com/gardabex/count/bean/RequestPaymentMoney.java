/*
 * Balance query request that requestMoney posts, returning the reply's money value as text. A
 * missing key gives the string "null", because String.valueOf is applied to the null that opt
 * returns. Non-null fields other than appKey are sent under lowercased names, and serviceURL is
 * the address.
 */
package com.gardabex.count.bean;

/**
 * 功能：账号余额请求数据
 */
public class RequestPaymentMoney {

	private String appId;
	private String appKey;
	private String c;
	private String t;
	private String u;
	private String s;
	private String uuid;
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

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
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

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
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
