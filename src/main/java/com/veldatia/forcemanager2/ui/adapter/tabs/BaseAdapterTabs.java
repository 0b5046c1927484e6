/*
 * Builds and serves the tabs of a detail pager for one model: a default tab first, then one tab
 * per type from getAllTabs that passes its permission check and maps to a known fragment. Every
 * tab fragment is created once, in the constructor, and receives a breadcrumb seeded from the
 * adapter's filter plus the model's type→id entry. For the selected tab type the adapter decides
 * whether the floating button offers ADD. On click it builds a creation filter that the subclass
 * completes and hands to CrudInterceptor. Id swaps and refresh requests are forwarded to the tab
 * fragments.
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.crud.CrudInterceptor;
import com.veldatia.forcemanager.ui.fragments.ActivityTimelineMessagesFragment;
import com.veldatia.forcemanager.ui.fragments.EmailLinkFragment;
import com.veldatia.forcemanager.ui.fragments.EmailSeenFragment;
import com.veldatia.forcemanager.ui.fragments.TimelineMessagesFragment;
import com.veldatia.forcemanager.ui.fragments.activity.ActivitiesListFragment;
import com.veldatia.forcemanager.ui.fragments.activity.IBaseDetailFragment;
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarListFragment;
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarTaskFragment;
import com.veldatia.forcemanager.ui.fragments.campaigns.CampaignsListFragment;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesListFragment;
import com.veldatia.forcemanager.ui.fragments.contacts.ContactsListFragment;
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsListFragment;
import com.veldatia.forcemanager.ui.fragments.entityForms.EntityFormListFragment;
import com.veldatia.forcemanager.ui.fragments.folders.FolderListFragment;
import com.veldatia.forcemanager.ui.fragments.goals.ui.GoalDrilldownFragment;
import com.veldatia.forcemanager.ui.fragments.interfaces.IBreadCrumbFilterMod;
import com.veldatia.forcemanager.ui.fragments.interfaces.IRefreshable;
import com.veldatia.forcemanager.ui.fragments.lists.ImagesListFragment;
import com.veldatia.forcemanager.ui.fragments.lists.ReportsListFragment;
import com.veldatia.forcemanager.ui.fragments.sales_orders.SalesOrdersListFragment;
import com.veldatia.forcemanager2.ui.views.managers.TimelineMessagesManager;
import com.veldatia.forcemanager2.ui.views.widgets.IDocumentIdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * T only types the constructor argument; the field keeps it as IModel, so subclasses cast model to
 * their own type.
 */
public abstract class BaseAdapterTabs<T extends IModel> extends FragmentStatePagerAdapter implements IBreadCrumbFilterMod, View.OnClickListener {

    protected final IModel model;
    protected Context context;
    /**
     * Reassigned to a fresh copy by every getEntityBreadCrumb() call, and read directly by the
     * timeline and email tabs for their search and message keys.
     */
    protected EntityBreadCrumb filter;
    /**
     * Holds the entity type last passed to getFloatingTabButton; onClick uses it as the type to
     * create.
     */
    protected int currentEntityTabSelected;
    /**
     * Built once in the constructor; index 0 is always the default tab.
     */
    protected List<Tabs> tabs;
    private CrudInterceptor crudInterceptor;
    FloatingActionButton addFloatingActionButton;
    /**
     * Must be set through setIDocumentIdView before the floating button is clicked, since onClick
     * reads its folder id.
     */
    private IDocumentIdView iDocumentIdView;

    public BaseAdapterTabs(FragmentManager fm, Context context, T model, EntityBreadCrumb filter) {
        // With this behavior only the visible page's fragment reaches the resumed state.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.model = model;
        this.filter = filter;
        // getTabs runs subclass overrides before the subclass constructors and field initializers
        // run. Those overrides may therefore rely only on context, model and filter, which are
        // assigned above; crudInterceptor is still unset at this point.
        tabs = getTabs();
        crudInterceptor = new CrudInterceptor();
    }

    public abstract Integer[] getAllTabs();

