/*
 * Second, review step of an order form: company and contact are shown as plain text, followed by
 * the product list, a comment field and a signature pad. All of these are filled from the order
 * held in CreateOrdersManager, and getModel writes products, comment and signature back onto that
 * same order before storing it again. The signature bytes are saved as a Base64 string.
 * setDataModel has no null check, so the order it is given must be non-null.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.CreateOrdersManager;
import com.veldatia.forcemanager.model.Order;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudOrderProductListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSignatureView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.details.objectsMediators.ByteArrayMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UIText;
import com.veldatia.forcemanager.utils.Base64;

public class OrderCrudStepTwoEntityWidget extends BaseCrudEntityWidget2<Order> {

    private UIText company;
    private UIText contact;
    private CrudOrderProductListView productsListView;
    private CrudTextView comentarios;
    private CrudSignatureView signature;

    public OrderCrudStepTwoEntityWidget(Context context) {
        super(context);
    }

    public OrderCrudStepTwoEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderCrudStepTwoEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViewsCustom() {
        company = (UIText) findViewById(R.id.company);
        contact = (UIText) findViewById(R.id.contact);
        productsListView = (CrudOrderProductListView) findViewById(R.id.productlistview);
        comentarios = (CrudTextView) findViewById(R.id.comentarios);
        signature = (CrudSignatureView) findViewById(R.id.signature);
    }

    @Override
    public void setDataModel(Order order) {
        // Company and contact are read-only text here; they are edited in the first step.
        company.setData(new StringMediator(order.getEmpresa()));
        contact.setData(new StringMediator(order.getContacto()));
        productsListView.setData(new EntityMediator(order));
        comentarios.setData(new StringMediator(order.getComment()));
        signature.setData(new ByteArrayMediator(order.getSignatureImage()));
    }

    @Override
    protected void setupStandardFieldsDependencies() {
        // The signature pad stores its drawing without an explicit save action.
        signature.setSaveAutomatically(true);
    }

    @Override
    protected void setDataWithEmptyObject() {
        // Shows the order currently held by the singleton, as built by the earlier step.
        setDataModel(CreateOrdersManager.getInstance().getOrder());
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_order_step_two;
    }

    @Override
    public boolean isStoreInMainThread() {
        return true;
    }

    @Override
    public int getEntityType() {
        return 25;
    }

    @Override
    public Order getModel(boolean isDataComplete) throws ValueCrudException {
        Order order = CreateOrdersManager.getInstance().getOrder();
        // The list view's mediator wraps an Order; only its product list is copied onto the shared
        // order.
        order.setProductsList(((Order)productsListView.getData(isDataComplete).getModel()).getProductsList());
        order.setComment(comentarios.getData(isDataComplete).getText());
        // The raw signature image bytes are stored as a Base64-encoded string.
        order.setSignature(Base64.encodeBytes(signature.getData(isDataComplete).getByteArray()));

        setCrudStatus(order);

        // Stores the order so the singleton holds the completed products, comment and signature.
        CreateOrdersManager.getInstance().setOrder(order);

        return order;
    }

    @Override
    protected void setupDynamicFields() {

    }
}
