/*
 * Mode filter that lets the user show companies (entity type 1), folders (entity type 3), or both
 * on the map. configView builds one FilterMapEntity per type, places both in a single
 * FilterRowMapWidget row and registers this filter as the row's listener. getFiltersEnabled then
 * returns those options whose enable flag, toggled through the row's widgets, is still on.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;
import java.util.List;

public class EntityFilter extends BaseInfoMapWidgetFilter {

    FilterMapEntity filterAccounts, filterFolder;

    public EntityFilter(Context context) {
        super(context);
    }

    public EntityFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EntityFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTitle() {
        return StringsManager.getString(getContext(), R.string.key_label_mode);
    }

    @Override
    protected void configView(LayoutInflater inflater) {
        filterAccounts = new FilterMapEntity(ForceManagerEntityManager.getCrudTranslationString(getContext(), 1 /*Companies*/), ContextCompat.getColor(getContext(), R.color.info_500), -1) {
            @Override
            public boolean show(Geolocalizedentities entity) {
                return entity.getEntitytype() == 1;
            }
        };
        // Each option's show test compares only the entity type, so an entity of any other type
        // matches neither option.
        filterFolder = new FilterMapEntity(ForceManagerEntityManager.getCrudTranslationString(getContext(), 3 /*FOLDER*/), ContextCompat.getColor(getContext(), R.color.positiveCustom_200), -1) {
            @Override
            public boolean show(Geolocalizedentities entity) {
                return entity.getEntitytype() == 3;
            }
        };
        FilterRowMapWidget row = FilterRowMapWidget.getView(inflater, tableLayout, filterAccounts, filterFolder);
        tableLayout.addView(row);
        row.setFilterRowMapWidgetListener(this);
    }

    @Override
    public void buildFilterWithWidgetsConfig(EntityBreadCrumb crumb) {

    }

    /**
     * Ayadimos los filtros activos al desplegable
     */
    @Override
    public List<FilterMapEntity> getFiltersEnabled() {
        // The result lists companies before folders. filterAccounts has no null check, so
        // configView must have run before this is called.
        List<FilterMapEntity> selectedEntityList = new ArrayList<>();
        if (filterAccounts.getEnable())
            selectedEntityList.add(filterAccounts);
        if (filterFolder != null && filterFolder.getEnable())
            selectedEntityList.add(filterFolder);
        return selectedEntityList;
    }

    @Override
    public int getTotalFilter() {
        return 1;
    }
}
