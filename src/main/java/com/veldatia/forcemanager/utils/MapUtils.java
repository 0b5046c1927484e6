/*
 * Picks the map widget subclass that matches a model's entity type code, and checks whether a
 * coordinate pair can be plotted.
 */
package com.veldatia.forcemanager.utils;

import android.content.Context;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.details.widgets.map.ActivitiesMapWidget;
import com.veldatia.forcemanager.ui.details.widgets.map.AgendaMapWidget;
import com.veldatia.forcemanager.ui.details.widgets.map.BaseMapWidget;
import com.veldatia.forcemanager.ui.details.widgets.map.CompanyMapWidget;
import com.veldatia.forcemanager.ui.details.widgets.map.OpportunityMapWidget;

public class MapUtils {

    private MapUtils() {
    }

    /**
     * Returns null for any entity type without a case, so callers must handle a missing map; codes
     * 16 and 160 share the agenda widget.
     */
    public static BaseMapWidget getMapFromModel(Context context, IModel model) {
        BaseMapWidget baseMap;

        switch (model.getEntityType()) {
            case 1:
                baseMap = new CompanyMapWidget(context);
                break;

            case 3:
                baseMap = new OpportunityMapWidget(context);
                break;

            case 5:
                baseMap = new ActivitiesMapWidget(context);
                break;

            case 16:
            case 160:
                baseMap = new AgendaMapWidget(context);
                break;

            default:
                baseMap = null;
        }
        return baseMap;
    }

    /**
     * Exactly (0, 0) counts as out, as do the bounds themselves: latitude 90 or longitude -180
     * returns true, while latitude 89.9 with longitude 10 returns false.
     */
    public static boolean isOutOfTheMap(double latitude, double longitude) {
        return (latitude == 0 && longitude == 0) ||
                latitude <= -90 ||
                longitude <= -180 ||
                latitude >= 90 ||
                longitude >= 180;
    }
}
