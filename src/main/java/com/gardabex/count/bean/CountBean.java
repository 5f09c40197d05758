/*
 * Login request holder posted by DataServiceImpl.login and activeBind through reflection. Non-null
 * fields become lowercased form keys, so appId is sent as appid. serviceUrl is the target address
 * and appKey is never sent. Fields left unset stay null and are not put in the form.
 */
package com.gardabex.count.bean;

/**
 * 功能：账号登录请求数据
 */
public class CountBean {

	private String c;
	private String appId;
	/**
	 * DataServiceImpl.request skips this field by name, so it never reaches the form.
	 */
	private String appKey;
	private String t;
	private String mt;
	private String u;
	private String p;
	private String uuid;
	private String sign;
	private String serviceUrl;

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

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

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getMt() {
		return mt;
	}

	public void setMt(String mt) {
		this.mt = mt;
	}

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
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

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}
}
