package com.zendavan.moneycare.ui;

import com.google.android.gms.ads.AdListener;

class CategoryListAdListener extends AdListener {
    final CategoryListActivity activity;
    
    CategoryListAdListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the base AdListener behaviour, then calls show() on fullAd.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        
        this.activity.fullAd.show();
    }
    
   
}
