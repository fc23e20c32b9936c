/*
 * Holds two lookup tables that turn the ordinal of a FilterType or TransactionType constant into a
 * fixed small case number, so a switch over either enum can branch on a plain int. Each table is
 * sized to its enum's current constant count and filled once in the static initializer. Slots that
 * are never assigned keep the int default of 0, which matches none of the numbered cases.
 */
package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.model.FilterType;
import com.zendavan.moneycare.model.TransactionType;

// Ordinal lookup tables for switches over FilterType and TransactionType
class SwitchMaps {

    /**
     * FilterType ordinals map to 1 through 6 in this order: paid, unpaid, due, income, expenses,
     * transfers.
     */
    static final int[] $SwitchMap$com$zendavan$moneycare$model$FilterType = new int[FilterType.values().length];
    static final int[] $SwitchMap$com$zendavan$moneycare$model$TransactionType;
    
    static  {
        // Each assignment sits in its own try. If a constant is missing from the enum at run time,
        // the NoSuchFieldError is caught, only that slot stays 0, and the other slots are still
        // filled.
        try {
            $SwitchMap$com$zendavan$moneycare$model$FilterType[FilterType.FilterTypeStatusPaid.ordinal()] = 1;
        } catch (NoSuchFieldError exception) {
        }
        try {
            $SwitchMap$com$zendavan$moneycare$model$FilterType[FilterType.FilterTypeStatusUnpaid.ordinal()] = 2;
        } catch (NoSuchFieldError exception) {
        }
        try {
            $SwitchMap$com$zendavan$moneycare$model$FilterType[FilterType.FilterTypeStatusDue.ordinal()] = 3;
        } catch (NoSuchFieldError exception) {
        }
        try {
            $SwitchMap$com$zendavan$moneycare$model$FilterType[FilterType.FilterTypeIncome.ordinal()] = 4;
        } catch (NoSuchFieldError exception) {
        }
        try {
            $SwitchMap$com$zendavan$moneycare$model$FilterType[FilterType.FilterTypeExpenses.ordinal()] = 5;
        } catch (NoSuchFieldError exception) {
        }
        try {
            $SwitchMap$com$zendavan$moneycare$model$FilterType[FilterType.FilterTypeTransfers.ordinal()] = 6;
        } catch (NoSuchFieldError exception) {
        }
        // In this table income maps to 1 and expense to 2, the reverse of
        // TransactionTypeSwitchMap. A switch must read the table its case numbers were written
        // for.
        $SwitchMap$com$zendavan$moneycare$model$TransactionType = new int[TransactionType.values().length];
        try {
            $SwitchMap$com$zendavan$moneycare$model$TransactionType[TransactionType.TransactionTypeIncome.ordinal()] = 1;
        } catch (NoSuchFieldError exception) {
        }
        try {
            $SwitchMap$com$zendavan$moneycare$model$TransactionType[TransactionType.TransactionTypeExpense.ordinal()] = 2;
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
