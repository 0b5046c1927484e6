/*
 * Shows a document's attached images in a list, each with a sync-state badge, and opens a
 * full-screen presentation of all of them on tap. The caller fills the list with setData and can
 * bracket a pending image with showImageProgress and hideImageProgress, which add and remove a
 * placeholder item whose id is -1. getView draws that placeholder with a spinner only while it is
 * the last item. Click listeners read the adapter's current list, so the presentation reflects the
 * list at the moment of the tap.
 */
package com.veldatia.forcemanager.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.List;

/**
 * Descripción de la clase: Adapter para las imágenes adjuntas a un documento
 */
public class AttachImageAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter owns this list; setData copies into it rather than keeping the caller's list.
     */
    private List<AttachmentImage> imagesList = new ArrayList<>();

    public AttachImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imagesList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagesList.get(position);
    }

    /**
     * Aparece un item más al final con una actividad indeterminada
     */
    public void showImageProgress() {
        // An id of -1 marks the placeholder; getView, getItemId and hideImageProgress all key on
        // it.
        AttachmentImage attachmentImage = new AttachmentImage(-1);
        imagesList.add(attachmentImage);
        notifyDataSetChanged();
    }

    /**
     * Desaparece el item añadido anteriormente
     */
    public void hideImageProgress() {
        if (!imagesList.isEmpty()) {
            // Removes every placeholder, so one call undoes several showImageProgress calls.
            imagesList.removeIf(attachmentImage -> (attachmentImage.getItemId() == -1));
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AttachmentImage attachmentImage = this.imagesList.get(position);


        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.layout_image_image_view, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imageViewItem = (CustomImageView) convertView.findViewById(R.id.layout_image_view_image);
            viewHolder.imageViewItemState = (ImageView) convertView.findViewById(R.id.layout_image_view_imageview_state);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarImage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The spinner shows only when the placeholder is the last item; a -1 item at any other
        // position is loaded by URL like a real image.
        if (imagesList.size() - 1 == position && attachmentImage.getItemId() == -1) {
            viewHolder.imageViewItem.load(R.drawable.ic_image_placeholder);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the progress bar's visibility because a recycled row keeps the
            // previous item's state.
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.imageViewItem.load(attachmentImage.getFullURIOrURL(), null, R.drawable.ic_image_placeholder);
        }

        // Any combination other than local and unsynced gets the green check.
        if (attachmentImage.isInLocal() && !attachmentImage.isSync()) {
            // Todavía no se ha sincronizado y se pone el icono de sincronización
            viewHolder.imageViewItemState.setImageDrawable(UtilsFunctions.tintDrawable(this.context, R.drawable.ic_sync, R.color.grey_200));
        } else {
            viewHolder.imageViewItemState.setImageDrawable(UtilsFunctions.tintDrawable(this.context, R.drawable.ic_checked, R.color.positive_500));
        }

        // Each bind sets a new listener that captures this row's item, replacing the listener left
        // by the previous item in a recycled row.
        viewHolder.imageViewItem.setOnClickListener(new AttachmentImageClickListener(attachmentImage));

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Placeholder rows report -1.
        return this.imagesList.get(position).getItemId();
    }

    public void setData(List<AttachmentImage> data) {
        this.imagesList.clear();
        if (data != null) {
            this.imagesList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder {
        CustomImageView imageViewItem;
        ProgressBar progressBar;
        ImageView imageViewItemState;
    }

    public class AttachmentImageClickListener implements View.OnClickListener {

        public AttachmentImage attachmentImage;

        public AttachmentImageClickListener(AttachmentImage item) {
            this.attachmentImage = item;
        }

        @Override
        public void onClick(View view) {
            EntityBreadCrumb data = new EntityBreadCrumb();
            // indexOf relies on AttachmentImage equality; if the item is no longer in the list,
            // the presentation starts at 0.
            int position = imagesList.indexOf(attachmentImage);
            data.put("arg_position", position >= 0 ? position : 0);
            data.setCurrentEntity(28);
            Intent intent = IntentManager.showPresentation(data);
            // The URL list is built from every item in order, the placeholder included, so
            // arg_position indexes into it.
            final ArrayList<Object> values = new ArrayList<>();
            for (AttachmentImage attachmentImage : imagesList) {
                values.add(attachmentImage.getFullURIOrURL());
            }
            intent.putExtra("values", values);
            context.startActivity(intent);
        }
    }
}
