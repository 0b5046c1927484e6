/*
 * Lists the lines of a sales order in a RecyclerView whose rows can be reordered by dragging.
 * configViews builds the ProductListAdapter with this view as both click and drag-start listener,
 * then attaches an ItemTouchHelper. setData accepts either a ListMediator or an EntityMediator
 * wrapping a SalesOrder, fills the adapter and hides the view when nothing is listed. Row clicks
 * are passed to the row's own actionOnClicked with the read-only flag. The total and product id
 * queries read whatever the adapter currently holds.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.databinding.UiSalesOrderProductListBinding;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.ui.crud.interfaces.IProductList;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView;
import com.veldatia.forcemanager.ui.fragments.products.adapters.ProductListAdapter;
import com.veldatia.forcemanager.ui.widget.touchlistview.OnStartDragListener;
import com.veldatia.forcemanager.ui.widget.touchlistview.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class UISalesOrderProductList extends BaseDetailView<IMediator, UiSalesOrderProductListBinding>
        implements ProductListAdapter.ItemClickListener, OnStartDragListener {
    RecyclerView mProductList;

    IProductList iProductList;
    private ProductListAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Passed to each clicked row as clickBreadCrumb, which in a CRUD row becomes the "isReadOnly"
     * breadcrumb value; it only affects later clicks.
     */
    boolean isReadOnly = false;

    public UISalesOrderProductList(Context context) {
        super(context);
    }

    public UISalesOrderProductList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UISalesOrderProductList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setiProductList(IProductList iProductList) {
        this.iProductList = iProductList;
    }

    @Override
    protected void configViews() {
        super.configViews();
        // The adapter reports row clicks to onItemClick and drag starts to onStartDrag, both on
        // this view.
        mAdapter = new ProductListAdapter(this, getContext());
        mAdapter.setmDragStartListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        binding.salesOrderProductListRecyclerview.setLayoutManager(layoutManager);
        binding.salesOrderProductListRecyclerview.setAdapter(mAdapter);
        // With nested scrolling off, the list does not take nested scroll events, so an enclosing
        // scrolling container scrolls instead.
        binding.salesOrderProductListRecyclerview.setNestedScrollingEnabled(false);
        prepareDragList();
    }

    @Override
    protected UiSalesOrderProductListBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiSalesOrderProductListBinding.inflate(layoutInflater, this, true);
    }

    /**
     * Must run after mAdapter exists, because the touch callback is built around it; configViews
     * calls it last for that reason.
     */
    public void prepareDragList() {
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mAdapter, false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(binding.salesOrderProductListRecyclerview);
    }

    @Override
    public void setData(IMediator mediator) {
        ArrayList list = new ArrayList<>();
        if (mediator != null) {
            if (mediator instanceof ListMediator) {
                // A ListMediator's list is copied as is, with no currency check.
                list.addAll(((ListMediator) mediator).getList());
            } else {
                // Any mediator that is not a ListMediator is cast to EntityMediator holding a
                // SalesOrder; other types throw ClassCastException.
                SalesOrder salesOrder = (SalesOrder) ((EntityMediator) mediator).getModel();
                if (salesOrder.getSalesOrderLines() != null && !salesOrder.getSalesOrderLines().isEmpty()) {
                    String symbolCurrency = salesOrder.getSymbolCurrency(getContext());
                    // Lines are only listed when the order has a currency symbol
                    if (!TextUtils.isEmpty(symbolCurrency)) {
                        for (SalesOrderLines line : salesOrder.getSalesOrderLines()) {
                            // The symbol is set on the order's own line objects, so the SalesOrder
                            // passed in is changed too.
                            line.setSymbolCurrency(symbolCurrency);
                            list.add(line);
                        }
                    }
                }
            }
        }
        // The listener is handed to the adapter on every setData, so setiProductList only takes
        // effect once setData runs afterward.
        mAdapter.setiProductList(iProductList);
        mAdapter.setData(list);
        // An empty list hides the widget. For example, an order whose lines exist but whose
        // currency symbol is blank ends up hidden.
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void onItemClick(UISalesOrderDetailRow row) {
        row.actionOnClicked(isReadOnly);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Sums getFinalprice over the adapter's current lines, so an empty list gives 0.0; lines of
     * 10.5 and 4.5 give 15.0.
     */
    public double getTotalWithDiscount() {
        double total = 0.0;
        for (SalesOrderLines line : mAdapter.getModels()) {
            total += line.getFinalprice();
        }
        return total;
    }

    public ArrayList<Long> getAddedProductIds() {
        // Ids are collected in the adapter's current order, and duplicate products give duplicate
        // ids.
        ArrayList<Long> productIds = new ArrayList<>();
        List<SalesOrderLines> models = mAdapter.getModels();
        if (!models.isEmpty()) {
            for (SalesOrderLines line : models) {
                productIds.add(line.getIdproducto());
            }
        }
        return productIds;
    }

    public void clearData() {
        // Unlike setData, clearing leaves the widget's visibility unchanged.
        mAdapter.setData(new ArrayList<>());
        mAdapter.notifyDataSetChanged();
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {
    }
}
