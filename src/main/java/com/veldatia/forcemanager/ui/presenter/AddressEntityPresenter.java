/*
 * Loads one entity through EntitiesManager and reports the result to the view presenter held by
 * the base class. On success it stores the item's sqlId and refreshes the cache filter. On failure
 * it either tells the view the current model was deleted or shows a generic error, then shows
 * empty values.
 */
package com.veldatia.forcemanager.ui.presenter;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.EmptyValueException;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseEntityViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class AddressEntityPresenter extends BaseEntityPresenter {

    public AddressEntityPresenter(FragmentActivity activity, BaseEntityViewPresenter baseEntityViewPresenter) {
        super(activity, baseEntityViewPresenter);
    }

    @Override
    protected void getModelBy(EntityBreadCrumb entityBreadCrumb) {
        EntitiesManager.getInstance().getModelBy(activity, entityBreadCrumb, new Callback.SuccessObjectException<IModel>() {
            @Override
            public void completion(boolean success, IModel item, Exception exception) {
                // Set in both outcomes, before progress is hidden and before the branch runs.
                isSyncServer = true;
                baseEntityViewPresenter.hideProgress();
                if (success) {
                    // sqlId is assigned first so that it is already set when refreshCacheFilter
                    // runs.
                    sqlId = item.getSqlId();
                    refreshCacheFilter();
                } else {
                    // An EmptyValueException is reported to the view as a deletion of the current
                    // model rather than as an error message.
                    if (exception instanceof EmptyValueException)
                        baseEntityViewPresenter.objectDelete(model);
                    else
                        baseEntityViewPresenter.showMessage(StringsManager.getString(activity, R.string.key_error_operation_not_completed));
                    // Runs for both failure kinds.
                    baseEntityViewPresenter.showEmptyValues();
                }
            }
        });
    }
}
