/*
 * Callback interface that passes one Category to its implementer through onCategory.
 */
package com.zendavan.moneycare.listener;

import com.zendavan.moneycare.model.Category;

public interface CategoryCallback {
	public void onCategory(Category category);
}
