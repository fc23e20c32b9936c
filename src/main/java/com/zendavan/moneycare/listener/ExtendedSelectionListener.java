package com.zendavan.moneycare.listener;

import com.zendavan.moneycare.model.CountedName;

/**
 * Same as SelectionListener plus onCancelled for a flow the user ended.
 */
public interface ExtendedSelectionListener {
	void onSuccess();
	void onFailure(CountedName error);
	void onCancelled();
}
