/*
 * Builds a map from a form field id to the field or fields it depends on, filled once by the
 * constructor for the given entity code. Only the CRUD type fills it. Entity codes 1 and 3 read
 * their pairs from the configured standard fields in Settings. The other listed codes put fixed
 * pairs, and any other code, or the FILTER type, leaves the map empty. Callers read the result
 * through getConfigStructure.
 */
package com.veldatia.forcemanager.ui;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.StandardFieldEntry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class DynamicDependenceStructure {

    public enum STRUCTURE_TYPE {
        CRUD, FILTER
    }

    /**
     * The default branch sits before case 31, but Java matches cases by value, so code 31 still
     * reaches loadSalesOrderStructure. Any unlisted code falls to default and adds nothing.
     */
    public DynamicDependenceStructure(Context context, int entity, STRUCTURE_TYPE type) {
        switch (type) {
            case CRUD:
                switch (entity) {
                    // dependencies taken from the configured standard fields
                    case 1:
                    case 3: {
                        loadGenericStructureByGetConfig(context, entity);
                    }break;
                    case 5: loadActivitiesStructure(); break;
                    case 10: loadOfertasStructure(); break;
                    case 25: loadOrdersStructure(); break;
                    case 16: loadAgendaStructure(); break;
                    default:
                        break;
                    case 31: loadSalesOrderStructure(); break;
                }
                break;
            case FILTER:
                break;
            default:
                break;
        }
    }

    /**
     * Keys are field ids and values are parent field names. A value may hold several parents
     * separated by commas, such as "idcurrency,idtarifa". Field initialisers run before the
     * constructor body, so the map already exists when the constructor's loaders write to it.
     */
    private HashMap<String, String> configStructure = new HashMap<>();

    /**
     * Walks every configured standard field for the entity's CRUD string and keeps only those
     * whose dependency parent name is non-empty. A field with a null or empty parent is skipped.
     * If two entries share a field id, the later one in iteration order overwrites the earlier.
     */
    private void loadGenericStructureByGetConfig(Context context, int entityUid) {
        java.util.Map<String, StandardFieldEntry> entityFields = Settings.getStandardFieldsByEntityHashMap(context, ForceManagerEntityManager.getCrudString(entityUid));

        Collection<StandardFieldEntry> entityFieldsValues = entityFields.values();
        Iterator<StandardFieldEntry> it = entityFieldsValues.iterator();
        while (it.hasNext()) {
            StandardFieldEntry standardFieldEntry = it.next();
            if (! TextUtils.isEmpty(standardFieldEntry.getDependencyParentName())) {
                configStructure.put(standardFieldEntry.getFieldId(), standardFieldEntry.getDependencyParentName());
            }
        }
    }

    private void loadOrdersStructure() {
        configStructure.put("id_contacto", "id_empresa");
    }

    private void loadActivitiesStructure() {
        configStructure.put("idcontacto", "idempresa");
        configStructure.put("idexpediente", "idempresa");
        // The key and value here are the same name, so this field is listed as depending on
        // itself.
        configStructure.put("fecha", "fecha");
    }

    private void loadOfertasStructure() {
        configStructure.put("idcontacto", "idempresa");
        configStructure.put("idexpediente", "idempresa");
        configStructure.put("_productos", "idtarifa");
    }

    private void loadSalesOrderStructure() {
        configStructure.put("idcontacto", "idempresa");
        configStructure.put("idopportunity", "idempresa");
        // Several parents are packed into one comma-separated string rather than stored as
        // separate entries.
        configStructure.put("idtarifa", "idempresa,idcomercial");

        configStructure.put("idaddress", "idempresa");

        // The product, total and subtotal fields share the same two parents.
        configStructure.put("idproduct", "idcurrency,idtarifa");
        configStructure.put("_total", "idcurrency,idtarifa");
        configStructure.put("_subtotal", "idcurrency,idtarifa");

        configStructure.put("idcurrency", "idtarifa");
        configStructure.put("idsucursal", "idcomercial");
    }

    private void loadAgendaStructure() {
        configStructure.put("idexpediente", "idempresa");
        configStructure.put("fini", "blntodoeldia");
        configStructure.put("attendees", "idempresa");
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes alter this instance's
     * structure.
     */
    public HashMap<String, String> getConfigStructure() {
        return configStructure;
    }
}
