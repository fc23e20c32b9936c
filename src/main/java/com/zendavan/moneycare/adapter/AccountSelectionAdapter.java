/*
 * Feeds a single-choice account list in which one row shows a checked mark. The constructor finds
 * the row of the preselected account by id, and setSelectedPosition later moves the mark and
 * redraws. Rows reuse the account row layout, but bindView hides the balance container and arrow
 * and always shows the check image. One fixed id is shown with the KEY_NO_ACCOUNT string in place
 * of its description.
 */
package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.model.Account;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountSelectionAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private ArrayList accounts;
    Account selected;
    /**
     * Index of the checked row, or -1 when none is checked, so no position matches in bindView.
     */
    int selectedPosition;


    public AccountSelectionAdapter(Context ctx, ArrayList list, Account selected) {
        this.selectedPosition = -1;
        this.accounts = list;
        this.inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selected = selected;

        if (selected != null) {
            Boolean found = false;
            int count = 0;

            // Stops at the first id matching case-insensitively, with count then holding its
            // index; ids A, B, C with selected b give 1. With no match the position stays -1.
            for (Iterator i = accounts.iterator(); i.hasNext() && !found; ) {
                Account entry = (Account)i.next();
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

    private void bindView(int position, AccountSelectionViewHolder holder) {
        Account account = this.getAccount(position);

        // A row with this fixed id shows a localized label instead of the account's own
        // description.
        if (account.getId().equalsIgnoreCase("DEB37B702D1742F2A52ADT6Y0A7C7FE1")) {
            holder.titleView.setText(MoneyCareApplication.getInstance().getResources().getString(R.string.KEY_NO_ACCOUNT));
        }
        else {
            holder.titleView.setText(account.getDescription());
        }

        holder.checkView.setVisibility(View.VISIBLE);
        holder.arrowView.setVisibility(View.GONE);
        holder.containerView.setVisibility(View.GONE);
        // The image is set in both branches so a recycled row does not keep a stale check.
        if (selectedPosition == position) {
            holder.checkView.setImageResource(R.drawable.check_on);
        }
        else  {
            holder.checkView.setImageResource(R.drawable.check_off);
        }
    }

    public Account getAccount(int idx) {
        if (this.accounts != null) {
            return (Account) this.accounts.get(idx);
        }

        return null;
    }

    /**
     * Callers pass a list index; notifyDataSetChanged rebinds the visible rows so the old check
     * clears and the new one shows.
     */
    public void setSelectedPosition(int idx) {
        this.selectedPosition = idx;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.accounts != null ? this.accounts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.getAccount(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, or 0 when it is out of range.
        return ((position < this.getCount()) && (position >= 0)) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountSelectionViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_list_account, parent, false);

            holder = new AccountSelectionViewHolder();
            holder.titleView = (TypefaceTextView)convertView.findViewById(R.id.lblDescription);
            holder.checkView = (ImageView)convertView.findViewById(R.id.btnCheck);
            holder.arrowView = (ImageView)convertView.findViewById(R.id.imgArrow);
            holder.containerView = (LinearLayout)convertView.findViewById(R.id.containerBalance);

            convertView.setTag(holder);
        }
        else {
            holder = (AccountSelectionViewHolder)convertView.getTag();
        }

        this.bindView(position, holder);
        return convertView;
    }
}
