/*
 * Renders NotificationViewModel rows. Each row has a title with an optional tinted leading icon,
 * the sender's avatar, a description, a date, an unread dot and a disclosure chevron. It supplies
 * BaseIModelAdapter with a row layout, a holder and the entity code. The holder's bindView resets
 * every view it touches on each call, so recycled rows never keep a previous notification's icon,
 * avatar visibility or chevron tint.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.NotificationViewModel;

public class NotificationCursorAdapter2 extends BaseIModelAdapter<NotificationViewModel> {

    public NotificationCursorAdapter2(Context context) {
        super(context);
        this.init();
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.row_notification, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected int getEntityModel() {
        // 20: notification entity type
        return 20;
    }

    public class ViewHolder extends BaseViewHelper<NotificationViewModel> {
        public CustomImageView mIconUser;
        public TextView mTextViewTitle;
        public TextView mTextViewDesc;
        public TextView mTextViewDate;
        public ImageView mImageViewUnreaded;
        public ImageView mImageViewDisclousure;

        public ViewHolder(View v) {
            super(v);
            mTextViewTitle = v.findViewById(R.id.textview_notif_title);
            mTextViewDesc = v.findViewById(R.id.textview_notif_desc);
            mTextViewDate = v.findViewById(R.id.date);
            // This view and the local icon below come from the same R.id.icon. The dot drawable is
            // tinted once here, and bindView only toggles its visibility.
            mImageViewUnreaded = v.findViewById(R.id.icon);
            mImageViewDisclousure = v.findViewById(R.id.disclousure);
            mIconUser = v.findViewById(R.id.icon_user);
            ImageView icon = v.findViewById(R.id.icon);
            icon.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_dot, R.color.actionMajor_500));

        }


        @Override
        public void bindView(NotificationViewModel newItem, NotificationViewModel oldItem) {
            mTextViewTitle.setText(newItem.mTextViewTitle);

            // A positive value is a drawable resource id. Zero or less means the title has no
            // icon.
            if (newItem.drawable > 0) {
                // The icon is sized to the title's text size in pixels, so a 42px title gets a
                // 42x42 icon. setCompoundDrawables needs these bounds set explicitly, or nothing
                // is drawn.
                int textSizePx = (int) mTextViewTitle.getTextSize();
                Drawable img = UtilsFunctions.tintDrawable(context, newItem.drawable, R.color.actionMinor_500);
                img.setBounds(0, 0, textSizePx, textSizePx);
                // The padding is in pixels, not dp.
                mTextViewTitle.setCompoundDrawablePadding(7);
                mTextViewTitle.setCompoundDrawables(img, null, null, null);
            } else {
                // Clearing is needed because a recycled row would otherwise keep the previous
                // item's icon.
                mTextViewTitle.setCompoundDrawables(null, null, null, null);
            }

            // A positive sender id means a user avatar can be fetched. Otherwise the avatar slot
            // is hidden.
            if (newItem.idUserFrom > 0L) {
                this.mIconUser.setVisibility(View.VISIBLE);
                final String fotoPath = SoapManager.getLogoPhotoURL(context, String.valueOf(newItem.idUserFrom), 12);
                // The Glide load only runs when the context passes this check.
                if (FMExtensionsKt.isValidGlideContext(context)) {
                    this.mIconUser.load(fotoPath, new CircleCrop(), R.drawable.ic_user_management, R.color.actionMajor_500);
                }
            } else {
                // INVISIBLE rather than GONE keeps the avatar's space, so text stays aligned
                // across rows.
                this.mIconUser.setVisibility(View.INVISIBLE);
            }

            mTextViewDesc.setText(newItem.mTextViewDesc);
            mTextViewDate.setText(newItem.mTextViewDate);

            // An unread item shows the dot and an accent-tinted chevron. A read item hides the dot
            // and greys the chevron.
            if (!newItem.blnRead) {
                mImageViewUnreaded.setVisibility(View.VISIBLE);
                mImageViewDisclousure.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_chevron_right, R.color.actionMajor_500));
            } else {
                mImageViewUnreaded.setVisibility(View.INVISIBLE);
                mImageViewDisclousure.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_chevron_right, R.color.grey_500));
            }

            // This runs after the tinting, so a non-actionable item hides the chevron whatever its
            // read state.
            mImageViewDisclousure.setVisibility(newItem.isActionable ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
