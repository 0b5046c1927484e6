/*
 * Appends a trace line for check-in activities and sends the accumulated trace when such an
 * activity's company id is -1.
 */
package com.veldatia.forcemanager.utils;

import android.content.Context;

import com.veldatia.forcemanager.managers.tracking.TraceLogger;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.interfaces.IModel;

public class TraceLoggerHelper {

    private TraceLoggerHelper() {}

    /**
     * Objects that are not Activities, or whose management type is not CHECK_IN, are ignored
     * without logging anything.
     */
    public static void addErrorIfNeeded(Context context, String tag, IModel object) {
        if (object instanceof Activities) {
            if (((Activities) object).getTipoGestionSFM() == Activities.ACTIVITY_TYPE.CHECK_IN) {
                TraceLogger.getInstance().append(tag, "Activities id: " + object.getId() + ", idEmpresa = " + ((Activities) object).getIdEmpresa());
                // Only the -1 company id triggers sending; any other id is just appended.
                if (((Activities) object).getIdEmpresa().longValue() == -1L) {
                    TraceLogger.getInstance().sendTrace(context);
                }
            }
        }
    }
}
