/*
 * Removes from a CRUD XML string the field elements of the entity's standard fields that the
 * config marks as hidden. The constructor loads those fields by entity type. filter scans them and
 * calls removeFieldFromXml for each hidden one that appears in the text. That method cuts the
 * element out of both the working string and a lowercase copy kept in step, so matching ignores
 * case while the original casing is returned.
 */
package com.veldatia.forcemanager.model.cache.syncprocess;

import android.content.Context;
import android.util.Log;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.StandardFieldEntry;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Clase para filtrar las de CRUD xml campos a ocultar (según la config.xml)
 */
public class FilterXml {

    private final Context context;
    private final int entityType;
    private final String crudXml;
    private final ConcurrentHashMap<String, StandardFieldEntry> standardFields;

    /**
     * Starts as crudXml and keeps every removal, so a second filter call works on the
     * already-filtered text.
     */
    private String crudXmlFiltered;
    private String crudXmlFilteredLowerCase;

    public FilterXml(Context context, int entityType, String crudXml) {
        this.context = context;
        this.entityType = entityType;
        this.crudXml = crudXml;
        this.crudXmlFiltered = crudXml;
        standardFields = Settings.getStandardFieldsByEntityHashMap(context, ForceManagerEntityManager
                .getCrudString(entityType));
    }

    /***
     * Metodo que trata de filtrar los campos que, según la configuración, deben
     * ser escondidos
     ***/
    public String filter() {
        try {
            // From here on, removeFieldFromXml must cut the same ranges from this copy and from
            // crudXmlFiltered so their indexes stay aligned.
            crudXmlFilteredLowerCase = crudXmlFiltered.toLowerCase();
            for (StandardFieldEntry standardFieldEntry : standardFields.values()) {
                // The contains test only looks for the bare id; removeFieldFromXml still returns
                // without change if the full name attribute isn't found.
                if (standardFieldEntry.isHiddenByConfigFile()
                        && crudXmlFilteredLowerCase.contains(standardFieldEntry.getFieldId().toLowerCase())) {
                    removeFieldFromXml(standardFieldEntry);
                }
            }
            return crudXmlFiltered;
        } catch (Exception e) {
            // On any exception the unfiltered input is returned, so removals already made are
            // dropped from the result.
            Log.e("FilterXml", e.toString());
            ToastUtils.makeTextAndShowLongSafeDebug(context, "ErrorFiltering CrudXML StandardFields");
            return crudXml;
        }
    }

    private String getXmlTest(){
        return "<fields>   <field name=\"idTipoEmpresa\" value=\"-1\" /> <field name=\"nombre\" value=\"wers\" />  <field name=\"intGeoAccuracy\" value=\"0\" />    </fields>";
    }

    /***
     * Metodo que tratar de aplicar la eliminación de un campo del xml filtrado
     *
     * @param standardFieldEntry hidden standard field
     ***/
    private void removeFieldFromXml(StandardFieldEntry standardFieldEntry) {
        final String beginTag = "<field name=\"" + standardFieldEntry.getFieldId().toLowerCase() + "\"";
        final String endTag = "/>";
        // Only the first matching element is cut on each call.
        int beginIndex = crudXmlFilteredLowerCase.indexOf(beginTag);
        if (beginIndex == -1) {
            return;
        }
        String subXLowerPart = crudXmlFilteredLowerCase.substring(crudXmlFilteredLowerCase.indexOf(beginTag));
        // endIndex is the element's length counted from beginIndex, not an absolute index. For
        // `<field name="nombre" value="w" />` the "/>" sits at offset 31, which gives 33, so
        // characters beginIndex up to beginIndex+33 are removed.
        int endIndex = subXLowerPart.indexOf(endTag) + endTag.length();
        crudXmlFiltered = concatSections(crudXmlFiltered, beginIndex, endIndex);
        crudXmlFilteredLowerCase = concatSections(crudXmlFilteredLowerCase, beginIndex, endIndex);
    }

    /**
     * Keeps the text before beginIndex and the text after beginIndex+endIndex, where endIndex is a
     * length.
     */
    private String concatSections(String part, int beginIndex, int endIndex) {
        return part.substring(0, beginIndex) + part.substring(beginIndex + endIndex);
    }
}
