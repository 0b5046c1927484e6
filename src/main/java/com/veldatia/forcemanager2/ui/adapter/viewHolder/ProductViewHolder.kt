/*
 * Binds one product-list row, which shows either a folder or a product, and handles the row's
 * quick-add controls. bindView stores the item and picks the folder or product layout, hiding the
 * other row. Both layouts show a header separator only when showFolderParent is set and the header
 * differs, ignoring case, from the previous item's. When adding is enabled, onClick either opens a
 * create form through an EntityBreadCrumb when there are mandatory fields, or reveals an inline
 * quantity editor whose plus, minus, apply and edit buttons act on the quantity text. onClick
 * reads the producto stored by bindView, so a product must be bound before any click.
 */
package com.veldatia.forcemanager2.ui.adapter.viewHolder

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.ui.fragments.interfaces.IProductsList
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.model.ProductoViewModel
import java.math.BigDecimal

/**
 * mShowAddProduct turns on the add button and the click listeners. iProductsList receives the
 * quick-add and product-added callbacks and may be null; then apply does nothing and quick add
 * shows the editor without telling anyone. hasMandatoryFields chooses the form route over inline
 * editing. A non-empty currencySymbol formats the price instead of the item's preformatted text.
 */
open class ProductViewHolder(
    private val context: Context,
    view: View,
    private val mShowAddProduct: Boolean = false,
    private val iProductsList: IProductsList? = null,
    private val hasMandatoryFields: Boolean = false,
    private val currencySymbol: String? = ""
) : BaseViewHelper<ProductoViewModel>(view), View.OnClickListener {

    //region ui
    private val rowProducts: View = view.findViewById(R.id.row_products)
    /**
     * Protected so that subclasses overriding setPhoto can load into it.
     */
    protected val iconProduct: CustomImageView =
        view.findViewById(R.id.icon_products)
    private val productName: TextView = view.findViewById(R.id.productName)
    private val productDescription: TextView = view.findViewById(R.id.productDescription)
    private val prodStockSalesOrders: TextView = view.findViewById(R.id.prodStockSalesOrders)
    private val prodPriceSalesOrders: TextView = view.findViewById(R.id.prodPriceSalesOrders)

    private val productSeparator: View = view.findViewById(R.id.row_separatorProduct)
    private val folderSeparator: View = view.findViewById(R.id.row_separatorFolder)

    /**
     * Both separators contain a view with the same separatorText id, so each text is looked up
     * inside its own separator and not from the root view.
     */
    private val separatorTextProduct: TextView =
        productSeparator.findViewById(R.id.separatorText)
    private val folderSeparatorText: TextView =
        folderSeparator.findViewById(R.id.separatorText)

    private val buttonApply: ImageButton = view.findViewById(R.id.button_apply)
    private val buttonEdit: ImageButton = view.findViewById(R.id.button_edit)
    private val buttonPlus: ImageButton = view.findViewById(R.id.button_plus)
    private val mQuantity: CustomEditTextView =
        view.findViewById(R.id.textview_quantity)
    private val buttonLess: ImageButton = view.findViewById(R.id.button_less)
    /**
     * Public so the list callback can reach the inline editor. In this class it is made visible
     * only by a quick-add click, and it is hidden again after apply.
     */
    val layoutAddButton: LinearLayout = view.findViewById(R.id.layout_add_buttons)

    private val mImageButtonAdd: ImageView = view.findViewById(R.id.imageview_add)
    /**
     * Set by the owner before binding. While it is false, neither separator is shown.
     */
    var showFolderParent: Boolean = false

    // folder row
    private val rowFolder: View = view.findViewById(R.id.row_folder_products)
    private val iconFolder: ImageView = view.findViewById(R.id.icon_folder)
    private val folderName: TextView = view.findViewById(R.id.folderName)
    private val folderDesc: TextView = view.findViewById(R.id.folderDesc)
    /**
     * Shown for any product whose isActive is not 1.
     */
    private val statusInactiveLabel: TextView = view.findViewById(R.id.row_product_list_out_stock)

    //endregion

    private var producto: ProductoViewModel? = null

    /**
     * A null item leaves the row and producto as they were. prev is the item above this one and is
     * used only for the separator check.
     */
    override fun bindView(prod: ProductoViewModel?, prev: ProductoViewModel?) {
        if (prod != null) {
            producto = prod

            if (prod.isProductFolder)
                prepareViewForFolder(prod, prev)
            else
                prepareViewForProduct(prod, prev)
        }
    }

    private fun prepareViewForFolder(prod: ProductoViewModel?, prev: ProductoViewModel?) {
        if (prod != null) {
            rowProducts.toGone()
            // folder
            rowFolder.toVisible()
            iconFolder.setImageResource(prod.mIcon)
            // found parent and parent changed, look if we have to show subcategory
            if (showFolderParent) {
                // Example: the headers "Drinks" and "drinks" compare equal, so no separator is
                // shown. A first row, where prev is null, always gets one.
                if (prev != null && prod.header.equals(prev.header, true)) {
                    folderSeparator.toGone()
                } else {
                    folderSeparator.toVisible()
                    folderSeparatorText.text = prod.header
                }
            } else {
                folderSeparator.toGone()
            }
            folderName.text = prod.name
            // A null or empty description is shown as "-".
            folderDesc.text =
                if (prod.descripcion.isNullOrEmpty()) "-" else prod.descripcion
            folderDesc.toVisible()
        }
    }

    private fun prepareViewForProduct(prod: ProductoViewModel?, prev: ProductoViewModel?) {
        if (prod != null) {
            rowProducts.toVisible()
            rowFolder.toGone()
            setPhoto(prod)
            if (mShowAddProduct) {
                mImageButtonAdd.toVisible()
                // All five controls share this onClick, which tells them apart by view id.
                mImageButtonAdd.setOnClickListener(this)
                buttonPlus.setOnClickListener(this)
                buttonLess.setOnClickListener(this)
                buttonEdit.setOnClickListener(this)
                buttonApply.setOnClickListener(this)
                val params =
                    prodPriceSalesOrders.layoutParams as (RelativeLayout.LayoutParams)
                // Sets only the right margin of the price to zero and keeps the other three
                // margins.
                params.setMargins(params.leftMargin, params.topMargin, 0, params.bottomMargin)
                prodPriceSalesOrders.layoutParams = params
            } else {
                mImageButtonAdd.toGone()
            }
            // Example: a stock of 12 shows "12 " followed by the stock label.
            prodStockSalesOrders.text = ((prod.stock).toString() + " "
                    + StringsManager.getString(context, R.string.key_label_stock))
            statusInactiveLabel.visibility = if (prod.isActive == 1) View.GONE else View.VISIBLE

            // found parent and parent changed, look if we have to show subcategory
            if (showFolderParent) {
                if (prev != null && prod.header.equals(prev.header, true)) {
                    productSeparator.toGone()
                } else {
                    productSeparator.toVisible()
                    separatorTextProduct.text = prod.header
                }
            } else {
                productSeparator.toGone()
            }
            productName.text = prod.name

            // priceLongFormatted decides visibility even when currencySymbol supplies the text. If
            // it is empty, the price is hidden either way.
            val symbol = prod.priceLongFormatted
            if (symbol.isNullOrEmpty()) {
                prodPriceSalesOrders.toGone()
            } else {
                prodPriceSalesOrders.toVisible()
                // In both branches the text ends in " · ".
                prodPriceSalesOrders.text = if (!currencySymbol.isNullOrEmpty()) {
                    FormatTo4DigitsManager.getCurrencyStringByUserLocale(
                        currencySymbol, prod.price, false
                    ) + " \u00b7 "
                } else {
                    "$symbol \u00b7 "
                }
            }
            productDescription.text =
                if (prod.descripcion.isNullOrEmpty()) "-" else prod.descripcion
            productDescription.toVisible()
        }
    }

    override fun onClick(v: View) {
        // Quick add: with mandatory fields the product goes to a create form; without them the
        // inline editor appears.
        if (v.id == mImageButtonAdd.id) {
            if (hasMandatoryFields) {
                val form = EntityBreadCrumb()
                form.setCurrentEntity(32)
                // The four discounts are joined with semicolons. If no product is bound, each slot
                // becomes the text null.
                form.put(4, producto?.id)
                form.put(
                    "discounts",
                    "${producto?.discount1};${producto?.discount2};${producto?.discount3};${producto?.discount4}"
                )
                form.put("price", producto?.priceNoformatted)
                // An empty or null recommended quantity falls back to 1.0, here and in the inline
                // editor.
                form.put(
                    "quantity",
                    if (producto?.recommendedQuantity.isNullOrEmpty()) "1.0" else producto?.recommendedQuantity
                )
                form.put("currencySymbol", currencySymbol)
                // The add path sends "0" and the edit path sends "1". Apart from this, the two
                // forms differ only in where the quantity comes from.
                form.put("isEditLines", "0")
                val intent = IntentManager.intentCrud_Create(form)
                (context as Activity?)?.startActivityForResult(intent, 2005)
            } else {
                // Sign and decimal input are both allowed, so a minus sign and a decimal point can
                // be typed.
                mQuantity.keyListener =
                    DigitsKeyListener.getInstance(true, true)
                layoutAddButton.let {
                    it.visibility = View.VISIBLE
                    // The editor fades in from alpha 0 to 1, and its background colour is set in
                    // the listener when the animation ends.
                    it.alpha = 0f
                    it.animate()
                        .alpha(1f)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) = Unit

                            override fun onAnimationEnd(animation: Animator) {
                                it.setBackgroundColor(
                                    it.context.resources.getColor(R.color.text_primary)
                                )
                            }

                            override fun onAnimationCancel(animation: Animator) = Unit

                            override fun onAnimationRepeat(animation: Animator) = Unit

                        })
                    mQuantity.setText(if (producto?.recommendedQuantity.isNullOrEmpty()) "1.0" else producto?.recommendedQuantity)
                }
                // Called after the editor is shown, passing this holder to the list.
                iProductsList?.onShowQuickAddProductView(this)
            }
        } else if (v.id == buttonPlus.id) {
            // Empty text counts as 0.0, so plus gives 1.0, and 2.5 becomes 3.5. Text that is not a
            // number, such as a lone minus sign, throws; the error is only logged and the text
            // stays as it was.
            try {
                mQuantity.setText(
                    (if (mQuantity.text.toString().isNotEmpty()) BigDecimal(
                        mQuantity.text.toString()
                    ) else BigDecimal(
                        "0.0"
                    ))
                        .add(BigDecimal("1.0")).toString()
                )
            } catch (e: Exception) {
                DebugLog.e(javaClass.simpleName, e.message)
            }
        } else if (v.id == buttonLess.id) {
            // Parses the same way as plus: 1.0 becomes 0.0 and 0.0 becomes -1.0, because no lower
            // bound is applied.
            try {
                mQuantity.setText(
                    (if (mQuantity.text.toString().isNotEmpty()) BigDecimal(
                        mQuantity.text.toString()
                    ) else BigDecimal(
                        "0.0"
                    ))
                        .subtract(BigDecimal("1.0")).toString()
                )
            } catch (e: Exception) {
                DebugLog.e(javaClass.simpleName, e.message)
            }
        } else if (v.id == buttonApply.id) {
            // The quantity text must parse as a Double. Text that does not parse, such as empty
            // text, adds nothing. Hiding the buttons and the toast happen only when a list
            // callback exists.
            iProductsList?.let { productsList ->
                val quantity = mQuantity.text.toString().toDoubleOrNull() ?: return
                // Id, price, description, thumbnail id as text and name are passed as nullable
                // values. The four discounts dereference producto, so a bound product is required
                // here.
                productsList.onProductAdded(
                    producto?.id,
                    quantity,
                    producto?.priceNoformatted,
                    producto?.descripcion,
                    producto?.idThumbnail.toString(),
                    producto?.name, producto!!.discount1,
                    producto!!.discount2,
                    producto!!.discount3,
                    producto!!.discount4
                )
                layoutAddButton.toGone()
                ToastUtils.makeText(
                    context,
                    StringsManager.getString(context, R.string.key_success_product_added),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (v.id == buttonEdit.id) {
            // Edit sends the quantity as typed, while quick add sends the recommended quantity.
            val form = EntityBreadCrumb()
            form.setCurrentEntity(32)
            form.put(4, producto!!.id)
            form.put(
                "discounts",
                "${producto?.discount1};${producto?.discount2};${producto?.discount3};${producto?.discount4}"
            )
            form.put("price", producto?.priceNoformatted)
            form.put("quantity", mQuantity.text.toString())
            form.put("currencySymbol", currencySymbol)
            form.put("isEditLines", "1")

            val intent = IntentManager.intentCrud_Create(form)
            (context as Activity?)?.startActivityForResult(intent, 2005)
        }
    }

    /**
     * Open so subclasses can load the image differently. The default loads urlImage with a circle
     * crop and a placeholder drawable.
     */
    open fun setPhoto(prod: ProductoViewModel) {
        iconProduct.load(prod.urlImage, CircleCrop(), R.drawable.placeholder_product)
    }
}
