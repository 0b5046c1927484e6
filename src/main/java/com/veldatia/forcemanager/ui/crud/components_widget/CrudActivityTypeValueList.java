/*
 * A value-list picker that narrows activity types to those valid for one kind of activity and for
 * the current workflow context. setAttrs reads an integer attribute and passes it to
 * setGestionType, which maps it to a TypeGestion. getFilteredValues keeps entries that pass
 * getCondition through the inherited filter. splitValues then keeps entries of the tblTiposGestion
 * table that ValuesListManager accepts for that type, storing labels and integer ids as parallel
 * lists that filterByParent turns into valueListArrayList. setData clears the field when the
 * incoming id is not among the loaded ids.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.workflow.models.WorkflowBundle;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class  CrudActivityTypeValueList extends CrudValueListView {
    /**
     * Stays null when the view is built without XML attributes, until setGestionType is called
     * directly.
     */
    private ValuesListManager.TypeGestion typeGestion;

    public CrudActivityTypeValueList(Context context) {
        super(context);
    }

    public CrudActivityTypeValueList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudActivityTypeValueList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        super.setAttrs(context, attrs, defStyleAttr);
        // With no attributes the gestion type is left unset, so views created in code need an
        // explicit setGestionType call.
        if (attrs == null) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudActivityTypeValueList, defStyleAttr, 0);
        try {
            // A missing attribute yields -1, which setGestionType maps to GENERAL.
            setGestionType(a.getInt(0, -1));
        } catch (Exception e) {
            DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
        } finally {
            a.recycle();
        }
    }

    /**
     * Codes 0 to 7 map to fixed TypeGestion values; any other number, including -1, falls back to
     * GENERAL, so typeGestion is never null after this call. Example: 7 gives WHATSAPP, which
     * makes getCondition keep only WhatsApp entries.
     */
    public void setGestionType(int type)
    {
        switch (type) {
            case 0:
                typeGestion = ValuesListManager.TypeGestion.FAST_CHECKIN;
                break;
            case 1:
                typeGestion = ValuesListManager.TypeGestion.GENERAL;
                break;
            case 2:
                typeGestion = ValuesListManager.TypeGestion.REPORT_CALL;
                break;
            case 3:
                typeGestion = ValuesListManager.TypeGestion.CHECKIN;
                break;
            case 4:
                typeGestion = ValuesListManager.TypeGestion.VISITA;
                break;
            case 5:
                typeGestion = ValuesListManager.TypeGestion.VIDEOGESTION;
                break;
            case 6:
                typeGestion = ValuesListManager.TypeGestion.VIDEOCHECKIN;
                break;
            case 7:
                typeGestion = ValuesListManager.TypeGestion.WHATSAPP;
                break;
            default:
                typeGestion = ValuesListManager.TypeGestion.GENERAL;
                break;
        }
    }

    @Override
    protected void splitValues(final ValueListTable vl)
    {
        // Both lists are emptied first so repeated calls do not accumulate entries; a null table
        // or one with another name leaves them empty.
        labels.clear();
        values.clear();
        if (vl != null && vl.table.equals("tblTiposGestion"))
        {
            for (ValueListEntry vle : vl.values) {
                if (ValuesListManager.isActivityEntry(vle, typeGestion)) {
                    String label = vle.label;
                    // Entries without a label fall back to their descripcion text.
                    if (TextUtils.isEmpty(label)) {
                        label = vle.descripcion;
                    }

                    labels.add(label);
                    // Ids are stored at the same index as their labels; filterByParent and setData
                    // rely on this pairing.
                    values.add(Integer.valueOf(vle.id));
                }
            }
        }
    }

    @Override
    protected void filterByParent(long parentValue) {
        String[] labels = this.labels.toArray(new String[this.labels.size()]);
        Object[] values = this.values.toArray(new Object[this.values.size()]);

        valueListArrayList.clear();
        for (int i = 0; i < labels.length; i++)
            valueListArrayList.add(new ValueList((int)values[i], labels[i], false));
    }

    @Override
    protected ValueListTable getFilteredValues(ValueListTable vl) {
        super.getFilteredValues(vl);
        // After the superclass step, the entries are filtered synchronously with getFilter and the
        // list on vl is replaced in place, blocking until the new list is built.
        vl.values = Observable.fromIterable(vl.values).filter(getFilter()).toList().blockingGet();
        return vl;
    }

    /**
     * True only when the host is a BaseCrudActivity whose filter carries a workflow bundle with a
     * non-null action.
     */
    private boolean isWorkflowActionTriggered() {
        if (getContext() instanceof BaseCrudActivity) {
            WorkflowBundle bundle = ((BaseCrudActivity) getContext()).getFilter().getWorkflowBundle();
            return (bundle != null ? bundle.getmAction() : null) != null;
        }
        return false;
    }

    /**
     * True when the launching intent carries the workflow_readonly_fields extra.
     */
    private boolean isEditingWorkflowActivity() {
        //Bloqueando tipo de actividad para actividad de workflow en edicion.
        if (getContext() instanceof BaseCrudActivity) {
            Intent intent = ((BaseCrudActivity) getContext()).getIntent();
            return intent != null && intent.hasExtra("workflow_readonly_fields");
        }
        return false;
    }

    @Override
    protected boolean getCondition(ValueListEntry vale) {
        // Precedence: workflow context first, then the WhatsApp type, then the activity-visibility
        // flag, where an empty blnIsVisibleInActivity counts as visible.
        if (isWorkflowActionTriggered() || isEditingWorkflowActivity()) {
            return vale.isWorkflow();
        } else if (typeGestion == ValuesListManager.TypeGestion.WHATSAPP) {
            return vale.isWhatsapp();
        } else {
            return  TextUtils.isEmpty(vale.blnIsVisibleInActivity)|| vale.isVisibleInActivity();
        }
    }

    //Si el id recibido no está entre los valores disponibles, se limpia el campo
    @Override
    public void setData(IdValueMediator data) {
        // An id is rejected only once values are loaded. Example: values [3, 5] with id "7" clears
        // the field, while id "-1" or an empty values list passes straight to super.setData.
        if(!values.isEmpty() && !data.getId().equalsIgnoreCase("-1") && !values.contains(FormatsUtils.parseInt(data.getId()))) clearValue();
        else super.setData(data);
    }
}
