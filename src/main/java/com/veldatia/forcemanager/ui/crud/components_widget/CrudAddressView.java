/*
 * An entity chip field for picking an address that depends on a parent account id held in
 * entityIdDependency. Clicks open the picker only once that id is set, and
 * parentDataChanged_UpdateDisplayData updates it, clearing the value when it becomes -1. Picker
 * results return through onActivityResult either as a model, where setUpData resolves a company to
 * its address, or as free text under filter key 39, shown as a chip with modelId -1. config shows
 * the clear control when text is composed and the arrow when it is not.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class CrudAddressView extends CrudEntityView {

    public CrudAddressView(Context context) {
        super(context);
    }

    public CrudAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getChipTextColor() {
        return ResourcesCompat.getColor(getResources(), R.color.actionMinor_550, null);
    }

    @Override
    protected void getModel() {
        // Looks up the model matching the generated filter asynchronously and shows it when the
        // callback fires.
        EntitiesManager.getInstance().getModelBy(getContext(), generateFilter(), (succeed, model, ex) -> setValuesAndText(model));
    }

    @Override
    public void setParticularDefaultValue(String defaultValue) {
        // The default value is used as an id; the result goes through setUpData so a company
        // resolves to its address.
        EntitiesManager.getInstance().getModelById(getContext(), 1, defaultValue, (succeed, model, ex) -> setUpData(model));
    }

    @Override
    protected void addModelIdOnFilter(EntityBreadCrumb filter) {
        // modelId is narrowed to int so the picker can mark the current selection.
        filter.put("ID_ADDRESS_KEY_SELECTED", (int) modelId);
    }

    @Override
    protected void setUpModel(IModel model) {
        String currentText = getComposedText(model.getDesc());
        createChipItemWithImage(currentText);
    }

    @Override
    protected void setRoundedBackground(View vCircle) {
        // Colour 0 leaves the circle behind the chip fully transparent.
        vCircle.setBackgroundColor(0);
    }

    @Override
    protected void setImage() {
        image.setVisibility(View.GONE);
    }

    @Override
    protected boolean isForced() {
        return true;
    }

    @Override
    protected void setParticularReadOnly(boolean isReadOnly) {
        super.setParticularReadOnly(isReadOnly);
        // Runs after the parent so padding and the clear/arrow visibility match the current
        // modelDesc.
        config();
    }

    private void config() {
        name.setPadding(0, 0, 0, 0);
        content.setPadding(0, 0, 0, 0);
        // A non-empty composed text shows the clear button and hides the arrow; an empty one does
        // the opposite.
        boolean emptySelected = TextUtils.isEmpty(getComposedText(modelDesc));
        clearView.setVisibility(emptySelected ? GONE : VISIBLE);
        arrowRightView.setVisibility(!emptySelected ? GONE : VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, String tag, Intent data)
    {
        EntityBreadCrumb filter = IntentManager.getFilter(data);
        // Results without a filter are ignored.
        if (filter == null) return;

        IModel model = IntentManager.getEntityObject(getContext(), data);
        // Proceeds when the request code belongs to this view, or when an entity came back
        // regardless of the code.
        boolean flag = requestCode() == requestCode || model != null;
        if(!flag)return;

        // An empty key 39 means the selection is an entity; when none came with the intent it is
        // fetched synchronously by the filter.
        if(TextUtils.isEmpty(filter.getString(39)))
        {
            if(model == null) setValuesAndText(EntitiesManager.getInstance().getModelBySync(getContext(), filter));
            else setUpData(model);
        }
        else
        {
            // Free-text address: -1 marks that no stored entity backs the chip.
            modelId = -1l;
            modelDesc = filter.getString(39);
            createChipItemWithImage(filter.getString(39));
            setViewRequirements();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Without an account dependency the picker is not opened and an info toast asks for the
        // account first.
        if (entityIdDependency != -1L)
        {
            super.onClick(v);
        } else
        {
            ToastUtils.showInfo(getContext(),
                    StringsManager.getString(getContext(), R.string.key_action_account));
        }
    }

    @Override
    public void parentDataChanged_UpdateDisplayData(String field, Object value, boolean propertySetMode, boolean updateLabel) {
        // The value is parsed from its string form, e.g. "42" becomes 42; only a change of id
        // acts, and a change to -1 clears the address.
        long id = FormatsUtils.parseLong(String.valueOf(value));
        if ( entityIdDependency != id){
            entityIdDependency = id;
            if (id == -1) {
                clearValue();
            }
        }
    }

    private void setUpData(final IModel model)
    {
        // A company yields its address; if the formatted address is empty, the field is shown as
        // empty and cleared. Models that are neither type are ignored.
        if (model instanceof Company) {
            Address address = (Address) UtilsFunctions.getAddress((Company)model);
            if(!TextUtils.isEmpty(address.getFormattedAddress()))setValuesAndText(address);
            else {
                setValuesAndText(null);
                clearValue();
            }
        } else if(model instanceof Address) setValuesAndText(model);
    }
}
