/*
 * Shows an order's products as one CrudProductView row per OrderProduct, with a subtotal
 * underneath. setData builds rows only when the mediator holds an order model. Rows report unit,
 * discount and removal changes through productValueChanged, which reloads the subtotal from the
 * order held by the CreateOrdersManager singleton and calls notifyInteraction. getData builds a
 * new Order from the rows that are still visible. Removed rows are only hidden, so this visibility
 * check is what drops them.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.CreateOrdersManager;
import com.veldatia.forcemanager.model.Order;
import com.veldatia.forcemanager.model.OrderProduct;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;

public class CrudOrderProductListView extends BaseCrudView<EntityMediator>
        implements View.OnClickListener, CrudProductView.IOrderProduct {

    /**
     * Holds one CrudProductView per product; removed rows stay attached but become GONE.
     */
    private LinearLayout container;
    private UITitle productTitle;
    private CapitalizedTextView subtotalTitle;
    private CustomTextView subtotal;

    public CrudOrderProductListView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudOrderProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudOrderProductListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public static CrudOrderProductListView getView(Context context) {
        return new CrudOrderProductListView(context);
    }


    @Override
    protected void setListener() {
    }

    @Override
    protected void setParticularReadOnly(boolean readonly) {

    }

    @Override
    protected void setParticularDefaultValue(String value) {

    }

    @Override
    protected void configViews() {
        super.configViews();
        subtotalTitle.setText(StringsManager.getString(getContext(), R.string.key_label_subtotal));
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.crudEntity, defStyle, 0);
            try {
                // Index 0 is compared with the View.VISIBLE and View.GONE constants; the default
                // -1, or any other value, leaves the divider unchanged.
                int dividerSource = typedArray.getInt(0, -1);
                if (dividerSource == VISIBLE) {
                    dividerView.setVisibility(VISIBLE);
                } else if (dividerSource == GONE) {
                    dividerView.setVisibility(GONE);
                }
            } catch (Exception e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_order_product_list;
    }

    @Override
    public void clearValue() {

    }

    @Override
    protected void findViews() {
        container = (LinearLayout) findViewById(R.id.list_container);
        productTitle = (UITitle) findViewById(R.id.product_title);
        subtotal = (CustomTextView) findViewById(R.id.subtotal);
        subtotalTitle = (CapitalizedTextView) findViewById(R.id.subtotal_title);
        dividerView = findViewById(R.id.divider);
    }

    @Override
    public void setData(EntityMediator data) {
        // 25 is the entity type of orders
        if (data != null && data.getModel() != null && data.getModel().getEntityType() == 25) {
            Order order = (Order) data.getModel();
            // Each row gets its product and listener before init(Context), so its configViews can
            // fill the fields and its text watchers can report back to this list.
            for (OrderProduct orderProduct : order.getProductsList()) {
                CrudProductView crudProductView = CrudProductView.getView(getContext());
                crudProductView.setOrderProduct(orderProduct);
                crudProductView.setiOrderProduct(this);
                crudProductView.init(getContext());
                container.addView(crudProductView);
            }
            setSubtotalValue(order);
        } else {
            // A null mediator, a missing model, or any other entity type hides the widget.
            setVisibility(GONE);
        }
        updateContentDescriptionText();
    }

    private void setSubtotalValue(Order order) {
        subtotal.setText(order.getAmountWithCurrency(getContext(), true, true));
    }

    @Override
    public void setData(String position, String id) {
        // A position that is neither empty nor "-1" clears the widget by passing an order-less
        // mediator, which hides it. For example, "3" hides it, while "" or "-1" does nothing. The
        // id is not used.
        boolean isDeleteValue = !TextUtils.isEmpty(position) && !"-1".equals(position);
        if (isDeleteValue) {
            Order order = null;
            setData(new EntityMediator(order));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public EntityMediator getData(boolean fromServer) throws ValueCrudException {
        return getOrderMediator();
    }

    @Override
    public EntityMediator getInitData() throws ValueCrudException {
        return getOrderMediator();
    }

    private EntityMediator getOrderMediator() throws ValueCrudException {
        ArrayList<OrderProduct> products = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // The cast needs every child of the container to be a CrudProductView.
            CrudProductView childAt = (CrudProductView) container.getChildAt(i);
            if (childAt.getVisibility() == VISIBLE) {
                EntityMediator data = childAt.getData();
                products.add((OrderProduct) data.getModel());
            }
        }
        // The returned Order carries only the product list; its other fields keep whatever
        // defaults Order gives them.
        Order order = new Order();
        order.setProductsList(products);
        return new EntityMediator(order);
    }

    @Override
    public void parentDataChanged_UpdateDisplayData(String field, Object newParentMediator, boolean fromView, boolean loadValue) {

    }

    @Override
    public void parentDataChanged_UpdateVisibility(BaseCrudView parentView, Object newParentMediator, boolean isVisibleParent, boolean applyDefaultValue) {

    }

    @Override
    public void productValueChanged(OrderProduct product) {
        // The subtotal and title are hidden only when no rows were ever added, because removed
        // rows stay in the container.
        if (container.getChildCount() == 0) {
            subtotal.setVisibility(GONE);
            productTitle.setVisibility(GONE);
        }
        // The subtotal comes from the manager's order, not from the rows, so it already reflects a
        // product deleted by the row.
        Order order = CreateOrdersManager.getInstance().getOrder();
        setSubtotalValue(order);
        notifyInteraction();
    }
}
