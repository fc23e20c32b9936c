/*
 * Edits an existing category, or creates a category or a subcategory when a parent is passed in,
 * and saves it to the database. onCreate picks the mode from the intent extras and wires listeners
 * for the description, color, default toggle, save, delete and back controls. An edited
 * description comes back through onActivityResult. saveCategory validates description and color,
 * writes the row and the default-category preference inside one transaction, broadcasts
 * "reloadData" locally and finishes with RESULT_OK.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.CategoryDao;
import com.zendavan.moneycare.model.Category;
import com.zendavan.moneycare.widget.TypefaceTextView;

public class CategoryActivity extends BaseActivity {
	/**
	 * Request code 0, matched in onActivityResult to take the edited description from the "text"
	 * extra.
	 */
	static int requestDescription = 0;
	Category category;
	Category parentCategory;
	
	RelativeLayout descriptionContainer;
	RelativeLayout colorContainer;
	
	ImageView saveButton;
	ImageView deleteButton;
	
	ImageButton defaultButton;
	
	TypefaceTextView titleLabel;
	TypefaceTextView descriptionText;
	
	LinearLayout colorView;
	
	/**
	 * Keeps the label and the model in step, because validateInput reads the model and not the
	 * label.
	 */
	private void setDescription(String text) {
		descriptionText.setText(text);
		category.setDescription(text);
	}
	
	final void saveCategory(){
		if (validateInput()) {
			SQLiteDatabase activeDb = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
			
			String entityId;
			activeDb.beginTransaction();
			
			// A null id means a new category, which gets a generated id and is inserted; otherwise
			// the existing row is updated.
			if (category.getId() == null) {
				// set auto generated id
				category.setId(MoneyCareApplication.getInstance().generateId());
				CategoryDao.insertCategory(category);
				entityId = category.getId();
			} else {
				CategoryDao.updateCategory(category);
				entityId = category.getId();
			}
			
			// With the toggle on, this id becomes the default category. With it off and this id
			// currently the default, the preference falls back to a fixed category id, the same id
			// that CategoryListActivity drops from its root list.
			if (defaultButton.isSelected()) {
				AppPreferences.setDefaultCategory(entityId);
			} else {
				if (AppPreferences.getDefaultCategory().equals(entityId)) {
					AppPreferences.setDefaultCategory("86E5D270919C4F4A855BER65F0913A66");
				}
			}
			
			activeDb.setTransactionSuccessful();
			activeDb.endTransaction();

    	// LocalBroadcastManager delivers the "reloadData" action only to receivers registered
    	// inside this app.
    	Intent intent = new Intent("reloadData");
		  android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			
			this.setResult(Activity.RESULT_OK, new Intent());
			finish();
		}
	}
	
	final void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setCancelable(false)
			.setTitle(R.string.KEY_APP_TITLE)
			.setMessage(R.string.KEY_MSG_DELETE_CATEGORY)
			.setNegativeButton(R.string.KEY_NO, null)
			.setPositiveButton(R.string.KEY_YES, new CategoryDeleteConfirmClickListener(this))
			.setOnKeyListener(new CategoryKeyListener(this))
			.show();
	}
	
	private Boolean validateInput(){
		Boolean isValid = true;
		String errorMessage = "";
		
		// Checks run in order and stop at the first failure, so an empty description with no color
		// reports only the description. Both messages insert the field name into the
		// KEY_MSG_REQUIRED format.
		if(category.getDescription() == null || category.getDescription().isEmpty()){
			errorMessage = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_DESCRIPTION)) ;
			isValid = false;
		}
		
		else if(category.getColor() == null || category.getColor().isEmpty()){
			errorMessage = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_COLOR));
			isValid = false;
		}
		
		// The alert only informs the user: its OK button has no handler, and the false result is
		// what stops saveCategory.
		if(!isValid){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setCancelable(false)	
	    	.setTitle(R.string.KEY_APP_TITLE)	    	
	    	.setMessage(errorMessage)	    	
	    	.setPositiveButton(R.string.KEY_OK, null)	    	
	    	.setOnKeyListener(new CategoryDialogKeyListener(this))
	    	.show();
		}
		return isValid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == requestDescription) {
			setDescription(data.getStringExtra("text"));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_activity);
		
		// setup ads
    setupAds();
    
    
    MoneyCareApplication.getInstance().getAnalytics()
	    .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()          
	    .setCategory("App")    	  	
	    .setAction("Acessou a tela de gerenciar categorias")
	    .build());
		
		// get controls
		titleLabel = (TypefaceTextView) findViewById(R.id.lblTitle);
		descriptionText = (TypefaceTextView) findViewById(R.id.txtDescription);
		descriptionContainer = (RelativeLayout) findViewById(R.id.containerDescription);
		colorContainer = (RelativeLayout) findViewById(R.id.containerColor);
		colorView = (LinearLayout) findViewById(R.id.vwColor);
		defaultButton = (ImageButton)findViewById(R.id.btnDefault);
		saveButton = (ImageView) findViewById(R.id.btnSave);
		deleteButton = (ImageView) findViewById(R.id.btnDelete);
		backButton = (RelativeLayout) findViewById(R.id.btnBack);
		
    	// A "category" extra means edit mode, with delete shown; the title switches to the
    	// subcategory wording when the category has a parent.
    	if(getIntent().hasExtra("category")) {
    		category = (Category)this.getIntent().getSerializableExtra("category");
    		
    		deleteButton.setVisibility(View.VISIBLE);
    		
    		titleLabel.setText(this.getResources().getString(R.string.KEY_EDIT_CATEGORY));
    		if (category.getParentCategory() != null) {
    			titleLabel.setText(this.getResources().getString(R.string.KEY_EDIT_SUBCATEGORY));
    			
    		}
    		
    		descriptionText.setText(category.getDescription());
    	    // Stored colors carry no leading #, so a stored 3F51B5 is parsed as #3F51B5.
    	    colorView.setBackgroundColor(Color.parseColor("#" + category.getColor()));
    	    // The toggle starts selected when the stored default id matches this category's id,
    	    // ignoring case.
    	    defaultButton.setSelected(AppPreferences.getDefaultCategory().equalsIgnoreCase(category.getId()));
    	} else {
    		category = new Category();
    		titleLabel.setText(this.getResources().getString(R.string.KEY_NEW_CATEGORY));
    		
    		deleteButton.setVisibility(View.GONE);
    		
    		// A new subcategory copies its parent's color and links to the parent, so color
    		// validation passes without a pick.
    		if(getIntent().hasExtra("parentCategory")) {
    			parentCategory = (Category) this.getIntent().getSerializableExtra("parentCategory");
    			category.setColor(parentCategory.getColor());
    			category.setParentCategory(parentCategory);
    			titleLabel.setText(this.getResources().getString(R.string.KEY_NEW_SUBCATEGORY));
    			colorView.setBackgroundColor(Color.parseColor("#" + category.getParentCategory().getColor()));
    		}
    		
    	}
    	
    	// set listeners
    	descriptionContainer.setOnClickListener(new CategoryNewClickListener(this));
    	colorContainer.setOnClickListener(new CategoryColorPickClickListener(this));
    	
    	backButton.setOnClickListener(new CategoryCloseClickListener(this));
    	defaultButton.setOnClickListener(new CategoryToggleClickListener(this));
    	saveButton.setOnClickListener(new CategorySaveClickListener(this));
    	deleteButton.setOnClickListener(new CategoryDeleteClickListener(this));
	}

}
