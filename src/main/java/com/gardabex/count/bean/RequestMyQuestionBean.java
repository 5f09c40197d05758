/*
 * Request for the user's question list, posted by requestMyQuestion; the reply must hold a list
 * array of id and content pairs. serviceURL is the address, not a form field.
 */
package com.gardabex.count.bean;

/**
 * 功能：我的提问请求数据
 */
public class RequestMyQuestionBean {

	private String c;
	private String t;
	private String u;
	private String s;
	private String serviceURL;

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

	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
}
