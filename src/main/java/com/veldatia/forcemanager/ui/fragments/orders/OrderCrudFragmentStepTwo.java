/*
 * Second page of the order crud flow: the same base fragment with its own layout, whose
 * crud_widget it exposes as an OrderCrudStepTwoEntityWidget.
 */
package com.veldatia.forcemanager.ui.fragments.orders;

import android.os.Bundle;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.OrderCrudStepTwoEntityWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;

public class OrderCrudFragmentStepTwo extends BaseCrudFragment2 {


    /**
     * Stores both ids as arguments under the same keys the step-one fragment uses.
     */
    public static OrderCrudFragmentStepTwo newInstance(long entityId, long sqlId) {
        OrderCrudFragmentStepTwo mFragment = newInstance();
        Bundle args = new Bundle();
        args.putLong("ARG_ID", entityId);
        args.putLong("ARG_SQLID", sqlId);
        mFragment.setArguments(args);
        return mFragment;
    }

    public static OrderCrudFragmentStepTwo newInstance() {
        return new OrderCrudFragmentStepTwo();
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        // Throws ClassCastException if the layout's crud_widget is of another type.
        return (OrderCrudStepTwoEntityWidget) content.findViewById(R.id.crud_widget);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_order_step_two;
    }
}
