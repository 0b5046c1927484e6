/*
 * Base for list screens that show one entity type through a cursor-backed presenter and adapter,
 * and that handle context-menu edits, picking items for a calling screen and a first-run tour
 * card. Arguments are read in onCreate into the shared EntityBreadCrumb filter. onCreateView then
 * runs the subclass hooks getInflate, findView, configView and setListener in that order.
 * onActivityCreated starts the presenter and, 350 ms later, applies the stored filter model before
 * handing the filter to the presenter. The same filter object is read by the context actions and
 * the selection results, and updateCurrentEntityId rewrites it. Subclasses must set
 * entitiesListPresenter before onActivityCreated and onDestroyView, because both call it without a
 * null check.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.TourManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.MultiSelectEntity;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentCallBack;
import com.veldatia.forcemanager.ui.activity.base.InterfaceFragmentEntity;
import com.veldatia.forcemanager.ui.fragments.BaseFragment;
import com.veldatia.forcemanager.ui.fragments.interfaces.IBreadCrumbFilterMod;
import com.veldatia.forcemanager.ui.fragments.interfaces.IRefreshable;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager.ui.widget.custom.SwipeRefreshLayout;
import com.veldatia.forcemanager.utils.AndroidHelper;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaModel;

import java.util.ArrayList;

public abstract class BaseEntitiesListFragment extends BaseFragment implements EntitiesListViewPresenter<IModel>,
        View.OnClickListener, InterfaceFragmentEntity, SwipeRefreshLayout.OnRefreshListener, IBreadCrumbFilterMod, IRefreshable {
    private static final String TAG = "NULL POINTER AND-948";
    protected static final String ARG_FILTER = "ARG_FILTER";
    protected static final String ARG_AVOID_FILTER_CONFIG = "ARG_AVOID_FILTER_CONFIG";

    /**
     * Item ids for context-menu entries; onContextItemSelected maps each to its handler, and
     * subclasses are expected to add entries with these ids under getListGroupId.
     */
    protected static final int CONTEXT_CRUD_UPDATE = 1;
    protected static final int CONTEXT_CRUD_DELETE = 2;
    protected static final int CONTEXT_CRUD_UPDATE_RELATION = 3;
    protected static final int CONTEXT_CRUD_DELETE_RELATION = 4;
    protected static final int CONTEXT_CRUD_DUPLICATE = 5;
    protected EntityBreadCrumb filter;
    protected ListEntitiesListCursorPresenter entitiesListPresenter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected BaseIModelAdapter adapter;
    protected View content;
    boolean isShowSlidingTabLayout = true;
    /**
     * Guard against opening a detail screen twice; canStartDetailActivity sets it and onResume
     * clears it.
     */
    protected boolean isDetailOpened = false;

    /**
     * True only when arguments exist and ARG_AVOID_FILTER_CONFIG is set; a missing key or missing
     * arguments gives false, so the stored filter model is applied by default.
     */
    protected boolean avoidFilterConfiguration() {
        return getArguments() != null
                && getArguments().getBoolean(ARG_AVOID_FILTER_CONFIG, false);
    }

    @Override
    public EntityBreadCrumb getFilter() {
        return filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filter = getArguments().getParcelable(ARG_FILTER);
            // The "orderBy" entry is dropped from the restored filter, so neither the filter model
            // nor the presenter receives an order from the arguments.
            filter.remove("orderBy");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = getInflate(inflater);
        findView(content);
        configView();
        setListener();
        displayTourListCardIfNeeded();
        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter starts here, but it gets its filter only later in initPresenter, after the
        // delayed configData.
        entitiesListPresenter.onCreate();

        final Handler handler = new Handler();
        // configData runs 350 ms later on the main thread; any exception is only logged, because
        // it runs outside the lifecycle call and could otherwise crash the app.
        handler.postDelayed(() -> {
            try {
                configData();
            } catch (Exception ex) {
                DebugLog.e(getLogTAG(), "onActivityCreated: " + ex.getMessage());
            }
        }, 350);
    }

    protected void configData() {
        // A filter model stored in App for this entity type writes its values into getFilter()
        // before the presenter is initialised. The agenda model uses getDataWithoutRemoveViews,
        // and every other model uses getData. The whole step is skipped when no model is stored or
        // when the arguments ask to avoid it.
        if (App.getBaseFilterModel(getCurrentEntityTypeForFilter()) != null && !avoidFilterConfiguration()) {
            if (App.getBaseFilterModel(getCurrentEntityTypeForFilter()) instanceof FilterAgendaModel)
                ((FilterAgendaModel) App.getBaseFilterModel(getCurrentEntityTypeForFilter())).getDataWithoutRemoveViews(getFilter());
            else
                App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(getFilter());
        }
        initPresenter();
    }

    protected void initPresenter() {
        // Null-checked so that a subclass which has not created a presenter simply gets no data
        // load.
        if (entitiesListPresenter != null) {
            entitiesListPresenter.init(getFilter());
        }
    }

    protected abstract void findView(View view);

    protected abstract void configView();

    protected abstract void setListener();

    protected abstract View getInflate(LayoutInflater inflater);

    /**
     * Overridable so that a list can read the stored filter model of a different entity type than
     * the one it displays.
     */
    protected int getCurrentEntityTypeForFilter() {
        return getCurrentEntityType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        entitiesListPresenter.onDestroy();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {

    }

    protected void launchEntityDetailActivity(Intent intent) {
        // The slide-in transition is applied 100 ms after starting the activity. The activity is
        // re-fetched inside the callback because the fragment may have been detached in the
        // meantime.
        startActivity(intent);

        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                FMExtensionsKt.pushFromRight(fragmentActivity);
            }
        }, 100);
    }

    /**
     * Returns true once and then false until onResume resets the flag. For example, two quick taps
     * on rows give true and then false, so only one detail screen opens.
     */
    protected boolean canStartDetailActivity() {
        if (!isDetailOpened) {
            isDetailOpened = true;
            return true;
        }
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Subclass menu building is wrapped so that an exception there is logged and the menu
        // still opens.
        try {
            createContextMenu(menu, v, menuInfo);
        } catch (Exception ex) {
            DebugLog.e(getLogTAG(), ex.getMessage());
        }
    }

    /**
     * group id of the context menu items that belong to this list
     *
     * @return the current entity type
     */
    public int getListGroupId() {
        return getCurrentEntityType();
    }

    /**
     * empty method to create the context menu
     *
     * @param menu     the menu
     * @param v        the view
     * @param menuInfo the menu info
     */
    public void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        // Items from another group return false so that the selection can reach other handlers.
        // Within this group, the entity type comes from the presenter rather than
        // getCurrentEntityType.
        if (item.getGroupId() == getListGroupId()) {
            int entityType = entitiesListPresenter.getEntity();
            @SuppressWarnings("unchecked")
            ViewModel viewModel = adapter.getModel(info.position);
            if (viewModel == null) {
                Log.d(TAG, "adapter.getModel in list is returning NULL: ");
                return false;
            }
            if (item.getItemId() == CONTEXT_CRUD_UPDATE) {
                return onContextItemSelectedUpdate(entityType, viewModel);
            } else if (item.getItemId() == CONTEXT_CRUD_DELETE) {
                return onContextItemSelectedDeleted(viewModel);
            } else if (item.getItemId() == CONTEXT_CRUD_DUPLICATE) {
                return onContextItemSelectedDuplicate(entityType, viewModel);
            } else if (item.getItemId() == CONTEXT_CRUD_UPDATE_RELATION) {
                return onContextItemSelectedUpdateRelation(viewModel);
            } else if (item.getItemId() == CONTEXT_CRUD_DELETE_RELATION) {
                return onContextItemSelectedDeleteRelation(entityType, viewModel);
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    protected boolean onContextItemSelectedUpdate(final int entityType, ViewModel model) {
        try {
            // The full model is loaded through a callback, and the modify screen is opened with it
            // and the current filter. The success flag and exception argument are ignored, and
            // true is returned even if the call throws.
            model.getModel(getActivity(), (Callback.SuccessObjectException<IModel>) (success, obj, ex) -> ModelUtils.modifyEntity(getActivity(), getFilter(), obj));
        } catch (Exception ex) {
            DebugLog.e(getLogTAG(), ex.getMessage());
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    protected boolean onContextItemSelectedDuplicate(final int entityType, ViewModel model) {
        try {
            // A duplicate event is tracked before the model is loaded; the duplicate screen then
            // receives the entity type from the presenter.
            TrackerGlobalManager.trackEvent(getContext(),
                    TrackedIdEventsManager.getDuplicateEntityEvent("opportunities", TrackerMixPanelManager.FB_FUNCTIONALITY.LISTVIEW.getTrackingName()),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            model.getModel(getActivity(), (Callback.SuccessObjectException<IModel>) (success, obj, ex) -> ModelUtils.duplicateEntity(getActivity(), getFilter(), entityType, obj));
        } catch (Exception ex) {
            DebugLog.e(getLogTAG(), ex.getMessage());
        }
        return true;
    }

    /**
     * Default handlers return false (not handled); lists that offer delete or relation actions
     * override them.
     */
    @SuppressWarnings("unchecked")
    protected boolean onContextItemSelectedDeleted(ViewModel model) {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected boolean onContextItemSelectedUpdateRelation(ViewModel model) {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected boolean onContextItemSelectedDeleteRelation(int entityType, ViewModel model) {
        return false;
    }

    protected abstract BaseIModelAdapter getCursorAdapter();

    /**
     * The loader id is looked up per entity type, so each list type gets its own cursor loader.
     */
    protected int getCursorLoaderId() {
        return ForceManagerEntityManager.getCursorLoaderId(getCurrentEntityType());
    }

    public abstract int getSizeItemsRange();

    @Override
    public void onClick(View view) {
    }

    public boolean isRelation() {
        // Based only on the filter's long value under key 13: zero or above counts as a relation
        // list.
        return filter.getLong(13) >= 0;
    }

    public boolean isSelect() {
        // Selection mode is on when the host activity reports it, or when the filter's SELECT_ITEM
        // value is above zero; for other hosts only the filter is checked.
        if (getActivity() instanceof BaseListFragmentCallBack) {
            return ((BaseListFragmentCallBack) getActivity()).isSelect()
                    || filter.getInt(EntityBreadCrumb.SELECT_ITEM) > 0;
        } else {
            return filter.getInt(EntityBreadCrumb.SELECT_ITEM) > 0;
        }
    }

    /**
     * Multi-select can only come from a host activity that implements BaseListFragmentCallBack;
     * the filter plays no part here.
     */
    public boolean isMultiSelect() {
        return getActivity() instanceof BaseListFragmentCallBack
                && ((BaseListFragmentCallBack) getActivity()).isMultiSelect();
    }

    @SuppressWarnings("unchecked")
    public abstract void listItemClick(RecyclerView recyclerView, View view, int position, ViewModel viewModel);

    /**
     * Returns a single pick to the calling screen. The chosen id goes into a one-element
     * MultiSelectEntity list with empty strings, and also into the result extras. These extras are
     * written onto the activity's own launch intent, which becomes the result before the activity
     * finishes with a left transition. The serverFieldName is copied from this fragment's filter
     * so that the caller knows which field was filled.
     */
    protected void returnSelectedModel(ViewModel model) {
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.setCurrentEntity(model.getEntityType(), model.getId());
        MultiSelectEntity entity = new MultiSelectEntity(model.getId(), "", "", "");
        ArrayList<MultiSelectEntity> listEntities = new ArrayList<>();
        listEntities.add(entity);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.getIntent().putExtra("list", listEntities)
                    .putExtra("filter", entityBreadCrumb)
                    .putExtra("cancel", false)
                    .putExtra("ARG_HAS_ENTITY", true)
                    .putExtra("ARG_FILTER_VALUE_SELECTED", model.getId())
                    .putExtra("ARG_FILTER_DATA_TYPE", FieldEntry.DataType.ValueList)
                    .putExtra("serverFieldName", getFilter().getString("serverFieldName"));
            fragmentActivity.setResult(Activity.RESULT_OK, fragmentActivity.getIntent());
            fragmentActivity.finish();
            FMExtensionsKt.pushFromLeft(fragmentActivity);
        }
    }

    /**
     * For multi-select, a new intent copies all original launch extras and then replaces "list"
     * with the selection. Unlike the single pick, no transition is applied and the activity is not
     * null-checked.
     */
    protected void returnSelectedMultiModel(ArrayList<MultiSelectEntity> listSelects) {
        Intent result = new Intent();
        result.putExtras(getActivity().getIntent().getExtras());
        result.putParcelableArrayListExtra("list", listSelects);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Search text is cleared from the shared filter when the fragment is destroyed.
        filter.clearSearch();
    }

    @Override
    public int getCurrentEntityTypeForSearch() {
        return getCurrentEntityType();
    }

    /**
     * Walks the view tree recursively. Every view except an EditText gets a touch listener that
     * hides the soft keyboard when something has focus. The listener returns false, so the touch
     * still reaches the view's own handling.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (getActivity() != null
                            && getActivity().getCurrentFocus() != null
                            && getActivity().getCurrentFocus().getWindowToken() != null) {
                        AndroidHelper.hideSoftKeyboard(getActivity());
                    }
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * override in list fragment with tour activity to provide tour card if needed
     *
     * @return depending on list entity the id of tour card string, or -1 for none
     * @see ForceManagerEntityManager
     * @see Settings
     */
    @StringRes
    protected int getTourCardListDescriptionId() {
        // The base value -1 means no tour card, which makes displayTourListCardIfNeeded do
        // nothing.
        return -1;
    }

    /**
     * check if tour must be running
     * get card from string resources by list entity
     */
    private void displayTourListCardIfNeeded() {
        @StringRes final int tourCardListDescriptionId = getTourCardListDescriptionId();
        FragmentActivity activity = getActivity();
        // A card is shown only inside MainDashBoardActivity, for a list that supplies a
        // description id and when Settings says this entity's card is still due. It is marked seen
        // as soon as it is shown. Once every list's card has been seen, the tour is switched off.
        if (activity instanceof MainDashBoardActivity
                && tourCardListDescriptionId != -1
                && Settings.mustShowTourListCard(activity, getCurrentEntityType())) {
            BottomSheetDialogManager.displayTourCard(activity,
                    ForceManagerEntityManager.getCrudTranslationString(activity, getCurrentEntityType()),
                    tourCardListDescriptionId,
                    R.string.key_action_understood,
                    null,
                    null);
            Settings.setTourListCardSeen(activity, getCurrentEntityType());
            if (Settings.areAllTourListCardsSeen(activity)) {
                TourManager.setTourInactive(activity);
            }
        }
    }

    @Override
    public void updateCurrentEntityId(long oldId, long newId) {
        // An id replaced by the server is rewritten in the arguments bundle, the fragment filter
        // and the presenter filter. Only a real change in the presenter filter re-applies it and
        // reloads the list, so an id that does not appear there causes no reload.
        UtilsFunctions.replaceValueOnFilter(getArguments(), oldId, newId);
        UtilsFunctions.replaceValueOnFilter(filter, oldId, newId);
        if (entitiesListPresenter != null) {
            if (UtilsFunctions.replaceValueOnFilter(entitiesListPresenter.getFilter(), oldId, newId)) {
                entitiesListPresenter.changeFilter(entitiesListPresenter.getFilter());
                entitiesListPresenter.refreshListData();
            }
        }
    }

    @Override
    public void refresh() {
        // Reloads with the presenter's current filter and does nothing if no presenter exists.
        if (entitiesListPresenter != null) {
            entitiesListPresenter.refreshListData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a detail screen allows the next tap to open one again.
        isDetailOpened = false;
    }
}
