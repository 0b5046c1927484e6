/*
 * Pages through a product's image URLs, one image per item, and opens a full-screen presentation
 * at the tapped position. getItemCount reads the product's URL list on each call and treats null
 * as empty. Each bind loads the image through ImageManagerFM and attaches a click handler that
 * records a gallery-open event before navigating. Failures in either step are logged and not
 * rethrown.
 */
package com.veldatia.forcemanager.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ImageManagerFM;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.utils.DebugLog;

public class ProductDetailDocumentAdapter extends RecyclerView.Adapter<ProductDetailDocumentAdapter.ViewHolder> {

    private final Context context;
    /**
     * The product's image list drives both the item count and the binding.
     */
    private final Producto producto;

    public ProductDetailDocumentAdapter(Context context, Producto producto) {
        this.context = context;
        this.producto = producto;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.widget_product_top_detail_view_pager_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductDetailDocumentAdapter.ViewHolder holder, int position) {
        try {
            // An exception here, such as an index past the list, is logged and no click handler is
            // set for this bind.
            String imageUrl = producto.getImagesUrl().get(position);
            ImageManagerFM.loadImageFromS3(context, holder.imageView, imageUrl, false);

            // The lambda captures this bind's imageUrl and position.
            holder.imageView.setOnClickListener(view -> {
                TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getOpenGalleryEvent("products"), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                try {
                    // An empty URL is still tracked but opens nothing; a null one throws and is
                    // logged.
                    if (!imageUrl.isEmpty()) {
                        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
                        // The breadcrumb carries the product id under key 4 and the start
                        // position, with 4 as the current entity.
                        entityBreadCrumb.put(4, Long.valueOf(producto.getSqlId()));
                        entityBreadCrumb.put("arg_position", position);
                        entityBreadCrumb.setCurrentEntity(4);
                        Intent intent = IntentManager.showPresentation(entityBreadCrumb);
                        context.startActivity(intent);
                    }
                } catch (Exception ex) {
                    DebugLog.e(getClass().getSimpleName(), ex.getMessage());
                }
            });
        } catch (Exception ex) {
            DebugLog.e(getClass().getSimpleName(), ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return producto.getImagesUrl() != null ? producto.getImagesUrl().size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.viewpager_image);
        }
    }
}
