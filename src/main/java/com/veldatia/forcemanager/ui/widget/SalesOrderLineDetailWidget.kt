/*
 * Fills a read-only detail view of one sales order line from a SalesOrderLines model: product,
 * description, extra fields, quantity, price, up to four discount rows, subtotal and total.
 * setData pushes each value through a mediator into its child widget. setSubTotalAndDiscounts then
 * decides which discount rows stay, and whether the discount block and the total appear. A
 * discount row with no text is hidden and removed from the expandable discount container, so only
 * discounts that carry a value are shown.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetDetailSalesOrderLineBinding
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager
import com.veldatia.forcemanager.model.SalesOrderLines
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator
import com.veldatia.forcemanager.ui.details.widgets.UITextValue
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class SalesOrderLineDetailWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DetailWidget<SalesOrderLines, WidgetDetailSalesOrderLineBinding>(context, attrs, defStyleAttr) {

    override fun createViewBinding(inflater: LayoutInflater) =
        WidgetDetailSalesOrderLineBinding.inflate(inflater, this, true)

    override fun setData(model: SalesOrderLines?) {
        // A null model changes nothing, so the widget keeps its previous content and visibility.
        model?.let {
            binding.widgetDetailSalesOrderLineProduct.setData(
                UISearcheableMediator(
                    "",
                    it.model,
                    4,
                    it.idproducto
                )
            )
            binding.widgetDetailSalesOrderLineDescription.setData(
                StringMediator(it.descripcion)
            )
            binding.widgetDetailSalesOrderLineExtraFields.setData(
                EntityMediator(it)
            )
            // The quantity is made into a string by concatenation, then formatted for the user's
            // locale by FormatTo4DigitsManager.
            binding.widgetDetailSalesOrderLineQuantity.setData(
                StringMediator(
                    FormatTo4DigitsManager.getStringByUserLocale("" + it.quantity, false)
                )
            )
            binding.widgetDetailSalesOrderLinePrice.setData(
                StringMediator(it.getPriceFormatted(context, false))
            )
            setSubTotalAndDiscounts(it)
            // The widget is made visible only after every child has been filled.
            toVisible()
        }
    }

    private fun setSubTotalAndDiscounts(salesOrderLines: SalesOrderLines) {
        val discounts = binding.widgetDetailSalesOrderLineExpandableDiscount
        discounts.setValueText(salesOrderLines.descuentoFormated)
        discounts.getTitle().getText().setBackgroundColor(
            ContextCompat.getColor(discounts.context, R.color.primary_white)
        )

        // Each of the four discounts goes through setDiscountData, which may drop its row before
        // the divider logic below runs.
        setDiscountData(
            salesOrderLines,
            binding.widgetDetailSalesOrderLineDiscount1,
            salesOrderLines.discount1
        )
        setDiscountData(
            salesOrderLines,
            binding.widgetDetailSalesOrderLineDiscount2,
            salesOrderLines.discount2
        )
        setDiscountData(
            salesOrderLines,
            binding.widgetDetailSalesOrderLineDiscount3,
            salesOrderLines.discount3
        )
        setDiscountData(
            salesOrderLines,
            binding.widgetDetailSalesOrderLineDiscount4,
            salesOrderLines.discount4
        )
        // Only the values 1 to 4 hide a divider; any other value leaves all four dividers shown.
        when (salesOrderLines.salesOrderActiveDiscount) {
            1 -> {
                binding.widgetDetailSalesOrderLineDiscount1.hideDivider()
            }
            2 -> {
                binding.widgetDetailSalesOrderLineDiscount2.hideDivider()
            }
            3 -> {
                binding.widgetDetailSalesOrderLineDiscount3.hideDivider()
            }
            4 -> {
                binding.widgetDetailSalesOrderLineDiscount4.hideDivider()
            }
        }
        // A positive active discount keeps the discount block, starting collapsed, and shows the
        // total with a top line. For example, 2 hides the divider of row 2 above and shows the
        // final price. Zero or a negative value hides both the discount block and the total.
        if (salesOrderLines.salesOrderActiveDiscount > 0) {
            binding.widgetDetailSalesOrderLineExpandableDiscount.setClosed()
            binding.widgetDetailSalesOrderLineTotal.showTopLine()
            binding.widgetDetailSalesOrderLineTotal.setValueText(
                salesOrderLines.getFinalPriceFormatted(binding.widgetDetailSalesOrderLineTotal.context)
            )
        } else {
            binding.widgetDetailSalesOrderLineExpandableDiscount.toGone()
            binding.widgetDetailSalesOrderLineTotal.toGone()
        }
        // The subtotal is set in both branches, so it shows whether or not a discount is active.
        binding.widgetDetailSalesOrderLineSubtotal.setValueText(
            salesOrderLines.getSubTotalFormatted(context)
        )
    }

    private fun setDiscountData(
        salesOrderLines: SalesOrderLines,
        discount: UITextValue,
        discountValue: Double
    ) {
        // The Double is passed as its default text, so 5.0 becomes "5.0". A null or empty result
        // means the row has nothing to show.
        val toString = salesOrderLines.getDiscountAvoid0(discountValue.toString())
        if (toString.isNullOrEmpty()) {
            discount.toGone()
            // A row without a value is both made invisible and taken out of the expandable
            // discount container.
            binding.widgetDetailSalesOrderLineExpandableDiscount.removeView(discount)
        } else {
            discount.setData(
                StringMediator(toString)
            )
        }
    }
}
