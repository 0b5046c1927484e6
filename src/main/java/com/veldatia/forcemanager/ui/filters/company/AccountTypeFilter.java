/*
 * Company map filter for account type. It restores and exports which type entries are enabled, and
 * decides which geolocated entities match a type label. changeFilter reads the comma-separated
 * "typeId" from a breadcrumb, enables only the matching widgets, and then lets the base record the
 * enabled count. buildFilterWithWidgetsConfig writes the enabled labels and ids into the shared
 * company filter model at index 1. Both lists are written empty when every entry is enabled.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountTypeFilter extends ValueListInfoMapWidget {


    public AccountTypeFilter(Context context) {
        super(context);
    }

    public AccountTypeFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public AccountTypeFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getLabelEmpty() {
        return StringsManager.getString(getContext(), R.string.key_label_withoutType);
    }

    @Override
    protected String getTitle() {
        return StringsManager.getString(getContext(), R.string.key_label_account_type);
    }

    @Override
    public void changeFilter(EntityBreadCrumb breadCrumb) {
        try {
            List<FilterEntityMapWidget> filterMapEntityList = getFilterMapEntities();
            // Example: typeId "3,7" enables the widgets whose valueId is 3 or 7 and disables the
            // rest, and every widget stays editable.
            if (!TextUtils.isEmpty(breadCrumb.getString("typeId"))) {
                List<String> ids = new ArrayList(Arrays.asList(breadCrumb.getString("typeId").split(",")));
                for (FilterEntityMapWidget widget : filterMapEntityList) {
                    widget.setEditable(true);
                    // The ids are strings, so the widget's valueId is turned into a string before
                    // the contains test.
                    if (ids.contains(String.valueOf(widget.getEntity().getValueId()))) {
                        widget.setEnabled(true);
                    } else {
                        widget.setEnabled(false);
                    }

                }
            } else {
                // A missing or empty typeId means no restriction, so every widget is enabled.
                for (FilterEntityMapWidget widget : filterMapEntityList) {
                    widget.setEnabled(true);
                    widget.setEditable(true);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null breadcrumb, is only printed, and super.changeFilter
            // still runs.
            e.printStackTrace();
        }

        super.changeFilter(breadCrumb);


    }

    @Override
    public void buildFilterWithWidgetsConfig(EntityBreadCrumb bread) {
        ArrayList<String> typeString = new ArrayList<>();
        ArrayList<String> typeId = new ArrayList<>();
        // All entries enabled means no filtering, so empty lists are stored instead of the full
        // set.
        if (!allFiltersEnabled()) {
            for (FilterMapEntity entity : getFiltersEnabled()) {
                typeString.add(entity.info);
                typeId.add(String.valueOf(entity.valueId));
            }
        }
        ((FilterCompanyModel) App.getBaseFilterModel(1)).setTypeText(typeString);
        ((FilterCompanyModel) App.getBaseFilterModel(1)).setIdType(typeId);
    }

    @Override
    protected String getTableName() {
        return "tblTiposEmpresa";
    }

    @Override
    protected boolean showItem(String name, Geolocalizedentities entity) {
        // Stored types may carry "&amp;", which is decoded before the case-insensitive comparison.
        String type = entity.tipoempresa.replace("&amp;", "&");
        return name.equalsIgnoreCase(type);

    }

    @Override
    protected boolean showEmpty(String name, Geolocalizedentities entity) {
        // A null or empty type puts the entity under the "without type" entry.
        return TextUtils.isEmpty(entity.tipoempresa);
    }


}
