/*
 * Array-backed sticky adapter that shows each EntityDocumentViewModel as a grid cell whose image
 * Glide loads from the item's URL, reusing cells through a holder kept in the view tag.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.model.EntityDocumentViewModel;

import java.util.ArrayList;

public class EntitiesDocumentArrayAdapter extends BaseStickyArrayAdapter<EntityDocumentViewModel> {

    public EntitiesDocumentArrayAdapter(Context context, ArrayList<EntityDocumentViewModel> items) {
        super(context, items);
    }

    @Override
    public EntityDocumentViewModel getItem(int position) {
        // Reads straight from mItems with no bounds check.
        return mItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new cell is inflated and its holder stored in the tag only when no recycled view is
        // given; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_grid_empresa_document, parent, false);

            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(io.noties.markwon.R.id.image);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EntityDocumentViewModel item = getItem(position);

        // A null item leaves whatever image the recycled cell showed before.
        if (item != null) {
            // Each "&amp;" becomes "&" before Glide loads the URL; the placeholder shows
            // meanwhile.
            Glide.with(holder.imageView).load(item.url.replaceAll("&amp;", "&"))
                    .placeholder(R.drawable.ic_image_placeholder).into(holder.imageView);
        }

        return convertView;

    }
}
