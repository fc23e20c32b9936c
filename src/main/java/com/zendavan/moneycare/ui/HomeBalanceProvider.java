/*
 * Builds the figures for the home balance summary as a map with the keys "expense", "income",
 * "previousBalance", "currentBalance" and "finalBalance". It sums income and expense over the
 * activity's transactions. While filtering with an account selection, only the selected accounts
 * are summed. The balance is then adjusted with TransactionDao totals according to two app
 * preferences.
 */
package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.listener.MapSupplier;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.Transaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

class HomeBalanceProvider implements MapSupplier {

    final HomeActivity activity;
    
    HomeBalanceProvider(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap getMap() {
        // When this preference is on, only transactions marked done are added to the income and
        // expense sums.
        Boolean considerJustDone = AppPreferences.getConsiderJustDone();
        
        ArrayList accountIds = null; 
        
        if (this.activity.filterState.hasAccountSelection()) {
            accountIds = this.activity.filterState.getSelectedAccountIds();
        }
        
        ArrayList<Transaction> transactions = null;
        
        // Keep only the transactions of the selected accounts while filtering
        if (!this.activity.filterState.isFiltering() || accountIds == null) {
            // accountIds stays set whenever an account selection exists, even when not filtering.
            // In that case these sums cover every transaction, while the DAO queries below are
            // still limited to the selected accounts.
            transactions = this.activity.allTransactions;
        } else {
            transactions = new ArrayList();
            for (Transaction item : (ArrayList<Transaction>) this.activity.allTransactions) {
                if (accountIds.contains(item.getAccount().getId())) {
                    transactions.add(item);
                }
            }
        }
        
        
        double incomeAmount = 0;
        double expenseAmount = 0;
        
        for (Transaction nTransaction : transactions) {
            
            // Only plain income and plain expense count here. The two transfer types fall to
            // default and change neither sum.
            switch (nTransaction.getType()) {
            case TransactionTypeExpense:
                
                if (considerJustDone) {
                    expenseAmount = (nTransaction.getDone()) ? (expenseAmount + nTransaction.getAmount().doubleValue()) : expenseAmount;
                } else {
                    expenseAmount += nTransaction.getAmount().doubleValue();
                }
                
                break;
            case TransactionTypeIncome:
                
                if (considerJustDone) {
                    incomeAmount = (nTransaction.getDone()) ? (incomeAmount + nTransaction.getAmount().doubleValue()) : incomeAmount;
                } else {
                    incomeAmount += nTransaction.getAmount().doubleValue();
                }
                
                break;
            default:
                break;
            }
        }
        
        // Example: income 100 and expense 40 give a balance of 60. If considerJustDone is on and
        // the expense is not done, the balance is 100.
        double balance = incomeAmount - expenseAmount;
        
        HashMap map = new HashMap();
        
        double previousBalance = 0;
        
        if (AppPreferences.getTransferBalance()) {
            // The displayed calendar is cloned before stepping back a month, so the shared
            // CalendarUtil value is not moved.
            Calendar previousMonth = (Calendar) CalendarUtil.getInstance().getDisplayedCalendar().clone();
            previousMonth.add(Calendar.MONTH, -1);
            // The net balance up to the month before the displayed one is carried in. For example,
            // a carried amount of 25 turns a balance of 60 into 85.
            previousBalance = TransactionDao.getNetBalanceUntil(previousMonth, accountIds);
            balance += previousBalance;
        }
        
        double finalBalance = 0;
        // When only done transactions count, both the final balance and the current balance are
        // replaced by DAO totals up to the displayed month. This replaces the balance computed
        // above, including any carried-in amount. Otherwise the final balance equals the current
        // balance.
        if (AppPreferences.getConsiderJustDone()) {
            finalBalance = TransactionDao.getAllNetBalanceUntil(CalendarUtil.getInstance().getDisplayedCalendar(), accountIds);
            balance = TransactionDao.getNetBalanceUntil(CalendarUtil.getInstance().getDisplayedCalendar(), accountIds);
        } else {
            finalBalance = balance;
        }
        
        // Expense is stored as a negative number, so 40 spent becomes -40, while income stays
        // positive.
        map.put("expense", expenseAmount * -1);
        map.put("income", incomeAmount);
        map.put("finalBalance", finalBalance);
        map.put("previousBalance", previousBalance);
        map.put("currentBalance", balance);
        
        return map;
    }

}
