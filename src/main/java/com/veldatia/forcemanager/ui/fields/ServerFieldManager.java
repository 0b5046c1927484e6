/*
 * Finds model fields by their annotation through reflection, makes the matches accessible and
 * reads their values. process tries three casings of a name and copies a non-empty value into an
 * entry as its default. getFieldsIncludingParents checks each class and then its superclass,
 * stopping at Object.
 */
package com.veldatia.forcemanager.ui.fields;

import android.text.TextUtils;

import com.veldatia.forcemanager.model.ExtraFieldEntryCustom;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ServerFieldManager {
    /**
     * Looks the name up as given, then in upper case, then in lower case. Returns true whenever a
     * field is found, even when no default is set. A null value leaves the default unset.
     */
    public static boolean process(ExtraFieldEntryCustom fieldEntryCustom, String name, IModel model) {
        try {
            Field f = getField(name, model);
            if (f == null) {
                f = getField(name.toUpperCase(), model);
            }

            if (f == null) {
                f = getField(name.toLowerCase(), model);
            }

            if (f != null) {
                Object raw = f.get(model);
                // A value that is an empty string also leaves the default untouched, yet the
                // method still returns true.
                String value = raw == null ? null : String.valueOf(raw);
                if (!TextUtils.isEmpty(value)) {
                    fieldEntryCustom.setDefaultValue(value);
                }

                return true;
            } else {
                return false;
            }
        } catch (IllegalAccessException e) {
            // An access failure is printed and falls through to return false, the same result as
            // no match.
            e.printStackTrace();
        }

        return false;
    }

    private static Field getField(String id, Object model) {
        return getField(id, model, ServerFieldId.class);
    }

    public static Field getField(String id, Object model, Class clazz) {
        return getField(id, model, clazz, false);
    }

    public static Field getField(String id, Object model, Class clazz, boolean checkPermission) {
        Field fields[];
        // model may itself be a Class. getFieldsIncludingParents passes superclasses this way when
        // it walks up the hierarchy.
        if (model instanceof Class) {
            fields = ((Class) model).getDeclaredFields();
        } else {
            fields = model.getClass().getDeclaredFields();
        }
        Field f = null;
        String idTest;
        for (Field field : fields) {
            if (field.isAnnotationPresent(clazz)) {
                // The match is a substring test on the annotation's string form, so an id such as
                // "name" also matches a field whose value is "firstname". The first match in
                // getDeclaredFields order wins.
                idTest = field.getAnnotation(clazz).toString();
                if (idTest.contains(id)) {
                    if (checkPermission) {
                        // With checkPermission, a field is skipped if the text "false" appears
                        // anywhere in its annotation's string form.
                        if (!idTest.contains(String.valueOf(false))) {
                            f = field;
                            field.setAccessible(true);
                            break;
                        }
                    } else {

                        f = field;
                        field.setAccessible(true);
                        break;
                    }
                }
            }
        }
        return f;
    }

    public static List<Field> getFields(Object model, Class clazz) {
        List<Field> fieldList = new ArrayList<>();
        // Only fields declared on the model's own class are listed, not inherited ones.
        for (Field f : model.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(clazz)) {
                f.setAccessible(true);
                fieldList.add(f);
            }
        }
        return fieldList;
    }

    /**
     * With first=true it checks the current class and then retries with first=false, which moves
     * to the superclass. It returns null once the parent is null or its simple name equals
     * "Object", ignoring case.
     */
    public static Field getFieldsIncludingParents(String id, boolean first, Object model) {
        if (first) {
            Field f = getField(id, model);
            if (f == null) {
                return getFieldsIncludingParents(id, false, model);
            }
            return f;
        } else {
            Class current = model instanceof Class ? (Class) model : model.getClass();
            Class parent = current.getSuperclass();
            if (parent != null && !Object.class.getSimpleName().equalsIgnoreCase(parent.getSimpleName())) {
                return getFieldsIncludingParents(id, true, parent);
            } else {
                return null;
            }
        }
    }
}
