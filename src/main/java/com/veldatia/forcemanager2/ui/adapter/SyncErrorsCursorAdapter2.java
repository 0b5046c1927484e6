/*
 * Renders ErrorSyncViewModel rows showing the entity's icon, the error description, the last sync
 * date and a sync-state icon. The state selects the icon and tint, and while syncing the row also
 * greys the name and replaces the date with a waiting message. It supplies BaseIModelAdapter with
 * the row layout, the holder and the entity code.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ErrorSyncManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.ErrorSyncViewModel;

public class SyncErrorsCursorAdapter2 extends BaseIModelAdapter<ErrorSyncViewModel> {

    public SyncErrorsCursorAdapter2(Context context) {
        super(context);
        this.init();
    }

    @Override
    public BaseViewHelper onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.row_error_sync, parent, false);
        return new ErrorSyncViewHolder(v);
    }

    @Override
    protected int getEntityModel() {
        // 37: sync error entity type
        return 37;
    }


    public class ErrorSyncViewHolder extends BaseViewHelper<ErrorSyncViewModel> {


        public ImageView img;
        public TextView name;
        public TextView date;
        public ImageView syncIcon;

        public ErrorSyncViewHolder(View itemView) {
            super(itemView);
            this.img = itemView.findViewById(R.id.row_error_sync_img);
            this.date = itemView.findViewById(R.id.row_error_sync_date);
            this.name = itemView.findViewById(R.id.row_error_sync_name);
            this.syncIcon = itemView.findViewById(R.id.sync_icon);
        }

        @Override
        public void bindView(ErrorSyncViewModel newItem, ErrorSyncViewModel oldItem) {
            // lastSyncDate is a boxed Long, so longValue() throws if it is null. The date is
            // formatted with the dd_MM_yyyy pattern.
            date.setText(FMExtensionsKt.toStringFormat(newItem.lastSyncDate.longValue(), UtilsFunctions.dd_MM_yyyy, false));
            name.setText(newItem.description);
            // The name colour is reset to primary on every bind, because the SYNCING branch turns
            // it secondary and a recycled row would otherwise stay grey.
            name.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
            // The row icon is looked up from the entity type of the failed item.
            img.setImageResource(ForceManagerEntityManager.getEntityDrawableSimpleId(newItem.entityType));

            // States are compared by their integer value. A value matching none of the three
            // leaves syncIcon with whatever the row showed before.
            if (newItem.errorState == ErrorSyncManager.ErrorState.SYNC.getValue()) {
                this.syncIcon.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_sync, R.color.actionMajor_500));
            } else if (newItem.errorState == ErrorSyncManager.ErrorState.SYNCING.getValue()) {
                name.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
                // In SYNCING the date set above is overwritten, so order matters: the waiting text
                // must come after the date.
                date.setText(StringsManager.getString(context, R.string.key_wait_syncing));
                this.syncIcon.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_sync, R.color.actionMinor_500));
            } else if (newItem.errorState == ErrorSyncManager.ErrorState.SYNC_ERROR.getValue()) {
                this.syncIcon.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_sync_problem, R.color.actionMajor_500));
            }
        }
    }

}
