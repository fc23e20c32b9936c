/*
 * Binds transactions to list rows in one of two modes chosen by AppPreferences.getGroupBy(). In
 * grouped mode a row reads its transaction from the grouper's item list. The first row of each run
 * of equal keys shows a header with the group key and the group's total, and a connecting line is
 * drawn within a run. In ungrouped mode a row reads from the transactions list and hides the
 * header. Both modes then fill the signed, colored amount and a status icon whose click goes to a
 * SelectionToggleListener. Rows are recycled through an ExtendedViewHolder kept in each view's
 * tag, so a recycled row arrives with whatever texts and visibilities its last binding left.
 */
package com.zendavan.moneycare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.common.CurrencyFormatter;
import com.zendavan.moneycare.listener.TransactionCallback;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.GroupBy;
import com.zendavan.moneycare.model.RepeatInterval;
import com.zendavan.moneycare.model.Transaction;
import com.zendavan.moneycare.model.TransactionGrouper;
import com.zendavan.moneycare.model.TransactionType;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TransactionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Source of rows, keys and totals when the stored preference turns grouping on; unused
     * otherwise.
     */
    TransactionGrouper grouper;
    TransactionCallback statusCallback;

    /**
     * Sets the row count in both modes but supplies rows only in ungrouped mode.
     */
    ArrayList transactions;

    public TransactionAdapter(Context context, ArrayList transactions, TransactionGrouper transactionGrouper, TransactionCallback transactionCallback) {
        inflater = LayoutInflater.from (context);
        this.grouper = transactionGrouper;
        this.transactions = transactions;
        this.statusCallback = transactionCallback;
    }

    /**
     * Grouped mode also uses this count, so grouper.getItems() must hold at least as many entries
     * as transactions, or get(position) throws IndexOutOfBoundsException.
     */
    @Override
    public int getCount () {
        return transactions.size ();
    }

    @Override
    public Object getItem (int position) {
        return transactions.get(position);
    }

    /**
     * Uses the position as the id, so an id does not follow its transaction when the list changes.
     */
    @Override
    public long getItemId (int position) {
        return position;
    }

    /**
     * Reads the current time and prepares or reuses the holder. It then fills every text,
     * visibility and color for the active mode, and finally sets the amount and status icon that
     * both modes share.
     */
    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ExtendedViewHolder holder;
        Calendar now;
        View completeRow;
        Transaction transaction;
        Double amount;
        // Read once per call so the today highlight and the due check compare against the same
        // moment.
        now = new GregorianCalendar ();
        // A new row looks up all its child views once and keeps them in the holder stored as its
        // tag. Later bindings of the recycled row only read that tag.
        if (convertView == null) {
            holder = new ExtendedViewHolder (this);
            completeRow = inflater.inflate (R.layout.row_list_transaction, parent, false);
            holder.dayNumberView = (TypefaceTextView) completeRow.findViewById (R.id.lblDayNumber);
            holder.weekdayView = (TypefaceTextView) completeRow.findViewById (R.id.lblDayWeek);
            holder.descriptionView = (TypefaceTextView) completeRow.findViewById (R.id.lblDescription);
            holder.categoryView = (TypefaceTextView) completeRow.findViewById (R.id.lblCategory);
            holder.amountView = (TypefaceTextView) completeRow.findViewById (R.id.lblAmount);
            holder.statusIcon = (ImageView) completeRow.findViewById (R.id.imgIcon);
            holder.lineView = (ImageView) completeRow.findViewById (R.id.imgLine);
            holder.headerContainer = (LinearLayout) completeRow.findViewById (R.id.containerHeader);
            holder.headerView = (TypefaceTextView) completeRow.findViewById (R.id.lblTitleHeader);
            holder.headerAmountView = (TypefaceTextView) completeRow.findViewById (R.id.lblAmoutHeader);
            holder.dayContainer = (LinearLayout) completeRow.findViewById (R.id.containerDays);
            holder.headerColorView = (ImageView) completeRow.findViewById (R.id.vwHeaderColor);
            completeRow.setTag (holder);

        } else {
            completeRow = convertView;
            // Any convertView passed in must carry an ExtendedViewHolder tag, which holds for rows
            // inflated above.
            holder = (ExtendedViewHolder) completeRow.getTag ();
        }
        // The stored preference picks the grouped layout, while header color, day column and
        // category label follow grouper.getGroupBy(). The two need to agree.
        if (AppPreferences.getGroupBy () != GroupBy.GroupByNone) {
            // In grouped mode the position indexes the grouper's item list, not transactions.
            transaction = (Transaction) grouper.getItems ().get(position);
            String groupKey = grouper.getGroupKey (transaction);
            Boolean showGroup = true;
            // A header shows at position 0 and wherever the previous row's key differs, ignoring
            // case. For keys Food, food and Rent it shows only on rows 0 and 2.
            if (position != 0) {
                 Transaction lastTransaction;
                 lastTransaction = (Transaction) grouper.getItems ().get(position - 1);
                 showGroup = !grouper.getGroupKey (lastTransaction).equalsIgnoreCase (groupKey);

            }
            // The connecting line shows only when the next row is in the same group; the last row
            // has none.
            if (position + 1 < grouper.getItems ().size ()) {
                 Transaction nextTransaction = (Transaction) grouper.getItems ().get (position + 1);
                 if (grouper.getGroupKey (nextTransaction).equalsIgnoreCase (groupKey)) {
                     holder.lineView.setVisibility (View.VISIBLE);
                 } else {
                     holder.lineView.setVisibility (View.GONE);
                 }
            } else {
                 holder.lineView.setVisibility (View.GONE);
            }
            if (showGroup) {
                holder.headerContainer.setVisibility (View.VISIBLE);
                holder.headerView.setText (groupKey);
                if (grouper.getGroupBy () == GroupBy.GroupByCategory) {
                    // Category colors are stored without a leading #, so FF8800 becomes #FF8800. A
                    // malformed value makes parseColor throw IllegalArgumentException.
                    holder.headerColorView.setBackgroundColor (Color.parseColor("#" + transaction.getCategory ().getColor ()));
                } else {
                    // Every grouping other than by category uses this one fixed header color.
                    holder.headerColorView.setBackgroundColor (Color.parseColor("#9ABEC3"));
                }
                // The groups map must hold a Number for every key the items produce. A missing key
                // gives null, and the doubleValue call then throws NullPointerException.
                Double total = ((Number)grouper.getGroups ().get (groupKey)).doubleValue ();
                String groupAmount = CurrencyFormatter.getInstance ().getCurrencyFormat ().format (total);
                holder.headerAmountView.setText (groupAmount);
            } else {
                holder.headerContainer.setVisibility (View.GONE);
            }
            // Grouping by day hides the day column; every other grouping shows the day number and
            // weekday.
            if (grouper.getGroupBy () == GroupBy.GroupByDay) {
                holder.dayContainer.setVisibility (View.GONE);

            } else {
                holder.dayContainer.setVisibility (View.VISIBLE);
                // Pattern dd gives a two-digit day, so the 5th shows as 05.
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd");
                holder.dayNumberView.setText (simpledateformat.format (transaction.getDate ().getTime ()));
                // Only rows on today's calendar date get the highlight color.
                if (transaction.getDate ().get (Calendar.YEAR) == now.get (Calendar.YEAR) && transaction.getDate ().get (Calendar.MONTH) == now.get (Calendar.MONTH) && transaction.getDate ().get (Calendar.DAY_OF_MONTH) == now.get (Calendar.DAY_OF_MONTH))
                    holder.dayNumberView.setTextColor (Color.parseColor("#336699"));
                else
                    holder.dayNumberView.setTextColor (Color.parseColor("#424242"));
                // Pattern E gives the short weekday name in the default locale, upper-cased here.
                simpledateformat = new SimpleDateFormat("E");
                holder.weekdayView.setText (simpledateformat.format (transaction.getDate ().getTime ()).toUpperCase ());
            }
            // Grouping by category hides the category line. Otherwise the line shows the category
            // name, or parent and child joined with a >, in the category's color.
            if (grouper.getGroupBy () == GroupBy.GroupByCategory) {
                holder.categoryView.setVisibility (View.GONE);
            } else {
                holder.categoryView.setVisibility (View.VISIBLE);
               String categoryName;
               if (transaction.getCategory ().getParentCategory () == null) {
                    // A category with this fixed id shows the KEY_NO_CATEGORY string instead of
                    // its own description. The check applies only to categories without a parent.
                    if (transaction.getCategory ().getId ().equalsIgnoreCase ("86E5D270919C4F4A855BER65F0913A66")) {
                        categoryName = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_NO_CATEGORY);
                    } else {
                        categoryName = transaction.getCategory ().getDescription ();
                    }
               } else {
                    // For a child category Rent under Home, the label reads Home > Rent.
                    categoryName = transaction.getCategory ().getParentCategory ().getDescription () + " > " + transaction.getCategory ().getDescription ();
               }
               holder.categoryView.setText (categoryName);
               holder.categoryView.setTextColor (Color.parseColor("#" + transaction.getCategory ().getColor ()));
            }
            // Only repeating transactions with repeat type 1 get the index suffix. A description
            // Rent with index 3 of total 12 shows Rent 3/12.
            if (transaction.getRepeat ().getRepeatInterval () != RepeatInterval.RepeatIntervalNone && transaction.getRepeat ().getRepeatType () == 1) {
                String description = transaction.getDescription () + " " + transaction.getRepeat ().getRepeatIndex () + "/" + transaction.getRepeat ().getRepeatTotal ();
                holder.descriptionView.setText (description);
            } else {
                // A non-transfer row keeps its own description unless it is blank after trimming.
                // getDescription() must be non-null here, since trim is called on it.
                if (transaction.getType () != TransactionType.TransactionTypeIncomeTransfer && transaction.getType () != TransactionType.TransactionTypeExpenseTransfer) {
                    if (transaction.getDescription ().trim ().isEmpty ()) {
                        if (transaction.getCategory ().getParentCategory () == null) {
                            // With no description and no parent, the category name moves to the
                            // description line and the category line is hidden.
                            holder.descriptionView.setVisibility (View.VISIBLE);
                            holder.categoryView.setVisibility (View.GONE);
                            String description;
                            if (transaction.getCategory ().getId ().equalsIgnoreCase ("86E5D270919C4F4A855BER65F0913A66")) {
                                description = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_NO_CATEGORY);
                            } else {
                                description = transaction.getCategory ().getDescription ();
                            }
                            holder.descriptionView.setText (description);
                        } else {
                            // With no description and a parent category, the description line
                            // shows the child name. The category line is overwritten with the
                            // parent name alone, replacing the joined label set above.
                            holder.descriptionView.setVisibility (View.VISIBLE);
                            String description;
                            String categoryName;
                            if (transaction.getCategory ().getId ().equalsIgnoreCase ("86E5D270919C4F4A855BER65F0913A66")) {
                                description = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_NO_CATEGORY);
                            } else {
                                description = transaction.getCategory ().getDescription ();
                            }
                            holder.descriptionView.setText (description);
                            if (transaction.getCategory ().getParentCategory ().getId ().equalsIgnoreCase ("86E5D270919C4F4A855BER65F0913A66")) {
                                categoryName = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_NO_CATEGORY);
                            } else {
                                categoryName = transaction.getCategory ().getParentCategory ().getDescription ();
                            }
                            holder.categoryView.setText (categoryName);
                        }
                    }else {
                        holder.descriptionView.setVisibility (View.VISIBLE);
                        holder.descriptionView.setText (transaction.getDescription ());
                    }
                } else {
                    // Every transfer row in grouped mode is labeled from its counterpart, found
                    // through getTransferFinder(), with that account's description after the to or
                    // from text. The lookup must return a transaction with an account, or this
                    // throws NullPointerException.
                    Transaction relatedTransaction = TransactionDao.findTransaction (transaction.getTransferFinder ());
                    String description;
                    // An expense transfer is the outgoing side, so it reads to the other account;
                    // an income transfer reads from it.
                    if (transaction.getType () == TransactionType.TransactionTypeExpenseTransfer) {
                        description = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_TRANSFER_TO_DEFAULT_DESCRIPTION) + " " + relatedTransaction.getAccount ().getDescription ();
                    } else {
                        description = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_TRANSFER_FROM_DEFAULT_DESCRIPTION) + " " + relatedTransaction.getAccount ().getDescription ();
                    }
                    holder.descriptionView.setText (description);
                }
            }

        } else {
            // Ungrouped rows come straight from transactions and never show a header.
            transaction = (Transaction) transactions.get(position);
            holder.headerContainer.setVisibility (View.GONE);
            // Uses the same day and weekday formatting and today highlight as the grouped branch.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("dd");
            holder.dayNumberView.setText (simpledateformat.format (transaction.getDate ().getTime ()));
            if (transaction.getDate ().get (Calendar.YEAR) == now.get (Calendar.YEAR) && transaction.getDate ().get (Calendar.MONTH) == now.get (Calendar.MONTH) && transaction.getDate ().get (Calendar.DAY_OF_MONTH) == now.get (Calendar.DAY_OF_MONTH))
                holder.dayNumberView.setTextColor (Color.parseColor("#336699"));
            else
                holder.dayNumberView.setTextColor (Color.parseColor("#424242"));
            simpledateformat = new SimpleDateFormat("E");
            holder.weekdayView.setText (simpledateformat.format (transaction.getDate ().getTime ()).toUpperCase ());
            String categoryName;
            if (transaction.getCategory ().getParentCategory () == null) {
                 if (transaction.getCategory ().getId ().equalsIgnoreCase ("86E5D270919C4F4A855BER65F0913A66")) {
                      categoryName = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_NO_CATEGORY);
                 } else {
                       categoryName = transaction.getCategory ().getDescription ();
                 }
             } else {
                    categoryName = transaction.getCategory ().getParentCategory ().getDescription () + " > " + transaction.getCategory ().getDescription ();
             }

            holder.categoryView.setText (categoryName);
            holder.categoryView.setTextColor (Color.parseColor("#" + transaction.getCategory ().getColor ()));
            // A recycled row may come with the description line hidden by the blank-description
            // case below.
            holder.descriptionView.setVisibility (View.VISIBLE);
            if (transaction.getRepeat ().getRepeatInterval () != RepeatInterval.RepeatIntervalNone && transaction.getRepeat ().getRepeatType () == 1) {
                String description = transaction.getDescription () + " " + transaction.getRepeat ().getRepeatIndex () + "/" + transaction.getRepeat ().getRepeatTotal ();
                holder.descriptionView.setText (description);
            } else {
                // Here only a transfer whose description is null or exactly empty takes the
                // counterpart label. A transfer with its own description keeps it, and a
                // whitespace-only one falls through to the trimmed check below.
                if ((transaction.getType () == TransactionType.TransactionTypeIncomeTransfer || transaction.getType () == TransactionType.TransactionTypeExpenseTransfer) && (transaction.getDescription () == null || transaction.getDescription ().equalsIgnoreCase (""))) {
                    Transaction relatedTransaction = TransactionDao.findTransaction (transaction.getTransferFinder ());
                    String description;
                    if (transaction.getType () == TransactionType.TransactionTypeExpenseTransfer) {
                        description = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_TRANSFER_TO_DEFAULT_DESCRIPTION) + " " + relatedTransaction.getAccount ().getDescription ();
                    } else {
                        description = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_TRANSFER_FROM_DEFAULT_DESCRIPTION) + " " + relatedTransaction.getAccount ().getDescription ();
                    }
                    holder.descriptionView.setText (description);
                } else {
                    // Sets the raw description first; the blank-description cases below may hide
                    // it or overwrite it.
                    holder.descriptionView.setText (transaction.getDescription ());
                    if (transaction.getDescription ().trim ().isEmpty ()) {
                        if (transaction.getCategory ().getParentCategory () == null) {
                            // A blank description with no parent hides the description line,
                            // leaving the category line set above to carry the name.
                            holder.descriptionView.setVisibility (View.GONE);
                        } else {
                            // With a parent, the child name goes to the description line and the
                            // parent name replaces the joined label on the category line.
                            holder.descriptionView.setVisibility (View.VISIBLE);
                            String description;
                            String parentName;
                            if (transaction.getCategory ().getId ().equalsIgnoreCase ("86E5D270919C4F4A855BER65F0913A66")) {
                                description = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_NO_CATEGORY);
                            } else {
                                description = transaction.getCategory ().getDescription ();
                            }
                            holder.descriptionView.setText (description);
                            if (transaction.getCategory ().getParentCategory ().getId ().equalsIgnoreCase ("86E5D270919C4F4A855BER65F0913A66")) {
                                parentName = MoneyCareApplication.getInstance ().getResources ().getString (R.string.KEY_NO_CATEGORY);
                            } else {
                                parentName = transaction.getCategory ().getParentCategory ().getDescription ();
                            }
                            holder.categoryView.setText (parentName);
                        }
                    } else {
                        holder.descriptionView.setVisibility (View.VISIBLE);
                        holder.descriptionView.setText (transaction.getDescription ());
                    }
                }
            }
        }
        // getAmount() must be non-null; its value is converted to a double for sign handling and
        // formatting.
        amount = transaction.getAmount ().doubleValue ();
        // Every type except expense and expense transfer shows green and unsigned. Those two are
        // negated and shown red, so an expense of 25 is formatted from -25.
        if (transaction.getType () != TransactionType.TransactionTypeExpense && transaction.getType () != TransactionType.TransactionTypeExpenseTransfer) {
            holder.amountView.setTextColor (Color.parseColor("#00CC00"));
        } else {
            amount = new Double (amount.doubleValue () * -1D);
            holder.amountView.setTextColor (Color.parseColor("#CC3300"));
        }
        String amountText = CurrencyFormatter.getInstance ().getCurrencyFormat ().format (amount);
        holder.amountView.setText (amountText);
        // getDone() must be non-null. A done transaction always shows the paid icon. An open one
        // shows the due icon when its date, after truncateToDay, is before now's; otherwise it
        // shows unpaid.
        if (CalendarUtil.getInstance ().truncateToDay (transaction.getDate ()).before (CalendarUtil.getInstance ().truncateToDay (now)) && !transaction.getDone ().booleanValue ())
            holder.statusIcon.setImageResource (R.drawable.icon_due);
        else
            if (transaction.getDone ().booleanValue ())
                holder.statusIcon.setImageResource (R.drawable.icon_paid);
            else
                holder.statusIcon.setImageResource (R.drawable.icon_unpaid);
        // A fresh listener is set on each binding so a recycled icon acts on this row's current
        // transaction, not the one it was last bound to.
        holder.statusIcon.setOnClickListener (new SelectionToggleListener (this, transaction));
        return completeRow;
    }
}
