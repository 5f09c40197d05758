/*
 * Order request that requestOrderId posts; the returned value is the reply's o key, or null when
 * that key is absent. DataServiceImpl.request walks the declared fields by reflection and leaves
 * null fields out. appKey is never sent, and serviceURL is the target address. The rest go under
 * their lowercased names, so appId is sent as appid and the other names, already lowercase, stay
 * as they are.
 */
package com.gardabex.count.bean;

/**
 * 功能：订单号请求数据
 */
public class RequestOrderIdBean {

	/**
	 * Field order does not decide form order, because the body is built from a HashMap.
	 */
	private String appId;
	private String appKey;
	private String c;
	private String t;
	private String u;
	private String s;
	private String gon;
	private String gid;
	private String gin;
	private String gc;
	private String om;
	private String pm;
	private String nt;
	private String st;
	private String burl;
	private String method;
	private String pack;
	/**
	 * Taken as given: DataServiceImpl neither computes nor checks it, and appKey, though kept
	 * here, never reaches the form.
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

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public String getGon() {
		return gon;
	}

	public void setGon(String gon) {
		this.gon = gon;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGin() {
		return gin;
	}

	public void setGin(String gin) {
		this.gin = gin;
	}

	public String getGc() {
		return gc;
	}

	public void setGc(String gc) {
		this.gc = gc;
	}

	public String getOm() {
		return om;
	}

	public void setOm(String om) {
		this.om = om;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public String getNt() {
		return nt;
	}

	public void setNt(String nt) {
		this.nt = nt;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getBurl() {
		return burl;
	}

	public void setBurl(String burl) {
		this.burl = burl;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getPack() {
		return pack;
	}

	public void setPack(String pack) {
		this.pack = pack;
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
