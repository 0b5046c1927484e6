/*
 * Hosts an entity list screen: it inflates a layout holding a RecyclerView, a placeholder list, a
 * collapsible filter header (search bar, chips with an optional total count, breadcrumb, pipeline
 * row, upload row, offline banner), an empty state and a swipe-to-refresh container, and drives
 * their visibility. Scrolling the list goes through an inner detector that shows the header on
 * scroll down and collapses it on scroll up, then notifies any registered FilterContentListener.
 * Search events from the header widget pass through this view to a separately registered search
 * listener. Filter counts are requested over SOAP only when the filter string changes, and the
 * result is shown beside the chips once it arrives.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.EntityCount;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.interfaces.IClearFilter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.ScrollDirectionListener;
import com.veldatia.forcemanager.ui.widget.custom.SwipeRefreshLayout;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;
import com.veldatia.forcemanager.ui.widget.pipeline.PipelineRowWidget;
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterFilterListener;
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterSearchListener;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.views.widgets.IBreadCrumbView;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipsListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.OnChipClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Objects;

public class ListViewAnimate extends RelativeLayout
        implements ScrollDirectionListener, IAdapterSearchListener {

    /**
     * Limits pipelineVisibility to the three constants below; the annotation is kept only in
     * source, so it guides lint and does not check values at runtime.
     */
    @IntDef({PIPELINE_SHOWN, PIPELINE_HIDE_MIDDLE_TOP, PIPELINE_HIDDEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PipelineVisibility {
    }

    public static final int PIPELINE_SHOWN = 0;
    public static final int PIPELINE_HIDE_MIDDLE_TOP = 1;
    public static final int PIPELINE_HIDDEN = 2;
    /**
     * When true, showEmptyList does nothing, so the list and placeholder keep their current
     * visibility even with no data.
     */
    public boolean noEmptyScreen = false;
    private LinearLayout filterContent;
    public ChipsListWidget chipsListWidget;
    private RelativeLayout chipFilterView;
    public View countFilterShimmer;
    private CustomTextView countFilterText;

    private View filterFadeBorder;
    private HeaderSearchViewWidget searchViewWidget;
    private ContextMenuRecyclerView listView;
    private AbsListViewScrollDetectorImpl scrollDetector;
    private EmptyListWidget emptyListWidget;
    protected RecyclerView placeholderList;
    private RecyclerView.OnScrollListener listener;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener iRefreshable;
    private OnChipClickListener chipClickListener;
    private PipelineRowWidget mPipelineRow;
    private BreadCrumbViewWidget breadcrumbWidget;
    protected boolean addBreadCrumbWidget;
    private DocumentUploadRowWidget documentUploadWidget;
    private NoInternetConnectionWidget noInternetConnectionWidget;
    private FrameLayout layoutSearchOpaque;
    private CardView newResultsBadge;
    private IAdapterSearchListener adapterSearchListener;
    private boolean addEmbeddedSearch;
    @PipelineVisibility
    private int pipelineVisibility = PIPELINE_HIDDEN;
    private FilterContentListener filterContentListener;
    private boolean refreshEnabled = false;
    /**
     * Filter string of the last count request; getEntityFilterCount compares against it to skip
     * repeat requests for the same filter.
     */
    private String lastFilter;
    /**
     * Set once a count is requested or received; setChipsList shows the count label only while
     * this is true and a count has arrived.
     */
    public boolean enableTotalCount = false;
    /**
     * Last total from the count callback, with -1 meaning no count yet, or a failed or empty
     * response.
     */
    private Integer lastFilterCount = -1;
    private RelativeLayout copilotChatButton;
    private CustomTextView copilotChatText;
    /**
     * When true, scrolling down no longer re-shows the header, but scrolling up can still collapse
     * it.
     */
    public boolean keepToolbarHidden = false;
    private boolean disableToolbarAnimation = false;

    public ListViewAnimate(Context context) {
        super(context);
        // All three constructors run the same setup, so the view works whether built in code or
        // inflated from XML.
        configView(context);
    }

    public ListViewAnimate(Context context, AttributeSet attrs) {
        super(context, attrs);
        configView(context);
    }

    public ListViewAnimate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configView(context);
    }

    public void setNoEmptyScreen() {
        this.noEmptyScreen = true;
    }

    /**
     * Inflates the layout into this view before findViews, since every lookup there needs the
     * inflated children; the later steps then use the views it found.
     */
    private void configView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_list_animate, this, true);

        findViews();

        swipeRefreshLayout.setColorSchemeResources(R.color.actionMajor_500, R.color.actionMajor_500,
                R.color.actionMajor_500);
        // Pull-to-refresh starts off, because refreshEnabled is false until setRefreshEnabled is
        // called.
        swipeRefreshLayout.setEnabled(refreshEnabled);
        noInternetConnectionWidget.setNoConnectionMessageKey(R.string.key_label_additional_filters_removed);
        // The filter header starts hidden and is shown by showFilterContent, either on scroll down
        // or when a header part changes.
        filterContent.setVisibility(GONE);

        setListeners();

        configListView();
    }

    private void configListView() {
        placeholderList.setHasFixedSize(true);
        placeholderList.setClipToPadding(false);
        placeholderList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void setListeners() {
        // Tapping the opaque overlay dismisses it and moves focus to the list.
        layoutSearchOpaque.setOnClickListener(view -> {

            layoutSearchOpaque.setVisibility(GONE);
            listView.requestFocus();

        });
        // Tapping the new-results badge scrolls to the top and, once the badge has faded out, runs
        // the refresh listener given to setiRefreshable.
        newResultsBadge.setOnClickListener(v -> {
            listView.smoothScrollToPosition(0);

            AnimationUtils.fadeOutToTop(newResultsBadge, () -> {
                iRefreshable.onRefresh();
            });
        });
    }

    private void findViews() {
        filterContent = (LinearLayout) findViewById(R.id.id_list_filter_header);
        chipsListWidget = (ChipsListWidget) findViewById(R.id.chipsListWidget);
        chipFilterView = (RelativeLayout) findViewById(R.id.chipFilterView);
        countFilterText = (CustomTextView) findViewById(R.id.countFilterText);
        filterFadeBorder = findViewById(R.id.filterFadeBorder);
        searchViewWidget = (HeaderSearchViewWidget) findViewById(R.id.searchview_widget);
        listView = (ContextMenuRecyclerView) findViewById(R.id.widget_list_animate_recycler_view);
        emptyListWidget = (EmptyListWidget) findViewById(R.id.widget_list_animate_empty_list_widget);
        placeholderList = (RecyclerView) findViewById(R.id.list_fragment_placeholder);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mPipelineRow = (PipelineRowWidget) findViewById(R.id.vg_pipeline_row);
        breadcrumbWidget = (BreadCrumbViewWidget) findViewById(R.id.breadcrumbWidget);
        documentUploadWidget = (DocumentUploadRowWidget) findViewById(R.id.documentUploadWidget);
        layoutSearchOpaque = (FrameLayout) findViewById(R.id.layout_keyboard_detail_search_enabled);
        noInternetConnectionWidget =
                (NoInternetConnectionWidget) findViewById(R.id.widget_list_animate_no_internet_connection);
        newResultsBadge = (CardView) findViewById(R.id.widget_list_animate_new_results);
        countFilterShimmer = findViewById(R.id.shimmer_count_filter);
        copilotChatButton = (RelativeLayout) findViewById(R.id.widget_dana_card_button);
        copilotChatText = (CustomTextView) findViewById(R.id.widget_list_animate_dana_card_text);
    }

    /**
     * Requests a total for the filter only when it differs from the previous one, e.g. "A" then
     * "A" sends one request, "A" then "B" sends two. A new request clears the old count, shows the
     * shimmer and the fade border, and hides the count text until setFilterCount receives a real
     * value.
     */
    public void getEntityFilterCount(int entity, String lastFilter) {
        enableTotalCount = true;
        if (this.lastFilter == null || !this.lastFilter.equals(lastFilter)) {
            this.lastFilter = lastFilter;
            lastFilterCount = -1;
            countFilterShimmer.setVisibility(View.VISIBLE);
            filterFadeBorder.setVisibility(View.VISIBLE);
            countFilterText.setVisibility(View.GONE);
            SoapManager.getEntityCount(getContext(),
                    ForceManagerEntityManager.getB4EntityName(entity), lastFilter, filterEntityCountCallback);
        }
    }

    /**
     * A null result becomes -1, which setFilterCount ignores, so the shimmer stays until a later
     * successful count arrives.
     */
    public Callback.SuccessObject<EntityCount> filterEntityCountCallback = (status, result) ->
            setFilterCount(result != null ? result.getResult() : Integer.valueOf(-1));

    /**
     * Registers this view as the widget's search listener, so its events reach
     * adapterSearchListener through the forwarding methods below; the filter button appears only
     * with embedded search.
     */
    public void configHeaderSearchViewWidget(boolean useEmbeddedSearch,
                                             IAdapterFilterListener filter,
                                             IAdapterSearchListener adapterSearchListener, String hint) {
        if (useEmbeddedSearch) {
            searchViewWidget.showFilterButton();
        }
        searchViewWidget.setAdapterSearchListener(ListViewAnimate.this);
        this.adapterSearchListener = adapterSearchListener;
        searchViewWidget.setiAdapterFilterListener(filter);
        searchViewWidget.setHint(hint);
    }

    public RecyclerView getList() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void collapseFilterContent() {
        if (Objects.nonNull(filterContent)) {
            filterContent.setVisibility(GONE);
        }
    }

    /**
     * Each call re-applies the header parts' visibility: search bar per addEmbeddedSearch,
     * breadcrumb if enabled, the upload row refreshed if already visible, and the pipeline bottom
     * line unless the pipeline is hidden, then raises the header above its siblings.
     */
    public void showFilterContent() {
        if (Objects.nonNull(filterContent)) {
            filterContent.setVisibility(VISIBLE);
            if (!addEmbeddedSearch) searchViewWidget.setVisibility(GONE);
            else searchViewWidget.setVisibility(VISIBLE);
            if (addBreadCrumbWidget) breadcrumbWidget.setVisibility(VISIBLE);
            if (documentUploadWidget.getVisibility() == VISIBLE)
                documentUploadWidget.setDocumentUploadWidgetVisible();
            if (pipelineVisibility == PIPELINE_SHOWN || pipelineVisibility == PIPELINE_HIDE_MIDDLE_TOP) {
                mPipelineRow.showBottomLine(true);
            }
            filterContent.bringToFront();
        }
    }

    /**
     * Called by the inner detector (when setLayoutManager made this view its listener) after it
     * has already shown or collapsed the header; only relays the event to the outer listener.
     */
    @Override
    public void onScrollDown() {
        if (filterContentListener != null) filterContentListener.onShow();
    }

    @Override
    public void onScrollUp() {
        if (filterContentListener != null) filterContentListener.onHide();
    }

    public void setFilterContentListener(FilterContentListener filterContentListener) {
        this.filterContentListener = filterContentListener;
    }


    /**
     * Needs scrollDetector to exist, so call setLayoutManager or attachToListView first; the
     * listener is also kept so a later attachToListView passes it to the new detector.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.listener = listener;
        scrollDetector.setParentListener(listener);
    }

    /**
     * Each call creates a new detector and adds it to the list's scroll listeners, carrying over
     * the stored parent listener; the detector receives 5 as its scroll threshold.
     */
    public void attachToListView(final ScrollDirectionListener listener) {
        scrollDetector = new AbsListViewScrollDetectorImpl();
        scrollDetector.setListView(listView);
        scrollDetector.setListener(listener);
        scrollDetector.setParentListener(this.listener);
        scrollDetector.setScrollThreshold(5);
        listView.addOnScrollListener(scrollDetector);
    }

    public void hideOnlyEmptyList() {
        emptyListWidget.setVisibility(GONE);
    }

    /**
     * Swaps both the list and the placeholder for the empty state, and re-shows the header when
     * embedded search is on so the search bar stays available.
     */
    public void showEmptyList(int emptyIcon, int emptyTitle, int emptyDesc, int emptyButton, OnClickListener buttonListener, boolean openMenu) {
        if (!noEmptyScreen) {
            emptyListWidget.setData(emptyIcon, emptyTitle, emptyDesc, emptyButton, buttonListener, openMenu);
            emptyListWidget.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
            placeholderList.setVisibility(GONE);
            if (addEmbeddedSearch) showFilterContent();
        }
    }

    public void showCallTrackerButton(OnClickListener listener) {
        emptyListWidget.showCallTrackerButton(listener);
    }

    /**
     * Also attaches the scroll detector with this view as its listener, which connects scrolling
     * to header showing and collapsing.
     */
    public void setLayoutManager(LinearLayoutManager manager) {
        listView.setLayoutManager(manager);
        attachToListView(this);
    }

    public void setIClearFilters(IClearFilter iClearFilters) {
        chipsListWidget.setiClearFilter(iClearFilters);
        // The chip row stays hidden until setChipsList receives a non-empty list.
        chipFilterView.setVisibility(GONE);
    }

    public void setAddEmbeddedSearch(boolean addEmbededSearch) {
        this.addEmbeddedSearch = addEmbededSearch;
    }

    /**
     * Non-empty text is upper-cased; empty text is stored as given and tintIcon receives true.
     */
    public void setBreadCrumbText(String text) {
        breadcrumbWidget.setText(!TextUtils.isEmpty(text) ? text.toUpperCase() : text);
        breadcrumbWidget.tintIcon(TextUtils.isEmpty(text));
    }

    public String getBreadCrumbText() {
        return breadcrumbWidget.getText();
    }

    public void clearSearchFocus() {
        if (Objects.nonNull(searchViewWidget)) {
            searchViewWidget.clearFocus();
        }
    }

    public void setHeaderFocusListener() {
        if (Objects.nonNull(searchViewWidget)) {
            searchViewWidget.setFocusListener();
        }
    }

    public void configCopilotChatButton(boolean condition, int labelKey, OnClickListener onClickListener) {
        setCopilotChatButtonVisibility(condition);
        copilotChatButton.setOnClickListener(onClickListener);
        copilotChatText.setTextKey(labelKey);
    }

    public void setCopilotChatButtonVisibility(boolean condition) {
        copilotChatButton.setVisibility(condition ? VISIBLE : GONE);
    }

    /**
     * These forwards need adapterSearchListener to be set, through configHeaderSearchViewWidget or
     * setIAdapterSearchListener, before the search widget fires.
     */
    @Override
    public void onItemStartSearched() {
        adapterSearchListener.onItemStartSearched();
    }

    @Override
    public void onItemFinishSearched() {
        adapterSearchListener.onItemFinishSearched();
    }

    @Override
    public void onItemSearched(String newText) {
        adapterSearchListener.onItemSearched(newText);
    }

    public void onFragmentChangedClearFocus() {
        adapterSearchListener.onFragmentChangedClearFocus();
    }

    public void setIAdapterSearchListener(EntitiesListFragment entitiesListFragment) {
        this.adapterSearchListener = entitiesListFragment;
    }

    /**
     * Drops the last "/" segment and rebuilds the path with a "/ " before each remaining non-empty
     * segment. For example "A/B/C" splits to [A, B, C], keeps A and B, and gives "/ A/ B"; a
     * single segment or an empty string gives "", which setBreadCrumbText then stores as empty.
     */
    public void onBreadcrumbBackPressed() {
        String breadCrumb = getBreadCrumbText();

        String[] parts = breadCrumb.split("/");
        String newBreadCrumb = "";
        for (int i = 0; i < parts.length - 1; i++) {
            if (TextUtils.isEmpty(parts[i])) continue;
            newBreadCrumb += "/ " + parts[i];
        }
        setBreadCrumbText(newBreadCrumb);
    }

    public void showBreadCrumbProgress(boolean show) {
        if (show) breadcrumbWidget.setProgressOn();
        else breadcrumbWidget.setProgressOff();
    }

    /**
     * Stores the flag and applies it to the swipe container right away.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        swipeRefreshLayout.setEnabled(refreshEnabled);
    }

    public void setChipClickListener(OnChipClickListener chipClickListener) {
        this.chipClickListener = chipClickListener;
    }

    /**
     * Sets the click listener before the chips so new chips get it. The count label shows only if
     * counting is enabled, a count other than -1 has arrived and there is at least one chip;
     * otherwise it is hidden.
     */
    public void setChipsList(ArrayList<Chip> chipsList) {
        chipsListWidget.setOnChipClickListener(chipClickListener);
        chipsListWidget.setChipsList(chipsList);
        chipFilterView.setVisibility(chipsList.isEmpty() ? GONE : VISIBLE);
        if (enableTotalCount && lastFilterCount != -1) setCountFilterVisibility(!chipsList.isEmpty());
        else setCountFilterVisibility(false);
    }

    /**
     * The chip padding, count text and fade border always change together so the chips keep room
     * for the label only while it shows.
     */
    public void setCountFilterVisibility(Boolean visibility) {
        if (visibility) {
            chipsListWidget.setPaddingCountFilter(true);
            countFilterText.setVisibility(View.VISIBLE);
            filterFadeBorder.setVisibility(View.VISIBLE);
        } else {
            chipsListWidget.setPaddingCountFilter(false);
            countFilterText.setVisibility(View.GONE);
            filterFadeBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the count first, so setChipsList sees it even for -1; a real count is drawn on the
     * main looper's thread, whichever thread calls this, replacing the shimmer with the formatted
     * total label.
     */
    public void setFilterCount(Integer filterCount) {
        lastFilterCount = filterCount;
        if (filterCount != -1) {
            enableTotalCount = true;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                String labelTotalFilter = StringsManager.getString(getContext(), R.string.key_label_total_filter, String.valueOf(filterCount));
                countFilterText.setText(labelTotalFilter);
                countFilterShimmer.setVisibility(View.GONE);
                setCountFilterVisibility(true);
            });
        }
    }

    public void setAddBreadCrumbWidget(boolean addBreadCrumbWidget) {
        this.addBreadCrumbWidget = addBreadCrumbWidget;
    }

    public void setIBreadCrumbView(IBreadCrumbView iBreadCrumbView) {
        breadcrumbWidget.setiBreadCrumbView(iBreadCrumbView);
    }

    public boolean hasFilterChips() {
        return chipsListWidget.hasFilters();
    }

    /**
     * Raises the upload row above its siblings and re-shows the header so the row is visible at
     * once.
     */
    public void setDocumentUploadWidgetVisible() {
        documentUploadWidget.bringToFront();
        documentUploadWidget.setDocumentUploadWidgetVisible();
        showFilterContent();
    }

    public void setDocumentUploadWidgetInvisible(String text, boolean fileUploaded) {
        // The header is re-shown from the callback that runs after the upload row has been hidden.
        documentUploadWidget.setDocumentUploadWidgetInvisible(hidden -> showFilterContent(), text, fileUploaded);
    }

    public void setDocumentUploadWidget(String text, int drawableId, DocumentUploadRowWidget.ICancelUpload listener) {
        documentUploadWidget.setCancelCallback(listener);
        documentUploadWidget.setText(text);
        documentUploadWidget.setIcon(drawableId);
    }

    public void setProgress(int index, int size) {
        documentUploadWidget.setProgress(index, size);
    }

    /**
     * Re-shows the header so the banner change appears even if the header was collapsed.
     */
    public void setNoConnectionInternetWidgetVisibility(boolean visible) {
        noInternetConnectionWidget.setVisibility(visible ? VISIBLE : GONE);
        showFilterContent();
    }

    public void setNoConnectionInternetWidgetMessageKey(int stringKey) {
        noInternetConnectionWidget.setNoConnectionMessageKey(stringKey);
    }

    /**
     * PIPELINE_SHOWN shows the row with the average-value label and hides the chips;
     * PIPELINE_HIDE_MIDDLE_TOP resizes the row to the pipeline_header dimension and configures it
     * as a list header; PIPELINE_HIDDEN removes it. Other values are stored but leave the row as
     * it is, and every call ends by re-showing the header.
     */
    public void setPipelineVisibility(int visibility) {
        pipelineVisibility = visibility;
        switch (visibility) {
            case PIPELINE_SHOWN:
                mPipelineRow.setVisibility(VISIBLE);
                mPipelineRow.hideAcumArrow();
                mPipelineRow.changeCustomTextViewText(R.id.tv_pipeline_total,
                        R.string.key_label_opp_summary_avg_value);
                chipsListWidget.setVisibility(GONE);
                break;
            case PIPELINE_HIDE_MIDDLE_TOP:
                mPipelineRow.setVisibility(VISIBLE);
                // The cast requires the pipeline row's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPipelineRow.getLayoutParams();
                params.height = (int) getResources().getDimension(R.dimen.pipeline_header);
                mPipelineRow.setLayoutParams(params);
                mPipelineRow.configAsPipelineListHeader();
                break;
            case PIPELINE_HIDDEN:
                mPipelineRow.setVisibility(GONE);
                break;
        }
        showFilterContent();
    }

    public void setPipelineHeaderValues(String value, String probValue, String stage) {
        mPipelineRow.setHeaderValues(value, probValue, stage);
    }

    public void setPipelineProgress(float progress) {
        mPipelineRow.setProgressPercentage(progress);
    }

    public void setPipelineProgressColor(int progressColor) {
        mPipelineRow.setProgressColor(progressColor);
    }

    public void setPipelineTitle(String pipelineTitle) {
        mPipelineRow.setTitle(pipelineTitle);
    }

    public void setPipelineAcu(String acu) {
        mPipelineRow.setAcu(acu);
    }

    public RecyclerView getPlaceholderList() {
        return placeholderList;
    }

    /**
     * Told when the list scrolls so the host can show or hide its own chrome along with the
     * header.
     */
    public interface FilterContentListener {
        void onHide();

        void onShow();
    }

    public void setiRefreshable(SwipeRefreshLayout.OnRefreshListener iRefreshable) {
        this.iRefreshable = iRefreshable;
    }

    /**
     * Animates only when the badge is gone, so repeated calls while it is shown do not restart the
     * fade-in.
     */
    public void showNewResultsBadge() {

        if (newResultsBadge.getVisibility() == GONE)
            AnimationUtils.fadeInFromTop(newResultsBadge);
    }


    /**
     * Turns scroll direction events from the base detector into header showing and collapsing,
     * then relays them to the listener given in attachToListView.
     */
    private class AbsListViewScrollDetectorImpl extends AbsListViewScrollDetector {

        private ScrollDirectionListener mListener;

        protected AbsListViewScrollDetectorImpl() {
        }

        private void setListener(ScrollDirectionListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onScrollDown() {
            // Both flags must be off for the header to re-appear, so keepToolbarHidden keeps it
            // collapsed while scrolling down.
            if (!disableToolbarAnimation && !keepToolbarHidden) {
                showFilterContent();
                if (mListener != null) mListener.onScrollDown();
            }
        }

        @Override
        public void onScrollUp() {
            // Only disableToolbarAnimation blocks collapsing, so the header can still hide on
            // scroll up while keepToolbarHidden is set.
            if (!disableToolbarAnimation) {
                collapseFilterContent();
                if (mListener != null) mListener.onScrollUp();
            }
        }
    }
}
