/*
 * Feedback submission that PutQuestionFragment fills and CommitQuestion posts. Each non-null
 * String field is sent under its lowercased name, and serviceURL picks the server. type carries a
 * FeedbackTypeBean id, or an empty string when no spinner item is selected.
 */
package com.gardabex.count.bean;

/**
 * 功能：问题反馈提交数据
 */
public class UploadFeedbackBean {

	private String c;
	private String t;
	private String u;
	private String s;
	private String type;
	private String content;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
}
