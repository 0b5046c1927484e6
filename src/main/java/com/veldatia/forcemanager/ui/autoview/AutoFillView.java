/*
 * Copies values between an object's fields and the CrudTextView and CrudValueListView widgets that
 * are direct children of a ViewGroup, in either direction. Each widget's view id is turned into a
 * string and passed, with the SmartFiled annotation, to ServerFieldManager.getField to find the
 * matching field. A value-list widget also uses a second field, found through the overload with
 * the extra true flag, which holds its id. fillView pushes field values into the widgets, and
 * fillModel reads the widgets back into the object and returns that same object. Nested ViewGroups
 * are not visited, and an IllegalAccessException is printed and ends the loop early.
 */
package com.veldatia.forcemanager.ui.autoview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.fields.ServerFieldManager;

import java.lang.reflect.Field;

public class AutoFillView {

    public static void fillView(ViewGroup o, Object objb) {
        try {
            // Only direct children are checked; a widget inside a nested layout is never filled.
            for (int left = 0; left < o.getChildCount(); left++) {
                View view = o.getChildAt(left);
                if (view instanceof CrudTextView) fillCrudTextView((CrudTextView) view, objb);
                if (view instanceof CrudValueListView) fillCrudValueListView((CrudValueListView) view, objb);


            }

            // Logged once, after every child has been handled.
            Log.d("SmartFiled", "objb fillView-->" + objb.toString());


        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


    private static Field getField(int id, Object o) {
        // Finds the field tied to this view id through the SmartFiled annotation.
        return ServerFieldManager.getField(String.valueOf(id), o, SmartFiled.class);
    }

    private static Field getFieldId(int id, Object o) {
        // Same lookup with the extra true flag; callers use the result as the id half of a
        // value-list field.
        return ServerFieldManager.getField(String.valueOf(id), o, SmartFiled.class, true);
    }


    //al objecto o le pones todos los valores de los objetos de la vista

    public static Object fillModel(Object o, ViewGroup view) throws ValueCrudException {

        try {

            for (int left = 0; left < view.getChildCount(); left++) {
                View vieww = view.getChildAt(left);
                if (vieww instanceof CrudTextView)
                    fillModelFromCrudTextViewValue((CrudTextView) vieww, o);
                if (vieww instanceof CrudValueListView)
                    fillModelFromCrudValueListView((CrudValueListView) vieww, o);


                // Logged after each child, so a form with N children logs the object N times.
                Log.d("SmartFiled", "objb fillModel-->" + o.toString());

            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Returns the same instance that was passed in, now mutated.
        return o;
    }

    private static void fillModelFromCrudTextViewValue(CrudTextView view, Object o) throws ValueCrudException, IllegalAccessException {
        Field field = getField(view.getId(), o);
        // The widget's text is written straight into the field, so the field's type must accept
        // what getText returns.
        field.set(o, view.getData().getText());
    }

    private static void fillModelFromCrudValueListView(CrudValueListView view, Object o) throws ValueCrudException, IllegalAccessException {
        Field field = getField(view.getId(), o);
        Field fieldId = getFieldId(view.getId(), o);
        // The display value and its id go into two separate fields; both lookups must succeed
        // before either write happens.
        field.set(o, view.getData().getValue());
        fieldId.set(o, view.getData().getId());
    }


    //poner en la vista;
    private static void fillCrudValueListView(CrudValueListView view, Object o) throws IllegalAccessException {
        Field field = getField(view.getId(), o);
        Field fieldId = getFieldId(view.getId(), o);
        // The id passes through String.valueOf, so a null id field becomes the text "null", while
        // the value field must hold a String or null.
        view.setData(new IdValueMediator(String.valueOf(fieldId.get(o)), (String) field.get(o)));
    }

    private static void fillCrudTextView(CrudTextView crudTextView, Object o) throws IllegalAccessException {
        Field field = getField(crudTextView.getId(), o);
        // The field must hold a String or null, or the cast fails.
        crudTextView.setData(new StringMediator((String) field.get(o)));
    }


}
