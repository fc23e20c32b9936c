package com.zendavan.moneycare.model;

/**
 * Holds the failed operation's name and the status code, but only the status code has a getter.
 */
public class CountedName {

	private String operation;
	private int statusCode;

	public CountedName(String operation, int statusCode) {
		this.operation = operation;
		this.statusCode = statusCode;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
}
