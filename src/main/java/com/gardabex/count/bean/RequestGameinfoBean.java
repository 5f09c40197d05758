/*
 * Game info request for loadGameInfo: appId, c and t are posted as appid, c and t when set, and
 * serviceURL chooses the server. The reply gives homeUrl and bbs.
 */
package com.gardabex.count.bean;

/**
 * 功能：游戏信息请求数据
 */
public class RequestGameinfoBean {

	private String appId;
	private String c;
	private String t;
	private String serviceURL;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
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

	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
}
