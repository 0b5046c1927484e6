/*
 * Shows survey rows: each item inflates row_informes and a ViewHolder finds its text views and
 * icons once, then bindView copies five texts, an icon resource and the sync flag from a
 * SurveyViewModel. The icon views are treated as optional, so the layout may leave them out.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.SurveyViewModel;

public class SurveyCursorAdapter2 extends BaseIModelAdapter<SurveyViewModel> {


    public SurveyCursorAdapter2(Context context) {
        super(context);
        init();
    }

    @Override
    protected int getEntityModel() {
        // Fixed entity model number this adapter gives its base class.
        return 17;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.row_informes, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Inner class, so each holder is tied to the adapter instance that created it.
     */
    public class ViewHolder extends BaseViewHelper<SurveyViewModel> {
        public LinearLayout layoutRowIcon;
        public ImageView imgIco;
        public ImageView imgIcoSync;
        public TextView textTop;
        public TextView textTopRight;
        public TextView textMedium;
        public TextView textBottom;
        public TextView textLast;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRowIcon = itemView.findViewById(R.id.ll_row_icon);
            imgIco = itemView.findViewById(R.id.icon);
            imgIcoSync = itemView.findViewById(R.id.icon_no_sync);
            textTop = itemView.findViewById(R.id.textTop);
            textTopRight = itemView.findViewById(R.id.textTopRight);
            textMedium = itemView.findViewById(R.id.textMedium);
            textBottom = itemView.findViewById(R.id.textBottom);
            textLast = itemView.findViewById(R.id.textLast);

        }


        @Override
        public void bindView(SurveyViewModel current, SurveyViewModel next) {
            textTop.setText(current.textTop);
            textTopRight.setText(current.textTopRight);
            textMedium.setText(current.textMedium);
            textBottom.setText(current.textBottom);
            textLast.setText(current.textLast);
            // findViewById returns null when the layout has no view with that id, so both icons
            // are checked before use; current.icon is a drawable resource id.
            if (imgIco != null) {
                imgIco.setImageResource(current.icon);
            }
            if (imgIcoSync != null) {
                // Visibility is set both ways on each bind so a recycled row never shows the
                // previous survey's sync state.
                imgIcoSync.setVisibility(current.isSync ? View.VISIBLE : View.GONE);
            }
        }
    }


}
