/*
 * Holds an amount string, a currency label and a currency id for a detail widget, and hands the
 * amount out either as stored or with its commas stripped for saving.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import android.text.TextUtils;

public class CurrencyMediator implements IMediator {
    private String amount;
    private String currency;
    private final Long idCurrency;

    public CurrencyMediator(String amount, String currency, Long idCurrency) {
        this.amount = amount;
        this.currency = currency;
        this.idCurrency = idCurrency;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountToSetObject() {
        return getAmount();
    }

    /**
     * Removes every comma in place, so "1,234.50" becomes "1234.50" and later getAmount calls also
     * return the stripped text; a null or empty amount is returned unchanged.
     */
    public String getAmountToSetCrud() {
        if(!TextUtils.isEmpty(amount)){
            amount = amount.replace(",","");
        }
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
    public Long getIdCurrency() {
        return idCurrency;
    }
}
