/*
 * Shows a record picked from an entity list screen as the value of a filter. Tapping the field or
 * the arrow builds an EntityBreadCrumb carrying the entity type, the select-item flag and the
 * related-entity visibility. It then opens the list screen for a result using the widget's request
 * code. Subclasses turn the result into an IModel and call setValuesAndText, which stores the id
 * and description. The flags isEditable and isClearable gate the overridden showArrow and
 * showClear, so every button change goes through them.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.AutoFitLinearLayout;

import java.util.ArrayList;

/**
 * Widget de filtro que muestra la entidad seleccionada en un textView y abre la lista de la entidad para elegirla.
 */
public abstract class BaseSelectorEntitiesWidget
        extends BaseItemFilterWidget
        implements View.OnClickListener, TextWatcher {

    /**
     * Valor que funcionara como etiqueta para el widget ver subclase (TextView)
     */
    protected TextView textView;
    protected String hint;
    /**
     * Starts at 0 and clearValue sets -1, and isEmpty treats any value of 0 or less as no id.
     */
    protected long modelId;
    protected String modelDesc;
    protected int entityType;
    protected AutoFitLinearLayout container;

    /**
     * Both flags start true and change through setEditable and setClearable.
     */
    protected boolean isClearable = true;
    protected boolean isEditable = true;

    /**
     * Read from attribute 7, defaulting to -1, and passed to the list screen as a breadcrumb
     * entry.
     */
    protected int relatedEntity;// visibilidad de la entidad relacionada en la lista

    public BaseSelectorEntitiesWidget(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BaseSelectorEntitiesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BaseSelectorEntitiesWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Views are found before listeners and configuration dereference them. setAttrs runs last so
     * an attribute hint overrides the default.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // Infla la plantilla
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.filter_selector_entities_widget, this, true);
        findViews();
        setListener();
        configViews();
        setAttrs(context, attrs, defStyle);
    }

    protected void setEntityType(int eType){
        entityType = eType;
    }

    public int getEntityType() {
        return entityType;
    }

    protected void configViews() {
        textView.setHint(getHint());
        showArrow();
    }

    private String getHint() {
        if (hint == null)
            hint = StringsManager.getString(getContext(), R.string.key_placeholder_valuelist_field);
        return hint;
    }

    private void setListener() {
        clearView.setOnClickListener(this);
        textView.setOnClickListener(this);
        textView.addTextChangedListener(this);
        arrowRightView.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    /**
     * Styleable indexes map to title key (5), filter key (3), entity type (1, default -1), related
     * entity (7) and hint key (4). Exceptions are printed and the remaining attributes are
     * skipped, and recycle always runs.
     */
    private void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FiltersWidget, defStyle, 0);
            if (!a.hasValue(3)) {
                logAttrMissing("FiltersWidget_filterKey");
                new RuntimeException("FiltersWidget_filterKey");
            }
            try {
                String titleStr = a.getString(5);
                if (!TextUtils.isEmpty(titleStr)) {
                    titleText = StringsManager.getString(context, titleStr);
                    titleView.setText(titleText);
                }
                filterKeyField = a.getString(3);
                entityType = a.getInt(1, -1);

                // Example: type 5 without root permission is hidden. Type 12 or -1 is shown,
                // although the base setVisibility still forces GONE when the widget is locked by
                // permission.
                if ((entityType != -1)
                        && !PermissionsManager.allowedRoot(getContext(), entityType)
                // El tipo de entidad 12 se muestra aunque no haya permiso
                        && entityType != 12) {
                    setVisibility(GONE);
                } else {
                    setEntityType(entityType);
                    setVisibility(VISIBLE);
                }
                relatedEntity = a.getInt(7, -1);

                String hintStr = a.getString(4);
                if (!TextUtils.isEmpty(hintStr)) {
                    hint = StringsManager.getString(context, hintStr);
                    textView.setHint(hint);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    private void findViews() {
        textView = findViewById(R.id.value_entities);
        titleView = findViewById(R.id.title_entities);
        clearView = findViewById(R.id.clear_entities);
        arrowRightView = findViewById(R.id.arrow_right_entities);
        container = findViewById(com.google.android.material.R.id.container);
        buttonLayout = findViewById(R.id.layout_buttons);
    }


    /**
     * Does nothing when the widget is not editable. Otherwise the empty text fires onTextChanged,
     * which shows the arrow.
     */
    @Override
    public void clearValue() {
        if (isEditable) {
            modelId = -1;
            modelDesc = null;
            textView.setText("");
            showArrow();
        }
    }

    /**
     * Any shown text alone makes the widget non-empty, even with no id.
     */
    @Override
    public boolean isEmpty() {
        return modelId <= 0 && TextUtils.isEmpty(textView.getText());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == clearView.getId()) {
            clearValue();

        } else if (textView.getId() == v.getId() || arrowRightView.getId() == v.getId()) {
            selectEntity();
        }

    }

    /**
     * Any exception, including a failed cast to Activity, is printed and swallowed, so the tap has
     * no visible effect.
     */
    protected void selectEntity() {
        try {
            EntityBreadCrumb breadCrumb = generateFilter();
            // Added after generateFilter, so subclasses that override it still pass the
            // related-entity setting.
            breadCrumb.put("relateEntityVisibility", String.valueOf(relatedEntity));

            Intent i = IntentManager.intentListSelectItem(entityType, breadCrumb);

            // Uses the wrapped base context when that is an Activity, and otherwise casts the
            // widget context itself.
            if (((ContextWrapper) getContext()).getBaseContext() instanceof Activity) {
                ((Activity) ((ContextWrapper) getContext()).getBaseContext())
                        .startActivityForResult(i, requestCode());
            } else {
                ((Activity) getContext()).startActivityForResult(i, requestCode());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Contacto shows its formatted full name while modelDesc keeps getDesc. A null model leaves
     * the id and text unchanged and only shows the arrow.
     */
    protected void setValuesAndText(IModel model) {

        if (null != model) {
            this.modelId = model.getId();
            this.modelDesc = model.getDesc();

            if (model instanceof Contacto) {
                textView.setText(((Contacto) model).getFormattedFullname());
            } else {
                textView.setText(modelDesc);
            }
            showClear();
        } else {
            showArrow();
        }
    }

    /**
     * Generamos el entityBreadCrumb para seleccionar un item de la entidad
     *
     * @return breadcrumb para buscar entidad
     */
    protected EntityBreadCrumb generateFilter() {
        // Subclasses can override this to add their own criteria to the breadcrumb.
        EntityBreadCrumb breadCrumb = new EntityBreadCrumb();
        breadCrumb.setCurrentEntity(entityType);
        breadCrumb.put(EntityBreadCrumb.SELECT_ITEM, 1);
        return breadCrumb;
    }

    @Override
    public void initValues(ArrayList<String> newOptions) {
    }

////////////////////////////////////////////////////IDependenciesView

    @Override
    public void onParentValueChanged(String parentValue, ArrayList<String> newOptions) {
    }

    /**
     * Returns an empty ListMediator, so no dependent filter receives a value from this widget.
     */
    @Override
    public ListMediator getDependencyValue() {
        return new ListMediator();
    }

    ///////////////////////TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Both branches pass through the overridden methods, so the flags still apply.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0)
            showClear();
        else
            showArrow();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    // region vistas y disponibilidad de botones

    /**
     * Cambiar disponibilidad para editar
     *
     * @param editable flag para hacer modificable
     */
    public void setEditable(boolean editable) {
        // Example: setEditable(true) first shows clear and hides the arrow through setClearable.
        // showArrow then shows the arrow and makes clear invisible, whatever the text. With false,
        // both buttons end up hidden.
        isEditable = editable;
        setClearable(editable);
        showArrow();
    }

    /**
     * Cambiar disponibilidad para limpiar
     *
     * @param clearable flag para hacer limpiable
     */
    public void setClearable(boolean clearable) {
        isClearable = clearable;
        // When not clearable, tapping the text no longer opens the list, but the arrow still does.
        textView.setOnClickListener(clearable ? this : null);
        // Runs even when the field is empty.
        showClear();
    }

    @Override
    protected void showClear() {
        // When not clearable, clear is hidden and the arrow is left as it was.
        if (isClearable)
            super.showClear();
        else
            clearView.setVisibility(GONE);
    }

    @Override
    protected void showArrow() {
        // When not editable, the arrow is hidden and the clear button is left as it was.
        if (isEditable)
            super.showArrow();
        else
            arrowRightView.setVisibility(GONE);
    }
// endregion

}
