/*
 * Binds one contact row: fills the text fields, photo, sync icon and read-only icon from a
 * ContactViewModel, and shows a section header when this row starts a new group. Whether a header
 * appears is decided by comparing the row with the previous one, using the order type stored by
 * setOrderType. setOrderType should therefore be called before rows are bound; until then the
 * order type is null, and only a row with no previous item gets a header.
 */
package com.veldatia.forcemanager2.ui.adapter.viewHolder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.model.ContactViewModel

open class ContactViewHolder(
    private val context: Context,
    view: View
) : BaseViewHelper<ContactViewModel>(view) {

    /**
     * Order type that picks the grouping: "2" groups by headerAlpha, "0" by headerDate, and any
     * other value shows a header only on a row with no previous item.
     */
    private var mOrderType: String? = null

    var sectionView: View = view.findViewById(R.id.row_separator)
    var sectionText: TextView = view.findViewById(R.id.separatorText)
    private var imgIcoSync: ImageView = view.findViewById(R.id.icon_no_sync)
    var textTop: TextView = view.findViewById(R.id.textTop)
    var textTopRight: TextView = view.findViewById(R.id.textTopRight)
    var textMedium: TextView = view.findViewById(R.id.textMedium)
    var textBottom: TextView = view.findViewById(R.id.textBottom)
    var textLast: TextView = view.findViewById(R.id.textLast)
    var mImageViewReadOnly: ImageView = view.findViewById(R.id.read_only)
    var icon: CustomImageView = view.findViewById(R.id.icon)

    /**
     * A null item leaves every view as it was left by the previous binding of this reused holder.
     */
    override fun bindView(item: ContactViewModel?, prevItem: ContactViewModel?) {

        item?.let { contact ->
            textTop.text = contact.fullName
            textTopRight.text = contact.tipoContacto
            textMedium.text = contact.empresa
            // textBottom is cleared on every bind so text from an earlier contact never stays in
            // the row.
            textBottom.text = ""
            textLast.text = contact.observaciones
            setPhoto(contact)
            imgIcoSync.visibility = if (contact.isSync) View.VISIBLE else View.GONE

            if (contact.isReadOnly) {
                mImageViewReadOnly.toVisible()
            } else {
                mImageViewReadOnly.toGone()
            }

            // The header text is set only when the header is shown; a hidden header keeps its old
            // text.
            if (showSection(contact, prevItem)) {
                sectionView.toVisible()
                sectionText.text = sectionName(contact)
            } else {
                sectionView.toGone()
            }
        }

    }

    /**
     * Open so subclasses can show a different picture; item.nameIcon is passed alongside item.logo
     * for the letters form of the icon.
     */
    protected open fun setPhoto(item: ContactViewModel)
    {
        UtilsFunctions.setIconOrLetters(
            context,
            item.logo,
            icon as ImageView,
            context.resources.getColor(R.color.actionMinor_500),
            item.nameIcon
        )

         }

    private fun sectionName(item: ContactViewModel): String
    {
        var header = ""
        // The "0" branch and the fallback branch give the same result, so any order type other
        // than "2" labels headers by date.
        if ("2" == mOrderType)
        {
            header = item.headerAlpha
        }
        else if ("0" == mOrderType)
        {
            header = item.headerDate
        }
        else
        {
            header =  item.headerDate
        }

        return header
    }

    /**
     * Example with order type "2": if the previous headerAlpha is "a " and this one is "A", both
     * trim to the same letter and compare equal ignoring case, so no header is shown.
     */
    private fun showSection(item: ContactViewModel, prevItem: ContactViewModel?): Boolean
    {
        var showSection = false

        if (null != prevItem)
        {
            if ("2" == mOrderType)
            {
                // The trim removes every character with a code up to the space character, so
                // trailing control characters do not split a group.
                showSection = !(item.headerAlpha).trim { it <= ' ' }.equals((prevItem.headerAlpha).trim { it <= ' ' }, ignoreCase = true)
            }
            else if ("0" == mOrderType)
            {
                // Date headers are compared without trimming, so differences in surrounding
                // whitespace do start a new section.
                showSection = !(item.headerDate).equals(prevItem.headerDate, ignoreCase = true)
            }
            else
            {
                showSection = false
            }
        }
        else
        {
            // A row with no previous item always opens a section.
            showSection = true
        }

        return showSection
    }

    fun setOrderType(orderType: String?)
    {
        // Null, "" and "-1" (in any case) all become "0", so date grouping is the default; for
        // example setOrderType("-1") stores "0".
        mOrderType = if (orderType.isNullOrEmpty() || "-1".equals(
                orderType,
                true
            )
        ) "0" else orderType
    }
}
