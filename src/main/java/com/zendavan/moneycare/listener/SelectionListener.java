package com.zendavan.moneycare.listener;

import com.zendavan.moneycare.model.CountedName;

/**
 * Reports single-item changes and a full clear of a selection.
 */
public interface SelectionListener {
	void onCleared();
	void onItemChanged(CountedName name);
}
