/*
 * Holds the replyer string read from the uploadReplyerInfo reply.
 */
package com.gardabex.count.bean;

/**
 * 功能：协助玩家
 */
public class ReplyerBean {

	private String replyer;

	public String getReplyer() {
		return replyer;
	}

	public void setReplyer(String replyer) {
		this.replyer = replyer;
	}
}
