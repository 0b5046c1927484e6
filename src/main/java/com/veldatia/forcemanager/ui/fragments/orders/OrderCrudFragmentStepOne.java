/*
 * First page of the order crud flow: a crud fragment whose layout holds an order step-one widget,
 * which receives the cart-update callback and, when a company was given, that company.
 */
package com.veldatia.forcemanager.ui.fragments.orders;

import android.os.Bundle;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.OrderCrudStepOneEntityWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;

public class OrderCrudFragmentStepOne extends BaseCrudFragment2 {

    /**
     * Handed to the widget only inside getBaseCrudFragment, so setiOrdersUpdateCart must run
     * before that call for the widget to get it.
     */
    private OrderCrudStepOneEntityWidget.IOrdersUpdateCart iOrdersUpdateCart;

    /**
     * The ids travel in the arguments under ARG_ID and ARG_SQLID, so they are restored when the
     * fragment is recreated.
     */
    public static OrderCrudFragmentStepOne newInstance(long entityId, long sqlId) {
        OrderCrudFragmentStepOne mFragment = newInstance();
        Bundle args = new Bundle();
        args.putLong("ARG_ID", entityId);
        args.putLong("ARG_SQLID", sqlId);
        mFragment.setArguments(args);
        return mFragment;
    }

    public static OrderCrudFragmentStepOne newInstance() {
        return new OrderCrudFragmentStepOne();
    }

    @Override
    protected void fillDefaultViewValues() {
        super.fillDefaultViewValues();
        // A companyId of -1 skips the call, so the widget gets no company from here.
        if (companyId != -1) {
            ((OrderCrudStepOneEntityWidget) baseCrudEntityWidget).setCompanyId(companyId, companyName);
        }
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        // Assumes the layout's crud_widget is an OrderCrudStepOneEntityWidget; any other view type
        // throws ClassCastException.
        OrderCrudStepOneEntityWidget orderCrudStepOneEntityWidget = content.findViewById(R.id.crud_widget);
        orderCrudStepOneEntityWidget.setiOrdersUpdateCart(iOrdersUpdateCart);
        return orderCrudStepOneEntityWidget;
    }

    public void setiOrdersUpdateCart(OrderCrudStepOneEntityWidget.IOrdersUpdateCart iOrdersUpdateCart) {
        this.iOrdersUpdateCart = iOrdersUpdateCart;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_order_step_one;
    }

    @Override
    public void saveEntity(IModel model, Callback.Success callback) throws ValueCrudException {

    }
}
