/*
 * Feeds a ListView with category rows: the description, a color swatch, a comma-joined list of
 * subcategory names when there are any, and either a navigation arrow or a delete button depending
 * on edit mode. getView inflates or recycles a row and caches its views in a CategoryViewHolder,
 * and bindView fills it from the category at that position. Delete taps reach the CategoryCallback
 * through CategoryDeleteListener, and setData replaces list, mode and callback together.
 */
package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.listener.CategoryCallback;
import com.zendavan.moneycare.model.Category;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class CategoryListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private ArrayList categories;
    Boolean editMode = false;
    /**
     * Package-private so CategoryDeleteListener can reach it at click time.
     */
    CategoryCallback listener;

    public CategoryListAdapter(Context ctx, ArrayList list, Boolean editMode, CategoryCallback listener) {
        this.categories = list;
        this.inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.editMode = editMode;
        this.listener = listener;
    }

    private void bindView(int position, CategoryViewHolder holder) {
        Category category = this.getCategory(position);
        String subcategories = "";

        holder.nameView.setText(category.getDescription());
        // The stored color is prefixed with # for Color.parseColor, so it must be a hex string
        // that method accepts; FF8800 becomes #FF8800.
        holder.colorView.setBackgroundColor(Color.parseColor(String.format("#%s", category.getColor())));

        // A null or empty subcategory list hides the line, so the trim below only runs on a
        // non-empty string.
        if ((category.getSubcategories() != null) && (category.getSubcategories().size() > 0)) {
            holder.subcategoriesView.setVisibility(View.VISIBLE);

            for (Iterator i = category.getSubcategories().iterator(); i.hasNext(); ) {
                Category entry = (Category) i.next();
                subcategories = subcategories + String.format("%s, ", entry.getDescription());
            }

            // Drops the trailing separator after the last entry, so "Food, Rent, " becomes "Food,
            // Rent".
            subcategories = subcategories.substring(0, subcategories.length() - 2);
            holder.subcategoriesView.setText(subcategories);
        }
        else {
            holder.subcategoriesView.setVisibility(View.GONE);
        }

        // Every bind sets both visibilities and a fresh listener because a recycled row keeps the
        // previous row's state.
        holder.arrowView.setVisibility((this.editMode) ? View.GONE : View.VISIBLE);
        holder.deleteButton.setVisibility((this.editMode) ? View.VISIBLE : View.GONE);
        holder.deleteButton.setOnClickListener(new CategoryDeleteListener(this, category));
    }

    public Category getCategory(int idx) {
        if (this.categories != null) {
            return (Category) this.categories.get(idx);
        }

        return null;
    }

    /**
     * Only replaces the fields and does not notify, so visible rows change once
     * notifyDataSetChanged runs or the rows are rebound.
     */
    public void setData(ArrayList list, Boolean editMode, CategoryCallback listener) {
        this.categories = list;
        this.editMode = editMode;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.categories != null ? this.categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, or 0 when it falls outside 0 to count minus 1.
        return ((position < this.getCount()) && (position >= 0)) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_list_category, parent, false);

            holder = new CategoryViewHolder();
            holder.nameView = (TypefaceTextView)convertView.findViewById(R.id.lblDescription);
            holder.subcategoriesView = (TypefaceTextView)convertView.findViewById(R.id.lblSubcategories);
            holder.deleteButton = (ImageView)convertView.findViewById(R.id.btnDelete);
            holder.arrowView = (ImageView)convertView.findViewById(R.id.imgArrow);
            holder.colorView = (ImageView)convertView.findViewById(R.id.vwColor);

            convertView.setTag(holder);
        }
        else {
            holder = (CategoryViewHolder)convertView.getTag();
        }

        this.bindView(position, holder);
        return convertView;
    }
}
