/*
 * Shows offer rows in a list: each item inflates row_oferta and a ViewHolder looks up the row's
 * views once, then bindView copies an OfertaViewModel's texts, icon and colours into them.
 * bindView also receives a second model and uses it only to decide whether a section header
 * appears above the row. The holder is a static class, so it keeps its own Context for resource
 * lookups instead of reaching the adapter's.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.OfertaViewModel;

public class OfertaCursorAdapter2 extends BaseIModelAdapter<OfertaViewModel> {

    public OfertaCursorAdapter2(Context context) {
        super(context);
        init();

    }

    @Override
    protected int getEntityModel() {
        // Fixed entity model number this adapter gives its base class; each adapter here returns
        // its own value.
        return 10;
    }

    public static class ViewHolder extends BaseViewHelper<OfertaViewModel> {
        /**
         * Held so bindView can resolve the neutral text colour from resources.
         */
        private Context context;

        public LinearLayout layoutRowIcon;
        public ImageView imgIco;
        public ImageView imgIcoSync;
        public TextView textTop;
        public TextView textTopRight;
        public TextView textMedium;
        public TextView textBottom;
        public TextView textLast;
        public TextView textMediumRight;
        public TextView textBottomRight;
        public View sectionView;
        public TextView sectionText;

        public ImageView mImageViewReadOnly;

        /**
         * Coloured band that takes the offer's colour on every bind.
         */
        private FrameLayout identification;

        public ViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            layoutRowIcon = view.findViewById(R.id.ll_row_icon);
            imgIco = view.findViewById(R.id.icon);
            imgIcoSync = view.findViewById(R.id.icon_no_sync);
            textTop = view.findViewById(R.id.textTop);
            textTopRight = view.findViewById(R.id.textTopRight);
            textMedium = view.findViewById(R.id.textMedium);
            textBottom = view.findViewById(R.id.textBottom);
            textLast = view.findViewById(R.id.textLast);
            textMediumRight = view.findViewById(R.id.textMediumRight);
            textBottomRight = view.findViewById(R.id.textBottomRight);
            sectionView = view.findViewById(R.id.row_separator);
            sectionText = view.findViewById(R.id.separatorText);

            identification = view.findViewById(R.id.identification);
            mImageViewReadOnly = view.findViewById(R.id.imageview_row_empresa_read_only);
        }


        @Override
        public void bindView(OfertaViewModel oferta, OfertaViewModel previos) {
            imgIco.setImageDrawable(oferta.imgIco);
            textTop.setText(oferta.textTop);
            textMedium.setText(oferta.textMedium);
            textTopRight.setText(oferta.textTopRight);

            // With the info bar shown, the top-right text takes the offer's own colour; otherwise
            // it is reset to neutral_900, which matters because a recycled view keeps the colour
            // from its previous binding.
            if (oferta.showinfobar) {
                textTopRight.setTextColor(oferta.color);
            } else {
                textTopRight.setTextColor(context.getResources().getColor(R.color.neutral_900));
            }

            textMediumRight.setText(oferta.textMediumRight);
            textBottom.setText(oferta.textBottom);

            identification.setBackgroundColor(oferta.color);

            imgIcoSync.setVisibility(oferta.isSync ? View.VISIBLE : View.GONE);

            // Both visibilities are set explicitly on every bind so a recycled row never keeps the
            // state of the item it last showed.
            if (oferta.isReadOnly) {
                mImageViewReadOnly.setVisibility(View.VISIBLE);
            } else {
                mImageViewReadOnly.setVisibility(View.GONE);
            }
            if (showSection(oferta, previos)) {
                sectionView.setVisibility(View.VISIBLE);
                sectionText.setText(sectionName(oferta));
            } else {
                sectionView.setVisibility(View.GONE);
            }
        }

        private String sectionName(OfertaViewModel oferta) {
            return oferta.header;
        }

        /**
         * A header is needed when there is no other model (null) or when the two headers differ
         * ignoring case: "Won" beside "won" gives no separator, "Won" beside "Lost" gives one.
         * oferta.header must be non-null whenever the other model is given.
         */
        private boolean showSection(OfertaViewModel oferta, OfertaViewModel next) {
            return next != null ? !oferta.header.equalsIgnoreCase(next.header) : true;
        }
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // parent is passed only so the row's layout parameters are built for it; attaching the row
        // is left to the list.
        View itemView = mInflater.inflate(R.layout.row_oferta, parent, false);
        ViewHolder viewHolderItem = new ViewHolder(context, itemView);

        return viewHolderItem;
    }


}
