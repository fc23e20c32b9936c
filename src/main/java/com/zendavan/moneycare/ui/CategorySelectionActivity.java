/*
 * Lets the user pick a category from the root level, or from the children of the category passed
 * in the "category" extra, and returns the pick as the "category" result extra. The
 * "selectedCategory" extra marks the current choice in the adapter. When that choice is a
 * subcategory and this screen shows the root, onCreate at once opens a nested copy on the parent's
 * children. A pick made in a nested copy comes back with request code 1 and is relayed upward,
 * closing each screen in turn.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.adapter.CategorySelectionAdapter;
import com.zendavan.moneycare.database.CategoryDao;
import com.zendavan.moneycare.model.Category;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;

public class CategorySelectionActivity extends BaseActivity {
	ListView listView;
	RelativeLayout noDataContainer;
	ImageView addButton;
	ImageView editButton;
	CategorySelectionAdapter adapter;
	TypefaceTextView titleText;
	ArrayList categories;
	Category parentCategory;
	Category selectedCategory;
	
	private void loadCategories() {
  		// Called on every onResume, so changes made in screens opened from here appear on return.
  		if (parentCategory == null) {
  			categories = CategoryDao.listRootCategories();
  		} else {
  			categories = CategoryDao.listChildCategories(parentCategory.getId());
  		}
  		
	  	// An empty result shows the no-data view but leaves the list's adapter as it was.
	  	if(categories.size() > 0) {
	  	
		  	// hide no data layout	
		  	noDataContainer.setVisibility(View.GONE);
		  	
		  	adapter = new CategorySelectionAdapter(this, categories, selectedCategory);
		  	listView.setAdapter(adapter);
		    listView.setOnItemClickListener(new CategorySelectionItemClickListener(this));
		    
	  	} else {
	  		
	  		// show no data layout
	  		noDataContainer.setVisibility(View.VISIBLE);
	  		
	    }
  	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Request code 1 comes from a nested selection screen, opened in onCreate or by
				// CategorySelectionItemClickListener. Its chosen category is passed straight up and
				// this screen closes, so the pick unwinds through both screens.
				case 1:{
					Category returnedCategory = (Category) data.getExtras().getSerializable("category");
					Intent intent = new Intent();
            intent.putExtra("category", returnedCategory);
            setResult(RESULT_OK, intent);
            finish();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reuses the category list layout, so onCreate hides the edit button it contains.
		setContentView(R.layout.category_list_activity);
		
    // setup ads
    setupAds();
    
    // get controls
    listView = (ListView) findViewById(R.id.listData);
    noDataContainer = (RelativeLayout) findViewById(R.id.containerNoData);
    addButton = (ImageView) findViewById(R.id.btnAdd);
    editButton = (ImageView) findViewById(R.id.btnEdit);
    titleText = (TypefaceTextView) findViewById(R.id.lblTitle);
    backButton = (RelativeLayout) findViewById(R.id.btnBack);
   
   // set gone
    editButton.setVisibility(View.GONE);
    
    // set listeners
    addButton.setOnClickListener(new CategorySelectionAddListener(this));
    backButton.setOnClickListener(new CategorySelectionCloseListener(this));
    
    Bundle extras = getIntent().getExtras();
    
    if(extras != null){
    	if (extras.containsKey("category")) {
    		parentCategory = (Category) extras.getSerializable("category");
    	}
    	
    	if (extras.containsKey("selectedCategory")) {
    		selectedCategory = (Category) extras.getSerializable("selectedCategory");
    	}
    }
    
    // Example: a selected subcategory opened at root level starts a nested screen on its parent's
    // children, with the subcategory marked. The nested copy does not open again, because its
    // parentCategory is set.
    if (selectedCategory != null) {
    	if (selectedCategory.getParentCategory() != null && parentCategory == null) {
    		Intent intent = new Intent(this, CategorySelectionActivity.class);
    		
    		intent.putExtra("category", selectedCategory.getParentCategory());
    		intent.putExtra("selectedCategory", selectedCategory);
    		
    		this.startActivityForResult(intent, 1);
    	}
    }
    
    if (parentCategory != null) {
    	titleText.setText(parentCategory.getDescription());
    }

	}
	
	@Override
	protected void onResume() {
		loadCategories();
		super.onResume();
	}

}
