/*
 * Edits an offer line that holds only a section name. setDataModel stores the line and shows its
 * section in the single text view, and getModel writes the text back into that same instance. If
 * no line was loaded first, getModel creates an empty OfertaDetail, so its other fields keep their
 * defaults.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;

/**
 * Form of an offer section: a line that only carries the section name.
 */
public class OfertaSectionCrudEntityWidget extends BaseCrudEntityWidget2<OfertaDetail> {

    /**
     * Holds the instance from setDataModel or the one getModel creates; all other fields of the
     * line pass through unchanged.
     */
    private OfertaDetail line;
    private CrudTextView nombre;

    public OfertaSectionCrudEntityWidget(Context context) {
        super(context);
    }

    public OfertaSectionCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfertaSectionCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_oferta_section;
    }

    @Override
    protected void findViewsCustom() {
        nombre = findViewById(R.id.nombre);
    }

    @Override
    public int getEntityType() {
        return 4;
    }

    @Override
    public boolean isStoreInMainThread() {
        return true;
    }

    @Override
    public void setDataModel(OfertaDetail line) {
        this.line = line;
        nombre.setData(new StringMediator(line.getSection()));
    }

    @Override
    public OfertaDetail getModel(boolean checkValues) throws ValueCrudException {
        if (line == null) {
            line = new OfertaDetail();
        }
        // The widget's sqlId and id always replace the line's own values.
        line.setSqlId(sqlId);
        line.setId(id);
        line.setSection(nombre.getData(checkValues).getText());
        return line;
    }
}
