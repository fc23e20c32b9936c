package com.zendavan.moneycare.model;

import java.io.Serializable;

/**
 * Plain holder; all fields stay null until set.
 */
public class Memo extends BaseEntity implements Serializable {

	
	
	String title;
	String body;
	String tag;

	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public String getTag() {
		return tag;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
