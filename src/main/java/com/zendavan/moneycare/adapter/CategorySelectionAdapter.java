/*
 * Feeds a single-choice category list built on the category row layout. The constructor locates
 * the preselected category by id, and setSelectedPosition later moves the checked row and redraws.
 * Categories with subcategories show their joined names and an arrow instead of a check, while
 * leaf categories show the check image. One fixed id is displayed with the KEY_NO_CATEGORY string
 * instead of its description.
 */
package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.model.Category;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class CategorySelectionAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private ArrayList categories;
    Category selected;
    /**
     * Index of the checked row, or -1 when nothing is checked.
     */
    int selectedPosition;

    public CategorySelectionAdapter(Context ctx, ArrayList list, Category selected) {
        this.selectedPosition = -1;
        this.categories = list;
        this.inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selected = selected;

        if (selected != null) {
            Boolean found = false;
            int count = 0;

            // Stops at the first case-insensitive id match, with count at its index; ids X, Y, Z
            // with selected z give 2. With no match the index stays -1.
            for (Iterator i = categories.iterator(); i.hasNext() && !found; ) {
                Category entry = (Category)i.next();
                if (entry.getId().equalsIgnoreCase(selected.getId())) {
                    found = true;
                    this.selectedPosition = count;
                }
                else {
                    count++;
                }
            }
        }
    }

    private void bindView(int position, CategorySelectionViewHolder holder) {
        Category category = this.getCategory(position);
        String subcategories = "";

        // A row with this fixed id shows a localized label in place of the description.
        if (category.getId().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66")) {
            holder.nameView.setText(MoneyCareApplication.getInstance().getResources().getString(R.string.KEY_NO_CATEGORY));
        }
        else {
            holder.nameView.setText(category.getDescription());
        }
        // Prefixes # for Color.parseColor, which needs a hex value; 00AAFF becomes #00AAFF.
        holder.colorView.setBackgroundColor(Color.parseColor(String.format("#%s", category.getColor())));

        // A category with subcategories swaps the check for an arrow, while a null or empty list
        // treats it as a leaf that can be checked.
        if ((category.getSubcategories() != null) && (category.getSubcategories().size() > 0)) {
            holder.subcategoriesView.setVisibility(View.VISIBLE);

            for (Iterator i = category.getSubcategories().iterator(); i.hasNext(); ) {
                Category entry = (Category) i.next();
                subcategories = subcategories + String.format("%s, ", entry.getDescription());
            }

            // Removes the final comma and space, so "Salary, Bonus, " becomes "Salary, Bonus".
            subcategories = subcategories.substring(0, subcategories.length() - 2);
            holder.subcategoriesView.setText(subcategories);
            holder.checkView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        }
        else {
            holder.subcategoriesView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
       }

        // The check image is set even when it is hidden, so a recycled row that later binds a leaf
        // shows the right state.
        if (selectedPosition == position) {
            holder.checkView.setImageResource(R.drawable.check_on);
        }
        else  {
            holder.checkView.setImageResource(R.drawable.check_off);
        }
    }

    public Category getCategory(int idx) {
        if (this.categories != null) {
            return (Category) this.categories.get(idx);
        }

        return null;
    }

    /**
     * Moves the check to a list index and notifies so the visible rows rebind.
     */
    public void setSelectedPosition(int idx) {
        this.selectedPosition = idx;
        this.notifyDataSetChanged();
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
        // Uses the position as the id, or 0 when it falls outside the list.
        return ((position < this.getCount()) && (position >= 0)) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategorySelectionViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_list_category, parent, false);

            holder = new CategorySelectionViewHolder();
            holder.nameView = (TypefaceTextView)convertView.findViewById(R.id.lblDescription);
            holder.subcategoriesView = (TypefaceTextView)convertView.findViewById(R.id.lblSubcategories);
            holder.checkView = (ImageView)convertView.findViewById(R.id.btnCheck);
            holder.arrowView = (ImageView)convertView.findViewById(R.id.imgArrow);
            holder.colorView = (ImageView)convertView.findViewById(R.id.vwColor);

            convertView.setTag(holder);
        }
        else {
            holder = (CategorySelectionViewHolder)convertView.getTag();
        }

        this.bindView(position, holder);
        return convertView;
    }
}
