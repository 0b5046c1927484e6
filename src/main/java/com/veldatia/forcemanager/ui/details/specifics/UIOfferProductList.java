/*
 * Shows an offer's product lines followed by a bold total. The view binding comes from
 * BaseDetailView through createViewBinding, and the total and productList fields are filled by the
 * ButterKnife binding class for this view. setData copies the offer's detail list into a
 * ListMediator for UIOfferProductDetails and writes the formatted offer value into the total
 * section. An offer with no detail lines hides the whole block.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiProductListBinding;
import com.veldatia.forcemanager.model.Oferta;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView;

import java.util.ArrayList;

public class UIOfferProductList extends BaseDetailView<EntityMediator<Oferta>, UiProductListBinding> {


    /**
     * Assigned by UIOfferProductList_ViewBinding; it stays null until that binding has run, so
     * setData relies on the binding having run first.
     */
    @BindView(R.id.total)
    UIOfferSection total;
    @BindView(R.id.product_list)
    UIOfferProductDetails productList;

    public UIOfferProductList(Context context) {
        super(context);
    }

    public UIOfferProductList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIOfferProductList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getServerFieldStyleable() {
        return R.styleable.uiTextValue;
    }

    @Override
    protected UiProductListBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiProductListBinding.inflate(layoutInflater, this, true);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setData(EntityMediator<Oferta> iMediator) {
        // The old rows are cleared before the null and empty checks, so an offer without lines
        // leaves no stale rows behind.
        productList.removeAllViews();
        if (iMediator == null) {
            setVisibility(GONE);
        } else {
            Oferta oferta = iMediator.getModel();
            if (oferta.getDetalls().isEmpty()){
                setVisibility(GONE);
                return;
            }
            ListMediator<OfertaDetail> listMediator = new ListMediator<>();
            // The cast requires getDetalls to return an ArrayList; any other List implementation
            // throws ClassCastException here.
            listMediator.setList((ArrayList<OfertaDetail>) oferta.getDetalls());
            productList.setData(listMediator);
            // The second argument to getFormattedValueK is false; an empty string from it hides
            // only the value text inside the total section, not the section itself.
            total.setValueText(oferta.getFormattedValueK(getContext(),false));
            total.getValue().setTypeface(Typeface.DEFAULT_BOLD);
            // Setting VISIBLE here undoes a GONE left by an earlier null or empty call.
            setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    public int getLayout() {
        return R.layout.ui_product_list;
    }

    @Override
    protected int getServerFieldStyleableKey() {
        return 6;
    }
}
