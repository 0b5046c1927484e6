/*
 * Shows entity type 3 records on a map built by MapInterfaceFragment, supplying the hooks that
 * base class calls: pin images, the default cluster colour, the saved filter, the service code,
 * and the zoom and range limits. The filter passed to newInstance travels in the arguments bundle
 * under "Filter". Tapping a marker loads the model by id and sqlId and opens FolderDetailActivity2
 * for it. changeFilter hands the breadcrumb to the type 3 base filter model and, on a clear
 * action, blanks both search strings before the base class applies it.
 */
package com.veldatia.forcemanager.ui.fragments.folders;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.ui.activity.FolderDetailActivity2;
import com.veldatia.forcemanager.ui.filters.company.FilterMapWidget;
import com.veldatia.forcemanager.ui.filters.company.PinGenerator;
import com.veldatia.forcemanager.ui.fragments.MapInterfaceFragment;
import com.veldatia.forcemanager.ui.maps.FMClusterItem;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;

public class FoldersMapInterfaceFragment extends MapInterfaceFragment {

    /**
     * Sets the caller's breadcrumb to entity type 3 in place before storing it, so the object the
     * caller holds is changed too.
     */
    public static FoldersMapInterfaceFragment newInstance(EntityBreadCrumb filter) {
        FoldersMapInterfaceFragment fragment = newInstance();
        filter.setCurrentEntity(3);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Filter", filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static FoldersMapInterfaceFragment newInstance() {
        return new FoldersMapInterfaceFragment();
    }

    @Override
    protected void openDetail(int id, String sqlId) {
        showProgress();
        // Progress stays visible until the callback runs; on failure only a not-completed message
        // is shown and no screen opens.
        EntitiesManager.getInstance().getModelById(getActivity(), id, sqlId, (success, model, error) -> {
            hideProgress();
            if (success) {
                startActivity(FolderDetailActivity2.newInstance(getActivity(), model.getId(), model.getSqlId()));
                FMExtensionsKt.pushFromRight(getActivity());
            } else {
                showMessage(StringsManager.getString(getActivity(), R.string.key_error_operation_not_completed));
            }
        });
    }

    @Override
    protected BitmapDescriptor changeDefaultMarker(Context context, FMClusterItem fm) {
        return getBitmapDescriptorDefault(context, getColorClusterDefault());
    }

    /**
     * Draws a pin tinted with color and labelled with an empty string. It returns null when
     * context is null or PinGenerator yields no bitmap, so callers must accept a missing
     * descriptor.
     */
    public static BitmapDescriptor getBitmapDescriptorDefault(Context context, int color) {
        BitmapDescriptor res = null;
        if (context != null) {
            PinGenerator pin = new PinGenerator(context);
            pin.setColor(color);
            Bitmap icon = pin.makeIcon("");
            if (icon != null) {
                res = BitmapDescriptorFactory.fromBitmap(icon);
            }
        }
        return res;
    }

    @Override
    protected int getColorClusterDefault() {
        return ContextCompat.getColor(getContext(), R.color.positiveCustom_200);
    }

    @Override
    protected void setFilterMap(FilterMapWidget filterWidget) {
        // An empty list leaves the map filter widget with no base filters.
        filterWidget.setBaseInfoMapWidgetFilters(new ArrayList<>());
    }

    @Override
    protected EntityBreadCrumb getSavedFilter() {
        return App.getBaseFilterModel(3).getData(filter);
    }

    @Override
    protected int getCurrentEntityType() {
        return 3;
    }

    @Override
    protected int getService() {
        return 2;
    }

    @Override
    public void changeFilter(EntityBreadCrumb data, boolean keepSort) {
        App.getBaseFilterModel(3).getData(data);
        // isClearAction comes from the base class; when set, both the JSON and the plain search
        // strings are emptied so the reset filter reaches super.changeFilter without a text
        // search.
        if (isClearAction) {
            data.setJsonFilterSearch("");
            data.setFilterSearch("");
        }
        super.changeFilter(data, keepSort);
    }

    @Override
    protected int getSizeItemsRange() {
        return 2000;
    }

    @Override
    protected float getZoomMax() {
        return 5.0F;
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        return App.getBaseFilterModel(3).getTitleList();
    }
}
