/*
 * Alert interval options, each tied to a stored integer from -1 (none) to 5.
 */
package com.zendavan.moneycare.model;

public enum AlertInterval {
	AlertIntervalNone(-1),
	AlertIntervalOne(0),
	AlertIntervalTwo(1),
	AlertIntervalThree(2),
	AlertIntervalFour(3),
	AlertIntervalFive(4),
	AlertIntervalSix(5);
	
	private final int value;

	AlertInterval(int v) {
		this.value = v;
	}

	public int getValue() {
		return this.value;
	}
	
	/**
	 * Maps a stored integer back to its constant. Values outside -1 to 5 match no case and return
	 * null; for example, fromValue(6) gives null.
	 */
	public static AlertInterval fromValue(int v) {

		AlertInterval e = null;
		switch (v) {
		case -1:
			e = AlertIntervalNone;
			break;
		case 0:
			e = AlertIntervalOne;
			break;
		case 1:
			e = AlertIntervalTwo;
			break;
		case 2:
			e = AlertIntervalThree;
			break;
		case 3:
			e = AlertIntervalFour;
			break;
		case 4:
			e = AlertIntervalFive;
			break;
		case 5:
			e = AlertIntervalSix;
			break;
		}

		return e;
	}
}
