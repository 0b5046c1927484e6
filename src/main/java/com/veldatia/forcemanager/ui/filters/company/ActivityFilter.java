/*
 * Company map filter that sorts entities into six last-activity buckets, each with its own color
 * and DataRange, laid out in three rows of two. Each bucket's show test compares the entity's
 * last-activity timestamp with cutoffs from getTimeStamp, given as seconds some number of days
 * back. changeFilter restores enabled buckets from the breadcrumb's "lastActivity" value.
 * buildFilterWithWidgetsConfig writes the enabled ranges and their comma-joined names into the
 * shared company filter model at index 1. The bucket fields are set in configView, which the base
 * constructor calls, so they exist before any other method uses them.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.DataRange;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityFilter extends BaseInfoMapWidgetFilter {

    /**
     * These fields have no initializers, so the values that configView assigns during the
     * superclass constructor are not reset afterwards.
     */
    FilterMapEntity less7days;
    FilterMapEntity less30days;
    FilterMapEntity more30Days;
    FilterMapEntity more60Days;
    FilterMapEntity more90Days;
    FilterMapEntity noActivity;

    public ActivityFilter(Context context) {
        super(context);
    }

    public ActivityFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ActivityFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTitle() {
        return StringsManager.getString(getContext(), R.string.key_title_activity);
    }

    @Override
    public void buildFilterWithWidgetsConfig(EntityBreadCrumb bread) {
        List<DataRange> typeValues = new ArrayList<>();
        String typeString = "";
        if (!allFiltersEnabled()) {
            // i marks the first entry, which avoids a leading comma. Example: enabled ranges A and
            // B give "A,B".
            int i = 0;
            for (FilterMapEntity entity : getFiltersEnabled()) {
                // valueId holds the DataRange passed to each entity in configView.
                typeValues.add((DataRange) entity.valueId);
                if (i == 0) {
                    typeString = ((DataRange) entity.valueId).name;
                } else
                    typeString = typeString + "," + ((DataRange) entity.valueId).name;
                i++;
            }
        }
        ((FilterCompanyModel) App.getBaseFilterModel(1)).setActividadText(typeString);
        ((FilterCompanyModel) App.getBaseFilterModel(1)).setActividad(typeValues);
    }

    @Override
    public void changeFilter(EntityBreadCrumb bread) {
        try {
            List<FilterEntityMapWidget> filterMapEntities = getFilterMapEntities();
            if (!TextUtils.isEmpty(bread.getString("lastActivity"))) {
                // The stored string is parsed back into ranges. A widget stays enabled only if its
                // range is in that list, compared with DataRange equals.
                List<DataRange> activity = DataRange.getDataRangeList(bread.getString("lastActivity"));
                for (FilterEntityMapWidget widget : filterMapEntities) {
                    widget.setEditable(true);
                    if (activity.contains(widget.getEntity().getValueId())) {
                        widget.setEnabled(true);
                    } else {
                        widget.setEnabled(false);
                    }
                }
            } else {
                for (FilterEntityMapWidget widget : filterMapEntities) {
                    widget.setEnabled(true);
                    widget.setEditable(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.changeFilter(bread);
    }

    @Override
    protected void configView(LayoutInflater inflater) {
        // Needs at least six ranges in DataRangeList, used in index order 0 to 5 for the six
        // buckets.
        List<DataRange> dataRangeList = DataRange.DataRangeList;
        less7days = new FilterMapEntity(dataRangeList.get(0).name, ResourcesCompat.getColor(getResources(), R.color.map_status_0, null), dataRangeList.get(0)) {
            @Override
            public boolean show(Geolocalizedentities entity) {

                // A timestamp later than the 7-day cutoff counts as active within the last week.
                return entity.getLastactivitydate_timestamp() > getTimeStamp(7);
            }
        };
        less30days = new FilterMapEntity(dataRangeList.get(1).name, ResourcesCompat.getColor(getResources(), R.color.map_status_1, null), dataRangeList.get(1)) {
            @Override
            public boolean show(Geolocalizedentities entity) {
                // Both comparisons are strict, so a timestamp exactly on the 7-day or 30-day
                // cutoff falls in neither bucket.
                return entity.getLastactivitydate_timestamp() > getTimeStamp(30) && entity.getLastactivitydate_timestamp() < getTimeStamp(7);
            }
        };
        more30Days = new FilterMapEntity(dataRangeList.get(2).name, ResourcesCompat.getColor(getResources(), R.color.map_status_2, null), dataRangeList.get(2)) {
            @Override
            public boolean show(Geolocalizedentities entity) {
                // The more-than buckets overlap: an entity last active 70 days ago matches
                // more30Days and more60Days, but not more90Days. The 3000-day lower bound keeps
                // very old entities out of these buckets.
                return entity.getLastactivitydate_timestamp() < getTimeStamp(30) && entity.getLastactivitydate_timestamp() > getTimeStamp(3000);
            }
        };
        more60Days = new FilterMapEntity(dataRangeList.get(3).name, ResourcesCompat.getColor(getResources(), R.color.map_status_3, null), dataRangeList.get(3)) {
            @Override
            public boolean show(Geolocalizedentities entity) {
                return entity.getLastactivitydate_timestamp() < getTimeStamp(60) && entity.getLastactivitydate_timestamp() > getTimeStamp(3000);
            }
        };
        more90Days = new FilterMapEntity(dataRangeList.get(4).name, ResourcesCompat.getColor(getResources(), R.color.map_status_4, null), dataRangeList.get(4)) {
            @Override
            public boolean show(Geolocalizedentities entity) {
                return entity.getLastactivitydate_timestamp() < getTimeStamp(90) && entity.getLastactivitydate_timestamp() > getTimeStamp(3000);
            }
        };
        noActivity = new FilterMapEntity(dataRangeList.get(5).name, ResourcesCompat.getColor(getResources(), R.color.map_status_5, null), dataRangeList.get(5)) {
            @Override
            public boolean show(Geolocalizedentities entity) {
                // Anything older than 3000 days lands here, including a timestamp of 0.
                return entity.getLastactivitydate_timestamp() < getTimeStamp(3000);
            }
        };

        // Each row holds two buckets. This filter listens to all three rows so that taps reach
        // inSelectedFilterEntity.
        FilterRowMapWidget v = FilterRowMapWidget.getView(inflater, tableLayout, less7days, less30days);
        FilterRowMapWidget v1 = FilterRowMapWidget.getView(inflater, tableLayout, more30Days, more60Days);
        FilterRowMapWidget v2 = FilterRowMapWidget.getView(inflater, tableLayout, more90Days, noActivity);
        tableLayout.addView(v);
        tableLayout.addView(v1);
        tableLayout.addView(v2);
        v.setFilterRowMapWidgetListener(this);
        v1.setFilterRowMapWidgetListener(this);
        v2.setFilterRowMapWidgetListener(this);


    }


    @Override
    public List<FilterMapEntity> getFiltersEnabled() {
        // Buckets are listed in the same order as the layout, oldest last.
        List<FilterMapEntity> list = new ArrayList<>();

        if (less7days.getEnable())
            list.add(less7days);
        if (less30days.getEnable())
            list.add(less30days);
        if (more30Days.getEnable())
            list.add(more30Days);
        if (more60Days.getEnable())
            list.add(more60Days);
        if (more90Days.getEnable())
            list.add(more90Days);
        if (noActivity.getEnable())
            list.add(noActivity);
        return list;
    }

    private long getTimeStamp(int day) {
        Calendar calendar_ayer = Calendar.getInstance();
        // Sets the hour-of-half-day field to -24*day, and the lenient Calendar carries this
        // backwards. Example: at 15:20 with day 7 the result is 12:20 seven days earlier, so the
        // cutoff can fall up to eleven hours and more before exactly 24*day hours ago.
        calendar_ayer.set(Calendar.HOUR, -24 * day);

        // The result is in seconds, not milliseconds.
        return calendar_ayer.getTimeInMillis() / 1000;
    }

    @Override
    public int getTotalFilter() {
        // Returns 3, the number of rows built in configView, not the six buckets.
        return 3;
    }
}
