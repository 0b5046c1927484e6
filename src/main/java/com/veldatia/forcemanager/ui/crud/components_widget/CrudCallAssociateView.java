/*
 * A radio-button field built from a MapMediator of integer keys to labels. setData rebuilds the
 * group with one button per map entry, storing the key as the button's tag and the label as its
 * text. getData and getInitData both return a new MapMediator holding only the checked button's
 * key and label, or an empty one when nothing is checked. Several BaseCrudView hooks are empty
 * here, so attributes, default values, read-only state and clearValue have no effect on this view.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.ui.details.objectsMediators.MapMediator;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrudCallAssociateView extends com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView<MapMediator> implements  View.OnClickListener {

    private RadioGroup radiogroup;

    public CrudCallAssociateView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudCallAssociateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudCallAssociateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    @Override
    protected int getLayout() {
        return R.layout.crud_call_associate_view;
    }

    @Override
    protected void findViews() {
        radiogroup  = findViewById(R.id.radiogroup);
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void clearValue() {

    }

    @Override
    public void setData(MapMediator data) {
        // Removing old buttons first makes repeated calls replace the options; null data leaves
        // the group empty.
        radiogroup.removeAllViews();
        if (data != null) {
            // Buttons follow the map's iteration order, and keys are treated as Integer.
            for (Map.Entry<Integer, String> valor : ((MapMediator<Integer, String>) data).getList().entrySet()) {
                RadioButton rb = new RadioButton(getContext());
                rb.setText(valor.getValue());
                // The key is kept in the tag so getMapListMediator can read it back.
                rb.setTag(valor.getKey());
                // If the drawable resource is not found, the button keeps its default radio look.
                Drawable buttonDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.apptheme_btn_radio_holo_light, null);
                if (buttonDrawable != null) {
                    buttonDrawable.setTint(ResourcesCompat.getColor(getResources(),R.color.actionMajor_500, null));
                    rb.setButtonDrawable(buttonDrawable);
                }
                rb.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_secondary, null));
                radiogroup.addView(rb);
            }
        }
    }

    @Override
    public void setData(String data, String desc)
    {

    }

    @Override
    protected void setParticularDefaultValue(String defaultValue) {

    }

    @Override
    protected void setParticularReadOnly(boolean isReadOnly) {

    }

    @Override
    public MapMediator getData(boolean mandatoryValidation) throws ValueCrudException {
        // mandatoryValidation is not checked, so an empty selection returns an empty mediator
        // rather than throwing.
        return getMapListMediator();
    }

    @Override
    public MapMediator getInitData() throws ValueCrudException {
        return getMapListMediator();
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }



    private MapMediator getMapListMediator() {
        MapMediator<Integer, String> mapMediator = new MapMediator<>();
        // -1 means no button is checked, which yields an empty mediator.
        if (radiogroup.getCheckedRadioButtonId() != -1) {
            int radioChecked = radiogroup.getCheckedRadioButtonId();
            View radioSelected = radiogroup.findViewById(radioChecked);
            // The checked view is located by id and then fetched again by its index; r is null
            // when that id is not a child of the group.
            int idx = radiogroup.indexOfChild(radioSelected);
            RadioButton r =  (RadioButton) radiogroup.getChildAt(idx);
            if (r != null) {
                String selectedText = (String) r.getText();
                LinkedHashMap<Integer, String> data = new LinkedHashMap<>();
                // Produces a one-entry map, e.g. a checked button tagged 2 gives {2 = its label}.
                data.put((Integer) r.getTag(), selectedText);
                mapMediator.setList(data);
            }
        }
        return mapMediator;
    }

}
