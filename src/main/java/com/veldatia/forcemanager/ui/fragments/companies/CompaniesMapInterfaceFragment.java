/*
 * Builds the company map screen on top of MapInterfaceFragment, supplying the entity type, service
 * code and limits that the base class reads, and turning each cluster item into a coloured pin
 * bitmap labelled with its calification. Pins are cached in a static LRU cache, so every instance
 * reuses one descriptor per colour and label pair. setFilterMap chooses which filter widgets
 * appear from the standard field settings and their value lists. changeFilter and
 * getFilterHeaderList both go through the filter model registered for entity 1, which also
 * restores the saved filter.
 */
package com.veldatia.forcemanager.ui.fragments.companies;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.StandardFieldEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.cache.ListOfValuesCache;
import com.veldatia.forcemanager.ui.filters.company.AccountTypeFilter;
import com.veldatia.forcemanager.ui.filters.company.ActivityFilter;
import com.veldatia.forcemanager.ui.filters.company.BaseInfoMapWidgetFilter;
import com.veldatia.forcemanager.ui.filters.company.CalificationFilter;
import com.veldatia.forcemanager.ui.filters.company.FilterMapWidget;
import com.veldatia.forcemanager.ui.filters.company.PinGenerator;
import com.veldatia.forcemanager.ui.filters.company.StateFilter;
import com.veldatia.forcemanager.ui.fragments.MapInterfaceFragment;
import com.veldatia.forcemanager.ui.maps.FMClusterItem;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CompaniesMapInterfaceFragment extends MapInterfaceFragment {
    /**
     * Changes the given filter by setting its current entity to 1 before storing it under
     * "Filter", so the caller's object is altered; a null filter throws.
     */
    public static CompaniesMapInterfaceFragment newInstance(EntityBreadCrumb filter) {
        CompaniesMapInterfaceFragment fragment = newInstance();
        filter.setCurrentEntity(1);
        Bundle args = new Bundle();
        args.putParcelable("Filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    private static CompaniesMapInterfaceFragment newInstance() {
        return new CompaniesMapInterfaceFragment();
    }

    @Override
    protected int getService() {
        return 3;
    }

    @Override
    protected int getCurrentEntityType() {
        return 1;
    }

    @Override
    protected int getSizeItemsRange() {
        return 2000;
    }

    @Override
    protected float getZoomMax() {
        return 5f;
    }

    @Override
    protected EntityBreadCrumb getSavedFilter() {
        // Loads the stored company filter state into the inherited filter field through the filter
        // model for entity 1.
        return App.getBaseFilterModel(1).getData(filter);
    }

    @Override
    protected BitmapDescriptor changeDefaultMarker(Context ctx, FMClusterItem icon) {
        return getBitmapDescriptorDefault(ctx, icon);
    }


    // Marker icons keyed by "<color> <calification>"
    private static LruCache<String, BitmapDescriptor> cache = new LruCache<>(500);

    /**
     * Returns null when there is no context, when PinGenerator yields no bitmap, or when
     * BitmapDescriptorFactory throws; failures are not cached, so the next call tries again.
     */
    public static BitmapDescriptor getBitmapDescriptorDefault(Context ctx, FMClusterItem icon) {
        if (ctx != null) {
            String textCalification = "";
            if (!TextUtils.isEmpty(icon.getModel().calification)) {
                textCalification = icon.getModel().calification;
                // Labels longer than three characters are cut to three plus a dot, so "Gold"
                // becomes "Gol." and "VIP" stays as it is; an empty calification leaves a key that
                // ends in a space.
                if (textCalification.length() > 3) {
                    textCalification = textCalification.substring(0, 3) + ".";
                }
            }
            // The pin depends only on colour and label text, so items sharing both get the same
            // descriptor and skip bitmap generation.
            BitmapDescriptor descriptor = cache.get(icon.getModel().color + " " + textCalification);
            if (descriptor != null) {
                return descriptor;
            }
            PinGenerator pinGenerator = new PinGenerator(ctx);
            pinGenerator.setColor(icon.getModel().color);
            Bitmap icon1 = pinGenerator.makeIcon(textCalification);

            if (icon1 != null) {
                try {
                    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(icon1);
                    cache.put(icon.getModel().color + " " + textCalification, markerIcon);
                    return markerIcon;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    protected void openDetail(int entityType, String idEntityToShow) {
        // The progress indicator stays up until the detail callback reports back, and hideProgress
        // runs whether the open succeeded or failed.
        showProgress();
        EntitiesManager.getInstance().openDetail(getActivity(), entityType, idEntityToShow, success -> {
            hideProgress();
            if (!success) {
                showMessage(StringsManager.getString(getActivity(), R.string.key_error_operation_not_completed));
            }
        });
    }

    @Override
    protected void setFilterMap(FilterMapWidget filter) {
        // Each optional filter needs its standard field to exist and not be hidden by
        // configuration, and it needs a non-empty value list.
        ConcurrentHashMap<String, StandardFieldEntry> standardFields = Settings.getStandardFieldsByEntityHashMap(getContext(), ForceManagerEntityManager.getCrudString(1));
        List<BaseInfoMapWidgetFilter> listFilter = new ArrayList<>();
        int filterDef = Settings.getFilterDef(getContext(), 1);

        // The activity filter is always added first; the order of the adds is the order the widget
        // receives them.
        listFilter.add(new ActivityFilter(getActivity()));
        // filterDef 5 drops the account type filter and filterDef 0 drops the state filter, so
        // with filterDef 0 only activity, account type and calification can appear.
        if ((filterDef != 5) && isFilterNotEmptyAndNotHidden(standardFields, "idtipo")) {
            listFilter.add(new AccountTypeFilter(getActivity()));
        }
        if ((filterDef != 0) && isFilterNotEmptyAndNotHidden(standardFields, "idestadoempresa")) {
            listFilter.add(new StateFilter(getActivity()));
        }
        if (isFilterNotEmptyAndNotHidden(standardFields, "idcalificacion")) {
            listFilter.add(new CalificationFilter(getActivity()));
        }

        filter.setBaseInfoMapWidgetFilters(listFilter);
    }

    private boolean isFilterNotEmptyAndNotHidden(ConcurrentHashMap<String, StandardFieldEntry> standardFields, String key) {
        StandardFieldEntry activity = standardFields.get(key);
        if (activity == null || activity.isHiddenByConfigFile()) {
            return false;
        }
        // The value list is looked up by the name the field entry holds, not by the key passed in.
        ValueListTable valueList = ListOfValuesCache.getInstance().getValueList(getContext(), activity.getValueListName());
        return valueList != null && valueList.values != null && !valueList.values.isEmpty();
    }

    @Override
    protected int getColorClusterDefault() {
        // Gives -1 when the fragment has no context attached.
        return getContext() == null ? -1 : ContextCompat.getColor(getContext(), R.color.info_500);
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter, boolean isFromMenuLimitViewEntity) {
        ((FilterCompanyModel) App.getBaseFilterModel(1)).getDataWithoutRemoveViews(filter);
        // Clearing comes after the model has filled the filter, so a clear action always leaves
        // both the JSON and the plain search text empty when the base class receives it.
        if (isClearAction) {
            filter.setJsonFilterSearch("");
            filter.setFilterSearch("");
        }
        super.changeFilter(filter, isFromMenuLimitViewEntity);
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        return App.getBaseFilterModel(1).getTitleList();
    }
}
