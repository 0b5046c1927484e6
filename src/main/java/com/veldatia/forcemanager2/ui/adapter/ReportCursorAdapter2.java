/*
 * Renders ReportViewModel rows by copying preformatted texts and their View visibility constants
 * from the model onto a row's text views. It then picks the row's icon from the provider id and
 * the tint value. It supplies BaseIModelAdapter with the row layout, the holder and the entity
 * code.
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
import com.veldatia.forcemanager2.ui.model.ReportViewModel;

public class ReportCursorAdapter2 extends BaseIModelAdapter<ReportViewModel> {

    public ReportCursorAdapter2(Context context) {
        super(context);
        this.init();
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.row_informes, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected int getEntityModel() {
        // 9: report entity type
        return 9;
    }


    /**
     * The holder is static, so it reaches no adapter context and tints through
     * App.getAppContext().
     */
    public static class ViewHolder extends BaseViewHelper<ReportViewModel> {
        public ImageView imgIco;
        public TextView textTop;
        public TextView textMedium;
        public TextView textRight;
        public TextView textBottom;
        public TextView textLast;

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
        public void bindView(ReportViewModel newItem, ReportViewModel oldItem) {
            textTop.setText(newItem.textTop);
            // The model holds View.VISIBLE, INVISIBLE or GONE values, which are applied as they
            // are.
            textMedium.setVisibility(newItem.textMediumVisibility);
            textMedium.setText(newItem.textMedium);
            textRight.setVisibility(newItem.textRightVisibility);
            textRight.setText(newItem.textRight);
            textBottom.setVisibility(newItem.textBottomVisibility);
            textLast.setText(newItem.textLast);

            // provider 3 always shows the generic reports icon
            if (newItem.idProvider == 3) {
                imgIco.setImageResource(R.drawable.ic_reports);
            } else {
                // A tint of -1 means the resource is shown untinted. Any other value is passed to
                // tintDrawable as the colour to apply to imgIco. For example, imgTint -1 takes the
                // setImageResource branch.
                if (newItem.imgTint == -1) {
                    imgIco.setImageResource(newItem.imgIco);
                } else {
                    imgIco.setImageDrawable(UtilsFunctions.tintDrawable(App.getAppContext(), newItem.imgIco, newItem.imgTint));
                }
            }
        }
    }

}
