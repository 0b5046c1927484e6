/*
 * Presenter contract for the additional-filters screen. loadAdditionalFilters takes the current
 * filters keyed by String, and the remaining methods report a click or a chosen value for one
 * filter key. Every method receives a Context and an int objectId.
 */
package com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces;

import android.content.Context;

import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterI;

import java.util.HashMap;
import java.util.List;

public interface AddAdditionalFiltersPresenterI {

    void loadAdditionalFilters(Context context, int objectId, HashMap<String, AdditionalFilterI> additionalFilters);

    void onAdditionalFilterClicked(Context context, int objectId, String key);

    /**
     * The value parameter follows the filter kind: String for text, MaxMinMediator for date,
     * decimal and integer ranges, IdValueMediator for boolean, a long id for entities and a List
     * of ValueList for multi-value lists.
     */
    void onTextFilterValueSelected(Context context, int objectId, String key, String value);

    void onDateFilterValueSelected(Context context, int objectId, String key, MaxMinMediator selectedDate);

    void onEntityValueSelected(Context context, int objectId, String key, long id);

    void onBooleanFilterValueSelected(Context context, int objectId, String key, IdValueMediator value);

    void onMultiValueListValuesSelected(Context context, int objectId, String key, List<ValueList> values);

    void onDecimalFilterValueSelected(Context context, int objectId, String key, MaxMinMediator value);

    void onIntegerFilterValueSelected(Context context, int objectId, String key, MaxMinMediator value);
}
