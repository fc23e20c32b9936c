/*
 * Builds one currency DecimalFormat for the default locale, shared lazily through getInstance. Its
 * affixes are rewritten so the symbol always leads, followed by a space, with the minus after the
 * symbol for negatives: "$ 12.50" and "$ -12.50" where the symbol is $. stripCurrencyFormatting
 * removes that text again before parsing.
 */
package com.zendavan.moneycare.common;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CurrencyFormatter {

    private static CurrencyFormatter instance;

    private DecimalFormat currencyFormat;

    public CurrencyFormatter() {
        this.currencyFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();

        String currencySymbol = currencyFormat.getCurrency().getSymbol();

        this.currencyFormat.setPositivePrefix(currencySymbol + " ");
        this.currencyFormat.setPositiveSuffix("");

        this.currencyFormat.setNegativePrefix(currencySymbol + " -");
        this.currencyFormat.setNegativeSuffix("");
    }

    public static CurrencyFormatter getInstance() {
        if (instance == null) {
            instance = new CurrencyFormatter();
        }
        return instance;
    }

    /**
     * Removes all whitespace, then the symbol, the decimal separator and the grouping separator as
     * one character class. The minus sign stays, so "$ -1,234.50" becomes "-123450".
     */
    public String stripCurrencyFormatting(String value) {
        return value.replaceAll("\\s+", "").replaceAll("[" +
                currencyFormat.getCurrency().getSymbol() +
                currencyFormat.getDecimalFormatSymbols().getDecimalSeparator() +
                currencyFormat.getDecimalFormatSymbols().getGroupingSeparator() + "]", "");

    }

    public DecimalFormat getCurrencyFormat() {
        return currencyFormat;
    }

}
