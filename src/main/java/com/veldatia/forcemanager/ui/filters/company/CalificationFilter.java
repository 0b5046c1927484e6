/*
 * Map filter over company qualification types: each option widget is matched against an entity's
 * calification text, and a segment selection passed in an EntityBreadCrumb decides which options
 * stay selectable. changeFilter first updates the option widgets and then hands the crumb to the
 * parent class. buildFilterWithWidgetsConfig later copies the chosen options' texts and ids into
 * the shared FilterCompanyModel returned by App.getBaseFilterModel(1).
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

public class CalificationFilter extends ValueListInfoMapWidget {

    public CalificationFilter(Context context) {
        super(context);
    }

    public CalificationFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalificationFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getLabelEmpty() {
        return StringsManager.getString(getContext(), R.string.key_label_withoutSegment);
    }

    @Override
    protected String getTitle() {
        return StringsManager.getString(getContext(), R.string.key_label_calification);
    }

    /**
     * Cuando cambian los filtros del mapa
     *
     * @param crumb : entidades que mostrar
     */
    @Override
    public void changeFilter(EntityBreadCrumb crumb) {
        try {
            List<FilterEntityMapWidget> filterEntityMapWidgetViews = getFilterMapEntities();
            // "segmentId" holds a comma-separated id list, and ids are compared as strings. For
            // "3,7", an option whose valueId is 7 stays enabled and one with valueId 5 is
            // disabled; a space after a comma would keep " 7" from matching.
            String string = crumb.getString("segmentId");
            if (!TextUtils.isEmpty(string)) {
                List<String> segmentList = new ArrayList<>(Arrays.asList(crumb.getString("segmentId").split(",")));
                for (FilterEntityMapWidget item : filterEntityMapWidgetViews) {
                    // setEditable(true) first re-enables the widget. The setEnabled call below
                    // then decides the final state and writes it into the shared FilterMapEntity.
                    item.setEditable(true);
                    if (segmentList.contains(String.valueOf(item.getEntity().getValueId())))
                        item.setEnabled(true);
                    else
                        item.setEnabled(false);
                }
            } else {
                // With no segment selection, every option is made selectable and selected again.
                for (FilterEntityMapWidget item : filterEntityMapWidgetViews) {
                    item.setEnabled(true);
                    item.setEditable(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.changeFilter(crumb);
    }

    @Override
    protected String getTableName() {
        return "tblTiposCalificacionEmpresa";
    }

    @Override
    protected boolean showItem(String infoShow, Geolocalizedentities entity) {
        // Matching ignores case. A null calification never matches here and is handled by
        // showEmpty instead.
        return infoShow.equalsIgnoreCase(entity.calification);
    }

    @Override
    protected boolean showEmpty(String infoShow, Geolocalizedentities entity) {
        return TextUtils.isEmpty(entity.calification);
    }

    @Override
    public void buildFilterWithWidgetsConfig(EntityBreadCrumb crumb) {
        ArrayList<String> tiposCalificacionQueries = new ArrayList<>();
        ArrayList<String> idCalifications = new ArrayList<>();
        // When every option is enabled, both lists stay empty, so the model receives empty lists
        // rather than the full set of options.
        if (!allFiltersEnabled()) {
            List<FilterMapEntity> val = getFiltersEnabled();
            for (FilterMapEntity entity : val) {
                tiposCalificacionQueries.add(entity.info);
                idCalifications.add(String.valueOf(entity.valueId));
            }
        }
        ((FilterCompanyModel) App.getBaseFilterModel(1)).setCalificationText(tiposCalificacionQueries);
        ((FilterCompanyModel) App.getBaseFilterModel(1)).setIdCalification(idCalifications);
    }
}
