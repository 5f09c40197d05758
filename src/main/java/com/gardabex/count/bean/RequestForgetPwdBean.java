/*
 * Forgot-password request holder that DataServiceImpl.forgetPwd posts, returning the status from
 * the reply. Reflection turns non-null fields into lowercased form keys, so appId is sent as
 * appid. appKey is always skipped and serviceURL becomes the target address.
 */
package com.gardabex.count.bean;

/**
 * 功能：忘记密码请求数据
 */
public class RequestForgetPwdBean {

	private String appId;
	private String appKey;
	private String c;
	private String t;
	private String u;
	private String e;
	private String p;
	/**
	 * DataServiceImpl sends this value unchanged and does not compute it.
	 */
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

	public String getE() {
		return e;
	}

	public void setE(String e) {
		this.e = e;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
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
