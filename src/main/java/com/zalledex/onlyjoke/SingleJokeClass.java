/*
 * Holds one joke's id, title and content as plain strings, set one field at a time and read back
 * through the matching getters.
 */
package com.zalledex.onlyjoke;

// 一条笑话：SingleJokeXMLHandler 从 XML 读出的 id、标题和内容
public class SingleJokeClass {
	private String id;
	private String title;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
