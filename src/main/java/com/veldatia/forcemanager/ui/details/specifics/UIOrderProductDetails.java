/*
 * Fills a vertical list with one UIOrderDetailRow per OrderProduct taken from a ListMediator,
 * passing each product's quantity, discount and product model. The layout is inflated once in
 * init, and setData appends rows to it. A null mediator hides the list.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.OrderProduct;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;

import java.util.ArrayList;

public class UIOrderProductDetails extends LinearLayout implements IDetailBase {

    private LinearLayout content;

    public UIOrderProductDetails(Context context) {
        super(context);
        init(context);
    }

    public UIOrderProductDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UIOrderProductDetails(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_order_product_detail, this, true);
    }

    @Override
    public void setData(IMediator iMediator) {
        if (iMediator == null) {
            setVisibility(GONE);
        } else {
            // The mediator must be a ListMediator holding OrderProduct items, otherwise the cast
            // or the loop fails.
            ArrayList<OrderProduct> orderProducts=((ListMediator)iMediator).getList();
            // Rows are appended without clearing old ones here; UIOrderProductList calls
            // removeAllViews on this view before each setData.
            for (OrderProduct orderProduct: orderProducts) {
                addView(UIOrderDetailRow.getView(getContext(), orderProduct.getTotal(), orderProduct.getDiscountBase1() , orderProduct.getProducto()));
            }
        }
    }
}
