/*
 * Edits one sales order line and hands the outcome back to the launching activity as a result
 * instead of saving it here. newInstance packs the line and a filter into the arguments. onCreate
 * reads quantity, currency, price, four discounts and a read-only flag from the filter, and init
 * pushes each non-empty value into the SalesOrderLinesCrudEntityWidget before the shared base
 * set-up runs. Saving returns the line and deleting returns its id, each in an OK result that then
 * finishes the activity.
 */
package com.veldatia.forcemanager.ui.fragments.sales_orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.SalesOrderLinesCrudEntityWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;
import com.veldatia.forcemanager.ui.fragments.interfaces.IDeleteLine;

/**
 * Fragment that hosts a SalesOrderLinesCrudEntityWidget
 */

public class SalesOrderLinesCrudFragment extends BaseCrudFragment2 implements IDeleteLine {

    private static final String ARG_SALES_ORDER_LINE = "ARG_SALES_ORDER_LINE";
    private SalesOrderLines salesOrderLine;
    private String quantity;
    private String currencySymbol;
    private String desc1;
    private String desc2;
    private String desc3;
    private String desc4;
    private String price;
    private boolean isReadOnly = false;

    public static final String PRODUCT_LIST_KEY = "productList";
    public static final String DELETE_LINE_KEY = "deleteLine";
    public static final String SALES_ORDER_LINE_KEY = "salesOrderLine";

    public static SalesOrderLinesCrudFragment newInstance(SalesOrderLines salesOrderLine, EntityBreadCrumb filter) {
        SalesOrderLinesCrudFragment salesOrderLinesCrudFragment = newInstance();
        Bundle args = new Bundle();
        // The id keys are fixed to -1; the line itself travels as a parcelable under
        // ARG_SALES_ORDER_LINE.
        args.putLong("ARG_ID", -1);
        args.putLong("ARG_SQLID", -1);
        args.putParcelable("filter", filter);
        args.putParcelable(ARG_SALES_ORDER_LINE, salesOrderLine);
        salesOrderLinesCrudFragment.setArguments(args);
        return salesOrderLinesCrudFragment;
    }

    public static SalesOrderLinesCrudFragment newInstance() {
        return new SalesOrderLinesCrudFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Every read below goes through this filter, so the arguments must carry it, as
            // newInstance ensures.
            EntityBreadCrumb filter = getArguments().getParcelable("filter");
            salesOrderLine = getArguments().getParcelable(ARG_SALES_ORDER_LINE);
            quantity = filter.getString("quantity");
            currencySymbol = filter.getString("currencySymbol");
            price = filter.getString("price");
            if (!TextUtils.isEmpty(filter.getString("discounts"))) {
                // The discounts string must hold at least three semicolons. A limit of -1 keeps
                // trailing empty parts, so "5;;;" splits to ["5","","",""], giving desc1 = "5"
                // with desc2 to desc4 empty, and init then skips the empty ones.
                desc1 = filter.getString("discounts").split(";", -1)[0];
                desc2 = filter.getString("discounts").split(";", -1)[1];
                desc3 = filter.getString("discounts").split(";", -1)[2];
                desc4 = filter.getString("discounts").split(";", -1)[3];
            }
            // Only the exact string "1" makes the line read-only; any other value leaves the
            // delete button enabled.
            isReadOnly = filter.getString("isReadOnly").equals("1");
        }
    }

    @Override
    protected void init() {
        ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).setIDeleteLine(this);
        if (salesOrderLine != null)
            ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).setSalesOrderLines(salesOrderLine);
        if (this.productId != -1) {
            ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).setProductId(this.productId);
        }
        // Quantity is parsed with Double.valueOf, so "2.5" becomes 2.5, while a non-empty value
        // that is not a number throws NumberFormatException here.
        if (!TextUtils.isEmpty(quantity)) {
            ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).setQuantityValueApplied(Double.valueOf(quantity));
        }
        if (!TextUtils.isEmpty(currencySymbol)) {
            ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).setCurrencySymbol(currencySymbol);
        }
        if (!TextUtils.isEmpty(price)) {
            ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).setPrice(price);
        }
        // Each discount setter is called only when its part is non-empty, so a blank slot leaves
        // that setter uncalled.
        if (!TextUtils.isEmpty(desc1)) {
            ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).setDesc1(desc1);
        }
        if (!TextUtils.isEmpty(desc2)) {
            ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).setDesc2(desc2);
        }
        if (!TextUtils.isEmpty(desc3)) {
            ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).setDesc3(desc3);
        }
        if (!TextUtils.isEmpty(desc4)) {
            ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).setDesc4(desc4);
        }
        if (isReadOnly) {
            ((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).disableDeleteButton();
        }

        super.init();

        // Focus moves to the quantity field only after super.init() has finished.
        scrollAndFocusField(((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).getQuantity());
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
		return (BaseCrudEntityWidget2)content.findViewById(R.id.crud_widget);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_crud_sales_order_lines;
	}

    @Override
    public void saveEntity(IModel iModel,Callback.Success success) throws ValueCrudException {
        Intent intent = new Intent();
        // iModel must be Parcelable or this cast throws ClassCastException; the line is returned
        // under SALES_ORDER_LINE_KEY rather than saved by this fragment.
        intent.putExtra(SALES_ORDER_LINE_KEY, (Parcelable) iModel);
        if (getActivity() != null && getActivity().getIntent() != null) {
            // The request code from the launching intent is echoed into the result when present,
            // so the receiver can match the result to its request; -1 means it is absent, and then
            // it is not copied.
            final int requestCode = getActivity().getIntent().getIntExtra("arg_request_code", -1);
            if (requestCode != -1)
                intent.putExtra("arg_request_code", requestCode);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void deleteLine(long id) {
        Intent intent = new Intent();
        // Deletion is reported the same way, with the line id under DELETE_LINE_KEY and the same
        // request-code echo.
        intent.putExtra(DELETE_LINE_KEY, id);
        if (getActivity() != null && getActivity().getIntent() != null) {
            final int requestCode = getActivity().getIntent().getIntExtra("arg_request_code", -1);
            if (requestCode != -1)
                intent.putExtra("arg_request_code", requestCode);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

}
