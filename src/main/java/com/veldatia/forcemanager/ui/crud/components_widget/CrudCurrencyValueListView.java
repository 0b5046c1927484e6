/*
 * A currency value list that preselects the default currency from Settings on new records. It can
 * follow a rate provider: when the rate's currency is in the list, the field shows it and is
 * locked. Otherwise it shows the currency that matches the Settings symbol and stays editable.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.interfaces.ICurrencyRates;

public class CrudCurrencyValueListView extends CrudValueListView {
    /**
     * The rate source; while it is null, updateCurrencyValueFromRate only re-enables the field.
     */
    private ICurrencyRates iCurrencyRates;

    public CrudCurrencyValueListView(Context context) {
        super(context);
    }

    public CrudCurrencyValueListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudCurrencyValueListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
        // Only new records, not edits, get the default currency id, with an empty label.
        if (!isEditCrud) {
            long defaultCurrencyId = Settings.getDefaultCurrencyId(context);
            setData(new IdValueMediator(String.valueOf(defaultCurrencyId), ""));
        }
    }

    /**
     * Clears the value first, then scans every list entry for the rate's currency id and the
     * Settings symbol. If both are found, the rate wins and locks the field. If neither is found,
     * the field stays cleared and its read-only state is left as it was. Listeners are notified in
     * every case.
     */
    public void updateCurrencyValueFromRate() {
        if (iCurrencyRates == null) {
            setReadOnly(false);
            setEnabled(true);
            notifyChange(this.valueSelected);
        } else {
            ValueListEntry currencyFromRate = null;
            ValueListEntry currencyFromSettings = null;
            int idCurrency = iCurrencyRates.getRateCurrencySelected();
            clearValue();
            ValueListTable valueListTable = this.valueListTable;
            if (valueListTable != null && valueListTable.values != null) {
                for (ValueListEntry currency : valueListTable.values) {
                    // If several entries match, the last one wins, for both the id and the symbol.
                    if (idCurrency == currency.id) {
                        currencyFromRate = currency;
                    }
                    // The symbol comparison ignores case.
                    if (Settings.getCurrencySymbol(getContext()).equalsIgnoreCase(currency.symbol)) {
                        currencyFromSettings = currency;
                    }
                }
            }
            if (currencyFromRate != null) {
                setTextViewText(currencyFromRate.label);
                setReadOnly(true);
                setEnabled(false);
            } else {
                if (currencyFromSettings != null) {
                    setReadOnly(false);
                    setEnabled(true);
                    setTextViewText(currencyFromSettings.label);
                }
            }
            notifyChange(this.valueSelected);
        }
    }

    public void setICurrencyRates(ICurrencyRates iCurrencyRates) {
        this.iCurrencyRates = iCurrencyRates;
    }
}
