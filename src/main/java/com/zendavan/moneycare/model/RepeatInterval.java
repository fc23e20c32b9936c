/*
 * Repeat interval choices used by RepeatSchedule, each with a stored integer from -1 (none) to 4
 * (year).
 */
package com.zendavan.moneycare.model;

import java.io.Serializable;

public enum RepeatInterval implements Serializable {
	
	RepeatIntervalNone(-1), RepeatIntervalWeek(0), RepeatIntervalFortNight(
			1), RepeatIntervalMonth(2), RepeatIntervalBiMonth(
					3), RepeatIntervalYear(4);

	private final int value;

	RepeatInterval(int v) {
		this.value = v;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Returns the constant whose value equals v. For example, fromValue(2) gives
	 * RepeatIntervalMonth, and anything outside -1 to 4 gives null.
	 */
	public static RepeatInterval fromValue(int v) {

		RepeatInterval e = null;
		switch (v) {
		case -1:
			e = RepeatIntervalNone;
			break;
		case 0:
			e = RepeatIntervalWeek;
			break;
		case 1:
			e = RepeatIntervalFortNight;
			break;
		case 2:
			e = RepeatIntervalMonth;
			break;
		case 3:
			e = RepeatIntervalBiMonth;
			break;
		case 4:
			e = RepeatIntervalYear;
			break;
		}

		return e;
	}

}
