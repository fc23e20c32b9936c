/*
 * Lists categories and switches to an empty-state view when there are none: the root level by
 * default, or the children of a category passed in the "category" extra. onCreate binds the
 * controls and listeners and builds categoryListener. onResume then rebuilds the adapter through
 * refreshList, so returning from other screens shows current data. In lite builds checkProtection
 * may load a full-screen ad. confirmDelete shows a yes/no dialog whose yes button goes to
 * CategoryDeleteConfirmListener with the chosen category.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.adapter.CategoryListAdapter;
import com.zendavan.moneycare.database.CategoryDao;
import com.zendavan.moneycare.listener.CategoryCallback;
import com.zendavan.moneycare.model.Category;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;

public class CategoryListActivity extends BaseActivity {
	ListView listView;
	RelativeLayout noDataContainer;
	ImageView addButton;
	ImageView editButton;
	CategoryListAdapter adapter;
	TypefaceTextView titleText;
	ArrayList categories;
	Category category;
	CategoryCallback categoryListener;
	com.google.android.gms.ads.InterstitialAd fullAd;
	/**
	 * Passed to each adapter that refreshList builds, so a rebuild keeps the current edit state.
	 */
	Boolean editMode = false;

	private void checkProtection() {
		if (AppConstants.isLite) {
			// The counter alternates: a count of 0 becomes 1 with no ad, and the next call resets
			// 1 to 0 and loads an interstitial. So when nothing else changes the count, an ad
			// loads on every second opening in lite builds.
			if (MoneyCareApplication.getInstance().getFailureCount() > 0) {
				MoneyCareApplication.getInstance().setFailureCount(0);
  			
	  			// Create the interstitial.
	  		  fullAd = new com.google.android.gms.ads.InterstitialAd(this);
	  		  fullAd.setAdUnitId(getString(R.string.full_ad_unit_id));
	  		  fullAd.setAdListener(new CategoryListAdListener(this));
	  		  
	  		// Create Ad Request.
	        AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice("5E74E1BCE64C87936D06788F564BE888")
	            .build();
	        
	        fullAd.loadAd(adRequest);
        
			} else  {
				MoneyCareApplication.getInstance().setFailureCount(MoneyCareApplication.getInstance().getFailureCount()+1);
			}
		}
	}
	
	void confirmDelete(Category category){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setCancelable(false) 
	    .setTitle(R.string.KEY_APP_TITLE)
	    .setMessage(R.string.KEY_MSG_DELETE_CATEGORY)
	    .setNegativeButton(R.string.KEY_NO, null)
	    .setPositiveButton(R.string.KEY_YES, new CategoryDeleteConfirmListener(this, category))
	    .setOnKeyListener(new CategoryListDialogKeyListener(this))
	    .show();
	}
  
	final void refreshList() {
  	// With no parent category, the root list is loaded minus the fixed-id category. The break
  	// right after the removal means the for-each iterator is never advanced once the list has
  	// changed.
  	if (category == null) {
  		categories = CategoryDao.listRootCategories();
  		for (Object catObject : categories) {
  			Category aCategory = (Category) catObject;
  			if (aCategory.getId().equals("86E5D270919C4F4A855BER65F0913A66")) {
  				categories.remove(aCategory);
  				break;
  			}
  		}
  		
  	} else {
  		categories = CategoryDao.listChildCategories(category.getId());
  	}
  	
  	if(categories.size() > 0) {
  		// show edit button
  		editButton.setVisibility(View.VISIBLE);

	  	// hide no data layout	
	  	noDataContainer.setVisibility(View.GONE);
	  	
	  	// Both branches install a fresh adapter, so an emptied list also clears rows left from an
	  	// earlier refresh.
	  	adapter = new CategoryListAdapter(this, categories, editMode, categoryListener);
	  	listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new CategoryListItemClickListener(this));
	    
  	} else {
  		
  		adapter = new CategoryListAdapter(this, categories, editMode, categoryListener);
	  	listView.setAdapter(adapter);
	  	
	  	// hide edit button
	  	editButton.setVisibility(View.INVISIBLE);
	  	
	  	// show no data layout
	  	noDataContainer.setVisibility(View.VISIBLE);
	  	
    }
  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.category_list_activity);
		
    // setup ads
    setupAds();
    
    
    checkProtection();
    
    MoneyCareApplication.getInstance().getAnalytics()
	    .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()          
	    .setCategory("App")    	  	
	    .setAction("Acessou a tela de categorias")
	    .build());
    
    // get controls
    listView = (ListView) findViewById(R.id.listData);
    noDataContainer = (RelativeLayout) findViewById(R.id.containerNoData);
    addButton = (ImageView) findViewById(R.id.btnAdd);
    editButton = (ImageView) findViewById(R.id.btnEdit);
    titleText = (TypefaceTextView) findViewById(R.id.lblTitle);
    backButton = (RelativeLayout) findViewById(R.id.btnBack);
   
    // set listeners
    backButton.setOnClickListener(new CategoryListCloseClickListener(this));
    noDataContainer.setOnClickListener(new CategoryListAddClickListener(this));
    addButton.setOnClickListener(new CategoryListAddListener(this));
    editButton.setOnClickListener(new CategoryListEditToggleListener(this));
    
    
    Bundle extras = getIntent().getExtras();
    
    if(extras != null){
    	if (extras.containsKey("category")) {
    		category = (Category) extras.getSerializable("category");
    	}
    }
    
    if (category != null) {
    	titleText.setText(category.getDescription());
    	
    }
    
    // Created after the controls are bound and before onResume runs refreshList, which hands it to
    // the adapter.
    categoryListener = new CategoryListCategoryChangeListener(this);
  }
	
	@Override
	protected void onResume() {
		refreshList();
		super.onResume();
	}

}
