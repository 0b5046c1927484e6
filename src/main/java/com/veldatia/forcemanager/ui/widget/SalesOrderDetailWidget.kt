/*
 * Fills a sales-order detail screen from a SalesOrder model. bindView copies the generated
 * binding's views into the annotated lateinit fields, configViews then applies
 * AutoVisibleByConfigViewImpl to them, and setData pushes each model value into its view. Two
 * parts load asynchronously: the status details come from a value list, and the order lines come
 * from the server and are written back to EntitiesCache. mLastUpdatedDate gates the line fetch so
 * that repeated setData calls for an unchanged order do not request the lines again. All of
 * setData runs inside a Firebase trace named after the entity.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.client.SalesOrdersProductDetailClient
import com.veldatia.forcemanager.databinding.WidgetDetailSalesOrderBinding
import com.veldatia.forcemanager.managers.FirebaseTraceManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.SalesOrder
import com.veldatia.forcemanager.model.ValuesListManager
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IMetadataInfo
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ImageViewMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleByConfigViewImpl
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue
import com.veldatia.forcemanager.ui.details.widgets.UIText
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues
import com.veldatia.forcemanager.ui.details.widgets.UITextValue
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ModelUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toMillis
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.Days

class SalesOrderDetailWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : DetailWidget<SalesOrder, WidgetDetailSalesOrderBinding>(context, attrs, defStyleAttr) {

    /**
     * Modification timestamp of the order whose lines were last requested, with -1 meaning none
     * yet. Example: a first setData with fmodificadoLong 1000 stores 1000 and fetches, a second
     * call with 1000 skips the fetch, and a call with 1200 fetches again.
     */
    private var mLastUpdatedDate: Long = -1L
    private var mIsDetailCalled: Boolean = false

    /**
     * Each annotation value is the config key that AutoVisibleByConfigViewImpl.processViewType is
     * given through this widget in configViews; these lateinit fields must be assigned in bindView
     * before setData reads them, or Kotlin throws UninitializedPropertyAccessException.
     */
    @AutoVisibleViewByConfig(value = "idcomercial")
    lateinit var mResponsible: UITextMultipleValues<IdValueMediator>

    @AutoVisibleViewByConfig(value = "idexpediente")
    lateinit var mOpportunity: UIEntityValue

    @AutoVisibleViewByConfig(value = "idempresa")
    lateinit var mCompany: UIEntityValue

    @AutoVisibleViewByConfig(value = "idcontacto")
    lateinit var mContacts: UITextMultipleValues<IdValueMediator>

    @AutoVisibleViewByConfig(value = "idcompanyaddress")
    lateinit var mAddress: UIText

    @AutoVisibleViewByConfig(value = "idtarifa")
    lateinit var mTarifa: UITextValue

    @AutoVisibleViewByConfig(value = "idcurrency")
    lateinit var mCurrency: UITextValue

    @AutoVisibleViewByConfig(value = "internalcomments")
    lateinit var mInternalNotes: UINotesVerticalTextValue

    @AutoVisibleViewByConfig(value = "discount1")
    lateinit var mDiscount1: UITextValue

    @AutoVisibleViewByConfig(value = "discount2")
    lateinit var mDiscount2: UITextValue

    @AutoVisibleViewByConfig(value = "discount3")
    lateinit var mDiscount3: UITextValue

    @AutoVisibleViewByConfig(value = "discount4")
    lateinit var mDiscount4: UITextValue

    @AutoVisibleViewByConfig(value = "totalamount")
    lateinit var mTotal: UISalesOrderSection

    @AutoVisibleViewByConfig(value = "idsucursal")
    lateinit var mEnvironment: UITextValue

    @AutoVisibleViewByConfig(value = "salesOrderType")
    lateinit var mType: UITextValue

    /**
     * attachToParent is true, so the inflated layout is added straight into this widget rather
     * than returned for the caller to attach.
     */
    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailSalesOrderBinding {
        return WidgetDetailSalesOrderBinding.inflate(inflater, this, true)
    }

    override fun bindView() {
        // The cast is unchecked: generics are erased, so only UITextMultipleValues is verified at
        // runtime and the IdValueMediator element type is not.
        mResponsible = binding.widgetDetailSalesOrderResponsible as UITextMultipleValues<IdValueMediator>
        mOpportunity = binding.widgetDetailSalesOrderOpportunity
        mCompany = binding.widgetDetailSalesOrderCompany
        mContacts = binding.widgetDetailSalesOrderContacts as UITextMultipleValues<IdValueMediator>
        mAddress = binding.widgetDetailSalesOrderAddress
        mCurrency = binding.widgetDetailSalesOrderCurrency
        mTarifa = binding.widgetDetailSalesOrderTarifa
        mInternalNotes = binding.widgetDetailSalesOrderInternalNotes

        mDiscount1 = binding.widgetDetailSalesOrderDiscount1
        mDiscount2 = binding.widgetDetailSalesOrderDiscount2
        mDiscount3 = binding.widgetDetailSalesOrderDiscount3
        mDiscount4 = binding.widgetDetailSalesOrderDiscount4
        mTotal = binding.widgetDetailSalesOrderTotal
        mEnvironment = binding.widgetDetailSalesOrderEnvironment
        mType = binding.widgetDetailSalesOrderType
        super.bindView()
    }

    override fun configViews() {
        super.configViews()
        // The same 31 is passed to getB4EntityName in setData to build the trace name.
        AutoVisibleByConfigViewImpl.processViewType(this, 31)
    }

    override fun setData(model: SalesOrder?) {
        // The trace stops after the null check, so a null model still opens and closes a trace
        // while leaving every view untouched.
        FirebaseTraceManager.startTrace(ForceManagerEntityManager.getB4EntityName(31) + "DetailUI")
        if (model != null) {
            binding.run {
                // The type row is filled only when sales records are enabled for this context;
                // otherwise it is hidden.
                if (PermissionsManager.isSalesRecordsEnabled(context)) {
                    mType.setData(StringMediator(model.salesOrderTypeDescription))
                } else {
                    mType.toGone()
                }
                widgetDetailSalesOrderCrudOptionWidget.setModel(model as IModel)
                // Runs asynchronously through configStatusDetails, so the status details may
                // appear after the rest of the screen.
                configStatusDetails(model.idStateSalesOrder)
                widgetDetailSalesOrderRelevantFields.setData(EntityMediator(model))

                setExpectedCloseDate(model.expectedClosedDate)
                // The close date is set only for won or lost orders; for any other order the row
                // is not written here.
                if (model.isWin || model.isLost) {
                    widgetDetailSalesOrderDateClosed.setData(StringMediator(
                            FormatManager.getDateFormatted(context, model.closeDate, 2, -1)))
                }
                setResponsible(model)

                // Opportunity and company are passed with an empty first argument, the display
                // name, a numeric kind and the id.
                mOpportunity.setData(UISearcheableMediator("", model.opportunity, 3, model.idOpportunity))

                mCompany.setData(UISearcheableMediator("", model.company, 1, model.idCompany))

                // A non-empty address is still hidden, along with its title, when idCompany is -1.
                if (!model.address.isNullOrEmpty() && model.idCompany != -1L) {
                    mAddress.setData(StringMediator(model.address))
                    widgetDetailSalesOrderAddressTitle.toVisible()
                } else {
                    mAddress.toGone()
                    widgetDetailSalesOrderAddressTitle.toGone()
                }

                // A rate of "-" in any letter case hides the tariff row instead of showing the
                // dash.
                if (!"-".equals(model.rate, true)) {
                    mTarifa.setData(StringMediator(model.rate))
                } else {
                    mTarifa.toGone()
                }

                mCurrency.setData(StringMediator(model.getCurrency(context)))

                widgetDetailSalesOrderNotes.setData(StringMediator(model.comments))
                mInternalNotes.setData(StringMediator(model.internalComment))
                setContacts(model)
                widgetDetailSalesOrderProducts.setData(EntityMediator(model))

                mEnvironment.setData(StringMediator(model.environment))
                // The total text is formatted with the total view's own context and restyled as a
                // top-lined, total-size row.
                mTotal.setValueText(model.getFormattedTotalValueK(mTotal.context))
                mTotal.showTopLine()
                mTotal.setValueTotalTextSize()

                setSubTotalAndDiscounts(model)

                // Both branches hand signatureImage to the signature view; an empty signature
                // string also hides the signature and its title.
                if (model.signature.isNullOrEmpty()) {
                    widgetDetailSalesOrderTitleSignature.toGone()
                    widgetDetailSalesOrderSignature.toGone()
                    widgetDetailSalesOrderSignature.setData(ImageViewMediator(model.signatureImage))
                } else {
                    widgetDetailSalesOrderSignature.setData(ImageViewMediator(model.signatureImage))
                }
                widgetDetailSalesOrderExtraFields.setData(EntityMediator(model))

                // Products were already bound from the model's current lines above, so a later
                // server reply rebinds them with fresh lines.
                setSalesOrderLines(model)

                // The plain internal-notes text is hidden; the expandable notes block is reset to
                // closed and shown only when an internal comment exists.
                mInternalNotes.text.toGone()
                widgetDetailSalesOrderExpandableNotes.run {
                    setClosed()
                    if (!model.internalComment.isNullOrEmpty()) {
                        toVisible()
                    } else {
                        toGone()
                    }
                }

                uiMetadataFields.setData(EntityMediator(model as IMetadataInfo))
            }
        }
        FirebaseTraceManager.stopTrace(ForceManagerEntityManager.getB4EntityName(31) + "DetailUI")
    }

    /**
     * Looks up the order state by id in the "tblestadossalesorders" value list; on failure the
     * callback changes nothing, so the status view keeps whatever visibility it had.
     */
    private fun configStatusDetails(idStateSalesOrder: Int) {
        ValuesListManager.getValueListEntry(context, "tblestadossalesorders", idStateSalesOrder) { success, data ->
            if (success) {
                if (data.statusDetails.isNullOrEmpty()) {
                    binding.widgetDetailSalesOrderStatusDetails.toGone()
                } else {
                    binding.widgetDetailSalesOrderStatusDetails.setData(StringMediator(data.statusDetails))
                    binding.widgetDetailSalesOrderStatusDetails.toVisible()
                }
            }
        }
    }

    private fun setSalesOrderLines(model: SalesOrder) {
        // Reload the lines only on first display or when the order changed since the last load
        if (mLastUpdatedDate == -1L || mLastUpdatedDate < model.fmodificadoLong) {
            mLastUpdatedDate = model.fmodificadoLong
            // The timestamp is stored before this check, so an order with an invalid id, a CRUD
            // status other than 0 or a failed request is not fetched again until its modification
            // date increases.
            if (ModelUtils.isValidId(model.id) && model.getCRUDStatus() == 0) {
                SalesOrdersProductDetailClient.execute(context, model) { hasServerSuccess, response, error ->
                    if (hasServerSuccess) {
                        // The server's lines replace the model's, the updated order is written to
                        // EntitiesCache with the true flag, and only then are the products
                        // rebound.
                        model.salesOrderLines = response

                        EntitiesCache.createEntity(context, model as IModel, true)

                        binding.widgetDetailSalesOrderProducts.setData(EntityMediator(model))
                    } else {
                        // On failure only a log entry is written; the products view keeps the
                        // lines bound earlier in setData.
                        DebugLog.e(model::class.java.simpleName, "error getting details: ${error?.message}")
                    }
                }
            }
        }
    }

    private fun setExpectedCloseDate(closeDate: String) {
        // An empty date or the literal text "null" in any case hides the expected-date row.
        if (!TextUtils.isEmpty(closeDate) && !"null".equals(closeDate, true)) {
            try {
                // Parsing uses the dd_MM_yyyy_HH_mm_ss pattern; any exception here or in
                // formatting is caught below and logged, leaving the row's earlier state.
                val closeDate = closeDate.toMillis(UtilsFunctions.dd_MM_yyyy_HH_mm_ss)
                binding.widgetDetailSalesOrderExpectedDateClosed.setData(StringMediator(
                        FormatManager.getDateFormatted(context, closeDate, 2, -1)))
                val endDate = Calendar.getInstance().apply { timeInMillis = closeDate }
                // Days are counted between the start of today and the start of the close day, so
                // the time of day is ignored. Example: a close date on the day after tomorrow
                // gives 2 and the plural message with "2"; tomorrow gives 1, and today, past dates
                // or more than 7 days give an empty string.
                val daysUntilEnd = Days.daysBetween(DateTime.now().withTimeAtStartOfDay(), DateTime(endDate.timeInMillis).withTimeAtStartOfDay()).days
                val mExpiredString = when (daysUntilEnd) {
                    1 -> StringsManager.getString(context, R.string.key_label_opportunity_expires_tomorrow)
                    in 2..7 -> StringsManager.getString(context, R.string.key_label_opportunity_expires_in_plural, daysUntilEnd.toString())
                    else -> ""
                }

                binding.widgetDetailSalesOrderExpectedDateClosed.run {
                    if (mExpiredString.isNotEmpty()) {
                        // The caution style and label apply only when the close date is 1 to 7
                        // days away; otherwise the label is hidden.
                        setExpiredStyle(R.drawable.background_folder_no_expired, R.color.caution_500)
                        expired.run {
                            text = mExpiredString
                            toVisible()
                        }
                    } else {
                        expired.toGone()
                    }
                }
            } catch (ex: Exception) {
                DebugLog.e(javaClass.simpleName, ex.message)
            }
        } else {
            binding.widgetDetailSalesOrderExpectedDateClosed.toGone()
        }
    }

    private fun setSubTotalAndDiscounts(model: SalesOrder) {
        // Each discount goes through getDiscountAvoid0 before display.
        mDiscount1.setData(StringMediator(model.getDiscountAvoid0(model.discount1)))
        mDiscount2.setData(StringMediator(model.getDiscountAvoid0(model.discount2)))
        mDiscount3.setData(StringMediator(model.getDiscountAvoid0(model.discount3)))
        mDiscount4.setData(StringMediator(model.getDiscountAvoid0(model.discount4)))

        with(binding.widgetDetailSalesOrderSubtotal) {
            // The subtotal row appears only when salesOrderActiveDiscount is above 0, that is,
            // when some discount is active; otherwise it is hidden.
            if (model.salesOrderActiveDiscount > 0) {
                showTopLine()
                setValueText(model.getFormattedSubTotalValueK(context))
            } else {
                toGone()
            }
        }


        mTotal.showTopLine()
        // The divider is removed from the discount row numbered by salesOrderActiveDiscount.
        // Example: 3 hides mDiscount3's divider, while 0 or any value outside 1 to 4 removes none.
        when (model.salesOrderActiveDiscount) {
            1 -> {
                mDiscount1.hideDivider()
            }
            2 -> {
                mDiscount2.hideDivider()
            }
            3 -> {
                mDiscount3.hideDivider()
            }
            4 -> {
                mDiscount4.hideDivider()
            }
        }
    }

    private fun setResponsible(model: SalesOrder) {
        val ids = ArrayList<String>()
        val texts = ArrayList<String>()
        // Without a positive idResponsible both lists stay empty, and the view receives empty data
        // instead of being hidden.
        if (model.idResponsible > 0) {
            texts.add(model.responsible)
            ids.add(model.idResponsible.toString())
        }
        mResponsible.setData(mResponsible.getDataFromArrays(ids, texts))
    }

    private fun setContacts(model: SalesOrder) {
        // Contacts show when either the name is non-empty or the id is positive, so a single
        // id/name pair is sent even if one side is empty or not positive; with neither, the row is
        // hidden.
        if (!model.contacto.isNullOrEmpty() || model.idContacto > 0) {
            val ids = ArrayList<String>()
            ids.add(model.idContacto.toString())

            val contactos = ArrayList<String>()
            contactos.add(model.contacto)
            mContacts.setData(mContacts.getDataFromArrays(ids, contactos))
        } else {
            mContacts.toGone()
        }
    }
}
