/*
 * Base for persisted entities: a string id and a Boolean deleted flag, which is null until a
 * subclass sets it.
 */
package com.zendavan.moneycare.model;

import java.io.Serializable;

public class BaseEntity implements Serializable {

	String id;
	Boolean deleted;

	
	public BaseEntity() {
		super();
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public Boolean getDeleted() {
		return deleted;
	}

	
}
