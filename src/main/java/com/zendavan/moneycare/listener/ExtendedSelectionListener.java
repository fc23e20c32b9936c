package com.zendavan.moneycare.listener;

import com.zendavan.moneycare.model.CountedName;

/**
 * Same as SelectionListener plus onDone for finishing the selection.
 */
public interface ExtendedSelectionListener {
	void onCleared();
	void onItemChanged(CountedName name);
	void onDone();
}
