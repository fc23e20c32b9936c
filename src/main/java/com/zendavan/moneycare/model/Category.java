/*
 * Category entity with a description, a color, an optional parent and a subcategory list, built
 * from JSON, from a database cursor, or empty. The JSON path builds the parent recursively from a
 * nested object, while the cursor path reads the parent id from column 3 and loads that category
 * through CategoryDao.
 */
package com.zendavan.moneycare.model;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;

import com.zendavan.moneycare.database.CategoryDao;

import org.json.JSONException;
import org.json.JSONObject;

public class Category extends BaseEntity implements Serializable {

	String description;
	String color;
	Category parentCategory;
	/**
	 * Raw list that no constructor fills, so it stays null until setSubcategories is called.
	 */
	ArrayList subcategories;
	int sortOrder=99999;

	public Category(JSONObject jsonObject) {
        this();
        
        try {
            id = jsonObject.getString("id");
            description = jsonObject.getString("description");
            // Checks both that the key is present and that it is not JSON null, because
            // getJSONObject throws on either case and would skip the color and deleted fields.
            if (jsonObject.has("parent_category") && !jsonObject.isNull("parent_category")) {
            	parentCategory = new Category(jsonObject.getJSONObject("parent_category"));
            }
            color = jsonObject.getString("color");
            deleted = jsonObject.getBoolean("deleted");
        } catch (JSONException e) {
            // DO NOTHING
        }
    }

	public Category(Cursor cursor) {
		this();
		
		id = cursor.getString(0);
		description = cursor.getString(1);
		color  = cursor.getString(2);
		String parentCategoryId = cursor.getString(3);
		// A null, empty or whitespace-only parent id counts as no parent, which leaves
		// parentCategory null.
		if(parentCategoryId != null && !parentCategoryId.trim().isEmpty()) {
			
			parentCategory = CategoryDao.findCategory(parentCategoryId);
		}
		// Stored as an integer, and any non-zero value means deleted.
		deleted = (cursor.getInt(4) != 0);
		
	}
	
	public Category() {
		super();	
	}

	public String getDescription() {
		return description;
	}

	public void setParentCategory(Category parentCategory) {
		this.parentCategory = parentCategory;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSubcategories(ArrayList subcategories) {
		this.subcategories = subcategories;
	}

	public String getColor() {
		return color;
	}

	public Category getParentCategory() {
		return parentCategory;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public ArrayList getSubcategories() {
		return subcategories;
	}

	public int getSortOrder() {
		return sortOrder;
	}

}
