/*
 * Shows a sales order through a SalesOrderDetailWidget that is created in code and used as the
 * fragment's whole view. The order can come from newInstance or arrive later through setModel.
 * Either path ends in the widget's setData once both the widget and the order exist.
 */
package com.veldatia.forcemanager.ui.fragments.sales_orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.activity.IBaseDetailFragment;
import com.veldatia.forcemanager.ui.widget.SalesOrderDetailWidget;

/**
 * Fragment that shows a sales order using SalesOrderDetailWidget.
 */
public class SalesOrderDetailFragment extends androidx.fragment.app.Fragment implements IBaseDetailFragment {

    private SalesOrderDetailWidget salesOrderDetailWidget;
    private SalesOrder salesOrder;

    /**
     * Keeps the order only in a field; it is not put into the fragment's arguments.
     */
    private SalesOrderDetailFragment(SalesOrder salesOrder) {
        this();
        this.salesOrder = salesOrder;
    }

    public SalesOrderDetailFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance(SalesOrder salesOrder) {
        return new SalesOrderDetailFragment(salesOrder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        salesOrderDetailWidget = new SalesOrderDetailWidget(getActivity());
        if (salesOrder != null) {
            salesOrderDetailWidget.setData(salesOrder);
        }
        return salesOrderDetailWidget;
    }

    @Override
    public void setModel(IModel iModel) {
        this.salesOrder = (SalesOrder) iModel;
        // Before onCreateView the widget is still null, so the order is only stored here and
        // applied when the view is built.
        if (salesOrderDetailWidget != null) {
            salesOrderDetailWidget.setData(salesOrder);
        }
    }
}
