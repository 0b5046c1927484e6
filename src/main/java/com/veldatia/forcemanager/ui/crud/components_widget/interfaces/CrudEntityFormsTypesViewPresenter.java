/*
 * View callbacks that receive FormType lists; CrudEntityFormsTypesPresenter uses the variant with
 * a form id only when that id is above zero.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

import com.veldatia.forcemanager.model.FormType;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseViewPresenter;

import java.util.ArrayList;

public interface CrudEntityFormsTypesViewPresenter extends BaseViewPresenter {

    public void setFormsTypesList(ArrayList<FormType> formsTypesArrayList);
    public void setFormsTypesListWithIdForm(ArrayList<FormType> formsTypesArrayList, long formId);
}
