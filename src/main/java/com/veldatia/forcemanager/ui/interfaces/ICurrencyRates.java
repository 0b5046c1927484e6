package com.veldatia.forcemanager.ui.interfaces;

/**
 * Implemented by screens that expose the currency rate selected for CRUD.
 */
public interface ICurrencyRates {
    /**
     * @return the currencyRate for CRUD
     */
    int getRateCurrencySelected();
}
