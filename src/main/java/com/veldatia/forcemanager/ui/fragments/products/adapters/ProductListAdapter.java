package com.veldatia.forcemanager.ui.fragments.products.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.databinding.UiSalesOrderDetailRowBinding;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.crud.interfaces.IProductList;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderDetailRow;
import com.veldatia.forcemanager.ui.widget.touchlistview.ItemTouchHelperAdapter;
import com.veldatia.forcemanager.ui.widget.touchlistview.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter to display a list of products and manage their ordering.
 * Implements drag-and-drop reordering and item click handling.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> implements ItemTouchHelperAdapter {
    private OnStartDragListener mDragStartListener;
    private List<SalesOrderLines> models;
    private ItemClickListener mClickListener;
    private boolean isCrudAction;  // True if used within CRUD activity context
    private Context context;
    private IProductList iProductList;

    /**
     * Interface to handle clicks on product items.
     */
    public interface ItemClickListener {
        void onItemClick(UISalesOrderDetailRow row);
    }

    /**
     * Constructor for the adapter.
     * @param itemClickListener Callback for item clicks
     * @param context Context to check if used in CRUD activity
     */
    public ProductListAdapter(ItemClickListener itemClickListener, Context context) {
        mClickListener = itemClickListener;
        this.context = context;
        // Decided once from the host type; every row gets the same flag on each bind.
        isCrudAction = context instanceof BaseCrudActivity;
    }

    /**
     * Sets the listener to initiate drag actions.
     * @param dragListener Listener for starting drag
     */
    public void setmDragStartListener(OnStartDragListener dragListener) {
        mDragStartListener = dragListener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for each product row using ViewBinding
        UiSalesOrderDetailRowBinding binding = UiSalesOrderDetailRowBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        // Bind data to the view holder
        holder.mRow.setCrudAction(isCrudAction);
        // Each bind wraps the line at this position in a new EntityMediator; nothing is cached per
        // holder.
        holder.mRow.setData(new EntityMediator<>((IModel) getModels().get(position)));
        // Set touch listener to initiate drag on image view
        holder.mRow.getImage().setOnTouchListener((v, event) -> {
            // Only the first touch on the image starts a drag, and only once a drag listener has
            // been set.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                if (mDragStartListener != null) {
                    mDragStartListener.onStartDrag(holder);
                }
            }
            // Returning false leaves the event unconsumed, so other handling of the touch still
            // runs.
            return false;
        });
    }

    /**
     * Sets the interface to communicate product list changes back to host.
     * @param iProductList Interface implementer
     */
    public void setiProductList(IProductList iProductList) {
        this.iProductList = iProductList;
    }

    /**
     * Sets new data for the adapter.
     * @param products List of sales order lines
     */
    public void setData(List<SalesOrderLines> products) {
        // Keeps the existing list instance when there is one, so anyone holding it from getModels
        // sees the new contents; on the first call the fresh list from getModels becomes the
        // stored one.
        models = getModels();
        models.clear();
        models.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getModels().size();
    }

    /**
     * Returns the current list of product models, or a new empty list if none has been set.
     * @return List of SalesOrderLines
     */
    public List<SalesOrderLines> getModels() {
        // Until setData runs, each call returns a different empty list, so changes made through it
        // are not kept.
        return models == null ? new ArrayList<>() : models;
    }

    /**
     * ViewHolder for product rows.
     * Implements click listener for item clicks.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        UISalesOrderDetailRow mRow;

        ProductViewHolder(UiSalesOrderDetailRowBinding binding) {
            super(binding.getRoot());
            mRow = binding.uiSalesOrderDetailRow;
            // Clicks are taken on the row root and report the row view, not an adapter position.
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                mClickListener.onItemClick(mRow);
            }
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Remove item from data list and notify adapter
        getModels().remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swap items in models list depending on direction of move
        if (fromPosition < toPosition) {
            // Adjacent swaps shift the item and close the gap behind it. Moving 0 to 2 in [A,B,C]
            // swaps 0 and 1, then 1 and 2, giving [B,C,A], where a single swap would give [C,B,A].
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getModels(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getModels(), i, i - 1);
            }
        }
        // Called after the list is already reordered, so the animated move matches the data.
        notifyItemMoved(fromPosition, toPosition);
        // Reorder and notify host about list change
        reorderSalesOrderLines();
        // Every move is accepted.
        return true;
    }

    /**
     * Reorders the sales order lines according to current list order.
     * Notifies the host through iProductList interface.
     */
    private void reorderSalesOrderLines() {
        // Stays empty for an empty list; otherwise it ends as the last line's symbol.
        String symbolCurrency = "";
        // Without a host interface, no order numbers are rewritten at all.
        if (iProductList != null) {
            List<SalesOrderLines> products = getModels();
            for (int i = 0; i < products.size(); i++) {
                SalesOrderLines product = products.get(i);
                // Server order is rewritten 0-based over the whole list, not only the moved range,
                // and every line gets CRUD status 1.
                product.setServerOrder(i);
                product.setCRUDStatus(1);
                symbolCurrency = product.getSymbolCurrency(context);
            }
            // The host gets a copy of the list, so later moves here do not reorder the list it
            // holds; the line objects themselves are shared.
            iProductList.onProductListChanged(new ArrayList<>(products), symbolCurrency);
        }
    }
}
