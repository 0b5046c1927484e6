/*
 * Filter widget that holds one chosen entity of a configured type as an id and a description. The
 * selection screen's result arrives in onActivityResult, which resolves it to a model and passes
 * it to setValuesAndText from the base class. setData restores a saved value directly, and getData
 * turns the inherited modelId and modelDesc into an IdValueMediator.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;

public class SelectorEntitiesWidget extends BaseSelectorEntitiesWidget {

    public SelectorEntitiesWidget(Context context) {
        super(context);
    }

    public SelectorEntitiesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorEntitiesWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Built without XML attributes. The entity type set here is the one onActivityResult later
     * uses for the cache lookup.
     */
    public static SelectorEntitiesWidget getView(Context context, int entityType){
        SelectorEntitiesWidget selectorEntitiesWidget = new SelectorEntitiesWidget(context);
        selectorEntitiesWidget.setEntityType(entityType);
        return selectorEntitiesWidget;
    }


    /**
     * Other request codes and a null intent are ignored, and the result code is not checked. With
     * extras, the entity id comes from the breadcrumb under "filter" and is looked up in
     * EntitiesCache. Without extras, IntentManager reads the model from the intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IModel object = null;
        if (requestCode == requestCode()){
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    EntityBreadCrumb breadCrumb = extras.getParcelable("filter");
                    object = EntitiesCache.getById(getContext(), entityType,
                            breadCrumb.getCurrentEntityID());
                } else {
                    object = IntentManager.getEntityObject(getContext(), data);
                }
                setValuesAndText(object);
            }
        }
    }

    /**
     * A modelId of zero or less means no choice: 0 gives ("-1", ""), while 42 gives ("42",
     * modelDesc).
     */
    @Override
    public IdValueMediator getData() throws FiltersException {
        if (modelId>0){
            return new IdValueMediator(String.valueOf(modelId), modelDesc);
        } else {
            return new IdValueMediator("-1", "");
        }
    }

    /**
     * An empty id keeps the previous modelId, and a non-numeric id makes Long.parseLong throw
     * NumberFormatException. A null description is stored, but the text view keeps its old text.
     */
    @Override
    public void setData(IMediator data) {
        IdValueMediator idValueMediator = (IdValueMediator) data;
        if (idValueMediator !=null){
            if (!TextUtils.isEmpty(idValueMediator.getId())) {
                modelId = Long.parseLong(idValueMediator.getId());
            }
            modelDesc = idValueMediator.getValue();
            if (modelDesc != null){
                textView.setText(modelDesc);
            }
        }
    }

}
