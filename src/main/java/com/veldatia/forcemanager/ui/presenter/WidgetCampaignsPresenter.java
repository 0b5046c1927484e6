/*
 * Drives a campaigns widget by counting ongoing, active, undeleted campaigns in the local cache
 * for a badge and refreshing the widget when the campaigns table changes. The constructor
 * registers a CacheContentObserver on the campaigns content URI and sets this presenter as its
 * listener, so onDetached must be called to unregister it. onChange shows the view and calls
 * setData(true). With addBadge false, campaigns are requested through CampaignManager instead of
 * read from the cache.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.CampaignManager;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.model.cache.tables.Campaigns;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.presenter.interfaces.WidgetTaskView;

import java.util.ArrayList;
import java.util.List;

public class WidgetCampaignsPresenter extends WidgetTaskPresenter implements CacheContentObserver.OnChangeView {

    private CacheContentObserver viewContentObserver;

    public WidgetCampaignsPresenter(WidgetTaskView view) {
        super(view);
        // Handler() with no arguments binds to the current thread's Looper, so the constructor
        // must run on a thread that has one, such as the main thread.
        viewContentObserver = new CacheContentObserver(new Handler());

        Uri uri = CacheOpenHelper.getContentUri(Campaigns.getInstance().getName());
        // The true argument also delivers changes to URIs below the table URI.
        view.getContext().getContentResolver().registerContentObserver(uri, true, viewContentObserver);
        viewContentObserver.setLister(this);
    }

    @Override
    public void getMyUncompletedTasks(Context context, boolean addBadge) {
        if (addBadge) {
            // Unlike the task widget, a zero count hides the widget instead of offering an add-new
            // action.
            int badgeCount = getModels(context).size();
            if (badgeCount > 0) {
                view.showBadgeCount(badgeCount);
            } else {
                view.hide();
            }
        } else {
            // The context is cast to Activity, so a non-Activity context throws ClassCastException
            // here.
            CampaignManager.getCampaigns((Activity) context, 50, new EntityBreadCrumb());
        }
    }

    @Override
    public List<Campaign> getModels(Context context) {
        QueryParameters queryParameters = new QueryParameters(43);
        queryParameters.setSelection("isDeleted=? AND status_id=? AND active=?");
        // The placeholders are filled in order: isDeleted is "0", status_id is the ordinal of
        // ON_GOING as a string, and active is Campaign.ACTIVES.
        queryParameters.setSelectionArgs(new String[]{"0", String.valueOf(Campaign.STATUS.ON_GOING.ordinal()),
                String.valueOf(Campaign.ACTIVES)});

        List<Campaign> campaigns = new ArrayList<>();
        for (IModel iModel : EntitiesCache.getObjects(context, queryParameters)) {
            // Each cached object is cast to Campaign, so any other model type returned by the
            // query would throw ClassCastException.
            campaigns.add((Campaign) iModel);
        }

        return campaigns;
    }

    @Override
    public void onDetached() {
        view.getContext().getContentResolver().unregisterContentObserver(viewContentObserver);
    }

    @Override
    public void onChange() {
        view.show();
        this.view.setData(true);
    }
}
