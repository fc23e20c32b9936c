/*
 * Entity holding name, model and version strings on top of BaseEntity's id and deleted flag. It
 * has plain getters and setters and no parsing.
 */
package com.zendavan.moneycare.model;

import java.io.Serializable;

public class Memo extends BaseEntity implements Serializable {

	
	
	String name;
	String model;
	String version;

	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModel() {
		return model;
	}

	public String getVersion() {
		return version;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
