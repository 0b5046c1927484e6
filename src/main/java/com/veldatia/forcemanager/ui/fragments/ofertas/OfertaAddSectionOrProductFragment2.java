/*
 * Edits or adds one offer line, either a section or a product, and hands the result back to the
 * calling activity instead of storing it. Launch arguments pick the mode in onCreate.
 * getBaseCrudFragment then shows one of two widgets; for a new product it first opens an item
 * picker, and onActivityResult loads the picked item into the product widget. saveEntity packs the
 * edited OfertaDetail into an intent with result code 2002 and closes the activity, so the lines
 * list screen can read it.
 */
package com.veldatia.forcemanager.ui.fragments.ofertas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.OfertaProductCrudEntityWidget;
import com.veldatia.forcemanager.ui.crud.views_widget.OfertaSectionCrudEntityWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;

public class OfertaAddSectionOrProductFragment2 extends BaseCrudFragment2 {

    /**
     * Request code for the item picker started by getBaseCrudFragment; onActivityResult loads
     * product data only when the picker returns this code with RESULT_OK.
     */
    public static final int REQUEST_CODE_CREATE_SECTION_PRODUCT_SHOW_PRODUCT_LIST = 2001;
    private OfertaSectionCrudEntityWidget sectionWidget;

    private OfertaProductCrudEntityWidget productWidget;

    private static final String ARG_LINE = "ARG_LINE";
    private boolean isSection;
    private boolean isProduct;
    /**
     * Line being edited, or null when adding; saveEntity copies its id onto the saved model so the
     * caller can tell an edit from a new line.
     */
    private OfertaDetail productLine;
    private static String ARG_SECIION = "ARG_SECIION";
    private static String ARG_PRODUCT = "ARG_PRODUCT";

    /**
     * An empty or null sqlId is stored as -1; otherwise it is parsed with Long.valueOf, which
     * throws NumberFormatException on non-numeric text.
     */
    public static OfertaAddSectionOrProductFragment2 newInstance(Long id, String sqlId, boolean isSection, boolean isProduct, OfertaDetail line) {
        final OfertaAddSectionOrProductFragment2 fragment = OfertaAddSectionOrProductFragment2.newInstance();

        final Bundle args = new Bundle();
        args.putLong("ARG_ID", id);
        args.putLong("ARG_SQLID", TextUtils.isEmpty(sqlId) ? -1 : Long.valueOf(sqlId));
        args.putBoolean(ARG_SECIION, isSection);
        args.putBoolean(ARG_PRODUCT, isProduct);
        args.putParcelable(ARG_LINE, line);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSection = getArguments().getBoolean(ARG_SECIION);
            isProduct = getArguments().getBoolean(ARG_PRODUCT);
            productLine = getArguments().getParcelable(ARG_LINE);
        }

    }

    private static OfertaAddSectionOrProductFragment2 newInstance() {
        return new OfertaAddSectionOrProductFragment2();
    }

    @Override
    protected void findViews() {
        // Both widgets are assigned before super.findViews(); getBaseCrudFragment dereferences
        // both, so they must be set before it runs.
        this.sectionWidget = (OfertaSectionCrudEntityWidget) content.findViewById(R.id.crud_widget);
        this.productWidget = (OfertaProductCrudEntityWidget) content.findViewById(R.id.crud_widget_product);
        super.findViews();
    }

    /**
     * The mode is checked in this order. isSection wins even if isProduct is also true. A product
     * with id and sqlId both below zero is new and opens the picker. Any other product edits
     * productLine. With neither flag the method returns null.
     */
    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {

        //EDITAR SECCION
        if (isSection) {
            this.sectionWidget.setVisibility(View.VISIBLE);
            this.productWidget.setVisibility(View.GONE);
            return this.sectionWidget;
        }

        //ADD PRODUCTO PERO SE TIENE QUE SELECCIONAR PRIMERO
        else if (isProduct && id < 0 && sqlId < 0) {
            this.sectionWidget.setVisibility(View.GONE);
            this.productWidget.setVisibility(View.VISIBLE);
            // The picker is started and the product widget is returned before any product data is
            // set; onActivityResult fills it in later.
            Intent myIntent = IntentManager.intentListSelectItem(4);
            startActivityForResult(myIntent, REQUEST_CODE_CREATE_SECTION_PRODUCT_SHOW_PRODUCT_LIST);
            return this.productWidget;
        }
        //EDITAR PRODUCTO
        else if (isProduct) {
            this.sectionWidget.setVisibility(View.GONE);
            this.productWidget.setVisibility(View.VISIBLE);
            if (productLine != null) {
                this.productWidget.setData(productLine);
            }
            return this.productWidget;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome finishes the activity unless the request code is 67537, so cancelling
        // the picker leaves the screen without adding a line.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CREATE_SECTION_PRODUCT_SHOW_PRODUCT_LIST) {
            this.productWidget.setProductData(IntentManager.getEntityObject(getActivity(), data));
        } else if (requestCode != 67537) {
            getActivity().finish();
        }
    }

    @Override
    public void saveEntity(IModel model, Callback.Success success) throws ValueCrudException {
        // The model is cast to OfertaDetail; for product lines the local discounted price is
        // computed before the line is sent back.
        OfertaDetail orginalModel = (OfertaDetail) model;
        if (!orginalModel.isSection())
            orginalModel.setPrecioConDescuentoLocalData();

        final Intent intent = new Intent();
        // When editing, the saved model takes the original line's id and the "isEditingline" extra
        // is set to "1"; a new line carries neither.
        if (this.productLine != null) {
            model.setId(this.productLine.getId());
            intent.putExtra("isEditingline", "1");
        }
        intent.putExtra("sectionProductData", (Parcelable) model);
        // Result code 2002 equals
        // OfertaLineasListCrudFragment.REQUEST_CODE_CREATE_SECTION_PRODUCT, which that fragment
        // compares against resultCode; "sectionProductData" and "isEditingline" are the extras it
        // reads.
        getActivity().setResult(2002, intent);
        getActivity().finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_add_prodctu_or_section;
    }
}
