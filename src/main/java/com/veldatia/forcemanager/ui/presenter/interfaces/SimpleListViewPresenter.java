/*
 * Extends BaseViewPresenter with a single method that hands the view a list of Training items.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.Training;

import java.util.ArrayList;

public interface SimpleListViewPresenter extends BaseViewPresenter {

    public void setData(ArrayList<Training> list);
}
