/*
 * Serializable holder for how an item repeats: its interval, index, total, type and a finder
 * string. It has no logic, and each field is set and read on its own, starting from the
 * constructor's defaults.
 */
package com.zendavan.moneycare.model;

import java.io.Serializable;

/**
 * repeatIndex defaults to 0 because the constructor leaves it unset.
 */
public class RepeatSchedule implements Serializable {
	
	int repeatIndex;
	RepeatInterval repeatInterval;
	/**
	 * Stays null until setRepeatFinder is called, because the constructor does not set it.
	 */
	String repeatFinder;
	int repeatType;
	int repeatTotal;
	
	/**
	 * By default there is no repeat, with repeat type 1 and a repeat total of 0.
	 */
	public RepeatSchedule() {
		super();
		// Set explicitly because an enum field would otherwise start as null rather than as the
		// no-repeat constant.
		repeatInterval=RepeatInterval.RepeatIntervalNone;
		repeatType=1;
		repeatTotal=0;
	}
	
	public String getRepeatFinder() {
		return repeatFinder;
	}
	public void setRepeatIndex(int repeatIndex) {
		this.repeatIndex = repeatIndex;
	}
	public void setRepeatInterval(RepeatInterval repeatInterval) {
		this.repeatInterval = repeatInterval;
	}
	public void setRepeatFinder(String repeatFinder) {
		this.repeatFinder = repeatFinder;
	}
	public int getRepeatIndex() {
		return repeatIndex;
	}
	public void setRepeatTotal(int repeatTotal) {
		this.repeatTotal = repeatTotal;
	}
	public int getRepeatTotal() {
		return repeatTotal;
	}
	public void setRepeatType(int repeatType) {
		this.repeatType = repeatType;
	}
	public int getRepeatType() {
		return repeatType;
	}
	public RepeatInterval getRepeatInterval() {
		return repeatInterval;
	}

}
