/*
 * Shows one Order's details in a detail widget. createViewBinding inflates the layout into this
 * view, and bindView copies the binding's children into the lateinit fields. setData then either
 * hides the whole layout for a null order or fills each child from the order. The fields must be
 * set by bindView before setData runs, or the first field read throws
 * UninitializedPropertyAccessException.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetDetailOrderBinding
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.model.Order
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ImageViewMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue
import com.veldatia.forcemanager.ui.details.specifics.UIOrderProductList
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields
import com.veldatia.forcemanager.ui.details.widgets.UIImageView
import com.veldatia.forcemanager.ui.details.widgets.UITextSearchableValue
import com.veldatia.forcemanager.ui.details.widgets.UITextValue
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class OrderDetailWidget : DetailWidget<Order, WidgetDetailOrderBinding> {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {}

    @BindView(R.id.widget_detail_order_layout) lateinit var mLayout: ViewGroup
    @BindView(R.id.widget_detail_order_company) lateinit var mCompany: UITextSearchableValue
    @BindView(R.id.widget_detail_order_contact) lateinit var mContact: UITextSearchableValue
    @BindView(R.id.widget_detail_order_date) lateinit var mDate: UITextValue
    @BindView(R.id.widget_detail_order_products) lateinit var mProducts: UIOrderProductList
    @BindView(R.id.widget_detail_order_notes) lateinit var mNotes: UINotesVerticalTextValue
    @BindView(R.id.widget_detail_order_extra_fields) lateinit var mExtraFields: UIExtraFields
    @BindView(R.id.widget_detail_order_expandable_signature) lateinit var mExpandableSignature: UIExpandableGroup
    @BindView(R.id.widget_detail_order_signature) lateinit var mSignature: UIImageView

    /**
     * Passing attachToRoot as true makes the inflated layout a child of this widget, so the
     * binding's views are shown without being added again.
     */
    override fun createViewBinding(inflater: LayoutInflater) = WidgetDetailOrderBinding.inflate(inflater, this, true)

    /**
     * Each field is assigned from the binding before the call to super.bindView(), so the fields
     * are set by the time the base bindView runs.
     */
    override fun bindView() {
        mLayout = binding.widgetDetailOrderLayout
        mCompany = binding.widgetDetailOrderCompany
        mContact = binding.widgetDetailOrderContact
        mDate = binding.widgetDetailOrderDate
        mProducts = binding.widgetDetailOrderProducts
        mNotes = binding.widgetDetailOrderNotes
        mExtraFields = binding.widgetDetailOrderExtraFields
        mExpandableSignature = binding.widgetDetailOrderExpandableSignature
        mSignature = binding.widgetDetailOrderSignature
        super.bindView()
    }

    override fun setData(model: Order?) {
        if (model == null) {
            mLayout.toGone()
        } else {
            // The layout is made visible again here because an earlier call with a null order may
            // have left it gone.
            mLayout.visibility = View.VISIBLE
            mCompany.setData(UISearcheableMediator("", model.empresa, 1, model.idEmpresa))
            mContact.setData(UISearcheableMediator("", model.contacto, 2, model.idContacto))
            // A timestamp of -1L means there is none, so a date string is used instead. For
            // example, with a timestamp of -1 and getfCreadoLong() returning 0, the date comes
            // from getCreationDate. Both branches format with the same arguments, 3 and -1.
            if (model.getfCreadoTimeStamp() != -1L) {
                mDate.setData(StringMediator(FormatManager.getDateFormatted(context, model.getfCreadoTimeStamp(), 3, -1)))
            } else {
                var str = if (model.getfCreadoLong() > 0L) model.getFcreado(context) else model.getCreationDate(context)
                mDate.setData(StringMediator(FormatManager.getDateFormatted(context, str, 3, -1)))
            }
            mProducts.setData(EntityMediator<IModel>(model))
            // A comment that is null or empty shows the key_error_no_comment string, so the notes
            // view never shows blank text.
            if (model.comment.isNullOrEmpty()) {
                mNotes.setData(StringMediator(StringsManager.getString(context, R.string.key_error_no_comment)))
            } else {
                mNotes.setData(StringMediator(model.comment))
            }
            mExtraFields.setData(EntityMediator<IModel>(model))
            // A signature that is null or empty hides both the group and the image. Otherwise both
            // are made visible again, which undoes a hide from an earlier order, and the image is
            // taken from getSignatureImage().
            if (model.signature.isNullOrEmpty()) {
                // Order Signature
                mExpandableSignature.toGone()
                mSignature.toGone()
            } else {
                mExpandableSignature.visibility = View.VISIBLE
                mSignature.visibility = View.VISIBLE
                mSignature.setData(ImageViewMediator(model.getSignatureImage()))
            }
        }
    }
}
