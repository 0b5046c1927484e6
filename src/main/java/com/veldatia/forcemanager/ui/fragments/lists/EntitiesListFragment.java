/*
 * Shows a paged, filterable and searchable list of entities inside a ListViewAnimate, and leaves
 * the entity-specific parts to subclasses. onCreate reads the arguments, and findView then
 * configView wire the views, the adapter and a ListEntitiesListCursorPresenter. The presenter
 * reports back through setData, setServerData, showEmptyValues, showError and the more/no-more
 * callbacks, which switch between the list, the placeholder list, the empty screen and the error
 * layout. The scroll listener installed in setListener reads layoutManager, which is only assigned
 * in setupListViewAnimate, so configView must have run before the list scrolls. Filter changes
 * from chips, the filter screen or clearing go through changeFilter, which updates the presenter,
 * stores the crumb in filter and rebuilds the chips; each entity type's BaseFilterModel is looked
 * up from App.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.FirebaseTraceManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.BaseDetailActivity2;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.activity.NylasGetStartedActivity;
import com.veldatia.forcemanager.ui.activity.dana.DanaChatActivity;
import com.veldatia.forcemanager.ui.adapters.PlaceholderListAdapter;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;
import com.veldatia.forcemanager.ui.interfaces.IClearFilter;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.ListViewAnimate;
import com.veldatia.forcemanager.ui.widget.actionProvider.FilterActionProvider;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.FolderPipelineCursorAdapter2;
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterFilterListener;
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterSearchListener;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.utils.ItemClickSupport;
import com.veldatia.forcemanager2.ui.views.managers.CopilotFeature;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.OnChipClickListener;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Subclasses must supply showFilterButton and trackComeFromTabsFragment, and may override the
 * empty-screen resources, getFilterHeaderList, isPaginated, isOfflineMode and
 * isNylasSnackbarEnabled. The fragment registers itself on its own views as the refresh, filter,
 * chip, click and search listener.
 */
