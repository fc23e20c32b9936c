/*
 * Serializable name/value pair that implements Apache HttpClient's NameValuePair, so it can be
 * passed wherever that interface is expected.
 */
package com.zendavan.moneycare.model;

import java.io.Serializable;

import org.apache.http.NameValuePair;

public class RequestParam implements Serializable, NameValuePair {
	
	String name;
	String value;
	
	
	public RequestParam(String name, String value) {
		this.name=name;
		this.value=value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

		
}