    protected abstract Tabs getDefaultTab();

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance prebuilt in tabs, so the pager gets the same fragment for a
        // position on every call.
        return tabs.get(position).fragment;
    }

    public int getEntityType(int position) {
        // The images tab is stored with type 11 (see case 48), so it is mapped back to 48 here;
        // every other tab returns its stored type.
        if (tabs.get(position).fragment instanceof ImagesListFragment) {
            return 48;
        }
        return tabs.get(position).entityType;
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView icon = v.findViewById(R.id.icon);

        Fragment fragment = tabs.get(position).fragment;
        icon.setImageResource(tabs.get(position).style);

        // Only timeline tabs track unread messages. The observer is bound to the fragment's
        // lifecycle, so it stops with the fragment, and it shows the indicator icon while the
        // count in pair.second is above zero.
        if (fragment instanceof TimelineMessagesFragment) {
            Observer<Pair<String, Integer>> unreadObserver = pair -> {
                if (pair != null && pair.second > 0) {
                    icon.setImageResource(R.drawable.ic_chat_bubble_outline_indicator);
                } else {
                    icon.setImageResource(R.drawable.ic_chat_bubble_outline);
                }
            };
            TimelineMessagesManager.INSTANCE.getUnreadObserver().observe(fragment, unreadObserver);
        }
        return v;
    }

    public HashMap<Integer, EntityBreadCrumb> getAllTabsFilter() {
        // Returning an empty map makes every tab fall back to the shared breadcrumb; subclasses
        // may override this to give a type its own filter.
        return new HashMap<>();
    }

    public List<Tabs> getTabs() {
        List<Integer> listOfTabTypes = new ArrayList<>();
        List<Tabs> tabs = new ArrayList<>();
        listOfTabTypes.addAll(Arrays.asList(getAllTabs()));
        // The default tab is added first and is never checked against permissions.
        tabs.add(getDefaultTab());

        for (int i = 0; i < listOfTabTypes.size(); i++) {
            boolean hasPermission;
            int type = listOfTabTypes.get(i);
            // Types 13, 9 and 11 have dedicated checks, 160 is checked as root 16, 44 is always
            // allowed, and any other type is checked as its own root. Example: for {45, 48, 11}
            // the timeline and images tabs use allowedRoot with 45 and 48, and documents use
            // hasDocumentsPermission for the model's type.
            if (type == 13) {
                hasPermission = PermissionsManager.getRelatedCompanyAllowed(context);
            } else if (type == 9) {
                hasPermission = PermissionsManager.hasReportsPermission(context, model.getEntityType());
            } else if (type == 11) {
                hasPermission = PermissionsManager.hasDocumentsPermission(context, model.getEntityType());
            } else if (type == 160) {
                hasPermission = PermissionsManager.allowedRoot(context, 16);
            } else if(type == 44) {
                hasPermission = true;
            } else {
                hasPermission = PermissionsManager.allowedRoot(context, type);
            }
            if (hasPermission) {
                HashMap<Integer, EntityBreadCrumb> filterMap = getAllTabsFilter();
                Tabs tab = getTabsPermission(type, filterMap);
                // Types without a case in getTabsPermission yield null and are skipped, so the
                // list can hold fewer tabs than getAllTabs names.
                if (tab != null) {
                    tabs.add(tab);
                }
            }
        }
        return tabs;
    }

    /**
     * Builds the tab for one type, or returns null for an unknown type. The breadcrumb is resolved
     * before the switch, so even tabs that ignore it still cause this.filter to be reassigned.
     * List fragments get a fresh copy, so later changes to the breadcrumb don't reach them.
     */
    private Tabs getTabsPermission(int entityType, HashMap<Integer, EntityBreadCrumb> filterMap) {
        Tabs tabs = null;
        EntityBreadCrumb entityBreadCrumb = getEntityBreadCrumb(filterMap, entityType);

        switch (entityType) {
            case 1:
                // Only the presence of filterByUser matters here; its value is ignored.
                boolean isFromMe = entityBreadCrumb.containsKey("filterByUser");
                tabs = new Tabs(R.drawable.ic_accounts, getCompanyFragment(
                        new EntityBreadCrumb(entityBreadCrumb), isFromMe), entityType);
                break;
            case 2:
                tabs = new Tabs(R.drawable.ic_contacts, ContactsListFragment.
                        newInstanceWithSearchVisible(new EntityBreadCrumb(entityBreadCrumb)), entityType);
                break;
            case 3:
                boolean isFromMeFolderList = entityBreadCrumb.containsKey("filterByUser");
                tabs = new Tabs(R.drawable.ic_opportunities, FolderListFragment.
                        newInstanceWithSearchVisible(new EntityBreadCrumb(entityBreadCrumb), false, isFromMeFolderList), entityType);
                break;
            case 5:
                boolean isFromMeActivityList = entityBreadCrumb.containsKey("filterByUser");
                tabs = new Tabs(R.drawable.ic_activities, getActivityFragment(new EntityBreadCrumb(entityBreadCrumb),
                        isFromMeActivityList) , entityType);
                break;
            case 13:
                // The model id goes in under key 13 before copying; when the breadcrumb came from
                // filterMap, that map entry itself is changed.
                entityBreadCrumb.put(13, model.getId());
                tabs = new Tabs(R.drawable.ic_related_contact, CompaniesListFragment.
                        newInstanceWithSearchVisible(new EntityBreadCrumb(entityBreadCrumb), false), entityType);
                break;
            case 45:
                // Arguments travel as an Intent's extras bundle; the search string and
                // timelineMessageUUID come from the adapter's filter, not from this tab's
                // breadcrumb.
                int unreadMessages = 0;
                Intent intent = new Intent();
                intent.putExtra("entityId",model.getId());
                intent.putExtra("ARG_SQLID",model.getSqlId());
                intent.putExtra("entityType",model.getEntityType());
                intent.putExtra("openKeyboard",false);
                intent.putExtra("timelineMessageUUID",filter.getString("timelineMessageUUID"));
                intent.putExtra("searchString",filter.getSearch());

                TimelineMessagesFragment fragment;
                // Activities get the activity timeline fragment, extra subtype and owner
                // arguments, and an icon reflecting their unread count; other models always start
                // with the plain icon.
                if (model instanceof Activities) {
                    unreadMessages = ((Activities) model).getTimelineUnreadMessages();
                    intent.putExtra("entityServerSubtype",((Activities)model).getActivitySubtypeServerId());
                    intent.putExtra("entitySubType", ((Activities)model).getTipoGestionServer());
                    intent.putExtra("ARG_ACTIVITY_OWNER", ((Activities)model).getActivityOwner());
                    fragment = new ActivityTimelineMessagesFragment();
                } else {
                    fragment = new TimelineMessagesFragment();
                }
                fragment.setArguments(intent.getExtras());
                // The tab stores the model's own type rather than 45.
                tabs = new Tabs(unreadMessages > 0 ? R.drawable.ic_chat_bubble_outline_indicator : R.drawable.ic_chat_bubble_outline, fragment, model.getEntityType());
                break;
            case 9:
                tabs = new Tabs(R.drawable.ic_reports_main, ReportsListFragment.
                        newInstanceWithSearchVisible(new EntityBreadCrumb(entityBreadCrumb)), entityType);
                break;
            case 48:
                // Stored with type 11, which getEntityType turns back into 48 for this fragment.
                tabs = new Tabs(R.drawable.ic_photo_camera, ImagesListFragment.newInstance(new EntityBreadCrumb(entityBreadCrumb)), 11);
                break;
            case 11:
                tabs = new Tabs(R.drawable.ic_documents, DocumentsListFragment.
                        newInstanceWithSearchVisible(new EntityBreadCrumb(entityBreadCrumb)), 11);
                break;
            case 49:
                // Same argument scheme as the timeline tab, without the sqlid and message UUID.
                Intent emailSeenIntent = new Intent();
                emailSeenIntent.putExtra("entityId", model.getId());
                emailSeenIntent.putExtra("entityType", model.getEntityType());
                emailSeenIntent.putExtra("openKeyboard", false);
                emailSeenIntent.putExtra("searchString", filter.getSearch());

                EmailSeenFragment emailSeenFragment = new EmailSeenFragment();
                emailSeenFragment.setArguments(emailSeenIntent.getExtras());
                tabs = new Tabs(R.drawable.ic_eye, emailSeenFragment, model.getEntityType());
                break;
            case 50:
                Intent emailLinkIntent = new Intent();
                emailLinkIntent.putExtra("entityId", model.getId());
                emailLinkIntent.putExtra("entityType", model.getEntityType());
                emailLinkIntent.putExtra("openKeyboard", false);
                emailLinkIntent.putExtra("searchString", filter.getSearch());

                EmailLinkFragment emailLinkFragment  = new EmailLinkFragment();
                emailLinkFragment.setArguments(emailLinkIntent.getExtras());

                tabs = new Tabs(R.drawable.ic_track_link_opening, emailLinkFragment, model.getEntityType());
                break;
            case 31:
                tabs = new Tabs(R.drawable.ic_sales_orders, SalesOrdersListFragment.
                        newInstanceWithSearchVisible(new EntityBreadCrumb(entityBreadCrumb)), 31);
                break;
            case 35:
                // Passes the model's id and type both as string-keyed entries and as a type→id
                // entry.
                entityBreadCrumb.put("entityIdToPass", String.valueOf(model.getId()));
                entityBreadCrumb.put("entityTypeToPass", model.getEntityType());
                entityBreadCrumb.put(model.getEntityType(), model.getId());
                tabs = new Tabs(R.drawable.ic_forms, EntityFormListFragment.
                        newInstance(new EntityBreadCrumb(entityBreadCrumb)), 35);
                break;
            case 16:
                tabs = new Tabs(R.drawable.ic_calendar, CalendarListFragment.
                        newInstanceWithVisibleSearch((new EntityBreadCrumb(entityBreadCrumb))), 16);
                break;
            case 43:
                CampaignsAdapterTabs.TAB tab = CampaignsAdapterTabs.TAB.INFO;
                EntityBreadCrumb entityBreadFilter = new EntityBreadCrumb(entityBreadCrumb);
                tabs = new Tabs(R.drawable.ic_campaigns, CampaignsListFragment.
                        newInstance(entityBreadFilter, tab), 43);
                break;
            case 160:
                tabs = new Tabs(R.drawable.ic_tasks, CalendarTaskFragment.
                        newInstanceWithVisibleSearch(context, (new EntityBreadCrumb(entityBreadCrumb))), 160);
                break;
            case 44:
                // Casts the model to Goal, so type 44 only works for adapters whose model is a
                // Goal; any other model throws ClassCastException.
                tabs = new Tabs(R.drawable.ic_goals, GoalDrilldownFragment.newInstance((Goal) model), entityType);
                break;
            default:
                break;
        }
        return tabs;
    }

    protected Fragment getActivityFragment(EntityBreadCrumb entityBreadCrumb, boolean isFromMeActivityList) {
        return ActivitiesListFragment.
                newInstanceWithSearchVisible(entityBreadCrumb, isFromMeActivityList, true);
    }

    protected Fragment getCompanyFragment(EntityBreadCrumb entityBreadCrumb, boolean isFromMe) {
        return CompaniesListFragment.newInstanceWithSearchVisible(entityBreadCrumb, isFromMe);
    }

    /**
     * Each call reassigns this.filter to a new breadcrumb seeded from the previous one and adds
     * the model's type→id entry. A copy is returned, so keys put for one tab stay out of the
     * filter and out of later tabs.
     */
    protected EntityBreadCrumb getEntityBreadCrumb() {
        filter = filter == null ? new EntityBreadCrumb() : new EntityBreadCrumb(filter);
        filter.put(model.getEntityType(), model.getId());
        return new EntityBreadCrumb(filter);
    }

    private EntityBreadCrumb getEntityBreadCrumb(HashMap<Integer, EntityBreadCrumb> filterMap, int entityType) {
        // A null or empty map, or a missing entry, falls back to the shared, model-stamped
        // breadcrumb. A present entry is returned as is, not copied.
        if (filterMap == null || filterMap.isEmpty() || filterMap.get(entityType) == null) {
            return getEntityBreadCrumb();
        }
        return filterMap.get(entityType);
    }

    public void refreshTabs(IModel model) {
        // Relies on index 0 holding the default tab; only a detail fragment there receives the new
        // model.
        if ((getItem(0) instanceof IBaseDetailFragment)) {
            ((IBaseDetailFragment) getItem(0)).setModel(model);
        }
    }

    public enum TAB_BUTTON_TYPE {
        ADD, EMPTY
    }

    /**
     * position is compared with entity types, not page indexes. A value equal to the model's own
     * type, or any unlisted type, gives EMPTY. The listener is attached only for ADD results and
     * for 9 and 12, which stay EMPTY. Example: 13 with related companies allowed attaches the
     * listener and returns ADD.
     */
    public TAB_BUTTON_TYPE getFloatingTabButton(int position, FloatingActionButton addFloatingActionButton) {
        this.addFloatingActionButton = addFloatingActionButton;

        final EntityBreadCrumb filter = new EntityBreadCrumb();
        filter.setCurrentEntity(position);
        currentEntityTabSelected = position;
        if (position != model.getEntityType()) {
            switch (position) {
                case 9:
                case 12:
                    if (addFloatingActionButton != null) {
                        addFloatingActionButton.setOnClickListener(this);
                    }
                    return TAB_BUTTON_TYPE.EMPTY;
                case 11:
                    // Documents need both the generic create right for 11 and document CRUD rights
                    // on the model's type.
                    if (PermissionsManager.createEntity(context, position)
                            && PermissionsManager.hasCrudDocumentsPermission(context, model.getEntityType())) {
                        if (addFloatingActionButton != null) {
                            addFloatingActionButton.setOnClickListener(this);
                        }
                        return TAB_BUTTON_TYPE.ADD;
                    }
                    return TAB_BUTTON_TYPE.EMPTY;
                case 1:
                case 2:
                case 3:
                case 5:
                case 16:
                case 31:
                case 35:
                case 43:
                case 160:
                    if (PermissionsManager.createEntity(context, position)) {
                        if (addFloatingActionButton != null) {
                            addFloatingActionButton.setOnClickListener(this);
                        }
                        return TAB_BUTTON_TYPE.ADD;
                    }
                    return TAB_BUTTON_TYPE.EMPTY;
                case 13:
                    if (PermissionsManager.getRelatedCompanyAllowed(context)) {
                        if (addFloatingActionButton != null) {
                            addFloatingActionButton.setOnClickListener(this);
                        }
                        return TAB_BUTTON_TYPE.ADD;
                    }
                    return TAB_BUTTON_TYPE.EMPTY;
                default:
                    break;
            }
            return TAB_BUTTON_TYPE.EMPTY;
        }
        return TAB_BUTTON_TYPE.EMPTY;
    }

    @Override
    public void onClick(View v) {
        // Starts from a new breadcrumb rather than the adapter's filter, so only the keys added
        // here and by fillFilterFromModel reach the creation flow.
        final EntityBreadCrumb filter = new EntityBreadCrumb();
        // An empty or null folder id just leaves out the folderId key.
        final String folderId = iDocumentIdView.getIdFolder();
        if (!TextUtils.isEmpty(folderId)) {
            filter.put("folderId", folderId);
        }
        filter.setCurrentEntity(currentEntityTabSelected);
        filter.put(model.getEntityType() , model.getId());
        filter.put(EntityBreadCrumb.IS_FROM_DETAIL, "1");
        filter.put("relatedEntityType", model.getEntityType());
        // The subclass adds its keys after the common ones, so it can overwrite any of them.
        fillFilterFromModel(filter);
        crudInterceptor.onClick(context, currentEntityTabSelected, filter);
        // Block repeated clicks for a second
        v.setOnClickListener(null);
        v.postDelayed(() -> v.setOnClickListener(this), 1000);
    }

    public abstract void fillFilterFromModel(EntityBreadCrumb filter);

    public void setIDocumentIdView(IDocumentIdView iDocumentIdView) {
        this.iDocumentIdView = iDocumentIdView;
    }

    @Override
    public void updateCurrentEntityId(final long previousId, final long realId) {
        // The model id changes every time; only the fragment update depends on the threshold
        // below. Example: 1000000005→42 updates the model and every IBreadCrumbFilterMod tab,
        // while 42→43 updates only the model.
        model.setId(realId);

        updateFilters(previousId, realId);
    }

    private void updateFilters(final long previousId, final long realId) {
        // Only propagate when a local (temporary) id is replaced by a server id
        if (previousId > 1000000000L && realId < 1000000000L) {
            if (tabs != null) {
                for (Tabs item : tabs) {
                    if (item.fragment instanceof IBreadCrumbFilterMod) {
                        ((IBreadCrumbFilterMod) item.fragment).updateCurrentEntityId(previousId, realId);
                    }
                }
            }
        }
    }

    public void updateTabs() {
        // Only fragments implementing IRefreshable are refreshed; the others are left as they are.
        for (Tabs tab: tabs) {
            if (tab.fragment instanceof IRefreshable) {
              ((IRefreshable) tab.fragment).refresh();
            }
        }
    }

    public void setFilter(EntityBreadCrumb filter) {
        // Fragments already built keep their breadcrumb copies; the new filter is seen only by
        // later getEntityBreadCrumb calls.
        this.filter = filter;
    }
}