public abstract class EntitiesListFragment extends BaseEntitiesListFragment implements ListViewAnimate.FilterContentListener,
        ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener, IAdapterSearchListener, IAdapterFilterListener, IClearFilter, OnChipClickListener {

    protected static final String ARG_FILTER = "ARG_FILTER";
    /**
     * Read only by shouldClearFilters; a missing key or missing arguments both count as false.
     */
    protected static final String ARG_CLEAR_FILTER = "ARG_CLEAR_FILTER";
    /**
     * Read in onCreate; when true, the list gets a header search widget and the copilot chat
     * button is configured in configView.
     */
    protected static final String ARG_ADD_EMBEDDED_SEARCH = "ARG_ADD_EMBEDDED_SEARCH";
    /**
     * Optional offset that getCursorLoaderId adds to the base loader id, so several instances can
     * use distinct loaders.
     */
    protected static final String ARG_LOADER_ID = "ARG_LOADER_ID";
    public static final String ARG_EMPTY_LIST_TITLE = "ARG_EMPTY_LIST_TITLE";


    /**
     * The recycler inside listViewAnimate, taken in findView; item clicks and long clicks are
     * handled only when they come from this exact view.
     */
    protected ContextMenuRecyclerView list;
    private View loadingInformationView;
    private View errorConnection;
    protected CustomTextView refreshMessage;
    protected ListViewAnimate listViewAnimate;
    /**
     * Given by setFMSearcViewListener; onResume clears its search view's focus only when the host
     * activity also implements FMSearcViewListener.
     */
    protected FMSearcViewListener fmSearcViewListener;
    /**
     * Overlay made visible by setBackgroundModeSearchOn; tapping it or calling
     * setBackgroundModeSearchOff hides it and gives focus back to the list.
     */
    private FrameLayout layoutSearchOpaque;

    protected boolean addEmbeddedSearch = false;
    protected boolean isDetail = false;
    protected boolean keepFilter = false;
    @SuppressWarnings("WeakerAccess")
    boolean thereAreMoreValues = false;
    /**
     * True from onDestroyView until the next onCreateView/configView; the scroll listener checks
     * it so no new page is requested for a torn-down view.
     */
    boolean isDestroy = false;

    private LinearLayoutManager layoutManager;

    protected PlaceholderListAdapter placeholderListAdapter;
    /**
     * -1 means no ARG_LOADER_ID was passed and the base loader id is used unchanged.
     */
    private int customLoaderId = -1;
    /**
     * Set in onCreate and cleared in onStart only when hosted by MainDashBoardActivity; while it
     * is true, setMenuVisibility does not call trackComeFromTabsFragment.
     */
    private boolean trackInitFromOtherView = false;
    /**
     * Written by both setMenuVisibility and setUserVisibleHint, so it holds whichever of the two
     * ran last.
     */
    private boolean isVisibleToUser = false;

    /**
     * Writes ownerIdForced = 1 into the caller's crumb in place; nothing is returned.
     */
    protected static void setUpNoUserIdOnFilter(EntityBreadCrumb crumb) {
        crumb.put("ownerIdForced", 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation so the first visibility change after creation is not tracked
        // until onStart has run.
        trackInitFromOtherView = true;
        if (getArguments() != null) {
            addEmbeddedSearch = getArguments().getBoolean(ARG_ADD_EMBEDDED_SEARCH, false);
            isDetail = getArguments().getBoolean("isDetail", false);
            keepFilter = getArguments().getBoolean("keepFilter", false);
            // The containsKey check keeps -1 when the key is absent, because Bundle.getInt would
            // return 0 for a missing key.
            if (getArguments().containsKey(ARG_LOADER_ID)) {
                customLoaderId = getArguments().getInt(ARG_LOADER_ID);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only inside MainDashBoardActivity does the flag drop, which enables tab tracking in
        // setMenuVisibility; in other hosts it stays true.
        if (getActivity() != null && getActivity() instanceof MainDashBoardActivity && trackInitFromOtherView) {
            trackInitFromOtherView = false;
        }
    }

    @Override
    protected View getInflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_fragment, null);
    }

    @Override
    protected void setListener() {
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        // Null-guarded because findView may not find the overlay in every layout.
        if (layoutSearchOpaque != null) {
            layoutSearchOpaque.setOnClickListener(view -> {
                layoutSearchOpaque.setVisibility(View.GONE);
                list.requestFocus();
            });
        }
        listViewAnimate.setIClearFilters(this);
        listViewAnimate.setChipClickListener(this);


        // When pagination is off, no scroll listener is installed and the footer is hidden at once
        // through showNoThereAreMoreValues.
        if (isPaginated()) {
            listViewAnimate.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    final int totalItemCount = layoutManager.getItemCount();
                    final int visibleItemCount = layoutManager.getChildCount();
                    final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Despite its name, this is the index one past the last visible row, so it
                    // equals totalItemCount when the bottom is on screen.
                    final int currentFirstVisibleItem = firstVisibleItem + visibleItemCount;

                    // The end only counts once at least a full page is loaded: with total 35,
                    // first 28 and 7 visible, 35 ≥ 35 and 35 ≥ 35 give true; with a 20-row list,
                    // 20 < 35 gives false.
                    boolean isEnd = (currentFirstVisibleItem >= totalItemCount && currentFirstVisibleItem >= getSizeItemsRange());
                    // Pull-to-refresh stays enabled only while row 0 is shown with its top exactly
                    // at the list's top edge.
                    boolean firstItemVisible = (firstVisibleItem == 0) && layoutManager.getChildAt(0).getTop() == 0;
                    swipeRefreshLayout.setEnabled(firstItemVisible);
                    hideRefreshMessage();

                    listViewAnimate.keepToolbarHidden = (currentFirstVisibleItem == totalItemCount);
                    // At the end, the presenter loads the next page; a list shorter than a page
                    // that is scrolled to its bottom instead hides the loading footer, since no
                    // more rows will arrive.
                    if (isEnd && !isDestroy) {
                        entitiesListPresenter.getMoreData();
                    } else if ((currentFirstVisibleItem == totalItemCount) && !isEnd && adapter.isShowFooter()) {
                        adapter.hideFooter();
                    }
                }
            });

        } else {
            showNoThereAreMoreValues();
        }
        // Registered after pagination setup so the filter and refresh callbacks of listViewAnimate
        // point to this fragment.
        listViewAnimate.setFilterContentListener(this);
        listViewAnimate.setiRefreshable(this);
    }

    @Override
    protected void findView(View view) {
        listViewAnimate = view.findViewById(R.id.list_fragment);
        list = (ContextMenuRecyclerView) listViewAnimate.getList();
        refreshMessage = view.findViewById(R.id.refresh_popup);
        errorConnection = view.findViewById(R.id.layout_loading_error);
        loadingInformationView = view.findViewById(R.id.layout_loading_info);
        layoutSearchOpaque = view.findViewById(R.id.layout_keyboard_search_enabled);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared before super runs so a recreated view can page again after a previous
        // onDestroyView.
        isDestroy = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void configView() {
        if (refreshMessage != null) {
            // Prefixes the layout's refresh text with an up-arrow character.
            refreshMessage.setText("\u2191 " + refreshMessage.getText().toString());
        }
        isDestroy = false;
        // The adapter must exist before setupListViewAnimate attaches it, and the presenter before
        // setListener's scroll handler calls getMoreData.
        adapter = getCursorAdapter();
        entitiesListPresenter = getPresenter();
        entitiesListPresenter.setOffline(isOfflineMode());
        setupListViewAnimate();

        // setListener and every data callback reuse this field, so it must be taken from
        // listViewAnimate here.
        swipeRefreshLayout = listViewAnimate.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeResources(R.color.actionMajor_500, R.color.actionMajor_500, R.color.actionMajor_500);
        errorConnection.setVisibility(View.GONE);
        setupUI(content);

        // One-shot listener: it removes itself on its first callback, so the filter chips are
        // built once, after the content view has been laid out.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setFilterTitle();
            }
        });
        // Click support is attached to list only; the placeholder list gets no click handling.
        ItemClickSupport itemClickSupport = new ItemClickSupport(list);
        itemClickSupport.setOnItemClickListener(this);
        itemClickSupport.setOnItemLongClickListener(this);
        // With embedded search, entity types 3, 5 and 31 get a visible copilot button; every other
        // type gets it configured hidden with no listener.
        if (addEmbeddedSearch) {
            final int entityType = getCurrentEntityType();
            switch (entityType) {
                case 3:
                case 5:
                case 31:
                    listViewAnimate.configCopilotChatButton(true, getCopilotChatButtonResourceKey(), view -> {
                        Intent intent = new Intent(getContext(), DanaChatActivity.class);
                        // Only when the filter has a parent entity does the intent carry its type
                        // (from ENTITY_TYPE_FROM), its id (the pair's second value), an optional
                        // copilot task and a tracking event; otherwise the activity opens without
                        // extras.
                        Pair parentIfExists = filter.getParentEntityIfExists();
                        if (parentIfExists != null) {
                            intent.putExtra("entityType", FormatsUtils.parseInt(filter.getString("ENTITY_TYPE_FROM")));
                            intent.putExtra("entityId", FormatsUtils.parseLong((String) parentIfExists.second));

                            CopilotFeature analyzeCopilotTask = CopilotFeature.getAnalyzeCopilotTask(getCurrentEntityType());
                            if (analyzeCopilotTask != null) {
                                intent.putExtra("COPILOT_TASK", analyzeCopilotTask.getFeatureName());
                            }

                            TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getDanaAssistantEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(getCurrentEntityType()), getCopilotSummaryTrackFunctionality(getCurrentEntityType())), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                        }
                        IntentManager.startDanaActivityWithDisclaimerIfNeeded(getContext(), intent);
                    });
                    break;
                default:
                    listViewAnimate.configCopilotChatButton(false, getCopilotChatButtonResourceKey(), null);
                    break;
            }
        }
    }

    /**
     * Maps the same three entity types to the tracking names of their summary functionality; any
     * other type yields an empty string.
     */
    private String getCopilotSummaryTrackFunctionality(int entityType) {
        switch (entityType) {
            case 3:
                return TrackerMixPanelManager.FB_FUNCTIONALITY.OPPORTUNITIES_WIDGET_SUMMARY_DANA.getTrackingName();
            case 5:
                return TrackerMixPanelManager.FB_FUNCTIONALITY.ACTIVITIES_WIDGET_SUMMARY_DANA.getTrackingName();
            case 31:
                return TrackerMixPanelManager.FB_FUNCTIONALITY.SALES_ORDERS_WIDGET_SUMMARY_DANA.getTrackingName();
        }
        return "";
    }


    /**
     * The presenter is built with the page size (35 unless overridden) and the possibly offset
     * loader id, and reads directly from the backend while the entity's filter model has
     * additional filters.
     */
    protected ListEntitiesListCursorPresenter getPresenter() {
        ListEntitiesListCursorPresenter presenter = new ListEntitiesListCursorPresenter(getActivity(), this, getSizeItemsRange(), getCursorLoaderId());
        presenter.setLoadDataDirectFromBackend(hasAdditionalFiltersApplied());
        return presenter;
    }

    private void setupListViewAnimate() {
        list.setHasFixedSize(true);
        list.setAdapter(adapter);
        // A footer object is always added; showThereAreMoreValues, showNoThereAreMoreValues and
        // the scroll handler then only toggle its visibility.
        adapter.setFooter(new Object());
        layoutManager = new LinearLayoutManager(getActivity());
        placeholderListAdapter = new PlaceholderListAdapter(getCurrentEntityType());
        listViewAnimate.getPlaceholderList().setAdapter(placeholderListAdapter);
        listViewAnimate.setLayoutManager(layoutManager);
        listViewAnimate.setAddEmbeddedSearch(addEmbeddedSearch);

        // listRefresh = 1 enables pull-to-refresh, any other value disables it, and a missing key
        // leaves the widget's own default.
        if (getFilter().containsKey("listRefresh")) {
            listViewAnimate.setRefreshEnabled(getFilter().getInt("listRefresh").intValue() == 1);
        }
        if (addEmbeddedSearch) {
            // The hint joins the localized search word with the lowercase entity label, separated
            // by a space.
            listViewAnimate.configHeaderSearchViewWidget(showFilterButton(), this, this ,  StringsManager.getString(getActivity(), R.string.key_action_to_search) + " " + ForceManagerEntityManager.getEntityLabel(getActivity(), getCurrentEntityType()).toLowerCase());
            listViewAnimate.showFilterContent();
        } else {
            // Without embedded search, the widget reports searches straight to this fragment.
            listViewAnimate.setIAdapterSearchListener(this);
        }

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        isVisibleToUser = menuVisible;

        // The header focus listener is reattached each time the page becomes visible with embedded
        // search.
        if(menuVisible && addEmbeddedSearch) {
            listViewAnimate.setHeaderFocusListener();
        }

        // Tab-switch tracking runs only after onStart has cleared trackInitFromOtherView, so the
        // initial display is not counted as a tab change.
        if (menuVisible && !trackInitFromOtherView) {
            trackComeFromTabsFragment();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showErrorConnection(getActivity(), message);
    }

    /**
     * The placeholder shows only when requested and either the adapter holds no real rows or
     * clearAdapter is set; for example, showProgress on a list with 10 rows keeps the real list
     * visible.
     */
    public void setPlaceHolderDataVisibility(boolean visible, boolean clearAdapter){
        // False when the adapter is null, so a missing adapter never triggers the placeholder
        // unless clearAdapter is true.
        boolean hasBaseModelCollection =  adapter != null && adapter.getItemCountWithoutHeaderAndFooter() == 0;
        final boolean showPlaceholder = visible && (hasBaseModelCollection || clearAdapter);
        RecyclerView placeholderList = listViewAnimate.getPlaceholderList();
        if (showPlaceholder) {
            placeholderList.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            listViewAnimate.hideOnlyEmptyList();
            errorConnection.setVisibility(View.GONE);
        } else {
            placeholderList.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(List<IModel> iModels) {
        if (iModels != null) {
            // A null list leaves the adapter untouched, yet onDataFinishedLoading still runs and
            // may show the empty screen.
            adapter.setCursor((List) iModels);
            setDataAction(iModels.size());
        }
        onDataFinishedLoading();
    }

    @Override
    public void showProgress() {
        super.showProgress();
        setPlaceHolderDataVisibility(true, false);
    }

    /**
     * Brings the real list forward and hides the placeholder, error and loading views; called
     * after each batch of local or server data.
     */
    protected void setDataAction(int size) {
        list.setVisibility(View.VISIBLE);
        listViewAnimate.setVisibility(View.VISIBLE);
        listViewAnimate.hideOnlyEmptyList();
        listViewAnimate.bringToFront();
        list.bringToFront();

        setPlaceHolderDataVisibility(false, false);
        errorConnection.setVisibility(View.GONE);
        loadingInformationView.setVisibility(View.GONE);
        // The footer is hidden when offline or when the batch is smaller than a page: 20 rows < 35
        // means no further page.
        if (!Util.isDataConnectionEnabled(getActivity()) || size < getSizeItemsRange()) {
            adapter.hideFooter();
        }
        // Reenables onHide, which showEmptyValues had blocked.
        canHide = true;
        listViewAnimate.getSwipeRefreshLayout().setRefreshing(false);
    }


    public void hideEmptyList(){
        listViewAnimate.hideOnlyEmptyList();
    }

    @Override
    public void setServerData(List<IModel> models) {
        List<ViewModel> viewModels = new ArrayList<>();
        if (models != null) {
            for (IModel model : models) {
                viewModels.add(ViewModel.getViewModel(getContext(), model));
            }
            // Only a FolderPipelineCursorAdapter2 is reset before the new rows are added; other
            // adapters get no reset here.
            if (adapter instanceof FolderPipelineCursorAdapter2) {
                adapter.resetAdapter();
            }
            adapter.addNewItems(viewModels);
            setDataAction(viewModels.size());
        }
        onDataFinishedLoading();
    }

    @Override
    public void setNoConnectionVisibility(boolean visible, int messageKey) {
        // -1 keeps the message key already set on the widget and only changes visibility.
        if(messageKey != -1) {
            listViewAnimate.setNoConnectionInternetWidgetMessageKey(messageKey);
        }
        listViewAnimate.setNoConnectionInternetWidgetVisibility(visible);
        // The chips are rebuilt so the header matches the current filter while the connection
        // state changes.
        setFilterTitle();
    }

    @Override
    public void setTotalRows(int totalRows) {
    }


    protected void onDataFinishedLoading() {
        // An empty adapter after any data callback switches to the empty screen.
        if (adapter.getModels().isEmpty()) {
            showEmptyValues();
        }
    }

    @Override
    public void resetView() {
        if (adapter != null) {
            // Setting a null cursor empties the adapter without replacing it.
            adapter.setCursor(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume so long presses open the context menu built by
        // showContextMenuForPosition.
        registerForContextMenu(list);
        clearSearchFocus();
        if (isNylasSnackbarEnabled()) {
            showNylasSnackbarIfNeeded();
        }

    }

    /**
     * The shown-time is stored as soon as NylasManager allows the snackbar, before the message is
     * checked; the button's runnable tracks the event and opens NylasGetStartedActivity.
     */
    private void showNylasSnackbarIfNeeded() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
            if (NylasManager.mustShowNylasSyncSnackbar(activity)) {
                Settings.setLastTimeNylasSnackbarShown(activity, DateTime.now().getMillis());
                Runnable runnable = () -> {
                    TrackerGlobalManager.trackEvent(activity, TrackedIdEventsManager.getSyncCalendarEmailSnackbarEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(getCurrentEntityType())), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                    startActivity(new Intent(activity, NylasGetStartedActivity.class));
                };
                String message = StringsManager.getString(activity, R.string.key_label_enable_sync_email_calendar_mobile, "");
                // A null or empty localized message skips the snackbar.
                if (message != null && !message.isEmpty()) {
                    ToastUtils.showInfoWithButton(activity, message, R.string.key_action_sync_short, runnable, 0);
                }
            }
        }
    }

    private void clearSearchFocus() {
        if (getActivity() instanceof FMSearcViewListener) {
            if (getActivity() instanceof FMSearcViewListener && fmSearcViewListener != null && fmSearcViewListener.getFMSearchView() != null) {
                fmSearcViewListener.getFMSearchView().clearFocus();
            }
        }
    }

    /**
     * Empty state: the copilot button, placeholder, progress and error are hidden, the toolbar is
     * forced visible by onShow, and canHide = false keeps onHide from hiding it while the empty
     * screen is up.
     */
    @Override
    public void showEmptyValues() {
        thereAreMoreValues = false;
        list.setVisibility(View.GONE);
        setPlaceHolderDataVisibility(false, false);
        listViewAnimate.setCopilotChatButtonVisibility(false);
        hideProgress();
        loadingInformationView.setVisibility(View.GONE);
        errorConnection.setVisibility(View.GONE);
        showEmptyListScreen();
        onShow();
        canHide = false;
    }

    private void showEmptyListScreen() {
        // The last argument is true when search text or filter chips are active, letting the empty
        // view tell a filtered-empty list from a truly empty one.
        listViewAnimate.showEmptyList(getEmptyScreenDrawableRes(),
                getEmptyScreenTitleRes(),
                getEmptyScreenDescriptionRes(),
                getEmptyScreenButtonRes(),
                getEmptyScreenButtonListener(),
                hasSearch() || hasFilterChips());
    }

    public void showCallTrackerButton(View.OnClickListener onClickListener) {
        listViewAnimate.showCallTrackerButton(onClickListener);
    }

    protected void trackEmptyScreenButtonClicked(TrackerMixPanelManager.FB_FUNCTIONALITY functionality) {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getEmptyScreenButtonClickedEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(getCurrentEntityType()), functionality), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
    }


    /**
     * Defaults passed to showEmptyListScreen: no listener and button resource -1; subclasses
     * override both to supply a button.
     */
    protected View.OnClickListener getEmptyScreenButtonListener() {
        return null;
    }


    protected int getEmptyScreenButtonRes() {
        return -1;
    }

    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_nodata;
    }

    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_generic;
    }

    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_generic_desc;
    }

    protected int getCopilotChatButtonResourceKey() {
        return R.string.key_label_copilot_cta_generate_summary;
    }

    protected boolean hasSearch() {
        if (getFilter() != null) {
            // Reads the search stored on the filter, which search() writes, so it reflects the
            // last submitted text.
            return !TextUtils.isEmpty(getFilter().getSearch());
        }
        return false;
    }

    protected boolean hasFilterChips() {
        return listViewAnimate.hasFilterChips();
    }

    /**
     * The error layout replaces the list, placeholder, loading view and empty screen, and any
     * refresh spinner is stopped.
     */
    @Override
    public void showError(Exception ex) {
        list.setVisibility(View.GONE);
        setPlaceHolderDataVisibility(false, false);
        loadingInformationView.setVisibility(View.GONE);
        listViewAnimate.hideOnlyEmptyList();
        listViewAnimate.getSwipeRefreshLayout().setRefreshing(false);
        errorConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void showThereAreMoreValues() {
        thereAreMoreValues = true;
        listViewAnimate.getSwipeRefreshLayout().setRefreshing(false);
        // The guards avoid showing or hiding the footer again when it is already in that state.
        if(!adapter.isShowFooter()) {
            adapter.showFooter();
        }
    }

    @Override
    public void showNoThereAreMoreValues() {
        thereAreMoreValues = false;
        listViewAnimate.getSwipeRefreshLayout().setRefreshing(false);
        if(adapter.isShowFooter()) {
            adapter.hideFooter();
        }
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
    }

    @Override
    public void search(String text) {
        if (entitiesListPresenter != null) {
            // The search text is saved per entity type only on the dashboard.
            if (getActivity() instanceof MainDashBoardActivity) {
                Settings.setSearchByEntity(getActivity(), getCurrentEntityType(), text);
            }
            // With additional filters, old rows are dropped and the placeholder shown before the
            // presenter searches.
            if (isNeededToClearEntitiesList(text)) {
                adapter.setCursor(new ArrayList<>());
                showProgress();
            }
            adapter.setSearchText(text);
            getFilter().setSearch(text);
            entitiesListPresenter.search(text, true);
            // Returns to the top so the new results are seen from their first row.
            list.smoothScrollToPosition(0);
        }
    }

    /**
     * The text argument is not read; the answer depends only on the entity's additional filters.
     */
    protected boolean isNeededToClearEntitiesList(String text) {
        BaseFilterModel baseFilterModel = App.getBaseFilterModel(getCurrentEntityTypeForFilter());
        return (baseFilterModel != null && baseFilterModel.hasAdditionalFilterApplied()) || hasAdditionalFiltersApplied();
    }

    public void configureToolbar() {
        if (entitiesListPresenter != null) {
            // Takes the presenter's filter when a presenter exists, then rebuilds the chips.
            filter = entitiesListPresenter.getFilter();
        }
        setFilterTitle();
    }

    /*
     * @return True if has the filters posted activated
     */
    protected boolean setFilterTitle() {
        // Returns true only when listViewAnimate exists and the chip list is non-empty; every
        // other case sets an empty chip list and a clean filter state.
        if (listViewAnimate != null && !getFilterHeaderList().isEmpty()) {
            ArrayList<Chip> chips = getFilterHeaderList();
            if (!chips.isEmpty()) {
                listViewAnimate.setChipsList(chips);
                setFilterState(true, false);
                return true;
            } else {
                listViewAnimate.setChipsList(chips);
                setFilterState(false, false);
            }
        } else if (listViewAnimate != null) {
            listViewAnimate.setChipsList(new ArrayList<Chip>());
            setFilterState(false, false);
        }
        return false;
    }

    /**
     * Default is no chips, so setFilterTitle always reports a clean filter unless a subclass
     * overrides this.
     */
    protected ArrayList<Chip> getFilterHeaderList() {
        return new ArrayList<>();
    }


    @Override
    public void changeFilter(EntityBreadCrumb filters) {
        changeFilter(filters, false);
    }

    @Override
    public void changeFilter(EntityBreadCrumb filters, boolean resetData) {
        // Paging can resume after a filter change.
        thereAreMoreValues = true;
        fillFilterFromFilters(filters);
        if (entitiesListPresenter != null) {
            entitiesListPresenter.setLoadDataDirectFromBackend(hasAdditionalFiltersApplied());
            // With additional filters the adapter is emptied before the presenter reloads, because
            // data then comes directly from the backend.
            if (hasAdditionalFiltersApplied()) {
                adapter.resetAdapter();
            }
            // The presenter receives a new crumb built from filters, while the fragment's filter
            // field is set to the caller's object.
            entitiesListPresenter.changeFilter(new EntityBreadCrumb(filters));
        }
        this.filter = filters;
        setFilterTitle();
    }

    protected void clearFilters(EntityBreadCrumb filter) {
        // On the dashboard the activity applies the cleared filter, so every tab gets it;
        // elsewhere only this list changes.
        if (getActivity() instanceof MainDashBoardActivity) {
            ((MainDashBoardActivity) getActivity()).changeFilters(filter, true);
        } else {
            changeFilter(filter, true);
        }
    }

    /**
     * Hook run at the start of changeFilter, before the presenter sees the new crumb; empty by
     * default.
     */
    public void fillFilterFromFilters(EntityBreadCrumb filters) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh empties the adapter first when additional filters are on, then reloads
        // from the first position.
        if (hasAdditionalFiltersApplied()) {
            adapter.resetAdapter();
        }
        hideRefreshMessage();
        thereAreMoreValues = true;
        entitiesListPresenter.refreshPosition(true);
        entitiesListPresenter.refreshListData();
        // Reshows the toolbar if it had been hidden by scrolling.
        if (!isShowSlidingTabLayout) {
            onShow();
        }
    }

    @Override
    public void finishSync() {
    }

    @Override
    public void onDestroyView() {
        // Set before teardown so a late scroll callback does not request another page.
        isDestroy = true;
        super.onDestroyView();
        // Detaching and closing the adapter are wrapped so a failure here is only logged and does
        // not abort destruction.
        try {
            list.setAdapter(null);
            adapter.close();
        } catch (Exception e) {
            DebugLog.e(this.getClass().getSimpleName(), "onDestroyView--> " + e.getMessage());
        }
    }

    /**
     * Host callbacks for toolbar visibility, tab selection and filter refresh; this class only
     * calls showToolbar.
     */
    public interface EventListener {
        void showToolbar(boolean show);

        void setTab(int position);

        void refreshFilter(EntityBreadCrumb customFilter);
    }

    protected EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onShow() {
        isShowSlidingTabLayout = true;
        if (eventListener != null) {
            eventListener.showToolbar(true);
        }
    }


    @Override
    public void onHide() {
        // While the empty screen is shown, canHide is false, so the toolbar stays visible.
        if (canHide) {
            isShowSlidingTabLayout = false;
            if (eventListener != null) {
                eventListener.showToolbar(false);
            }
        }
    }

    /**
     * Swaps the adapter only; the footer and placeholder setup done in setupListViewAnimate is not
     * repeated for the new adapter.
     */
    public void changeAdapter(BaseIModelAdapter iModelAdapter) {
        this.adapter = iModelAdapter;
        list.setAdapter(adapter);
    }

    public abstract boolean showFilterButton();

    /**
     * Always expands the filter content, then informs the host's filter action provider if it has
     * one.
     */
    protected void setFilterState(boolean isDirty, boolean changed) {
        listViewAnimate.showFilterContent();
        if (getActivity() instanceof FilterActionProvider.IFilterActionProvider) {
            ((FilterActionProvider.IFilterActionProvider) getActivity()).setFilterState(isDirty, changed);
        }
    }


    @Override
    public void onInterceptValues(List<IModel> data) {

    }

    @Override
    public void onItemClicked(RecyclerView parent, int position, View view) {
        if (parent == list) {
            // A null model, as for a footer position, is neither tracked nor opened.
            ViewModel model = adapter.getModel(position);
            if (model != null) {
                trackRowClicked(model);
                listItemClick(parent, view, position, model);
            }
        }
    }

    protected void trackRowClicked(ViewModel model) {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getEntityRowClickedEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(model.getEntityTypeForTracking())), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        // Starts a Firebase trace named by the entity name plus "ListToDetail", to time the move
        // from list to detail.
        FirebaseTraceManager.INSTANCE.startTrace(ForceManagerEntityManager.getB4EntityName(getCurrentEntityType()) + "ListToDetail");
    }

    @Override
    public boolean onItemLongClicked(RecyclerView parent, int position, View view) {
        if (parent == list) {
            list.showContextMenuForPosition(position);
            return true;
        }
        return false;
    }

    /**
     * True by default; showEmptyValues sets it false and setDataAction sets it true again.
     */
    private boolean canHide = true;

    @Override
    public void onChipClick(Chip chip, IChipsActionView chipsActionView) {
        // Removes the tapped chip from the entity's filter model, rebuilds the crumb from what
        // remains, and reloads with it.
        BaseFilterModel baseFilterModel = App.getBaseFilterModel(getCurrentEntityTypeForFilter());
        baseFilterModel.removeFilterItem(chip);
        final EntityBreadCrumb data;
        // The agenda model uses its own rebuild method, which keeps the view entries in the crumb.
        if (baseFilterModel instanceof FilterAgendaModel) {
            data = ((FilterAgendaModel) baseFilterModel).getDataWithoutRemoveViews(filter);
        } else {
            data = baseFilterModel.getData(filter);
        }
        changeFilter(data, true);
        // The chip header collapses when no filter titles remain.
        if (baseFilterModel.getTitleList().isEmpty())  {
            listViewAnimate.collapseFilterContent();
        } else {
            listViewAnimate.showFilterContent();
        }
        chipsActionView.remove(chip);
        // The dashboard activity is then told about the new filter.
        if (getActivity() instanceof MainDashBoardActivity) {
            ((MainDashBoardActivity) getActivity()).changeFilters(filter);
        }
    }


    protected void restartFilters() {
        setFilterTitle();
    }

    protected void hideRefreshMessage() {
        if (refreshMessage != null) {
            AnimationUtils.hideListMessageButton(refreshMessage);
        }
    }

    public void setFMSearcViewListener(FMSearcViewListener fmSearcViewListener) {
        this.fmSearcViewListener = fmSearcViewListener;
    }

    @Override
    public void onItemSearched(String text) {
        // The keyboard is hidden before searching; an empty text also removes the searchFilter
        // key, so no old search survives.
        hideKeyboard();
        if (TextUtils.isEmpty(text)) {
            getFilter().remove("searchFilter");
        }
        search(text);
    }

    /**
     * Start and finish of a search are forwarded to the host activity when it listens for them.
     */
    @Override
    public void onItemStartSearched() {
        if (getActivity() instanceof IAdapterSearchListener) {
            ((IAdapterSearchListener) getActivity()).onItemStartSearched();
        }
    }

    @Override
    public void onItemFinishSearched() {
        if (getActivity() instanceof IAdapterSearchListener) {
            ((IAdapterSearchListener) getActivity()).onItemFinishSearched();
        }
    }

    @Override
    public void onFragmentChangedClearFocus() {
        if (listViewAnimate != null) {
            listViewAnimate.clearSearchFocus();
        }
    }

    public interface FMSearcViewListener {
        SearchView getFMSearchView();
    }


    private void hideKeyboard() {
        try {
            // Errors, such as no focused view or a detached activity, are caught and only logged.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            DebugLog.e(this.getClass().getSimpleName(), "hideKeyboard--> " + e.getMessage());
        }
    }

    @Override
    public void clearChipsView() {
        // Clears the model's filters on the current crumb, restores the model's defaults, and
        // reloads the list with that crumb.
        BaseFilterModel baseFilterModel = App.getBaseFilterModel(getCurrentEntityTypeForFilter());
        baseFilterModel.clearFilter(getFilter());
        baseFilterModel.restoreDefaultFilters();
        changeFilter(getFilter());
        setFilterState(false, false);
        if (getActivity() instanceof MainDashBoardActivity) {
            ((MainDashBoardActivity) getActivity()).changeFilters(filter);
        }
    }

    @Override
    public void onClickFilter() {
        // 2002 is only the request code for the startActivityForResult fallback; the
        // result-manager path uses its FILTER key instead.
        launchFilterActivity(2002);
    }

    protected Intent getFilterActivityIntent() {
        // The filter screen gets the current crumb, its entity type and isDetail; inside a detail
        // activity it also gets that activity's entity type.
        final Intent intent = IntentManager.startActivityFilter(getActivity(), getFilter(), getFilter().getCurrentEntityType()).putExtra("isDetail", isDetail);
        if (getContext() instanceof BaseDetailActivity2) {
            final int currentEntityType = ((BaseDetailActivity2) getContext()).getCurrentEntityType();
            intent.putExtra("detailEntityType", currentEntityType);
        }
        return intent;
    }

    /**
     * Prefers the host's ActivityResultContractManager; if the host lacks one, returns null, or
     * throws, it falls back to startActivityForResult. Both paths apply the slide-in-from-bottom
     * transition.
     */
    protected void launchFilterActivity(int requestId) {
        if (getActivity() != null) {
            // Use the activity's result manager when available
            if (getActivity() instanceof ActivityResultManagerProvider) {
                try {
                    ActivityResultContractManager manager =
                        ((ActivityResultManagerProvider) getActivity()).getActivityResultManager();
                    if (manager != null) {
                        Intent intent = getFilterActivityIntent();
                        manager.launchIntent(ActivityResultContractManager.ActivityResultKey.FILTER, intent);
                        FMExtensionsKt.slideInFromBottom(getActivity());
                        return;
                    }
                } catch (Exception e) {
                    DebugLog.e("EntitiesListFragment", "Error launching filter with activity's manager", e);
                }
            }
            
            // Fallback to standard launch
            getActivity().startActivityForResult(getFilterActivityIntent(), requestId);
            FMExtensionsKt.slideInFromBottom(getActivity());
        }
    }

    @Override
    public void setBackgroundModeSearchOn() {
        if (layoutSearchOpaque != null) {
            layoutSearchOpaque.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBackgroundModeSearchOff() {
        if (layoutSearchOpaque != null && list != null) {
            layoutSearchOpaque.setVisibility(View.GONE);
            list.requestFocus();
        }
    }

    protected boolean shouldClearFilters() {
        return getArguments() != null && getArguments().getBoolean(ARG_CLEAR_FILTER);
    }

    protected boolean isPaginated() {
        return true;
    }

    protected boolean isNylasSnackbarEnabled() {
        return false;
    }

    @Override
    protected int getCursorLoaderId() {
        // With an offset the id is the sum: a base id of 100 with ARG_LOADER_ID 2 gives 102;
        // without one, the base id is returned.
        return customLoaderId != -1 ? super.getCursorLoaderId() + customLoaderId : super.getCursorLoaderId();
    }

    protected boolean isOfflineMode() {
        return false;
    }

    protected boolean hasAdditionalFiltersApplied() {
        // False when no filter model exists for the entity type.
        BaseFilterModel baseFilterModel = App.getBaseFilterModel(getCurrentEntityTypeForFilter());
        if(baseFilterModel != null) {
            return baseFilterModel.hasAdditionalFilterApplied();
        }
        return false;
    }

    @Override
    public int getSizeItemsRange() {
        // Page size: the presenter loads this many rows per page, and a batch smaller than this
        // ends paging.
        return 35;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    protected boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    /**
     * Called from setMenuVisibility each time the page becomes visible after the initial display.
     */
    protected abstract void trackComeFromTabsFragment();
}
