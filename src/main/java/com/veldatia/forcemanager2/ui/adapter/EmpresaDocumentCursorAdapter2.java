/*
 * Shows entity document images in a grid, one row for each EntityDocumentViewModel, with Glide
 * loading each item's URL into the row's image.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.EntityDocumentViewModel;

public class EmpresaDocumentCursorAdapter2 extends BaseIModelAdapter<EntityDocumentViewModel> {

    /**
     * Calls init() as soon as the base adapter is built; the adapter keeps no other state.
     */
    public EmpresaDocumentCursorAdapter2(Context context) {
        super(context);
        init();
    }

    @Override
    public EmpresaDocumentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Rows use the same grid layout as EntitiesDocumentArrayAdapter, and the recycler attaches
        // them itself.
        View itemView = mInflater.inflate(R.layout.row_grid_empresa_document, parent, false);
        return new EmpresaDocumentViewHolder(itemView);
    }

    /**
     * Static, because binding needs only the image view and the item's URL.
     */
    public static class EmpresaDocumentViewHolder extends BaseViewHelper<EntityDocumentViewModel> {
        public ImageView mImageViewIcon;

        public EmpresaDocumentViewHolder(View itemView) {
            super(itemView);
            // The image view id comes from the markwon library's R class.
            mImageViewIcon = itemView.findViewById(io.noties.markwon.R.id.image);
        }

        @Override
        public void bindView(EntityDocumentViewModel item, EntityDocumentViewModel prevItem) {
            // Each "&amp;" is turned back into "&" before loading, e.g. "a?x=1&amp;y=2" becomes
            // "a?x=1&y=2". The placeholder shows until the load finishes.
            Glide.with(mImageViewIcon).load(item.url.replaceAll("&amp;", "&"))
                    .placeholder(R.drawable.ic_image_placeholder).into(mImageViewIcon);
        }
    }

    /**
     * Constant value returned to the base adapter for this list.
     */
    @Override
    protected int getEntityModel() {
        return 28;
    }
}
