/*
 * Feeds a ListView with account rows, each showing the description, a formatted balance on a
 * background that marks negative amounts, and either a navigation arrow or a delete button
 * depending on edit mode. getView inflates a new row or reuses a recycled one, caching its views
 * in an AccountViewHolder tag, and bindView then fills it from the account at that position.
 * Delete taps go through AccountDeleteListener to the AccountCallback held here, and setData
 * replaces list, mode and callback together.
 */
package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.CurrencyFormatter;
import com.zendavan.moneycare.listener.AccountCallback;
import com.zendavan.moneycare.model.Account;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private ArrayList accounts;
    Boolean editMode = false;
    /**
     * Package-private so AccountDeleteListener can read it when a delete button is tapped.
     */
    AccountCallback listener;

    public AccountListAdapter(Context ctx, ArrayList list, Boolean editMode, AccountCallback listener) {
        this.accounts = list;
        this.inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.editMode = editMode;
        this.listener = listener;
    }

    private void bindView(int position, AccountViewHolder holder) {
        Account account = this.getAccount(position);

        holder.titleView.setText(account.getDescription());
        // Zero counts as non-negative: a balance of 0.00 gets the normal background, while -0.01
        // gets the negative one.
        if (account.getBalance().doubleValue() >= 0) {
            holder.balanceView.setBackgroundResource(R.drawable.rounded_shape_account_balance);
        }
        else {
            holder.balanceView.setBackgroundResource(R.drawable.rounded_shape_account_balance_negative);
        }
        holder.balanceView.setText(CurrencyFormatter.getInstance().getCurrencyFormat().format(account.getBalance()));
        // Both visibilities are set on every bind because a recycled row keeps the previous row's
        // state.
        holder.arrowView.setVisibility((this.editMode) ? View.GONE : View.VISIBLE);
        holder.deleteButton.setVisibility((this.editMode) ? View.VISIBLE : View.GONE);
        // A new listener per bind ties the button to this position's account, not to whatever
        // account the recycled row showed before.
        holder.deleteButton.setOnClickListener(new AccountDeleteListener(this, account));
    }

    public Account getAccount(int idx) {
        if (this.accounts != null) {
            return (Account)this.accounts.get(idx);
        }

        return null;
    }

    /**
     * Only swaps the fields and does not call notifyDataSetChanged, so the list redraws only when
     * the adapter is notified elsewhere.
     */
    public void setData(ArrayList list, Boolean editMode, AccountCallback listener) {
        this.accounts = list;
        this.editMode = editMode;
        this.listener = listener;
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
        // Uses the position as the id and maps out-of-range positions to 0; with 3 accounts,
        // position 5 gives 0.
        return ((position < this.getCount()) && (position >= 0)) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_list_account, parent, false);

            holder = new AccountViewHolder();
            holder.titleView = (TypefaceTextView)convertView.findViewById(R.id.lblDescription);
            holder.balanceView = (TypefaceTextView)convertView.findViewById(R.id.lblBalance);
            holder.deleteButton = (ImageView)convertView.findViewById(R.id.btnDelete);
            holder.arrowView = (ImageView)convertView.findViewById(R.id.imgArrow);

            convertView.setTag(holder);
        }
        else {
            holder = (AccountViewHolder)convertView.getTag();
        }

        this.bindView(position, holder);
        return convertView;
    }
}
