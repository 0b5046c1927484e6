/*
 * Renders SalesOrderViewModel rows whose model already holds display-ready strings, drawables and
 * colour ints, so binding is pure assignment. onCreateItemViewHolder declares DragableViewHolder
 * but builds a SalesOrderViewHolder, which extends BaseViewHelper. That compiles only because
 * BaseViewHelper is a DragableViewHolder subtype. The entity code and row layout are what this
 * class adds to BaseIModelAdapter.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder;
import com.veldatia.forcemanager2.ui.model.SalesOrderViewModel;

public class SalesOrderCursorAdapter2 extends BaseIModelAdapter<SalesOrderViewModel> {

    public SalesOrderCursorAdapter2(Context context) {
        super(context);
        this.init();
    }

    @Override
    public DragableViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.row_sales_order, parent, false);
        return new SalesOrderViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(DragableViewHolder viewHolder, int i) {
        // This override only delegates, so binding behaves exactly as in the base adapter.
        super.onBindViewHolder(viewHolder, i);
    }

    @Override
    protected int getEntityModel() {
        // 31: sales order entity type
        return 31;
    }


    public static class SalesOrderViewHolder extends BaseViewHelper<SalesOrderViewModel> {

        public Context context;
        public View mFolderIdentification;

        public TextView salesOrderNumberTextView;
        private final TextView referenceTextView;
        private final TextView opportunityTextView;
        private final TextView responsibleTextView;
        private final TextView amountTextView;
        private final TextView stateTextView;
        private final ImageView mImageViewFollowing;
        public ImageView mIcon_no_sync;
        public ImageView icon;

        public SalesOrderViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            mIcon_no_sync = v.findViewById(R.id.icon_no_sync);
            salesOrderNumberTextView = v.findViewById(R.id.textview_salesOrderNumber);
            referenceTextView = v.findViewById(R.id.textview_reference);
            opportunityTextView = v.findViewById(R.id.textview_opportunity);
            responsibleTextView = v.findViewById(R.id.textview_responsible);
            amountTextView = v.findViewById(R.id.textview_amount);
            stateTextView = v.findViewById(R.id.textview_state);
            mImageViewFollowing = v.findViewById(R.id.imageview_follow);
            mFolderIdentification = v.findViewById(R.id.state_line);

            icon = v.findViewById(R.id.icon);
        }

        @Override
        public void bindView(SalesOrderViewModel newItem, SalesOrderViewModel oldItem) {

            // The icon's visibility follows isSync: it is shown when isSync is true and removed
            // with GONE, freeing its space, when false.
            mIcon_no_sync.setVisibility(newItem.isSync ? View.VISIBLE : View.GONE);
            // TextUtils.isEmpty treats both null and "" as empty, so either shows "-".
            salesOrderNumberTextView.setText(TextUtils.isEmpty(newItem.salesOrderNumber) ? "-" : newItem.salesOrderNumber);
            referenceTextView.setText(newItem.reference);
            opportunityTextView.setText(newItem.entityName);
            responsibleTextView.setText(newItem.responsible);
            amountTextView.setText(newItem.amount);
            stateTextView.setText(newItem.state);
            // The model carries ready drawables rather than resource ids.
            icon.setImageDrawable(newItem.iconIndicator);
            // indicatorColor is applied as a colour int, not a colour resource id.
            mFolderIdentification.setBackgroundColor(newItem.indicatorColor);
            mImageViewFollowing.setImageDrawable(newItem.followIco);
        }
    }
}
