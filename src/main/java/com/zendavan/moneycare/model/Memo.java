package com.zendavan.moneycare.model;

import java.io.Serializable;

/**
 * Plain holder; all fields stay null until set.
 */
public class Memo extends BaseEntity implements Serializable {

	
	
	String title;
	String body;
	String tag;

	
	public String getName() {
		return title;
	}

	public void setName(String title) {
		this.title = title;
	}

	public String getModel() {
		return body;
	}

	public String getVersion() {
		return tag;
	}

	public void setModel(String body) {
		this.body = body;
	}

	public void setVersion(String tag) {
		this.tag = tag;
	}

}
