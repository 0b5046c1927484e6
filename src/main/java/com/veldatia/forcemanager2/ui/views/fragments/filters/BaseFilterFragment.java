/*
 * Builds the shared filter screen that each entity-specific filter tab extends: it reads the
 * entity type, detail flag and detail entity type from the fragment arguments, inflates a common
 * layout, and places a subclass-made filter widget inside it. An optional additional-filters
 * widget and an add/clear bar can sit under it. onCreate must run before onCreateView, because the
 * widget is built lazily from isDetail and entityType. Data then flows from a stored model into
 * the widget through setWidgetData, and back out through getFilterWidgetsData. Results from
 * AdditionalFiltersActivity are forwarded to both widgets.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.AdditionalFiltersViewWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.views.activities.filters.AdditionalFiltersActivity;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.BaseFilterWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;

public abstract class BaseFilterFragment<T extends BaseFilterWidget> extends Fragment implements AdditionalFiltersViewWidget.AdditionalFiltersViewEditionListener {

    /**
     * Argument keys shared with getFilterBundle; only the detail-entity key is public, so other
     * classes can read or write it directly.
     */
    public static final String ARG_DETAIL_ENTITY_TYPE = "detailEntityType";
    private static final String ARG_ENTITY_TYPE = "ARG_ENTITY_TYPE";
    private static final String ARG_IS_DETAIL = "ARG_IS_DETAIL";
    protected FrameLayout containterFragment;
    protected AdditionalFiltersViewWidget additionalFiltersViewWidget;
    protected int entityType;
    protected boolean isDetail;
    protected int mDetailEntityType;
    /**
     * Created lazily by getFilterWidget and then reused, so every caller works on the same widget
     * instance.
     */
    private T filterWidget;
    private CustomButton mAddFiltersButton;
    private CustomButton mClearFiltersButton;
    private ViewGroup mAdditionalFiltersRestoreOrAddBar;
    private NestedScrollView mNestedScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example after FilterContactFragment.newInstance() with no
        // parameters, the fields keep their Java defaults of 0 and false. They do not get -1.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields -1. For example, FilterConversationFragment passes -1 as the
            // detail entity type.
            entityType = arguments.getInt(ARG_ENTITY_TYPE, -1);
            mDetailEntityType = arguments.getInt(ARG_DETAIL_ENTITY_TYPE, -1);
            isDetail = arguments.getBoolean(ARG_IS_DETAIL, false);
        }
    }

    /**
     * Packs the three values that onCreate reads back. Subclasses may add extra keys to the
     * returned bundle before setting it as arguments, as FilterFolderFragment does.
     */
    static Bundle getFilterBundle(int entityType, boolean isDetail, int detailEntityType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ENTITY_TYPE, entityType);
        bundle.putInt(ARG_DETAIL_ENTITY_TYPE, detailEntityType);
        bundle.putBoolean(ARG_IS_DETAIL, isDetail);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: views must be found before configView uses them. configView adds the
        // widget, creating it through getFilterWidget. setWidgetData then fills it, and
        // lockReadOnlyFilters runs last so it sees the item widgets after data is set.
        View view = inflater.inflate(R.layout.fragment_base_filters, null);
        findViews(view);
        configView();
        setWidgetData();
        lockReadOnlyFilters();
        return view;
    }

    private void findViews(View rootView) {
        containterFragment = rootView.findViewById(R.id.container_fragment);
        additionalFiltersViewWidget = rootView.findViewById(R.id.fragment_base_filters_additional_filters);
        mAddFiltersButton = rootView.findViewById(R.id.tabfilter_activity_add_fields_bttn);
        mClearFiltersButton = rootView.findViewById(R.id.tabfilter_activity_viewpager_clear_bttn);
        mAdditionalFiltersRestoreOrAddBar = rootView.findViewById(R.id.base_filter_add_restore_filters_bar);
        mNestedScrollView = rootView.findViewById(R.id.base_filter_nestedscrollview);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding filters needs a data connection; otherwise show a connection error
        if (Util.isDataConnectionEnabled(getContext())) {
            mAddFiltersButton.setOnClickListener(v -> onAddFiltersButtonClicked());
        } else {
            mAddFiltersButton.setOnClickListener(v -> ToastUtils.showErrorConnection(getActivity(), StringsManager.getString(getContext(), R.string.key_error_not_reachable)));
        }
    }

    private void configView() {
        // The first call to getFilterWidget here triggers the subclass's initFilterWidget.
        containterFragment.addView(getFilterWidget());
        if (showAdditionalFiltersViewWidget()) {
            additionalFiltersViewWidget.initWidget(entityType, isDetail, this);
        } else {
            additionalFiltersViewWidget.setVisibility(View.GONE);
        }

        // The bar is shown only when mustDisplayRestoreOrAddBar is true. Inside it, the add button
        // is made visible only if the entity has fields to add, while clear is wired whenever the
        // bar shows.
        if (mustDisplayRestoreOrAddBar()) {
            if (mustDisplayAddAdditionalFilters()) {
                mAddFiltersButton.setVisibility(View.VISIBLE);
                mAddFiltersButton.setOnClickListener(view -> onAddFiltersButtonClicked());
            }
            mClearFiltersButton.setOnClickListener(view -> clearFilters());
        } else {
            mAdditionalFiltersRestoreOrAddBar.setVisibility(View.GONE);
        }
    }

    /**
     * Logs a tracking event for the current entity type, then opens the additional-filters screen
     * with the filters already chosen. The answer returns through onActivityResult with request
     * code 2040.
     */
    protected void onAddFiltersButtonClicked(){
        TrackerGlobalManager.trackEvent(getContext(),
                TrackedIdEventsManager.addFiltersClicked(TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityType)),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);

        startActivityForResult(AdditionalFiltersActivity.newInstance(getContext(),
                entityType,
                additionalFiltersViewWidget.getAdditionalFilters()), 2040);
    }

    /**
     * Takes the model from the main widget and, when the additional-filters widget is in use,
     * attaches its current filters to that same model before returning it.
     */
    public BaseFilterModel getFilterWidgetsData() {
        BaseFilterModel filterWidgetsData = getFilterWidget().getData();
        if (showAdditionalFiltersViewWidget()) {
            filterWidgetsData.setmAdditionalFilters(additionalFiltersViewWidget.getAdditionalFilters());
        }
        return filterWidgetsData;
    }

    /**
     * Not thread-safe lazy initialisation. It is called on the UI thread from the view setup,
     * getters and result handling.
     */
    T getFilterWidget() {
        if (filterWidget == null) {
            filterWidget = initFilterWidget();
        }
        return filterWidget;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the main widget. The additional-filters widget receives it
        // too only when it is shown, and each widget decides for itself whether the request code
        // is its own.
        getFilterWidget().onActivityResult(requestCode, resultCode, data);
        if (showAdditionalFiltersViewWidget()) {
            additionalFiltersViewWidget.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected abstract T initFilterWidget();

    /**
     * Position of this fragment among filter pages. The default 0 is overridden to 1 by the
     * order-by tab.
     */
    public int getPageNumber() {
        return 0;
    }

    public int getTitle() {
        return R.string.key_title_filter;
    }

    /**
     * Clears the main widget, and also the additional-filters values when that widget is in use.
     */
    public void clearFilters() {
        getFilterWidget().clearFilters();
        if (showAdditionalFiltersViewWidget()) {
            additionalFiltersViewWidget.clearAllFiltersValue();
        }
    }

    protected abstract void setWidgetData();

    protected boolean showAdditionalFiltersViewWidget() {
        return true;
    }

    /**
     * The add button is offered only if the settings list the entity's CRUD name with at least one
     * field.
     */
    protected boolean mustDisplayAddAdditionalFilters() {
        return !Settings.getAllFieldsByEntity(getContext(), ForceManagerEntityManager.getCrudString(entityType), true).isEmpty();
    }

    /**
     * By default the add/clear bar follows the visibility of the additional-filters widget.
     * Subclasses may force it on.
     */
    protected boolean mustDisplayRestoreOrAddBar() {
        return showAdditionalFiltersViewWidget();
    }

    @Override
    public void onNewAdditionalFilterAdded() {
        // The scroll is posted so it runs after the new filter row has been laid out; otherwise
        // FOCUS_DOWN would stop at the old bottom.
        mNestedScrollView.post(() -> mNestedScrollView.fullScroll(View.FOCUS_DOWN));
    }

    protected void lockReadOnlyFilters() {
        // Hides any entity selector whose entity type equals mDetailEntityType. With the default
        // -1, a selector is hidden only if it reports -1 as its type.
        for (BaseItemFilterWidget itemFilterWidget : ((BaseFilterWidget<?, ?>) getFilterWidget()).getFilterItemWidgets()) {
            if (itemFilterWidget instanceof SelectorEntitiesWidget && ((SelectorEntitiesWidget) itemFilterWidget).getEntityType() == mDetailEntityType) {
                itemFilterWidget.setVisibility(View.GONE);
            }
        }
    }
}
