/*
 * Shows AnalyticsViewModel rows from the row_informes layout, using BaseIModelAdapter's header,
 * item and footer layout. The constructor calls init, so the footer row is shown from the start.
 * Each ViewHolder copies the model's texts and visibilities and picks the row icon.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.AnalyticsViewModel;

public class AnalyticsCursorAdapter extends BaseIModelAdapter<AnalyticsViewModel> {
    public AnalyticsCursorAdapter(Context context) {
        super(context);
        // Turns the footer on through the base class, so an empty list still has a header row and
        // a footer row.
        init();
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_informes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected int getEntityModel() {
        // Returns a fixed value in place of the currentEntityType that the base class would
        // return.
        return 47;
    }


    public static class ViewHolder extends BaseViewHelper<AnalyticsViewModel> {
        public ImageView imgIco;
        public TextView textTop, textMedium, textRight, textBottom, textLast;


        public ViewHolder(View v) {
            super(v);
            imgIco = v.findViewById(R.id.icon);
            textTop = v.findViewById(R.id.textTop);
            textRight = v.findViewById(R.id.textTopRight);
            textMedium = v.findViewById(R.id.textMedium);
            textBottom = v.findViewById(R.id.textBottom);
            textLast = v.findViewById(R.id.textLast);
        }

        @Override
        public void bindView(AnalyticsViewModel currentModel, AnalyticsViewModel prev) {
            textTop.setText(currentModel.textTop);
            textMedium.setVisibility(currentModel.textMediumVisibility);
            textMedium.setText(currentModel.textMedium);

            textRight.setVisibility(currentModel.textRightVisibility);
            textBottom.setVisibility(currentModel.textBottomVisibility);
            textLast.setText(currentModel.textLast);

            // Provider 3 always gets the dashboards icon and ignores imgIco. Otherwise an imgTint
            // of -1 shows the resource untinted, and any other value tints it through the
            // application context.
            if (currentModel.idProvider == 3) {
                imgIco.setImageResource(R.drawable.ic_dashboards);
            } else {
                if (currentModel.imgTint == -1) {
                    imgIco.setImageResource(currentModel.imgIco);
                } else {
                    imgIco.setImageDrawable(UtilsFunctions.tintDrawable(App.getAppContext(), currentModel.imgIco, currentModel.imgTint));
                }
            }
        }
    }
}
