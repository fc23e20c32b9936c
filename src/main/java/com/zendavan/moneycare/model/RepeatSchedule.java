package com.zendavan.moneycare.model;

import java.io.Serializable;

/**
 * startDay defaults to 0 because the constructor leaves it unset.
 */
public class RepeatSchedule implements Serializable {
	
	int startDay;
	RepeatInterval repeatInterval;
	String name;
	int frequency;
	int delay;
	
	/**
	 * By default there is no repeat, with frequency 1 and no delay.
	 */
	public RepeatSchedule() {
		super();
		repeatInterval=RepeatInterval.RepeatIntervalNone;
		frequency=1;
		delay=0;
	}
	
	public String getName() {
		return name;
	}
	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}
	public void setRepeatInterval(RepeatInterval repeatInterval) {
		this.repeatInterval = repeatInterval;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getStartDay() {
		return startDay;
	}
	public void setDelay(int delay) {
		this.delay = delay;
	}
	public int getDelay() {
		return delay;
	}
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	public int getFrequency() {
		return frequency;
	}
	public RepeatInterval getRepeatInterval() {
		return repeatInterval;
	}

}
