/*
 * View callbacks for rates: CrudRatePresenter delivers the full Rate2 list through setTarifas and
 * a RatesProduct map keyed by Long through newTarifasByProduct.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

import com.veldatia.forcemanager.model.Rate2;
import com.veldatia.forcemanager.model.RatesProduct;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseViewPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public interface CrudRateViewPresenter extends BaseViewPresenter {

    public void setTarifas(ArrayList<Rate2> rates);

    void newTarifasByProduct(HashMap<Long, RatesProduct> newTarifasByProduct);
}
