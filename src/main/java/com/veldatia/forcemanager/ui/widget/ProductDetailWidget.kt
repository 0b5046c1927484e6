/*
 * Fills a product detail card from a Producto. bindView copies the generated binding's views into
 * public lateinit fields. setData pushes each product value into its child widget, wrapped in a
 * StringMediator or an EntityMediator. A null product hides the whole card and a non-null one
 * shows it again, so one instance can be reused as the shown product changes. The description is
 * rendered as HTML, while extra fields and metadata read the product itself as an IModel and an
 * IMetadataInfo.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetDetailProductBinding
import com.veldatia.forcemanager.model.Producto
import com.veldatia.forcemanager.model.interfaces.IMetadataInfo
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields
import com.veldatia.forcemanager.ui.details.widgets.UITextValue
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

/**
 * Detail of a product: price, cost, stock, maximum discount, category, status, description and
 * extra fields.
 */
class ProductDetailWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DetailWidget<Producto, WidgetDetailProductBinding>(context, attrs, defStyleAttr) {

    /**
     * These fields are set only in bindView, so reading any of them before it runs throws
     * UninitializedPropertyAccessException. setData writes through binding directly instead of
     * using these fields.
     */
    lateinit var mExtraFields: UIExtraFields
    lateinit var mPrice: UITextValue
    lateinit var mStock: UITextValue
    lateinit var mDescription: HtmlTextView
    lateinit var mCategory: UITextValue
    lateinit var mCost: UITextValue
    lateinit var mMaxDiscount: UITextValue
    lateinit var mLayout: ViewGroup
    lateinit var mStatus: UITextValue

    /**
     * Inflates with attachToParent true, so the layout's views become children of this widget at
     * once.
     */
    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailProductBinding =
        WidgetDetailProductBinding.inflate(inflater, this, true)

    override fun bindView() {
        with(binding) {
            mExtraFields = widgetDetailProductExtraFields
            mPrice = widgetDetailProductPrice
            mStock = widgetDetailProductStock
            mDescription = widgetDetailProductDescription
            mCategory = widgetDetailProductCategory
            mCost = widgetDetailProductCost
            mMaxDiscount = widgetDetailProductMaxDiscount
            mLayout = widgetDetailProductLayout
            mStatus = widgetDetailProductStatus
        }
        // The fields are assigned first, so they are already set when the base bindView runs.
        super.bindView()
    }

    override fun setData(model: Producto?) {
        // A null model hides the widget and returns before any child is touched, so the children
        // keep whatever they showed last.
        val product = model ?: run {
            toGone()
            return
        }
        with(binding) {
            widgetDetailProductPrice.setData(StringMediator(product.getPrecioFormatted(context, true)))
            widgetDetailProductCost.setData(StringMediator(product.getCosteFormatted(context, true)))
            widgetDetailProductStock.setData(StringMediator(product.stock))
            widgetDetailProductMaxDiscount.setData(StringMediator(product.descuentoMaximoWithSymbol))
            widgetDetailProductCategory.setData(StringMediator(product.cLevel3))
            widgetDetailProductEnvironment.setData(StringMediator(product.environment))
            // Only isActive == 1 reads as yes. A value of 0, or any other value, shows the no
            // string; both strings are resolved through StringsManager.
            widgetDetailProductStatus.setData(
                StringMediator(StringsManager.getString(context, if (product.isActive == 1) R.string.key_common_yes else R.string.key_common_no))
            )
            // Null and "" both take this branch, so an empty description leaves no blank HTML
            // block.
            if (product.descripcion.isNullOrEmpty()) {
                widgetDetailProductDescription.toGone()
            } else {
                widgetDetailProductDescription.setHtmlText(product.descripcion)
                widgetDetailProductDescription.toVisible()
            }
            widgetDetailProductExtraFields.setData(EntityMediator(product as IModel))
            uiMetadataFields.setData(EntityMediator<IMetadataInfo?>(product))
        }
        // Undoes a toGone left by an earlier null model.
        toVisible()
    }
}
