/*
 * Builds and manages a reorderable list of extra filter editors for one entity type. initWidget
 * reads that type's stored filter models, turns each into a matching item widget by data type,
 * sorts them by their order and hands the list to the adapter. addWidget and the remove paths
 * change the same shared list and then call refreshAdapter, which needs the adapter that
 * configViews creates. getAdditionalFilters does the reverse: it reads the adapter's items in
 * their displayed, possibly dragged, order and rebuilds models keyed by server field name. A
 * connectivity check shows or hides a blocking mask and a message, and onActivityResult passes
 * screen results to every item.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetAdditionalFiltersViewBinding;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewAdditionalFilterActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.DateFilterView;
import com.veldatia.forcemanager.ui.crud.components_widget.DecimalFilterView;
import com.veldatia.forcemanager.ui.crud.components_widget.FilterTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.IntegerFilterView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.fragments.interfaces.IAdditionalFilterActions;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.touchlistview.OnStartDragListener;
import com.veldatia.forcemanager.ui.widget.touchlistview.SimpleItemTouchHelperCallback;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.adapter.AdditionalFiltersViewAdapter;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;
import com.veldatia.forcemanager2.ui.views.activities.filters.AdditionalFiltersSelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterBooleanModel;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterDateModel;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterDecimalModel;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterEntityModel;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterI;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterIntegerModel;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterModel;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterMultiValueListModel;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterTextModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AdditionalFiltersViewWidget extends BaseWidget<WidgetAdditionalFiltersViewBinding> implements OnStartDragListener, IAdditionalFilterActions {
	/**
	 * Shared by every add, replace and remove path; after each change refreshAdapter passes this
	 * list to the adapter again.
	 */
	private ArrayList<BaseItemFilterWidget> additionalFiltersList = new ArrayList<>();
	private ItemTouchHelper mItemTouchHelper;
	private AdditionalFiltersViewEditionListener mAdditionalFiltersListener;
	private AdditionalFiltersViewAdapter additionalFiltersViewAdapter;
	/**
	 * Stays -1 until initWidget runs; getAdditionalFilters uses it to look up the field
	 * definitions for the current entity.
	 */
	private int entityType = -1;
	private SimpleItemTouchHelperCallback callback;

	public interface AdditionalFiltersViewEditionListener {
		void onNewAdditionalFilterAdded();
	}

	/**
	 * Flipped by onEditClick and copied to the adapter and to the button label.
	 */
	boolean isEditMode = false;

	public AdditionalFiltersViewWidget(Context context) {
		super(context);
	}

	public AdditionalFiltersViewWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdditionalFiltersViewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected WidgetAdditionalFiltersViewBinding createViewBinding(LayoutInflater inflater) {
		return WidgetAdditionalFiltersViewBinding.inflate(inflater, this, true);
	}

	@Override
	public void initPresenter() {

	}

	@Override
	protected void configViews() {
		super.configViews();
		prepareListAdapter();
		binding.widgetAdditionalFiltersViewEdit.setOnClickListener(view -> onEditClick());
		binding.widgetAdditionalFiltersViewDisableMask.setOnClickListener(view -> onDisabledMaskClick());
		binding.widgetAdditionalFiltersViewNoConnectionWidget.setNoConnectionMessageKey(R.string.key_label_additional_filters_removed);
		// Checked here when the views are set up and again in onActivityResult after returning
		// from another screen.
		manageInternetConnectionVisibility();
	}

	@Override
	public boolean hasPermission() {
		return true;
	}

	public void onEditClick() {
		// Each tap flips the mode: the first tap enters edit mode and the label changes to done,
		// the second tap leaves it.
		isEditMode = !isEditMode;
		additionalFiltersViewAdapter.setEditMode(isEditMode);
		binding.widgetAdditionalFiltersViewEdit.setTextKey(isEditMode ? R.string.key_action_done : R.string.key_action_edit);
	}

	public void onDisabledMaskClick() {
		// The context is cast to Activity to show the toast; the mask only takes taps while it is
		// visible, which happens when there is no data connection.
		ToastUtils.showErrorConnection((Activity) getContext(), StringsManager.getString(getContext(), R.string.key_error_not_reachable));
	}

	private void prepareListAdapter() {
		binding.widgetAdditionalFiltersViewList.setHasFixedSize(true);
		binding.widgetAdditionalFiltersViewList.setLayoutManager(new LinearLayoutManager(getContext()));
		additionalFiltersViewAdapter = new AdditionalFiltersViewAdapter(getContext());
		// The adapter calls back into this widget: a drag handle reaches onStartDrag, and a remove
		// action reaches removeAdditionalFilter.
		additionalFiltersViewAdapter.setmDragStartListener(this);
		additionalFiltersViewAdapter.setiAdditionalFilterActions(this);
		binding.widgetAdditionalFiltersViewList.setAdapter(additionalFiltersViewAdapter);
		prepareDragList();
	}

	private void prepareDragList() {
		// The callback wraps the adapter so that moves made by the ItemTouchHelper reorder the
		// adapter's items.
		callback = new SimpleItemTouchHelperCallback(additionalFiltersViewAdapter, false);
		mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(binding.widgetAdditionalFiltersViewList);
	}

	public void initWidget(int entityType, boolean useDetailEntity, AdditionalFiltersViewEditionListener mAdditionalFiltersListener) {
		this.entityType = entityType;
		// Replaces any list built before, so calling initWidget again discards earlier additions.
		additionalFiltersList = getBaseItemFilterWidgetArraylist(entityType, useDetailEntity);
		// Sorts ascending by order; for orders 3 and 1 the comparator returns 2, so the item with
		// order 1 comes first.
		Collections.sort(additionalFiltersList, (baseItemFilterWidget, t1) -> baseItemFilterWidget.getOrder() - t1.getOrder());
		this.mAdditionalFiltersListener = mAdditionalFiltersListener;
		refreshAdapter();
	}

	public void addWidget(AdditionalFilterModel additionalFilterModel) {
		// Matching is by server field name, ignoring case. A known field keeps its slot and its
		// widget is swapped; a new field goes to the end and only then is the listener told.
		int position = getFilterWidgetPosition(additionalFilterModel.getServerFieldName());
		BaseItemFilterWidget baseItemFilterWidgetView = getBaseFilterWidgetView(additionalFilterModel);
		if (position == -1) {
			additionalFiltersList.add(baseItemFilterWidgetView);
			if (mAdditionalFiltersListener != null) {
				mAdditionalFiltersListener.onNewAdditionalFilterAdded();
			}
		} else {
			additionalFiltersList.remove(position);
			additionalFiltersList.add(position, baseItemFilterWidgetView);
		}
		refreshAdapter();
	}

	private void refreshAdapter() {
		// The whole widget is hidden while there are no filters and shown again when one is added.
		setVisibility(additionalFiltersList.isEmpty() ? GONE : VISIBLE);
		additionalFiltersViewAdapter.setAdditionalFiltersList(additionalFiltersList);
	}

	private ArrayList<BaseItemFilterWidget> getBaseItemFilterWidgetArraylist(int entityType, boolean useDetailEntity) {
		ArrayList<BaseItemFilterWidget> baseItemFilterWidgets = new ArrayList<>();
		int filterEntityType = entityType;
		if (useDetailEntity) {
			// With useDetailEntity the filters come from the detail entity type mapped from
			// entityType, not from entityType itself.
			filterEntityType = ForceManagerEntityManager.getFilterDetailEntityType(entityType);
		}
		// The loop does not depend on the collection's iteration order, because initWidget sorts
		// the result by order afterwards.
		for (AdditionalFilterI additionalFilterI : App.getBaseFilterModel(filterEntityType).getmAdditionalFilters().values()) {
			AdditionalFilterModel additionalFilterModel = (AdditionalFilterModel) additionalFilterI;
			BaseItemFilterWidget baseFilterWidgetView = getBaseFilterWidgetView(additionalFilterModel);
			// Data types with no case in getBaseFilterWidgetView give null and are skipped here.
			if (baseFilterWidgetView != null) {
				baseFilterWidgetView.setOrder(additionalFilterModel.getOrder());
				baseItemFilterWidgets.add(baseFilterWidgetView);
			}
		}
		return baseItemFilterWidgets;
	}

	/**
	 * Picks the editor from the model's data type and casts the model to the subclass that type
	 * implies. Data types not listed in the switch leave the view null.
	 */
	private BaseItemFilterWidget getBaseFilterWidgetView(AdditionalFilterModel additionalFilterModel) {
		FieldEntry.DataType dataType = additionalFilterModel.getDataType();
		BaseItemFilterWidget view = null;
		FieldEntry fieldEntry = additionalFilterModel.getFieldEntry();
		switch (dataType) {
			case text:
				String text = ((AdditionalFilterTextModel) additionalFilterModel).getData();
				FilterTextView filterTextViewView = new FilterTextView(getContext());
				filterTextViewView.setData(new StringMediator(text));
				filterTextViewView.setTitle(fieldEntry.getTitle());
				filterTextViewView.setFilterKeyField(additionalFilterModel.getServerFieldName());
				view = filterTextViewView;
				break;
			case integer:
				MaxMinMediator integerMaxMinMediator = ((AdditionalFilterIntegerModel) additionalFilterModel).getData();
				IntegerFilterView integerFilterView = new IntegerFilterView(getContext(), additionalFilterModel.getFieldEntry(), integerMaxMinMediator);
				integerFilterView.setData(integerMaxMinMediator);
				integerFilterView.setFilterKeyField(additionalFilterModel.getServerFieldName());
				view = integerFilterView;
				break;
			case decimal:
			case percent:
			case currency:
				MaxMinMediator decimalMaxMinMediator = ((AdditionalFilterDecimalModel) additionalFilterModel).getData();
				DecimalFilterView decimalFilterView = new DecimalFilterView(getContext(), additionalFilterModel.getFieldEntry(), decimalMaxMinMediator);
				decimalFilterView.setData(decimalMaxMinMediator);
				decimalFilterView.setFilterKeyField(additionalFilterModel.getServerFieldName());
				view = decimalFilterView;
				break;
			case date:
				MaxMinMediator dateMaxMinMediator = ((AdditionalFilterDateModel) additionalFilterModel).getData();
				DateFilterView dateFilterView = new DateFilterView(getContext(), additionalFilterModel.getFieldEntry(), dateMaxMinMediator);
				dateFilterView.setData(dateMaxMinMediator);
				dateFilterView.setFilterKeyField(additionalFilterModel.getServerFieldName());
				view = dateFilterView;
				break;
			case bool:
				FilterSelectorWidget filterSelectorWidget = FilterSelectorWidget.getView(getContext());
				// The boolean selector always uses this fixed value list name, not one from the
				// field entry.
				filterSelectorWidget.setValueListName("activefalse");
				filterSelectorWidget.setTitle(fieldEntry.getTitle());
				filterSelectorWidget.setFilterKeyField(additionalFilterModel.getServerFieldName());
				IdValueMediator idValueMediator = (IdValueMediator) additionalFilterModel.getData();
				filterSelectorWidget.setData(idValueMediator);
				view = filterSelectorWidget;
				break;
			case ValueList:
			case ValueListMultiple:
			case relatedValueList:
				// A value list whose values are entities gets the entity selector and leaves the
				// switch early; any other list type falls through to the checkbox list below.
				if (additionalFilterModel.isAnEntity()) {
					AdditionalFiltersSelectorEntitiesWidget selectorEntitiesWidget = AdditionalFiltersSelectorEntitiesWidget.getView(getContext(), fieldEntry);
					selectorEntitiesWidget.setTitle(fieldEntry.getTitle());
					selectorEntitiesWidget.setFilterKeyField(additionalFilterModel.getServerFieldName());
					IMediator mediator = (IMediator) additionalFilterModel.getData();
					selectorEntitiesWidget.setData(mediator);
					view = selectorEntitiesWidget;
					break;
				}
				SelectorValuesCheckboxListWidget selectorValuesCheckboxListWidget = SelectorValuesCheckboxListWidget.getView(getContext());
				selectorValuesCheckboxListWidget.setValueListName(fieldEntry.getValueListName());
				selectorValuesCheckboxListWidget.setTitle(fieldEntry.getTitle());
				selectorValuesCheckboxListWidget.setFilterKeyField(additionalFilterModel.getServerFieldName());
				selectorValuesCheckboxListWidget.setAdditionalFilterFieldEntry(fieldEntry);
				// The model data is used as a raw List of the selected values.
				List idValueMediators = (List) additionalFilterModel.getData();
				selectorValuesCheckboxListWidget.setData(idValueMediators);
				view = selectorValuesCheckboxListWidget;
				break;
		}
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		manageInternetConnectionVisibility();
		if (resultCode == Activity.RESULT_OK) {
			// Every item widget gets every successful result; each one checks the request code
			// itself.
			for (BaseItemFilterWidget baseItemFilterWidget : additionalFiltersList) {
				baseItemFilterWidget.onActivityResult(requestCode, resultCode, data);
			}
			// Only request code 2040 with data carries a parcelable model, which is added or
			// replaces an existing filter with the same field name.
			if (requestCode == 2040 && data != null) {
				AdditionalFilterModel additionalFilterModel = data.getParcelableExtra("additionalFilterModel");
				addWidget(additionalFilterModel);
			}
		} else if (resultCode == CrudValueListViewAdditionalFilterActivity.RESULT_CODE_FILTER_REMOVED) {
			if (data != null) {
				String mHashKey = data.getStringExtra("serverFieldName");
				removeAdditionalFilterItem(mHashKey);
			}
		}
	}

	/**
	 * Walks the adapter's items so the result follows what is on screen after drags. Order numbers
	 * only go up for widgets that produced a model; with three items where the middle one has no
	 * field entry, the others get orders 0 and 1. A repeated field name overwrites the earlier
	 * entry.
	 */
	public HashMap<String, AdditionalFilterI> getAdditionalFilters() {
		HashMap<String, AdditionalFilterI> mAdditionalFilterModelHashMap = new HashMap<>();
		int order = 0;
		for (BaseItemFilterWidget additionalFilter : additionalFiltersViewAdapter.getItems()) {
			// The field map for the entity is fetched again for each item; items whose field is
			// not in it are skipped.
			FieldEntry fieldEntry = (FieldEntry) Settings.getAllFieldsByEntityHashMap(getContext(), ForceManagerEntityManager.getCrudString(entityType), true).get(additionalFilter.getFilterKeyField());
			if (fieldEntry != null) {
				AdditionalFilterI additionalFilterModel = getAdditionalFilterModelFromField(fieldEntry, additionalFilter);
				if (additionalFilterModel != null) {
					additionalFilterModel.setOrder(order);
					mAdditionalFilterModelHashMap.put(additionalFilter.getFilterKeyField(), additionalFilterModel);
					order++;
				}
			}
		}
		return mAdditionalFilterModelHashMap;
	}

	/**
	 * Reverses getBaseFilterWidgetView: chooses the model from the field's data type and casts the
	 * widget to the editor class that type implies.
	 */
	private AdditionalFilterI getAdditionalFilterModelFromField(FieldEntry fieldEntry, BaseItemFilterWidget baseItemFilterWidget) {
		AdditionalFilterI additionalFilterModel = null;
		switch (fieldEntry.getmDataType()) {
			case text:
				additionalFilterModel = new AdditionalFilterTextModel(fieldEntry, ((FilterTextView) baseItemFilterWidget).getData().getText());
				break;
			case integer:
				additionalFilterModel = new AdditionalFilterIntegerModel(fieldEntry, ((IntegerFilterView) baseItemFilterWidget).getFilterValue());
				break;
			case decimal:
			case percent:
			case currency:
				additionalFilterModel = new AdditionalFilterDecimalModel(fieldEntry, ((DecimalFilterView) baseItemFilterWidget).getFilterValue());
				break;
			case date:
				additionalFilterModel = new AdditionalFilterDateModel(fieldEntry, ((DateFilterView) baseItemFilterWidget).getFilterValue());
				break;
			case bool:
				// A boolean field shown with any other widget falls through to the value list
				// handling.
				if (baseItemFilterWidget instanceof FilterSelectorWidget) {
					additionalFilterModel = new AdditionalFilterBooleanModel(fieldEntry, ((FilterSelectorWidget) baseItemFilterWidget).getData());
					break;
				}
				// Any other widget falls through to the value list handling
			case ValueList:
			case ValueListMultiple:
			case relatedValueList:
				// Entity fields must be shown by a SelectorEntitiesWidget; on FiltersException
				// null is returned and getAdditionalFilters leaves the filter out.
				if (fieldEntry.isValueListAnEntity()) {
					try {
						additionalFilterModel = new AdditionalFilterEntityModel(fieldEntry, ((SelectorEntitiesWidget) baseItemFilterWidget).getData());
						// An entity field skips the list handling. On FiltersException the error
						// is logged and no model is built for this filter.
						break;
					} catch (FiltersException fe) {
						DebugLog.e(getClass().getSimpleName(), fe.getMessage());
						break;
					}
				}
				// A checkbox list produces a multi-value model; any other widget here is cast to
				// FilterTextView and read as text.
				if (baseItemFilterWidget instanceof SelectorValuesCheckboxListWidget) {
					additionalFilterModel = new AdditionalFilterMultiValueListModel(fieldEntry, ((SelectorValuesCheckboxListWidget) baseItemFilterWidget).getValueListArrayList());
					break;
				}
				additionalFilterModel = new AdditionalFilterTextModel(fieldEntry, ((FilterTextView) baseItemFilterWidget).getData().getText());
				break;
		}
		return additionalFilterModel;
	}

	/**
	 * Linear scan that returns the first case-insensitive match, or -1 when no widget has that
	 * field name.
	 */
	private int getFilterWidgetPosition(String serverFieldName) {
		for (int i = 0; i < additionalFiltersList.size(); i++) {
			BaseItemFilterWidget filterWidget = additionalFiltersList.get(i);
			if (filterWidget.getFilterKeyField().equalsIgnoreCase(serverFieldName)) {
				return i;
			}
		}
		return -1;
	}

	private void removeAdditionalFilterItem(String serverFieldName) {
		int position = getFilterWidgetPosition(serverFieldName);
		// Unknown field names are ignored, and the adapter is not refreshed.
		if (position != -1) {
			additionalFiltersList.remove(position);
			refreshAdapter();
		}
	}

	/**
	 * Clears each widget's value but keeps the list and the adapter as they are.
	 */
	public void clearAllFiltersValue() {
		for (BaseItemFilterWidget filterWidget : additionalFiltersList) {
			filterWidget.clearValue();
		}
	}

	private void manageInternetConnectionVisibility() {
		// The message and the mask are always shown or hidden together.
		if (Util.isDataConnectionEnabled(getContext())) {
			binding.widgetAdditionalFiltersViewNoConnectionWidget.setVisibility(View.GONE);
			binding.widgetAdditionalFiltersViewDisableMask.setVisibility(View.GONE);
		} else {
			binding.widgetAdditionalFiltersViewNoConnectionWidget.setVisibility(View.VISIBLE);
			binding.widgetAdditionalFiltersViewDisableMask.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		// Uses the helper attached in prepareDragList, so a drag can only start after configViews
		// has run.
		mItemTouchHelper.startDrag(viewHolder);
	}

	@Override
	public void removeAdditionalFilter(BaseItemFilterWidget baseItemFilterWidget) {
		// Removes the given widget instance; if it was the last one, refreshAdapter hides the
		// whole view.
		additionalFiltersList.remove(baseItemFilterWidget);
		refreshAdapter();
	}
}
