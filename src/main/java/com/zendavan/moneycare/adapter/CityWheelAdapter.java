package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendavan.moneycare.R;

import java.util.ArrayList;

/**
 * Wheel adapter over a list of city names. Every element must be a CharSequence, or getItemText
 * throws ClassCastException.
 */
public class CityWheelAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter
{

    ArrayList cities;
    public CityWheelAdapter (Context context, ArrayList cities)
    {
        // The item text resource is passed as 0 here and then set to R.id.city_name just below.
        super (context, R.layout.row_wheelview_repeat, 0);
        this.cities = cities;
        setItemTextResource (R.id.city_name);
    }

    @Override
    public int getItemsCount ()
    {
        return cities.size ();
    }

    @Override
    public View getItem (int i, View view, ViewGroup viewgroup)
    {
        return super.getItem (i, view, viewgroup);
    }


    @Override
    protected CharSequence getItemText (int i)
    {
        return (CharSequence) cities.get (i);
    }
}
