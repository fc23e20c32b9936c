/*
 * Feeds a sticky-header list of filters, taken from a FilterSet by position. Each filter row shows
 * a name (an account's description for account filters), a count, and an on or off check icon from
 * its selected flag. getHeaderId and getHeaderView sort each filter into one of three groups
 * (status, type or account) by its FilterType. Consecutive rows in the same group share a single
 * header with a localized title.
 */
package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.model.Filter;
import com.zendavan.moneycare.model.FilterSet;
import com.zendavan.moneycare.model.FilterType;
import com.zendavan.moneycare.widget.TypefaceTextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class FilterListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater inflater;
    /**
     * Package-private; getCount, getItem and both view methods read it by position, so header and
     * row positions line up.
     */
    FilterSet filters;


    public FilterListAdapter(Context context, FilterSet filters) {
        inflater = LayoutInflater.from(context);
        this.filters = filters;
    }

    @Override
    public long getHeaderId(int position) {
        // Header ids are the char codes of a group letter: status filters give 'S' (83), income,
        // expenses and transfers give 'T' (84), and account filters give 'A' (65).
        Filter filter = this.filters.getFilterAt(position);
        String headerResult = "";

        switch (filter.getType()) {
            case FilterTypeStatusPaid:
            case FilterTypeStatusUnpaid:
            case FilterTypeStatusDue:
                headerResult = "S";
                break;

            case FilterTypeIncome:
            case FilterTypeExpenses:
            case FilterTypeTransfers:
                headerResult = "T";
                break;

            case FilterTypeAccount:
                headerResult = "A";
                break;

            default:
                break;
        }

        // The char widens to long, giving the same id for every filter in a group.
        return headerResult.charAt(0);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        FilterHeaderViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new FilterHeaderViewHolder(this);
            convertView = inflater.inflate(R.layout.header_list_filter, parent, false);
            viewHolder.titleView = (TypefaceTextView)convertView.findViewById(R.id.lblTitle);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (FilterHeaderViewHolder)convertView.getTag();
        }

        // The header title follows the same grouping as getHeaderId; the two switches must stay in
        // step, or a header could get a title from another group.
        Filter filter = this.filters.getFilterAt(position);
        String headerText = "";

        switch (filter.getType()) {
            case FilterTypeStatusPaid:
            case FilterTypeStatusUnpaid:
            case FilterTypeStatusDue:
                headerText = MoneyCareApplication.getAppContext().getResources().getString(R.string.KEY_MSG_FILTER_BY_STATUS);
                break;

            case FilterTypeIncome:
            case FilterTypeExpenses:
            case FilterTypeTransfers:
                headerText = MoneyCareApplication.getAppContext().getResources().getString(R.string.KEY_MSG_FILTER_BY_TYPE);
                break;

            case FilterTypeAccount:
                headerText = MoneyCareApplication.getAppContext().getResources().getString(R.string.KEY_MSG_FILTER_BY_ACCOUNT);
                break;

            default:
                break;
        }

        viewHolder.titleView.setText(headerText);
        return convertView;
    }

    @Override
    public int getCount() {
        return this.filters.countFilters();
    }

    @Override
    public Object getItem(int position) {
        return this.filters.getFilterAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, with no range check here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new FilterViewHolder(this);
            convertView = inflater.inflate(R.layout.row_list_filter, parent, false);
            viewHolder.titleView = (TypefaceTextView)convertView.findViewById(R.id.lblTitle);
            viewHolder.countView = (TypefaceTextView)convertView.findViewById(R.id.lblCount);
            viewHolder.iconView = (ImageView)convertView.findViewById(R.id.imgIcon);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (FilterViewHolder)convertView.getTag();
        }

        Filter filter = this.filters.getFilterAt(position);

        // Account filters take their label from the linked account rather than from the filter
        // name.
        if (filter.getType() == FilterType.FilterTypeAccount) {
            viewHolder.titleView.setText(filter.getAccount().getDescription());
        }
        else {
            viewHolder.titleView.setText(filter.getName());
        }

        // The count is turned into text by string concatenation, since setText with an int would
        // be read as a resource id.
        viewHolder.countView.setText("" + filter.getCount());
        // Both icon branches are set so a recycled row never keeps another filter's check.
        if (filter.getSelected()) {
            viewHolder.iconView.setImageResource(R.drawable.icon_check_filter_on);
        }
        else {
            viewHolder.iconView.setImageResource(R.drawable.icon_check_filter_off);
        }

        return convertView;
    }
}
