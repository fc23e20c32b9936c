/*
 * Feeds a single-choice list of RequestParam entries, each row showing the entry's name and a
 * check image. The constructor finds the row whose value matches the preselected value, ignoring
 * case, and setSelectedPosition later moves the check and redraws. getView inflates or recycles a
 * selection row, with its views cached in a TitleHolder, before bindView fills it.
 */
package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.model.RequestParam;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectionListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private ArrayList items;
    String selectedValue;
    /**
     * Index of the checked row, or -1 when no entry matched or no value was given.
     */
    int selectedPosition;

    public SelectionListAdapter(Context ctx, ArrayList list, String selectedValue) {
        this.selectedPosition = -1;
        this.items = list;
        this.inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedValue = selectedValue;

        if (selectedValue != null) {
            Boolean found = false;
            int count = 0;

            // Stops at the first value matching case-insensitively; values cash and card with
            // selected CARD give 1.
            for (Iterator i = items.iterator(); i.hasNext() && !found; ) {
                RequestParam entry = (RequestParam) i.next();
                if (entry.getValue().equalsIgnoreCase(selectedValue)) {
                    found = true;
                    this.selectedPosition = count;
                }
                else {
                    count++;
                }
            }
        }
    }

    private void bindView(int position, TitleHolder holder) {
        RequestParam item = this.getEntry(position);

        holder.title.setText(item.getName());
        holder.icon.setVisibility(View.VISIBLE);
        // Both image branches are set so a recycled row drops a stale check.
        if (selectedPosition == position) {
            holder.icon.setImageResource(R.drawable.check_on);
        }
        else  {
            holder.icon.setImageResource(R.drawable.check_off);
        }
    }

    public RequestParam getEntry(int idx) {
        if (this.items != null) {
            return (RequestParam) this.items.get(idx);
        }

        return null;
    }

    /**
     * Takes a list index and notifies, so the old check clears and the new one shows.
     */
    public void setSelectedPosition(int idx) {
        this.selectedPosition = idx;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, or 0 when it is out of range; with 2 entries, position 2
        // gives 0.
        return ((position < this.getCount()) && (position >= 0)) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_list_selection, parent, false);

            holder = new TitleHolder();
            holder.title = (TypefaceTextView)convertView.findViewById(R.id.lblDescription);
            holder.icon = (ImageView)convertView.findViewById(R.id.btnCheck);

            convertView.setTag(holder);
        }
        else {
            holder = (TitleHolder)convertView.getTag();
        }

        this.bindView(position, holder);
        return convertView;
    }
}
