/*
 * Builds product rows for multi-selection, storing picked items in the base adapter's
 * modelsSelected map keyed by product id. The adapter passes the folder-parent flag to each holder
 * before the base class binds it. Its getPhoto loads a product image with the product placeholder.
 * Each MultiProductViewHolder takes its selected state from the map at bind time and toggles it,
 * together with the row icon, on tap.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.MultiSelectEntity
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder
import com.veldatia.forcemanager2.ui.adapter.viewHolder.ProductViewHolder
import com.veldatia.forcemanager2.ui.model.CompanyViewModel
import com.veldatia.forcemanager2.ui.model.ProductoViewModel

import java.util.ArrayList

class ProductMultiCursorAdapter(
    context: Context,
    selectedItems: ArrayList<MultiSelectEntity>?
) :
    BaseMultiCursorAdapter<CompanyViewModel>(context, selectedItems) {
    private var showFolderParent = false
    override fun getEntityModel(): Int {
        return 4
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): MultiProductViewHolder {
        val v = mInflater.inflate(R.layout.row_productos, parent, false)
        return MultiProductViewHolder(v)
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            holder.showFolderParent = showFolderParent
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * A null icon is skipped; otherwise idLogo is loaded with placeholder_product as the
     * placeholder.
     */
    override fun getPhoto(icon: CustomImageView?, idLogo: String?, name: String) {
        if (icon != null) {
            icon.load(
                idLogo,
                placeholder = R.drawable.placeholder_product
            )
        }
    }

    fun setShowFolder(showFolderParent: Boolean) {
        this.showFolderParent = showFolderParent
        // Needed because the flag only reaches holders in onBindViewHolder.
        notifyDataSetChanged()
    }

    inner class MultiProductViewHolder(view: View) : ProductViewHolder(
        context, view
    ) {
        private val mLayout: RelativeLayout
        private var isSelected = false
        override fun bindView(prod: ProductoViewModel?, prev: ProductoViewModel?) {
            if (prod != null) {
                // Looked up before super.bindView so that setPhoto passes this product's state to
                // modifyIcon instead of a recycled row's.
                isSelected = modelsSelected.contains(prod.id)

                super.bindView(prod, prev)

                // Replaced on each bind so it acts on the current product. Selecting adds
                // MultiSelectEntity(id, name, "", "") and shows selectedIcon; deselecting removes
                // the id and reloads the image from urlImage.
                mLayout.setOnClickListener {
                    isSelected = !isSelected
                    if (isSelected) {
                        if (!modelsSelected.contains(prod.id)) {
                            modelsSelected[prod.id] =
                                MultiSelectEntity(prod.id, prod.name, "", "")
                            iconProduct.setImageDrawable(selectedIcon)
                        }
                    } else {
                        modelsSelected.remove(prod.id)
                        getPhoto(iconProduct, prod.urlImage)
                    }
                }
            }
        }

        override fun setPhoto(prod: ProductoViewModel) {
            modifyIcon(iconProduct, prod.urlImage, isSelected)
        }

        init {
            mLayout = view.findViewById(R.id.layout)
        }
    }
}
