/*
 * Applies mandatory and read-only rules to form widgets and gathers them from a view tree.
 * fillBaseCrudWidgetsMap walks the layout depth-first, hiding widgets whose field entry is hidden
 * by config and collecting the rest; configReadonlyMandatoryFields then sets each collected
 * widget's flags from its field entry, the forced lists and the custom config. A cross-entity map
 * is kept in a static field with a plain setter and getter.
 */
package com.veldatia.forcemanager.managers;

import android.view.View;
import android.view.ViewGroup;

import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDiscounts;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.interfaces.ILockedVisibilityByConfigFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrudManager {

    public static final String TAG = "CrudManager";

    private static HashMap<String, String> crossEntityDynamismMap = new HashMap<>();

    private CrudManager() {

    }

    /**
     * Steps run in a fixed order and later ones override earlier ones: custom config, field entry
     * flags, forced lists, then conflict resolution. A widget left both required and read-only
     * loses required when customConfig is true and mandatory_readonly_important false; in every
     * other case it loses read-only, so the user can fill it.
     */
    public static void configReadonlyMandatoryFields(boolean customConfig, boolean mandatory_readonly_important, List<BaseCrudView> widgets, ArrayList<String> forceMandatoryList, ArrayList<String> forceReadonlyList) {
        for (BaseCrudView widget : widgets) {

            if (widget.getNeedMandatoryReadonlyFieldsCustomConfig()) {
                widget.setReadOnlyAndMandatoryCustom(customConfig);
            }
            FieldEntry field = widget.getFieldEntry();
            if (field != null) {
                widget.setRequired(field.isMandatory());
                widget.setReadOnly(field.isReadOnly());
                if (widget instanceof CrudTextView) {
                    ((CrudTextView) widget).setMaxCharacters(field.getMaxCharacters());
                }
            }

            configCustomHardcodedMandatoryReadonlyFields(forceMandatoryList, forceReadonlyList, widget);

            if (widget.isRequired() && widget.isReadOnly()) {
                if (customConfig && (!mandatory_readonly_important)) {
                    widget.setRequired(false);
                } else {
                    widget.setReadOnly(false);
                }
            }
        }
    }

    /**
     * A field in both lists ends read-only and not required, since the read-only check runs last
     * and clears required.
     */
    private static void configCustomHardcodedMandatoryReadonlyFields(ArrayList<String> forceMandatoryList, ArrayList<String> forceReadonlyList, BaseCrudView widget) {
        String field = widget.getServerField();
        if (forceMandatoryList != null && forceMandatoryList.contains(field)) {
            widget.setRequired(true);
        }
        if (forceReadonlyList != null && forceReadonlyList.contains(field)) {
            widget.setReadOnly(true);
            widget.setRequired(false);
        }
    }

    /**
     * The same list is passed down through recursion, so widgets accumulate in layout order; a
     * null list starts a new one. Hidden widgets are made not required and are neither collected
     * nor descended into, and CrudDiscounts is checked before BaseCrudView so it is searched as a
     * container instead of added.
     */
    public static List<BaseCrudView> fillBaseCrudWidgetsMap(ViewGroup parent, List<BaseCrudView> widgets) {
        if (widgets == null) {
            widgets = new ArrayList<>();
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isHiddenByConfigFile(child)) {
                if (child instanceof BaseCrudView) ((BaseCrudView) child).setRequired(false);
                child.setVisibility(View.GONE);
            } else if (child instanceof CrudDiscounts) {
                widgets = fillBaseCrudWidgetsMap((ViewGroup) child, widgets);
            } else if (child instanceof BaseCrudView) {

                widgets.add((BaseCrudView) child);

            } else if (child instanceof ViewGroup) {
                widgets = fillBaseCrudWidgetsMap((ViewGroup) child, widgets);
            }
        }

        return widgets;
    }

    /**
     * Only a BaseCrudView with a server field and a field entry can be hidden; the cast below
     * requires such a widget to implement ILockedVisibilityByConfigFile.
     */
    private static boolean isHiddenByConfigFile(View child) {
        if (child instanceof BaseCrudView) {
            BaseCrudView widgetBase = (BaseCrudView) child;
            if (widgetBase.getServerField() != null) {
                FieldEntry fieldEntry = widgetBase.getFieldEntry();
                if (fieldEntry != null) {
                    if (fieldEntry.isHiddenByConfigFile()) {
                        child.setVisibility(View.GONE);
                        ((ILockedVisibilityByConfigFile) child).setLockedByConfig(true);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores the given reference as is, so the getter returns that same map to every caller.
     */
    public static void setCrossEntityDynamismMap(HashMap<String, String> map) {
        crossEntityDynamismMap = map;
    }

    @SuppressWarnings("unused")
    public static HashMap<String, String> getCrossEntityDynamismMap() {
        return crossEntityDynamismMap;
    }
}
