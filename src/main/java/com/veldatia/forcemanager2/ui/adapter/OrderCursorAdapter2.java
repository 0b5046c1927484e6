/*
 * Shows order rows: each item inflates row_orders, and a ViewHolder looks up four text views, two
 * icons and an identification view once, then bindView fills them from an OrderViewModel. The
 * holder is an inner class so it can use the adapter's context to turn the model's icon resource
 * id into a drawable.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.OrderViewModel;

public class OrderCursorAdapter2 extends BaseIModelAdapter<OrderViewModel> {

    public OrderCursorAdapter2(Context context) {
        super(context);
        init();
    }

    @Override
    protected int getEntityModel() {
        // Fixed entity model number this adapter gives its base class.
        return 25;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.row_orders, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Non-static so bindView can reach OrderCursorAdapter2.this.context; holders can therefore
     * only be created through an adapter instance.
     */
    public class ViewHolder extends BaseViewHelper<OrderViewModel> {
        public TextView mTextViewTitle;
        public TextView mTextViewComp;
        public TextView mTextViewPrice;
        public TextView mTextViewDate;
        public ImageView mIcon;
        public ImageView mIcon_no_sync;
        public View mFolderIdentification;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextViewTitle = itemView.findViewById(R.id.textview_order_title);
            mTextViewComp = itemView.findViewById(R.id.textview_order_comp);
            mTextViewPrice = itemView.findViewById(R.id.textview_order_price);
            mTextViewDate = itemView.findViewById(R.id.textview_order_date);
            mIcon = itemView.findViewById(R.id.icon);
            mIcon_no_sync = itemView.findViewById(R.id.icon_no_sync);
            mFolderIdentification = itemView.findViewById(R.id.identification);
        }

        @Override
        public void bindView(OrderViewModel current, OrderViewModel next) {
            mTextViewTitle.setText(current.mTextViewTitle);
            mTextViewComp.setText(current.mTextViewComp);
            mTextViewPrice.setText(current.mTextViewPrice);
            mTextViewDate.setText(current.mTextViewDate);
            // Set on every bind, not only when true, so a recycled row does not keep the previous
            // order's icon state.
            mIcon_no_sync.setVisibility(current.isSync ? View.VISIBLE : View.GONE);
            // current.mIcon is a drawable resource id, resolved against the adapter's context on
            // each bind.
            mIcon.setImageDrawable(ContextCompat.getDrawable(OrderCursorAdapter2.this.context, current.mIcon));
            mTextViewTitle.setTextColor(current.mTextViewTitleColor);
            // The model carries this band's colour as an int in mFolderIdentification.
            mFolderIdentification.setBackgroundColor(current.mFolderIdentification);
        }

    }


}
