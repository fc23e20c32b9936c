/*
 * Interface for any object that supplies a raw HashMap through getMap.
 */
package com.zendavan.moneycare.listener;

import java.util.HashMap;

public interface MapSupplier {
	public HashMap getMap();
}
