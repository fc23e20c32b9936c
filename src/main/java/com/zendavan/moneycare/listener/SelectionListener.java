package com.zendavan.moneycare.listener;

import com.zendavan.moneycare.model.CountedName;

/**
 * Reports the outcome of a server request: success, or failure with its status code.
 */
public interface SelectionListener {
	void onSuccess();
	void onFailure(CountedName error);
}
