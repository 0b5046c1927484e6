/*
 * What the additional-filters view must do for its presenter. It opens a selection screen for one
 * FieldEntry per filter kind, receives either the modified filter model or the rebuilt list of
 * filter widgets, and shows or hides progress.
 */
package com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces;

import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseAdditionalFilterItemWidget;

import java.util.List;

public interface AddAdditionalFiltersViewPresenter {

    /**
     * Text selection takes isRequiredFilter where the other openers take isRestoring.
     */
    void openTextSelectionActivity(FieldEntry fieldEntry, String value, boolean isRequiredFilter);

    void openNumberSelectionActivity(FieldEntry fieldEntry, MaxMinMediator value, boolean isRestoring);

    void openDateSelectionActivity(FieldEntry fieldEntry, MaxMinMediator value, boolean isRestoring);

    /**
     * The boolean opener receives no current value, only whether the filter is multi-value.
     */
    void openBooleanSelectionActivity(FieldEntry fieldEntry, boolean isMultiValueFilter, boolean isRestoring);

    void openValueListSelectionActivity(FieldEntry fieldEntry, List<ValueList> value, boolean isMultiValueFilter, boolean isRestoring);

    void openEntitySelectionActivity(FieldEntry fieldEntry, IdValueMediator value, boolean isRestoring);

    void onAdditionalFiltersModified(AdditionalFilterModel model);

    void setAdditionalFilters(List<BaseAdditionalFilterItemWidget> filtersEntries);

    void showProgress();

    void hideProgress();
}
