/*
 * Shows the products of a sales order as rows that are either read-only or editable. setCrudAction
 * must be called before setData, because the flag is read while the rows are built and editable
 * rows get this view as their product-list callback. onProductRemoved drops a line by its assigned
 * id and rebuilds every row from the shortened list. setProductsCurrency stores a currency symbol
 * that every later rebuild writes onto the lines. getTotalWithDiscount and getAddedProductIds both
 * read the same kept list.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.ui.crud.interfaces.IProductList;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;
import com.veldatia.forcemanager.ui.fragments.interfaces.IProductsList;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.ProductViewHolder;

import java.util.ArrayList;

public class UISalesOrderProductDetails extends LinearLayout implements IDetailBase, IProductsList {

    private ArrayList<SalesOrderLines> ofertaDetails = new ArrayList<>();
    private boolean isCrudAction;
    private IProductList iProductsList;
    /**
     * Currency symbol remembered by setProductsCurrency; while it is non-empty, setData writes it
     * onto each line before building that line's row, so later rebuilds keep the chosen currency.
     */
    private String temporalSymbolCurrency;


    public UISalesOrderProductDetails(Context context) {
        super(context);
        init(context);
    }

    public UISalesOrderProductDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UISalesOrderProductDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.ui_offer_product_detail, this, true);
    }

    @Override
    public void setData(IMediator data) {
        if (data != null) {
            ListMediator<SalesOrderLines> offerProductListMediator = (ListMediator) data;
            ofertaDetails = offerProductListMediator.getList();
            if (!ofertaDetails.isEmpty()) {
                for (SalesOrderLines line : ofertaDetails) {
                    // A null or empty symbol leaves each line's own currency untouched.
                    if (!TextUtils.isEmpty(temporalSymbolCurrency))
                        line.setSymbolCurrency(temporalSymbolCurrency);

                    UISalesOrderDetailRow v;
                    // Editable mode builds a crud row and registers this view as its product-list
                    // callback; read-only mode builds a plain row.
                    if (isCrudAction) {
                        v = UISalesOrderDetailRow.getCrudView(this.getContext(), line);
                        v.setIProductList(this);
                    } else {
                        v = UISalesOrderDetailRow.getView(this.getContext(), line);
                    }

                    //Digo que este es una vista editable solo si "isCrudAction" lo sea.
                    v.setCrudAction(isCrudAction);
                    addView(v);
                }
            } else {
                // An empty list hides the section, which is also the result when onProductRemoved
                // takes out the last product.
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Sums getFinalprice over every line with no rounding. An empty list gives 0, and lines at
     * 10.5 and 4.5 give 15.0.
     */
    public double getTotalWithDiscount() {
        double d = 0;
        for (SalesOrderLines p : ofertaDetails) {
            d = d + p.getFinalprice();
        }
        return d;
    }

    /**
     * Only stores the flag; rows already on screen keep their mode until the next setData builds
     * them again.
     */
    public void setCrudAction(boolean crudAction) {
        isCrudAction = crudAction;
    }


    /**
     * Collects each line's product id (getIdproducto), not its line id, in list order; a null or
     * empty list gives an empty result.
     */
    public ArrayList<Long> getAddedProductIds() {
        ArrayList<Long> ids = new ArrayList<>();
        if (ofertaDetails != null) {
            for (SalesOrderLines line : ofertaDetails) {
                ids.add(line.getIdproducto());
            }
        }
        return ids;
    }

    @Override
    public void onProductAdded(Long id, double quantity, String productName, String productReference, String orderProductObject, String currency, double price, double priceWithDiscount, double tax, double priceWithDiscountTax) {
        //unused
    }

    /**
     * Finds the first line whose assigned id equals id, removes it, clears all rows and rebuilds
     * them through setData from the shortened list. An id with no match changes nothing.
     */
    public void onProductRemoved(Long id) {
        if (ofertaDetails != null) {
            for (SalesOrderLines op : ofertaDetails) {
                // Compares primitive long values, so equal ids match even when they are held in
                // different Long objects.
                if (op.getAssignedId() == id.longValue()) {
                    ofertaDetails.remove(op);
                    ListMediator mediator = new ListMediator();
                    mediator.setList(ofertaDetails);
                    this.removeAllViews();
                    setData(mediator);

                    if (iProductsList != null) {
                        // The listener, when one is set, receives the already shortened list
                        // together with the stored currency symbol.
                        iProductsList.onProductListChanged(ofertaDetails,temporalSymbolCurrency);
                    }
                    // Returning right after the removal stops the for-each loop from advancing
                    // over the list it just changed, which would otherwise throw
                    // ConcurrentModificationException.
                    return;
                }
            }
        }
    }

    @Override
    public void onShowQuickAddProductView(ProductViewHolder productViewHolder) {
        //unused
    }

    /**
     * Stores the symbol for later rebuilds, writes it onto every current line, then rebuilds all
     * rows so they show it. An empty symbol is still written here, although setData would skip it.
     */
    public void setProductsCurrency(String symbolCurrency) {
        temporalSymbolCurrency = symbolCurrency;
        // Existing rows are removed first because setData only appends rows.
        this.removeAllViews();
        if (ofertaDetails != null) {
            for (SalesOrderLines p : ofertaDetails) {
                p.setSymbolCurrency(symbolCurrency);
            }
        }
        ListMediator mediator = new ListMediator();
        mediator.setList(ofertaDetails);
        setData(mediator);
    }
}
