/*
 * Shows an order's products followed by a subtotal label and amount. setData takes an
 * EntityMediator wrapping an Order, wraps the order's product list in a ListMediator, and passes
 * it to UIOrderProductDetails, which builds one row per product. An order with no products, or a
 * null mediator, hides the block. Clearing the product rows before each fill keeps repeated calls
 * from stacking rows.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Order;
import com.veldatia.forcemanager.model.OrderProduct;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UIOrderProductList extends LinearLayout implements IDetailBase {

    private EntityMediator entityMediator;

    private CustomTextView subtotalText;
    private CustomTextView subtotalValue;
    private UIOrderProductDetails productList;

    public UIOrderProductList(Context context) {
        super(context);
        init(context, null, -1);
    }

    public UIOrderProductList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public UIOrderProductList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_order_product_list, this, true);
        findViews();
    }

    private void findViews() {
        subtotalText = (CustomTextView)findViewById(R.id.subtotalText);
        subtotalValue = (CustomTextView)findViewById(R.id.subtotalValue);
        productList = (UIOrderProductDetails)findViewById(R.id.product_list);
    }

    @Override
    public void setData(IMediator iMediator) {
        // The clearing runs first, so even a null or empty call removes rows left by an earlier
        // one.
        productList.removeAllViews();
        if (iMediator == null) {
            setVisibility(GONE);
        } else {
            // The last mediator is kept in a field; the mediator must be an EntityMediator whose
            // model is an Order.
            entityMediator = (EntityMediator) iMediator;
            Order order = (Order) entityMediator.getModel();
            if (order.getProductsList().isEmpty()){
                setVisibility(GONE);
                return;
            }
            // Set before filling, so a view hidden by an earlier empty order shows again.
            setVisibility(VISIBLE);
            ListMediator<OrderProduct> listMediator = new ListMediator<>();
            listMediator.setList(order.getProductsList());
            productList.setData(listMediator);
            subtotalText.setTextKey(R.string.key_label_subtotal);
            // The subtotal comes from the order's own amount, not from adding up the row prices
            // computed in UIOrderDetailRow.
            subtotalValue.setText(order.getAmountWithCurrency(getContext(),false,false));

        }
    }
}
