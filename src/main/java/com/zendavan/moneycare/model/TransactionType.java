/*
 * Maps the four transaction kinds to the integer codes 1 to 4 stored in the database and JSON.
 * getCode gives the code for a constant, and fromCode turns a stored code back into one.
 */
package com.zendavan.moneycare.model;

import java.io.Serializable;

public enum TransactionType implements Serializable
{
    TransactionTypeExpense  (1),
    TransactionTypeIncome   (2),
    TransactionTypeExpenseTransfer   (3),
    TransactionTypeIncomeTransfer   (4);

    private final int code;

    TransactionType(int code)
    {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code outside 1 to 4 returns null rather than throwing; for example, fromCode(0) and
     * fromCode(5) both give null.
     */
    public static TransactionType fromCode(int code)
    {
        switch(code)
        {
            case 1:
                return TransactionTypeExpense;
            case 2:
                return TransactionTypeIncome;
            case 3:
                return TransactionTypeExpenseTransfer;
            case 4:
                return TransactionTypeIncomeTransfer;
            default:
                return null;
        }
    }
}
