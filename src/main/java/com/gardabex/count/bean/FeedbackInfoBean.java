/*
 * Login result that DataServiceImpl.login fills from the reply JSON. status is read with
 * getString, so a reply without it throws JSONException. The other five fields use optString with
 * a null fallback and stay null when their key is absent.
 */
package com.gardabex.count.bean;

/**
 * 功能：登录返回的用户数据
 */
public class FeedbackInfoBean {

	private String status;
	private String error_code;
	private String sessionid;
	private String uin;
	private String email_status;
	private String tel_status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getEmail_status() {
		return email_status;
	}

	public void setEmail_status(String email_status) {
		this.email_status = email_status;
	}

	public String getTel_status() {
		return tel_status;
	}

	public void setTel_status(String tel_status) {
		this.tel_status = tel_status;
	}
}
