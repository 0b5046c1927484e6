/*
 * Builds a map from a field identifier to the parent field or fields it depends on. Several
 * parents share one comma-separated value. The entity type passed to the constructor picks the
 * source. Types 1 and 3 read the stored standard-field settings, types 31, 16 and 5 use fixed
 * entries, and any other type leaves the map empty. getHardcodedDependenciesStructure returns the
 * field itself, so callers share and can change the same map.
 */
package com.veldatia.forcemanager.ui;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.StandardFieldEntry;

import java.util.HashMap;

public class HardcodedDependenciesStructure {

    private final HashMap<String, String> hardcodedDependenciesStructure = new HashMap<>();

    public HardcodedDependenciesStructure(Context context, int entityType) {
        switch (entityType) {
            case 1:
            case 3:
                loadGenericFieldsConfiguration(context, entityType);
                break;
            case 31:
                loadSalesOrderStructure();
                break;
            case 16:
                loadAgendaStructure();
                break;
            case 5:
                loadActivitiesStructure();
                break;
            default:
                break;
        }
    }

    /**
     * Only entries with a non-empty dependency parent are added; a later entry with the same field
     * ID replaces an earlier one.
     */
    private void loadGenericFieldsConfiguration(Context context, int entityType) {
        for (StandardFieldEntry standardFieldEntry :
                Settings.getStandardFieldsByEntityHashMap(context, ForceManagerEntityManager.getCrudString(entityType)).values()) {
            if (!TextUtils.isEmpty(standardFieldEntry.getDependencyParentName())) {
                hardcodedDependenciesStructure.put(standardFieldEntry.getFieldId(), standardFieldEntry.getDependencyParentName());
            }
        }
    }

    private void loadActivitiesStructure() {
        hardcodedDependenciesStructure.put("idcontacto", "idempresa");
        hardcodedDependenciesStructure.put("idexpediente", "idempresa");
    }

    private void loadSalesOrderStructure() {
        hardcodedDependenciesStructure.put("idcontacto", "idempresa");
        hardcodedDependenciesStructure.put("idopportunity", "idempresa"); // Presupuestos asignados a empresa
        // Two parents are joined by a comma in a single value.
        hardcodedDependenciesStructure.put("idtarifa", "idempresa,idcomercial");
        hardcodedDependenciesStructure.put("idaddress", "idempresa");
        // The products button waits on both the rate and the currency.
        hardcodedDependenciesStructure.put("addproductsbutton", "idtarifa,idcurrency");
    }

    private void loadAgendaStructure() {
        hardcodedDependenciesStructure.put("attendees", "idempresa");
        hardcodedDependenciesStructure.put("idexpediente", "idempresa");
    }

    public HashMap<String, String> getHardcodedDependenciesStructure() {
        return hardcodedDependenciesStructure;
    }
}
