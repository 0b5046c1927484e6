/*
 * Value list that fills itself from the user chosen in a parent field. The parent value is read as
 * a user id. A negative id clears this field when clearIfNotMatch is set. Otherwise the user of
 * entity type 12 is loaded through EntitiesManager, and its environment id and name are set, but
 * only while this field is still empty.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;

public class CrudEntornoResponsableValueListView extends CrudValueListView {

    public CrudEntornoResponsableValueListView(Context context) {
        super(context);
    }

    public CrudEntornoResponsableValueListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudEntornoResponsableValueListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parentDataChanged_UpdateDisplayData(String parentFieldName, Object valueParent, boolean triggerListeners, boolean clearIfNotMatch) {
        String idString = String.valueOf(valueParent);
        if (FormatsUtils.parseInt(idString) < 0) {
            if (clearIfNotMatch) {
                clearValue();
            }
        } else {
            // The result arrives in a callback. A failed load shows the error as a toast, which
            // needs the view's context to be an Activity. A wrong model type or other exception is
            // only logged.
            EntitiesManager.getInstance().getModelById(getContext(), 12, idString, (isSuccess, model, error) -> {
                if (isSuccess) {
                    try {
                        Usuario user = (Usuario) model;

                        if (isEmpty()) {
                            IdValueMediator data = new IdValueMediator(String.valueOf(user.getIdEntorno()), user.getEnvironment());
                            setData(data);
                        }
                    } catch (Exception e) {
                        DebugLog.e(getClass().getSimpleName(), e.getMessage());
                    }
                } else {
                    ToastUtils.showErrorInfo((Activity) getContext(), error.getMessage());
                }
            });
        }
    }
}
