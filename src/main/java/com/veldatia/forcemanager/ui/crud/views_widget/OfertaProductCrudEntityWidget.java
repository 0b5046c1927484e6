/*
 * Edits one product line of an offer. setDataModel copies an OfertaDetail's product, description,
 * quantity, price and maximum discount into the form views, and getModel writes the views back
 * into that same instance. setProductData builds a new line from a chosen Producto and passes it
 * to setData. Because getModel reuses the stored line, any field the form does not show keeps the
 * value it had when the line was loaded.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.utils.FormatsUtils;

/**
 * Form of an offer product line: product, description, quantity, price and maximum discount.
 */
public class OfertaProductCrudEntityWidget extends BaseCrudEntityWidget2<OfertaDetail> {

    /**
     * Holds the instance last given to setDataModel, or one that getModel creates when none was
     * given; getModel changes this object and returns it.
     */
    private OfertaDetail line;
    private CrudEntityView producto;
    private CrudTextView descripcion;
    private CrudTextView cantidad;
    private CrudTextView precio;
    private CrudTextView descuentoMaximo;

    public OfertaProductCrudEntityWidget(Context context) {
        super(context);
    }

    public OfertaProductCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfertaProductCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_oferta_add_product;
    }

    @Override
    protected void findViewsCustom() {
        // setDataModel and getModel use these fields directly, so they stay null until this lookup
        // has run.
        producto = findViewById(R.id.producto);
        descripcion = findViewById(R.id.descripcion);
        cantidad = findViewById(R.id.cantidad);
        precio = findViewById(R.id.precio);
        descuentoMaximo = findViewById(R.id.descuento_maximo);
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
        // The product id is turned into text for the mediator; getModel turns it back into a long
        // with parseLong.
        producto.setData(new IdValueMediator(String.valueOf(line.getIdProducto()), line.getModelo()));
        descripcion.setData(new StringMediator(line.getDescripcion()));
        cantidad.setData(new StringMediator(line.getCuantitadModel()));
        precio.setData(new StringMediator(line.getPrecioModel()));
        // The discount is shown as String.valueOf of the stored value, and getModel reads it back
        // as a double.
        descuentoMaximo.setData(new StringMediator(String.valueOf(line.getDescuentoMaximo())));
    }

    /**
     * Fills the line from a product picked in the product list; quantity starts at 1.
     */
    public void setProductData(IModel model) {
        // Any model that is not a Producto, including null, is ignored and the form keeps its
        // current values.
        if (!(model instanceof Producto)) {
            return;
        }
        Producto product = (Producto) model;
        OfertaDetail newLine = new OfertaDetail();
        newLine.setIdProducto(product.getId());
        newLine.setModelo(product.getProductNameOrModel());
        newLine.setDescripcion(product.getDescripcion());
        newLine.setCuantitad(1);
        // The price comes from the product's price text and is parsed with
        // FormatsUtils.parseDouble.
        newLine.setPrecio(FormatsUtils.parseDouble(product.getPrecioModel()));
        newLine.setDescuentoMaximo(product.getDescuentoMaximoModel());
        setData(newLine);
    }

    @Override
    public OfertaDetail getModel(boolean checkValues) throws ValueCrudException {
        // If setDataModel never ran, a blank line is created, so the method still returns a model.
        if (line == null) {
            line = new OfertaDetail();
        }
        // sqlId and id come from the widget and always replace the line's own values.
        line.setSqlId(sqlId);
        line.setId(id);
        IdValueMediator product = producto.getData(checkValues);
        // A null product result leaves the line's earlier product id and model unchanged.
        if (product != null) {
            line.setIdProducto(FormatsUtils.parseLong(product.getId()));
            line.setModelo(product.getValue());
        }
        line.setDescripcion(descripcion.getData(checkValues).getText());
        // Each view receives checkValues and may throw ValueCrudException; the text is then parsed
        // into an int or a double.
        line.setCuantitad(FormatsUtils.parseInt(cantidad.getData(checkValues).getText()));
        line.setPrecio(FormatsUtils.parseDouble(precio.getData(checkValues).getText()));
        line.setDescuentoMaximo(FormatsUtils.parseDouble(descuentoMaximo.getData(checkValues).getText()));
        return line;
    }
}
