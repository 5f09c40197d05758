/*
 * Question detail parsed from the reply: content is required and throws if absent, while reply
 * stays null when its key is missing.
 */
package com.gardabex.count.bean;

/**
 * 功能：问题详情
 */
public class ResponseFeedBackDetailBean {

	private String content;
	private String reply;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}
}
