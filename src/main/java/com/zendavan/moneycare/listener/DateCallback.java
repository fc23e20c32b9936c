/*
 * Callback interface that receives a Calendar value through onDateSelected.
 */
package com.zendavan.moneycare.listener;

import java.util.Calendar;

public interface DateCallback {

	public void onDateSelected(Calendar calendar);
}
