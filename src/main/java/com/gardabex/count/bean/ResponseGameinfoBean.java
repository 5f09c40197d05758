/*
 * Game info from the loadGameInfo reply; both fields stay null when their key is absent.
 */
package com.gardabex.count.bean;

/**
 * 功能：游戏信息
 */
public class ResponseGameinfoBean {

	private String homeUrl;
	private String bbs;

	public String getHomeUrl() {
		return homeUrl;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	public String getBbs() {
		return bbs;
	}

	public void setBbs(String bbs) {
		this.bbs = bbs;
	}
}
