/*
 * Three restore merge modes with stored integers from 0 to 2. Unlike the other enums here, it has
 * no fromValue lookup.
 */
package com.zendavan.moneycare.model;

import java.io.Serializable;

public enum RestoreMergeOption  implements Serializable {

	RestoreMergeOptionNormal(0), RestoreMergeOptionApp(1), RestoreMergeOptionServer(
			2);
	
	private final int value;
	
	private RestoreMergeOption(int v) {
		value=v;
	}
	
	public int getValue() {
		return value;
	}
		
}
