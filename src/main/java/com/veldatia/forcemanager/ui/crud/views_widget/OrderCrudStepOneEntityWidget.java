/*
 * First step of an order form: company and contact pickers sit above an embedded product list, and
 * the order under construction lives in the CreateOrdersManager singleton rather than in this
 * widget. setDataModel stores the incoming order in that singleton, reports its product count to
 * the cart listener, fills both pickers and then reinstalls the product list. getModel reads the
 * same singleton order back, copies in ids, picker values and a creation time, and stores it
 * again, so values set elsewhere on that order survive. The hosting Context must be a
 * FragmentActivity, and the cart listener should be set before data arrives.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.CreateOrdersManager;
import com.veldatia.forcemanager.model.Order;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.fragments.products.ProductsListFragment;

import java.util.ArrayList;

public class OrderCrudStepOneEntityWidget extends BaseCrudEntityWidget2<Order> {

    private ProductsListFragment productListFragment;
    private CrudEntityView company;
    private CrudEntityView contact;
    /**
     * Receives the product count whenever an order is loaded; stays null until
     * setiOrdersUpdateCart is called.
     */
    private IOrdersUpdateCart iOrdersUpdateCart;

    public interface IOrdersUpdateCart {
        void updateCartNumber(int productsCount);
    }

    public OrderCrudStepOneEntityWidget(Context context) {
        super(context);
    }

    public OrderCrudStepOneEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderCrudStepOneEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configView() {
        // The product list fragment is installed here on setup and again on every setDataModel
        // call.
        super.configView();
        setProductList();
    }

    @Override
    protected void findViewsCustom() {
        company = (CrudEntityView) findViewById(R.id.entityCompany);
        contact = (CrudEntityView) findViewById(R.id.entityContacto);
    }

    @Override
    public void setDataModel(Order order) {
        // With a null order the pickers keep their current contents, but the product list is still
        // reinstalled below.
        if (order != null){
            CreateOrdersManager.getInstance().setOrder(order);
            updateCartNumber(order);
            company.setData(new IdValueMediator(String.valueOf(order.getIdEmpresa()), order.getEmpresa()));
            contact.setData(new IdValueMediator(String.valueOf(order.getIdContacto()), order.getContacto()));
        }
        setProductList();
    }

    private void updateCartNumber(Order order){
        try {
            // If no listener was set, the resulting NullPointerException is caught and logged, so
            // loading the order carries on.
            iOrdersUpdateCart.updateCartNumber(order.getAllCountProducts());
        } catch (NullPointerException e) {
            Log.e("OrderCrudStepOneEntityWidget", "Error Updating Cart Number " +
                            IOrdersUpdateCart.class.getSimpleName() + "---> null" + e);
        }
    }

    @Override
    protected void setDataWithEmptyObject() {
        // An "empty" form shows whatever order the singleton already holds, not a fresh Order.
        setDataModel(CreateOrdersManager.getInstance().getOrder());
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_order_step_one;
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
    protected void setupDynamicFields() {
        // Registers contact as dependent on company, so changes to the company field can drive the
        // contact field.
        ArrayList<IDependenciesDynamicsViews> dependencies = new ArrayList<>();
        dependencies.add(contact);
        dynamicsMap.put(company, dependencies);
    }

    @Override
    protected void setupStandardFieldsDependencies() {
        // Skipped when the contact view was not found in the layout.
        if (null != contact){
            contact.addFieldToDependenciesParentList();
        }
    }

    @Override
    public Order getModel(boolean isDataComplete) throws ValueCrudException{
        // Starts from the singleton order, so products and other data set outside this step are
        // kept.
        Order order = CreateOrdersManager.getInstance().getOrder();
        order.setSqlId(sqlId);
        order.setId(id);

        IdValueMediator company = this.company.getData(isDataComplete);
        // A null picker result leaves the order's existing company values untouched; the same
        // applies to contact below.
        if (company != null){
            order.setEmpresa(company.getValue());
            order.setIdEmpresa(company.getId());
        }

        IdValueMediator contact = this.contact.getData(isDataComplete);
        if (contact != null){
            order.setContacto(contact.getValue());
            order.setIdContacto(contact.getId());
        }

        // A negative creation date means it was never set
        Long createdDate = order.getCreado();
        // For example, a stored value of -1 becomes the current time in milliseconds, while 1000
        // is kept as 1000.
        if (createdDate < 0){
            createdDate = System.currentTimeMillis();
        }
        order.setFcreadoLong(createdDate);

        setCrudStatus(order);

        // Writes back so later steps read the updated order from the singleton.
        CreateOrdersManager.getInstance().setOrder(order);

        return order;
    }

    private void setProductList() {
        EntityBreadCrumb breadCrumb = new EntityBreadCrumb();
        breadCrumb.setCurrentEntity(4);
        // Opens the list at folder -1 and marks it as reached from the order form.
        breadCrumb.put(EntityBreadCrumb.FOLDER_ID, -1);
        breadCrumb.put(EntityBreadCrumb.FROM_ORDER_CRUD,"1");

        productListFragment = ProductsListFragment.newInstanceWithFolders(breadCrumb, true);
        // The fragment instance is kept across configuration changes.
        productListFragment.setRetainInstance(true);

        // Throws ClassCastException if the widget's Context is not a FragmentActivity.
        FragmentManager fm = ((FragmentActivity)getContext()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Replaces any earlier list in the productslist container; commit() only schedules the
        // change, so the fragment is attached asynchronously.
        ft.replace(R.id.productslist, productListFragment);
        ft.commit();
    }

    public void setiOrdersUpdateCart(IOrdersUpdateCart iOrdersUpdateCart) {
        this.iOrdersUpdateCart = iOrdersUpdateCart;
    }

    @Override
    public void search(String query){
        // Forwards the query to the fragment created in setProductList, so it must run after
        // configView.
        productListFragment.search(query);
    }

    public void setCompanyId(long id, String desc) {
        company.setModelDesc(desc);
        // The id is passed as a string, so 42 becomes "42".
        company.setParticularDefaultValue(String.valueOf(id));
    }
}
