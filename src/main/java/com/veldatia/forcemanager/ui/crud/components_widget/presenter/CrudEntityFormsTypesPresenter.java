/*
 * Loads the form types for an entity and pushes them to a view, showing progress around the
 * asynchronous EntityFormsManager call and sending any error to the view.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.presenter;

import android.content.Context;

import com.veldatia.forcemanager.managers.EntityFormsManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.CrudEntityFormsTypesViewPresenter;

import java.util.ArrayList;

public class CrudEntityFormsTypesPresenter {

    private Context context;
    private CrudEntityFormsTypesViewPresenter crudEntityFormsTypesViewPresenter;

    public CrudEntityFormsTypesPresenter(Context context, CrudEntityFormsTypesViewPresenter crudEntityFormsTypesViewPresenter) {
        this.context = context;
        this.crudEntityFormsTypesViewPresenter = crudEntityFormsTypesViewPresenter;
    }

    /**
     * Does nothing, not even showing progress, when entity is null. editIdForm picks the callback:
     * a value above zero, such as 42, goes to setFormsTypesListWithIdForm, while 0 or a negative
     * value goes to setFormsTypesList.
     */
    public void getEntityFormsTypes(IModel entity, long editIdForm){

        if (entity != null) {

            crudEntityFormsTypesViewPresenter.showProgress();
            EntityFormsManager.getEntityFormsType(context, entity.getEntityType(), entity.getId(), (response, formsTypesOrNull, exception) -> {
                // Progress is hidden before the branch, so it is cleared on both success and
                // failure.
                crudEntityFormsTypesViewPresenter.hideProgress();
                if (response) {

                    if (editIdForm > 0) {
                        crudEntityFormsTypesViewPresenter.setFormsTypesListWithIdForm(formsTypesOrNull, editIdForm);
                    } else {
                        crudEntityFormsTypesViewPresenter.setFormsTypesList(formsTypesOrNull);
                    }
                } else {
                    crudEntityFormsTypesViewPresenter.showError(exception);
                }
            });
        }
    }
}
