/*
 * Adapter for product rows that creates each ProductViewHolder with the options given to the
 * five-argument constructor. It also passes the folder-parent flag to every holder just before the
 * base class binds it. With the one-argument constructor those options keep their defaults: no
 * add-product option, no list callback, no mandatory fields and an empty currency symbol.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.fragments.interfaces.IProductsList
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder
import com.veldatia.forcemanager2.ui.adapter.viewHolder.ProductViewHolder
import com.veldatia.forcemanager2.ui.model.ProductoViewModel

class ProductCursorAdapter : BaseIModelAdapter<ProductoViewModel> {
    private var showFolderParent = false
    private var currencySymbol: String? = ""
    private var mShowAddProduct = false
    private var iProductsList: IProductsList? = null
    private var hasMandatoryFields = false

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(
        context: Context?, mShowAddProduct: Boolean, iProductsList: IProductsList?,
        hasMandatoryFields: Boolean, currencySymbol: String?
    ) : super(context) {
        init()
        this.mShowAddProduct = mShowAddProduct
        this.iProductsList = iProductsList
        this.hasMandatoryFields = hasMandatoryFields
        this.currencySymbol = currencySymbol
    }

    fun setShowFolder(showFolderParent: Boolean) {
        this.showFolderParent = showFolderParent
        // Rebinds every row because the flag only reaches holders through onBindViewHolder.
        notifyDataSetChanged()
    }

    override fun getEntityModel(): Int {
        return 4
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            holder.showFolderParent = showFolderParent
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = mInflater.inflate(R.layout.row_productos, parent, false)
        // The constructor options are handed to the holder once, when it is created, rather than
        // on each bind.
        return ProductViewHolder(
            context, view, mShowAddProduct, iProductsList,
            hasMandatoryFields, currencySymbol
        )
    }
}
