/*
 * Lists a fixed range of 201 months around the current month for a list view. Each row shows its
 * month as upper-cased text in AppConstants.monthYearFormat. The constructor builds the range once
 * from CalendarUtil's today. indexOfMonth maps a Calendar to its row by comparing formatted text,
 * and getView reuses rows through MonthViewHolder.
 */
package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MonthsAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    ArrayList months;
    SimpleDateFormat dateFormat;

    public MonthsAdapter (Context context)
    {
        inflater = LayoutInflater.from (context);
        // Cloning keeps the add calls below from moving the Calendar that getToday returns.
        Calendar reference = (Calendar) CalendarUtil.getInstance ().getToday ().clone ();
        reference.add (Calendar.MONTH, -100);
        months = new ArrayList ();
        // The month is advanced before each add, so entries run from 99 months before today to 101
        // months after, with the current month at index 99. Each clone keeps the entries from
        // sharing one object that keeps changing.
        for (int i = 0; i <= 200; i++)
        {
            reference.add (Calendar.MONTH, 1);
            months.add (reference.clone ());
        }
        dateFormat = new SimpleDateFormat (AppConstants.monthYearFormat);
    }

    /**
     * Matches by formatted month-year text, so any day within a month finds that month's row. When
     * nothing matches, the loop ends with count equal to the list size, 201, which is past the
     * last valid index.
     */
    public int indexOfMonth (Calendar calendar)
    {
        String value = dateFormat.format (calendar.getTime ()).toUpperCase ();
        int count = 0;
        for (Calendar item : (ArrayList<Calendar>) months)
        {
            if (dateFormat.format (item.getTime ()).toUpperCase ().equalsIgnoreCase (value))
                break;
            count++;
        }
        return count;
    }

    @Override
    public int getCount ()
    {
        return months.size ();
    }

    @Override
    public Object getItem (int position)
    {
        return months.get (position);
    }

    @Override
    public long getItemId (int position)
    {
        return position;
    }

    @Override
    public View getView (int position, View reuseUiView, ViewGroup parentView)
    {
        MonthViewHolder holderView = null;
        Calendar item = (Calendar) getItem (position);
        // we check if we can reuse the view
        if (reuseUiView == null)
        {
            // if we must create the view for the first time
            holderView = new MonthViewHolder (this);
            // we inflate the layout for each row of the list view
            reuseUiView = inflater.inflate (R.layout.row_list_monthsselection, parentView, false);
            // store the handlers in a holder object so we don't need to retrieve it later
            holderView.title = (TypefaceTextView) reuseUiView.findViewById (R.id.lblTitle);
            // save the holder in the view's tag
            reuseUiView.setTag (holderView);

        }
        else
        {

            holderView = (MonthViewHolder) reuseUiView.getTag ();
        }

        holderView.title.setText (dateFormat.format (item.getTime ()).toUpperCase ());

        return reuseUiView;

    }

}
