package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.CurrencyFormatter;
import com.zendavan.moneycare.model.ReportRow;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * Report rows over a list of ReportRow that may be null; a null list shows as empty.
 */
public class ReportAdapter extends BaseAdapter {
    private ArrayList entries;
    LayoutInflater inflater;

    public ReportAdapter(Context context, ArrayList report) {
        this.entries = report;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void bindView(int position, ReportViewHolder holderView) {
        ReportRow row = getEntry(position);
        holderView.description.setText(row.getDescription());
        holderView.colorBar.setBackgroundColor(row.getColor());
        // "%%" writes a literal percent sign. The planned amount goes through the currency format,
        // while the actual amount is printed as a plain double, e.g. actual 42.5 ends the text
        // with "(42.5%)".
        String value = String.format("%s (%s%%)",
                CurrencyFormatter.getInstance().getCurrencyFormat().format(row.getPlannedAmount().doubleValue()),
                String.valueOf(row.getActualAmount().doubleValue()));
        holderView.total.setText(value);
    }

    public ReportRow getEntry(int i) {
        // Returns null for a null list. getView is only called for positions below getCount(),
        // which is 0 in that case, so bindView never receives that null.
        return (entries != null)?(ReportRow)entries.get(i):null;
    }

    @Override
    public int getCount() {
        return (entries != null)?entries.size():0;
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions outside the list map to id 0 instead of throwing.
        return (i < getCount() && i >= 0)?i:0;
    }

    @Override
    public View getView(int position, View reuseUiView, ViewGroup parentView) {
        ReportViewHolder holderView;
        // we check if we can reuse the view
        if (reuseUiView == null) {
            // we inflate the layout for each row of the list view
            reuseUiView = inflater.inflate(R.layout.row_list_report, parentView, false);

            // if we must create the view for the first time
            holderView = new ReportViewHolder();
            // store the handlers in a holder object so we don't need to retrieve it later
            holderView.description = (TypefaceTextView)reuseUiView.findViewById(R.id.lblDescription);
            holderView.total = (TypefaceTextView)reuseUiView.findViewById(R.id.lblTotal);
            holderView.arrow = (ImageView)reuseUiView.findViewById(R.id.imgArrow);
            holderView.colorBar = (ImageView)reuseUiView.findViewById(R.id.vwColor);
            // save the holder in the view's tag
            reuseUiView.setTag(holderView);
        } else {
            // if we already had the view, we don't see any point in reloading it
            holderView = (ReportViewHolder)reuseUiView.getTag();
        }

        bindView(position, holderView);
        return reuseUiView;
    }
}
