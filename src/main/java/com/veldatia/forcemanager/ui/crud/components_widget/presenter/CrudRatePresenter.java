/*
 * Fetches rates through RatesManager for a rate view: the full rate list, the rates for a set of
 * products under one rate id, or a single rate looked up directly by id. The asynchronous calls
 * wrap progress around the request and send errors to the view.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.managers.RatesManager;
import com.veldatia.forcemanager.model.Rate2;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.CrudRateViewPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class CrudRatePresenter {

    private final Context context;
    private final CrudRateViewPresenter crudTarifasViewPresenter;

    public CrudRatePresenter(FragmentActivity context, CrudRateViewPresenter crudTarifasViewPresenter) {
        this.context = context;
        this.crudTarifasViewPresenter = crudTarifasViewPresenter;
    }

    public void getProductsByIdTarifa(ArrayList<Long> productIds, int idRate) {

        crudTarifasViewPresenter.showProgress();
        RatesManager.getRatesByProduct(this.context, productIds, idRate, (response, newTarifasByProduct, exception) -> {

            // Progress is hidden before the branch; on success the result is cast raw to HashMap
            // before it reaches the view.
            crudTarifasViewPresenter.hideProgress();
            if (response) {
                crudTarifasViewPresenter.newTarifasByProduct((HashMap) newTarifasByProduct);
            } else {
                crudTarifasViewPresenter.showError(exception);
            }
        });
    }

    public void getTarifas() {

        crudTarifasViewPresenter.showProgress();
        RatesManager.getRates(this.context, (response, tarifas, exception) -> {

            crudTarifasViewPresenter.hideProgress();
            if (!response) {
                crudTarifasViewPresenter.showError(exception);
            } else {
                crudTarifasViewPresenter.setTarifas(tarifas);
            }
        });
    }

    /**
     * Unlike the other methods, this returns the Rate2 directly and does not touch progress or the
     * view.
     */
    public Rate2 getTarifaById(int idRate) {
        return RatesManager.getRatesById(context, idRate);
    }
}
