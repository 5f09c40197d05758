/*
 * Request holder posted by requestMyQuestionDetail and cancelReplyerPower. Each non-null String
 * field goes into the form under its lowercased name, while serviceURL is used only as the
 * address. Its fields match CommitFeedBackBean one for one.
 */
package com.gardabex.count.bean;

/**
 * 功能：问题详情请求数据
 */
public class RequestFeedbackDetailBean {

	private String c;
	private String t;
	private String u;
	private String s;
	private String id;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
}
