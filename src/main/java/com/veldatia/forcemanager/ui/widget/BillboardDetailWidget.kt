/*
 * Shows one billboard in a detail view: the author line, the subject, an HTML description with
 * clickable links, the formatted start date, the creator's photo and the attached documents.
 * DetailWidget gets the binding through createViewBinding, and setData then fills its views from
 * the model; a null model leaves every view as it was.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetDetailBillboardBinding
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.Billboard
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.isToday
import com.veldatia.forcemanager.utils.kotlin_extensions.toMillis
import java.util.Calendar

class BillboardDetailWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) :
    DetailWidget<Billboard, WidgetDetailBillboardBinding>(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout's views become children of this widget.
     */
    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailBillboardBinding {
        return WidgetDetailBillboardBinding.inflate(inflater, this, true)
    }

    override fun setData(model: Billboard?) {
        model?.let { billboard ->
            binding.apply {
                widgetDetailBillboardAuthor.text = "${StringsManager.getString(context, R.string.key_label_billboard_from)} ${model.userNameCreado}"
                widgetDetailBillboardSubject.text = model.subject
                widgetDetailBillboardDescription.apply {
                    // The description is parsed as HTML, and UlTagHandler is passed as the handler
                    // for tags that Html does not handle itself.
                    val html = Html.fromHtml(model.description, null, UlTagHandler())
                    val description = SpannableString(html)
                    // Linkify drops the links the text already holds, so the description's own
                    // links are copied back after it adds the web addresses.
                    Linkify.addLinks(description, Linkify.WEB_URLS)
                    TextUtils.copySpansFrom(html, 0, html.length, URLSpan::class.java, description, 0)
                    text = description
                    // Links are only clickable with a LinkMovementMethod, so it is set only when
                    // at least one URLSpan exists; plain text keeps the default movement method.
                    if (description.getSpans(0, description.length, URLSpan::class.java).isNotEmpty()) movementMethod = LinkMovementMethod.getInstance()
                }

                // toMillis turns startDate into milliseconds using the dd_MM_yyyy_HH_mm_ss
                // pattern. The Calendar round trip gives back the same millisecond value, and
                // isToday is checked on that value.
                billboard.startDate.toMillis(UtilsFunctions.dd_MM_yyyy_HH_mm_ss).let {
                     // Obtener el valor de timeInMillis
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = it
                    val billboardDate = calendar.timeInMillis
                    val isToday = billboardDate.isToday()
                    // The formatter gets both the millisecond value and the today flag, so it can
                    // format dates that fall today differently.
                    widgetDetailBillboardDate.text = UtilsFunctions.getFormateDateIfToday(context, it, isToday)
                }

                // The photo URL is built from the creator's id. The image is cropped to a circle,
                // with the user placeholder drawable used as the fallback.
                widgetDetailBillboardUserPhoto.load(
                    SoapManager.getLogoPhotoURL(context, billboard.userCreado.toString(),12),CircleCrop(),R.drawable.placeholder_user)
                widgetDetailBillboardAttachedDocuments.setAttachedDocumentsData(model.id,model.entityType,model.attachements)
            }

        }
    }
}
