/*
 * One entry of the list array that requestMyQuestion parses; the parser requires both id and
 * content.
 */
package com.gardabex.count.bean;

/**
 * 功能：我的提问
 */
public class MyQuestionBean {

	private String id;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
