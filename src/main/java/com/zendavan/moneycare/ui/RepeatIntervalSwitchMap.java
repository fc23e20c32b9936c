/*
 * Maps the ordinal of each RepeatInterval constant to a case number from 1 to 6, filled once in
 * the static initializer. Switch code can then select on these small, fixed integers. A slot that
 * is never assigned stays 0.
 */
package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.model.RepeatInterval;

/**
 * Mapa dos ordinais de {@link RepeatInterval} para os casos de switch.
 */
class RepeatIntervalSwitchMap {

	/**
	 * Sized to RepeatInterval.values().length and indexed by ordinal(). For example, if
	 * RepeatIntervalMonth had ordinal 3, index 3 would hold 4.
	 */
	static final int[] $SwitchMap$com$zendavan$moneycare$model$RepeatInterval = new int[RepeatInterval.values().length];

	static {
		// Each assignment has its own try. A NoSuchFieldError for one constant leaves only its
		// slot at 0, and the other slots are still filled.
		try {
			$SwitchMap$com$zendavan$moneycare$model$RepeatInterval[RepeatInterval.RepeatIntervalNone.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$zendavan$moneycare$model$RepeatInterval[RepeatInterval.RepeatIntervalWeek.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$zendavan$moneycare$model$RepeatInterval[RepeatInterval.RepeatIntervalFortNight.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$zendavan$moneycare$model$RepeatInterval[RepeatInterval.RepeatIntervalMonth.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$zendavan$moneycare$model$RepeatInterval[RepeatInterval.RepeatIntervalBiMonth.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$zendavan$moneycare$model$RepeatInterval[RepeatInterval.RepeatIntervalYear.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
	}

}
