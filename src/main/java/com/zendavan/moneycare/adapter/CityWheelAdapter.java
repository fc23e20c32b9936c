/*
 * Supplies the items of a wheel picker from a list of texts. The item count is the list size, and
 * each item's text is the list element at that index, shown in a row layout.
 */
package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendavan.moneycare.R;

import java.util.ArrayList;

/**
 * Wheel adapter over a list of item texts. Every element must be a CharSequence, or getItemText
 * throws ClassCastException.
 */
public class CityWheelAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter
{

    ArrayList items;
    public CityWheelAdapter (Context context, ArrayList items)
    {
        // Passes 0 as the item text id, then names R.id.city_name as the text view inside each
        // R.layout.row_wheelview_repeat row.
        super (context, R.layout.row_wheelview_repeat, 0);
        this.items = items;
        setItemTextResource (R.id.city_name);
    }

    @Override
    public int getItemsCount ()
    {
        return items.size ();
    }

    @Override
    public View getItem (int i, View view, ViewGroup viewgroup)
    {
        return super.getItem (i, view, viewgroup);
    }


    @Override
    protected CharSequence getItemText (int i)
    {
        return (CharSequence) items.get (i);
    }
}
