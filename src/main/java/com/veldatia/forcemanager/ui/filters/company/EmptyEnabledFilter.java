/*
 * Entity filter with one fixed option that the user cannot change; the option matches entities of
 * type 1 (companies per the code's note). Its table is hidden, and getFiltersEnabled reports that
 * option whatever its enable flag says.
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

public class EmptyEnabledFilter extends BaseInfoMapWidgetFilter {

    FilterMapEntity filterAccounts;

    public EmptyEnabledFilter(Context context) {
        super(context);
    }

    public EmptyEnabledFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyEnabledFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTitle() {
        return StringsManager.getString(getContext(), "");
    }

    @Override
    protected void configView(LayoutInflater inflater) {
        filterAccounts = new FilterMapEntity(ForceManagerEntityManager.getCrudTranslationString(getContext(), 1 /*Companies*/), ContextCompat.getColor(getContext(), R.color.info_500), -1) {
            @Override
            public boolean show(Geolocalizedentities entity) {
                return entity.getEntitytype() == 1;
            }
        };
        // No option rows are added and the table is hidden, so the user has nothing to toggle.
        tableLayout.setVisibility(GONE);
    }

    @Override
    public void buildFilterWithWidgetsConfig(EntityBreadCrumb crumb) {

    }

    @Override
    public List<FilterMapEntity> getFiltersEnabled() {
        // filterAccounts is set only in configView, so before that runs this list holds a null
        // entry.
        List<FilterMapEntity> list = new ArrayList<>();
        list.add(filterAccounts);
        return list;
    }

    @Override
    public int getTotalFilter() {
        return 1;
    }
}
