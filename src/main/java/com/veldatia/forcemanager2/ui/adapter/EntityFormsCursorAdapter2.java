/*
 * Turns each EntityFormsViewModel into a row_entity_forms row with a grey-tinted icon, six text
 * positions in two rows of three, and two status images. The constructor runs the inherited init()
 * and then resolves a secondary text colour from resources. Each holder looks up its views once
 * when it is created, and bindView refills all of them on every bind.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.EntityFormsViewModel;

public class EntityFormsCursorAdapter2 extends BaseIModelAdapter<EntityFormsViewModel> {

    private int colorText;

    public EntityFormsCursorAdapter2(Context context) {
        super(context);
        init();
        colorText = ContextCompat.getColor(context, R.color.text_secondary);
    }

    @Override
    public BaseViewHelper onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_entity_forms, parent, false);
        return new EntityFormsViewHolder(view);
    }

    @Override
    protected int getEntityModel() {
        return 35;
    }

    public class EntityFormsViewHolder extends BaseViewHelper<EntityFormsViewModel> {

        public LinearLayout layoutRowIcon;
        //Data
        public ImageView icon;
        public TextView pos11;
        public TextView pos12;
        public TextView pos13;
        public TextView pos21;
        public TextView pos22;
        public TextView pos23;
        public ImageView imgIcoSync;
        public ImageView mImageViewReadOnly;

        /**
         * Views are looked up once here so that binding does no searching; the second-row ids have
         * no pos prefix, unlike the first row.
         */
        public EntityFormsViewHolder(View itemView) {
            super(itemView);
            //Images
            layoutRowIcon = itemView.findViewById(R.id.ll_row_icon);
            imgIcoSync = itemView.findViewById(R.id.icon_no_sync);

            pos11 = itemView.findViewById(R.id.textview_pos11);
            pos12 = itemView.findViewById(R.id.textview_pos12);
            pos13 = itemView.findViewById(R.id.textview_pos13);
            pos21 = itemView.findViewById(R.id.textview_21);
            pos22 = itemView.findViewById(R.id.textview_22);
            pos23 = itemView.findViewById(R.id.textview_23);
            icon = itemView.findViewById(R.id.icon);
            mImageViewReadOnly = itemView.findViewById(R.id.read_only);
        }

        @Override
        public void bindView(EntityFormsViewModel data, EntityFormsViewModel oldmodel) {
            // The icon is rebuilt from data.nameIcon and tinted grey_500 on every bind, so a
            // recycled row never keeps the previous item's icon.
            icon.setImageDrawable(UtilsFunctions.tintDrawable(context,data.nameIcon, R.color.grey_500));
            // Null or empty values are written as "" rather than skipped, so a recycled row cannot
            // keep text left by the item it showed before.
            pos11.setText(TextUtils.isEmpty(data.pos11) ? "" : data.pos11);
            pos12.setText(TextUtils.isEmpty(data.pos12) ? "" : data.pos12);
            pos13.setText(TextUtils.isEmpty(data.pos13) ? "" : data.pos13);
            pos21.setText(TextUtils.isEmpty(data.pos21) ? "" : data.pos21);
            pos22.setText(TextUtils.isEmpty(data.pos22) ? "" : data.pos22);
            pos23.setText(TextUtils.isEmpty(data.pos23) ? "" : data.pos23);
            // The icon_no_sync image is shown only when isSync is true; GONE removes it from the
            // layout rather than leaving a blank gap.
            imgIcoSync.setVisibility(data.isSync ? View.VISIBLE : View.GONE);
            // Both branches set a visibility, because a holder reused from a read-only item must
            // hide the marker again.
            if (data.isReadOnly) {
                mImageViewReadOnly.setVisibility(View.VISIBLE);
            } else {
                mImageViewReadOnly.setVisibility(View.GONE);
            }
        }
    }
}
