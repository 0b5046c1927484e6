/*
 * Screen that lists the additional filters available for an entity type and routes each tap to the
 * matching value picker. Its arguments carry the entity type and a map of already applied filters
 * keyed by server field name. A tap on an applied filter opens the picker directly with its
 * current value, while a tap on a new one is handed to the presenter. Picker results return
 * through onActivityResult and are dispatched to the presenter by data type.
 * onAdditionalFiltersModified then closes the host activity with the new model as its result.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewAdditionalFilterActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.AdditionalFiltersAdapter;
import com.veldatia.forcemanager2.ui.views.activities.filters.AdditionalFilterValueSelectionActivity;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterI;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterModel;
import com.veldatia.forcemanager2.ui.views.presenters.filters.AddAdditionalFiltersPresenterImpl;
import com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces.AddAdditionalFiltersPresenterI;
import com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces.AddAdditionalFiltersViewPresenter;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseAdditionalFilterItemWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the presenter's view and as the adapter's click listener, so adapter taps and
 * presenter callbacks meet in this class.
 */
public class AddAdditionalFiltersFragment extends Fragment implements AddAdditionalFiltersViewPresenter,
        AdditionalFiltersAdapter.AdditionalFiltersListener {

    /**
     * Extra key under which the modified filter model is returned to the calling activity.
     */
    public static final String ADDITIONAL_FILTER_MODEL = "additionalFilterModel";

    private AddAdditionalFiltersPresenterI presenter;
    private RecyclerView mAdditionalFiltersRecyclerView;
    private EmptyListWidget mNoResultLayout;
    private ProgressBar mProgressbar;
    /**
     * Stays 0 when there are no arguments, and is -1 when the key is missing. It is passed to
     * every presenter call.
     */
    private int mEntityType;
    /**
     * Applied filters keyed by server field name. A key present here makes a tap an edit rather
     * than an addition. Stays null without arguments.
     */
    private HashMap<String, AdditionalFilterI> additionalFilters;

    private AdditionalFiltersAdapter mAdditionalFiltersAdapter;
    /**
     * True between showProgress and hideProgress; filter taps are ignored while it is set.
     */
    private boolean isValueListLoading = false;
    /**
     * Once set through isBackPressed(), value-list pickers are no longer opened.
     */
    private boolean isBackPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            mEntityType = bundle.getInt("ARG_ENTITY_TYPE", -1);
            // Unchecked cast; getFilterBundle stores the map with putSerializable under this same
            // key.
            additionalFilters = (HashMap<String, AdditionalFilterI>) bundle.getSerializable("ARG_ADDITIONAL_FILTERS_MAP");
        }
    }

    /**
     * Packs the entity type and the applied-filter map into the arguments that onCreate reads
     * back.
     */
    public static AddAdditionalFiltersFragment newInstance(int entityType, HashMap<String, AdditionalFilterI> additionalFilterModelForEntityMap) {
        AddAdditionalFiltersFragment instance = new AddAdditionalFiltersFragment();
        instance.setArguments(getFilterBundle(entityType, additionalFilterModelForEntityMap));
        return instance;
    }

    private static Bundle getFilterBundle(int entityType, HashMap<String, AdditionalFilterI> additionalFilterModelForEntityMap) {
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_ENTITY_TYPE", entityType);
        bundle.putSerializable("ARG_ADDITIONAL_FILTERS_MAP", additionalFilterModelForEntityMap);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the layout file's root layout params are not applied.
        View root = inflater.inflate(R.layout.fragment_add_additional_filters, null);
        // findViews must run first, because configViews uses the progress bar, list and empty
        // widget that it assigns.
        findViews(root);
        configViews();
        return root;
    }

    /**
     * Creates the presenter lazily, so every caller shares one instance no matter which one runs
     * first.
     */
    private AddAdditionalFiltersPresenterI getPresenter() {
        if (presenter == null) {
            presenter = new AddAdditionalFiltersPresenterImpl(this);
        }
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the adapter and progress bar used by setAdditionalFilters
        // and showProgress already exist.
        getPresenter().loadAdditionalFilters(getActivity(), mEntityType, additionalFilters);
    }

    private void configViews() {
        // Tints the spinner with the action colour. SRC_IN keeps the drawable's shape and replaces
        // its colour.
        mProgressbar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);
        mAdditionalFiltersAdapter = new AdditionalFiltersAdapter(getActivity(), this);
        mAdditionalFiltersRecyclerView.setHasFixedSize(true);
        mAdditionalFiltersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdditionalFiltersRecyclerView.setAdapter(mAdditionalFiltersAdapter);
        mNoResultLayout.setData(R.drawable.ic_illustration_nodata,
                R.string.key_label_empty_screen_generic,
                R.string.key_error_no_filter_results,
                -1, null, false);
    }

    private void findViews(View view) {
        mAdditionalFiltersRecyclerView = view.findViewById(R.id.additional_filters_recyclerview);
        mProgressbar = view.findViewById(R.id.additional_filters_progressbar);
        mNoResultLayout = view.findViewById(R.id.additional_filters_layout_no_result);
    }

    @Override
    public void setAdditionalFilters(List<BaseAdditionalFilterItemWidget> additionalFilterItemWidgetList) {
        // The adapter is null before onCreateView; a list delivered then is dropped.
        if (mAdditionalFiltersAdapter != null) {
            mAdditionalFiltersAdapter.setAdditionalFilterItems(additionalFilterItemWidgetList);
        }
    }

    @Override
    public void onAdditionalFilterClicked(String adapterClickedServerFieldname) {
        // While a value list is loading, taps are ignored, so a second picker cannot be opened on
        // top of the first.
        if (!isValueListLoading) {
            AdditionalFilterI clickedFieldFilterModel = additionalFilters.get(adapterClickedServerFieldname);
            // A filter already in the map is edited in place: its stored data is cast by data type
            // and passed to the picker as the current value, always with the remove option on.
            boolean isAnEdicion = clickedFieldFilterModel != null;

            if (isAnEdicion) {
                Object data = clickedFieldFilterModel.getData();

                switch (clickedFieldFilterModel.getDataType()) {

                    case ValueList:
                    case relatedValueList:
                    case ValueListMultiple:
                        // Entity-backed lists carry an IdValueMediator, while plain lists carry a
                        // List of ValueList and open with multiple selection enabled.
                        if (clickedFieldFilterModel.isAnEntity()) {
                            // it's an entity release or relationship
                            openEntitySelectionActivity(clickedFieldFilterModel.getFieldEntry(), (IdValueMediator) data, true);
                        } else {
                            // it's a classic valuelist
                            openValueListSelectionActivity(clickedFieldFilterModel.getFieldEntry(), (List<ValueList>) data, true, true);
                        }
                        break;
                    case text:
                        // String.valueOf turns a null data object into the text "null".
                        String dataText = String.valueOf(data);
                        openTextSelectionActivity(clickedFieldFilterModel.getFieldEntry(), dataText, true);
                        break;
                    case bool:
                        // A boolean filter is reopened in the value-list picker with an empty
                        // preselection and single selection.
                        openValueListSelectionActivity(clickedFieldFilterModel.getFieldEntry(), new ArrayList<>(), true, false);
                        break;
                    case currency:
                    case decimal:
                    case percent:
                    case integer:
                        // All four numeric types share one range picker, fed with the stored
                        // MaxMinMediator.
                        openNumberSelectionActivity(clickedFieldFilterModel.getFieldEntry(), (MaxMinMediator) data, true);
                        break;
                    case date:
                        openDateSelectionActivity(clickedFieldFilterModel.getFieldEntry(), (MaxMinMediator) data, true);
                        break;
                }
            } else {
                // A filter that is not yet applied is passed to the presenter together with the
                // entity type.
                getPresenter().onAdditionalFilterClicked(getActivity(), mEntityType, adapterClickedServerFieldname);
            }
        }
    }

    @Override
    public void onAdditionalFiltersChanged(boolean hasAdditionalFilters) {
        mNoResultLayout.setVisibility(hasAdditionalFilters ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openValueListSelectionActivity(FieldEntry fieldEntry, List<ValueList> valueListToSelect, boolean withRemoveOption, boolean isMultipleSelection) {
        // Only this opener checks isBackPressed; the other pickers open regardless of it.
        if (!isBackPressed) {
            openValueSelectionActivity(CrudValueListViewAdditionalFilterActivity
                    .newInstance(getContext(), valueListToSelect, fieldEntry, withRemoveOption, isMultipleSelection));
        }
    }

    @Override
    public void openEntitySelectionActivity(FieldEntry nonNullOrRelationFieldEntry, IdValueMediator itemEntityIdValueMediator, boolean withRemoveOption) {
        // Opens the entity list in selection mode. The breadcrumb targets the related entity type,
        // marks SELECT_ITEM and records this fragment's entity type under relateEntityVisibility.
        // withRemoveOption is not used on this path.
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();

        entityBreadCrumb.setCurrentEntity(nonNullOrRelationFieldEntry.getRelatedEntityType());
        entityBreadCrumb.put(EntityBreadCrumb.SELECT_ITEM, 1);
        entityBreadCrumb.put("relateEntityVisibility", mEntityType);

        openValueSelectionActivity(IntentManager.intentListSelectItem(nonNullOrRelationFieldEntry.getRelatedEntityType(), entityBreadCrumb, nonNullOrRelationFieldEntry));
    }

    @Override
    public void openBooleanSelectionActivity(FieldEntry fieldEntry, boolean booleanValue, boolean withRemoveOption) {
        // The boolean, date, number and text pickers all use the same activity, with multiple
        // selection off. The current value goes under one shared extra key, and only its type
        // differs: boolean, MaxMinMediator or String.
        final Intent intent = AdditionalFilterValueSelectionActivity.newInstance(getContext(), fieldEntry, withRemoveOption, false);
        intent.putExtra("ARG_FILTER_VALUE_SELECTED", booleanValue);
        openValueSelectionActivity(intent);
    }

    @Override
    public void openDateSelectionActivity(FieldEntry fieldEntry, MaxMinMediator maxMinDateString, boolean withRemoveOption) {
        final Intent intent = AdditionalFilterValueSelectionActivity.newInstance(getContext(), fieldEntry, withRemoveOption, false);
        intent.putExtra("ARG_FILTER_VALUE_SELECTED", maxMinDateString);
        openValueSelectionActivity(intent);
    }

    @Override
    public void openNumberSelectionActivity(FieldEntry fieldEntry, MaxMinMediator maxMinNumber, boolean withRemoveOption) {
        final Intent intent = AdditionalFilterValueSelectionActivity.newInstance(getContext(), fieldEntry, withRemoveOption, false);
        intent.putExtra("ARG_FILTER_VALUE_SELECTED", maxMinNumber);
        openValueSelectionActivity(intent);
    }

    @Override
    public void openTextSelectionActivity(FieldEntry fieldEntry, String text, boolean withRemoveOption) {
        final Intent intent = AdditionalFilterValueSelectionActivity.newInstance(getContext(), fieldEntry, withRemoveOption, false);
        intent.putExtra("ARG_FILTER_VALUE_SELECTED", text);
        openValueSelectionActivity(intent);
    }

    /**
     * Every picker is started with request code 2050, and onActivityResult checks that code before
     * handling a result.
     */
    private void openValueSelectionActivity(final Intent intent) {
        FragmentActivity activity = getActivity();

        // When the fragment is detached or the intent is null, a generic error toast is shown and
        // nothing is started. pushFromRight runs after the start to animate the transition.
        if (activity != null && intent != null) {
            startActivityForResult(intent, 2050);
            FMExtensionsKt.pushFromRight(activity);
        } else {
            ToastUtils.showErrorInfo(activity, R.string.error_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results with another request code, no intent or no extras are ignored. Of the result
        // codes, only RESULT_OK and 666 are acted on.
        if (requestCode == 2050 && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                if (resultCode == Activity.RESULT_OK) {
                    handleActivityResultWhenFilterModifiedOrAdded(bundle);
                } else if (resultCode == 666) {
                    // the selected filter was removed
                    onActivityResultForRemoveFilter(resultCode, intent);
                }
            }
        }
    }

    private void handleActivityResultWhenFilterModifiedOrAdded(Bundle bundle) {
        String serverFieldName = bundle.getString("serverFieldName");
        // The picker must return the server field name and the data type. The data type decides
        // which value type is read under ARG_FILTER_VALUE_SELECTED.
        FieldEntry.DataType dataType = (FieldEntry.DataType) bundle.getSerializable("ARG_FILTER_DATA_TYPE");

        switch (dataType) {
            case ValueList:
            case relatedValueList:
            case ValueListMultiple:
                // ARG_HAS_ENTITY separates an entity pick, returned as a long id, from a plain
                // value list, returned as a parcelable ValueList list.
                if (bundle.getBoolean("ARG_HAS_ENTITY")) {
                    onActivityResultForEntity(serverFieldName, bundle);
                } else {
                    onActivityResultForValueLists(serverFieldName, bundle);
                }
                break;
            case text:
                onActivityResultForText(serverFieldName, bundle);
                break;
            case bool:
                onActivityResultForBoolean(serverFieldName, bundle);
                break;
            case currency:
            case decimal:
            case percent:
                // Currency, decimal and percent share the decimal presenter call, and integer has
                // its own, though all four arrive as a MaxMinMediator.
                onActivityResultForDecimal(serverFieldName, bundle);
                break;
            case integer:
                onActivityResultForInteger(serverFieldName, bundle);
                break;
            case date:
                onActivityResultForDate(serverFieldName, bundle);
                break;
        }
    }

    /**
     * On Result: Filter Removed
     */
    private void onActivityResultForRemoveFilter(int resultCode, Intent data) {
        // Forwards the picker's result code and intent unchanged to the host activity and finishes
        // it, so the caller receives the same removal code.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    /**
     * On Result: Filters modified or created
     */
    private void onActivityResultForValueLists(String clickedItemServerFieldName, Bundle bundle) {
        // An empty field name drops the result; each handler below applies the same guard.
        if (!TextUtils.isEmpty(clickedItemServerFieldName)) {
            ArrayList<ValueList> valueListValuesSelected = bundle.getParcelableArrayList("ARG_FILTER_VALUE_SELECTED");
            // A missing list is ignored rather than treated as an empty selection.
            if (valueListValuesSelected != null) {
                getPresenter().onMultiValueListValuesSelected(getContext(), mEntityType, clickedItemServerFieldName, valueListValuesSelected);
            }
        }
    }

    private void onActivityResultForEntity(String clickedItemServerFieldName, Bundle bundle) {
        if (!TextUtils.isEmpty(clickedItemServerFieldName)) {
            // getLong returns 0 when the extra is absent.
            long entityIdSelected = bundle.getLong("ARG_FILTER_VALUE_SELECTED");
            getPresenter().onEntityValueSelected(getContext(), mEntityType, clickedItemServerFieldName, entityIdSelected);
        }
    }

    private void onActivityResultForBoolean(String clickedItemServerFieldName, Bundle bundle) {
        if (!TextUtils.isEmpty(clickedItemServerFieldName)) {
            ValueList selectedValueListBooleanValue = bundle.getParcelable("ARG_FILTER_VALUE_SELECTED");
            // Converts the chosen ValueList into an IdValueMediator, using its id as a string and
            // its description as the label.
            IdValueMediator booleanValueSelected = new IdValueMediator(String.valueOf(selectedValueListBooleanValue.getId()), selectedValueListBooleanValue.getDescription());
            getPresenter().onBooleanFilterValueSelected(getContext(), mEntityType, clickedItemServerFieldName, booleanValueSelected);
        }
    }

    private void onActivityResultForDate(String clickedItemServerFieldName, Bundle bundle) {
        if (!TextUtils.isEmpty(clickedItemServerFieldName)) {
            MaxMinMediator maxMinDateString = bundle.getParcelable("ARG_FILTER_VALUE_SELECTED");
            getPresenter().onDateFilterValueSelected(getContext(), mEntityType, clickedItemServerFieldName, maxMinDateString);
        }
    }

    private void onActivityResultForInteger(String clickedItemServerFieldName, Bundle bundle) {
        if (!TextUtils.isEmpty(clickedItemServerFieldName)) {
            MaxMinMediator maxMinNumber = bundle.getParcelable("ARG_FILTER_VALUE_SELECTED");
            getPresenter().onIntegerFilterValueSelected(getContext(), mEntityType, clickedItemServerFieldName, maxMinNumber);
        }
    }

    private void onActivityResultForDecimal(String clickedItemServerFieldName, Bundle bundle) {
        if (!TextUtils.isEmpty(clickedItemServerFieldName)) {
            MaxMinMediator maxMinNumber = bundle.getParcelable("ARG_FILTER_VALUE_SELECTED");
            getPresenter().onDecimalFilterValueSelected(getContext(), mEntityType, clickedItemServerFieldName, maxMinNumber);
        }
    }

    private void onActivityResultForText(String clickedItemServerFieldName, Bundle bundle) {
        if (!TextUtils.isEmpty(clickedItemServerFieldName)) {
            String textSelected = bundle.getString("ARG_FILTER_VALUE_SELECTED");
            getPresenter().onTextFilterValueSelected(getContext(), mEntityType, clickedItemServerFieldName, textSelected);
        }
    }

    /**
     * ADDITIONAL FILTER FRAGMENT
     */
    @Override
    public void onAdditionalFiltersModified(AdditionalFilterModel additionalFilterModel) {
        // Puts the model under ADDITIONAL_FILTER_MODEL, sets RESULT_OK and finishes the host
        // activity. Nothing happens when the fragment is detached.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra(ADDITIONAL_FILTER_MODEL, additionalFilterModel);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void showProgress() {
        // Setting the flag blocks taps in onAdditionalFilterClicked until hideProgress clears it.
        isValueListLoading = true;
        mProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        isValueListLoading = false;
        mProgressbar.setVisibility(View.GONE);
    }

    public void isBackPressed() {
        // Only sets the flag; the fragment is not closed here.
        isBackPressed = true;
    }

    public void search(String query) {
        // Delegates to the adapter's Filter, which runs asynchronously. The adapter exists only
        // after onCreateView.
        mAdditionalFiltersAdapter.getFilter().filter(query);
    }

}
