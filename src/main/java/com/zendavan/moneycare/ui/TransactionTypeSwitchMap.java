/*
 * Maps each TransactionType ordinal to a case number for switches over that enum, filled once in
 * the static initializer.
 */
package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.model.TransactionType;

class TransactionTypeSwitchMap {

    static final int[] $SwitchMap$com$zendavan$moneycare$model$TransactionType;
    static {
        // Expense maps to 1, income to 2, expense transfer to 3 and income transfer to 4. If a
        // constant is missing at run time, the NoSuchFieldError is caught and that slot stays 0.
        $SwitchMap$com$zendavan$moneycare$model$TransactionType = new int[TransactionType.values().length];
        try {
            $SwitchMap$com$zendavan$moneycare$model$TransactionType[TransactionType.TransactionTypeExpense.ordinal()] = 1;
        } catch (NoSuchFieldError exception) {
        }
        try {
            $SwitchMap$com$zendavan$moneycare$model$TransactionType[TransactionType.TransactionTypeIncome.ordinal()] = 2;
        } catch (NoSuchFieldError exception) {
        }
        try {
            $SwitchMap$com$zendavan$moneycare$model$TransactionType[TransactionType.TransactionTypeExpenseTransfer.ordinal()] = 3;
        } catch (NoSuchFieldError exception) {
        }
        try {
            $SwitchMap$com$zendavan$moneycare$model$TransactionType[TransactionType.TransactionTypeIncomeTransfer.ordinal()] = 4;
        } catch (NoSuchFieldError exception) {
        }
    }
}
