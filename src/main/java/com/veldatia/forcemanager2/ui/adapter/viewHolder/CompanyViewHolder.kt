/*
 * Binds one company to a list row: text fields, status colour line, indicator icons, a logo or
 * fallback icon, and an optional section separator. bindView fills the views in order, then asks
 * showSection whether this row starts a new group by comparing it with the previous company on the
 * header field chosen by mOrderType. sectionName supplies the label from that same field.
 * setOrderType must be called before binding for headers to follow the list's sort; otherwise
 * distance headers are used. setPhoto is open so subclasses can replace how the icon is drawn.
 */
package com.veldatia.forcemanager2.ui.adapter.viewHolder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.model.CompanyViewModel

open class CompanyViewHolder(private val context: Context, view: View) :
    BaseViewHelper<CompanyViewModel>(view) {

    /**
     * Picks the header field: "2" alphabetical, "3" date, "101" created date, and "1" or any other
     * value distance for the label.
     */
    private var mOrderType: String = "1"

    var sectionView: View = view.findViewById(R.id.row_separator)
    var sectionText: TextView = view.findViewById(R.id.separatorText)
    private var mTextViewCompanyName: TextView =
        view.findViewById(R.id.textview_row_empresa_name)
    private var mTextViewQualifyType: TextView =
        view.findViewById(R.id.textview_row_empresa_qualify)
    private var mTextViewCompanyAddress: TextView =
        view.findViewById(R.id.textview_row_empresa_address)
    private var mTextViewCustomerName: TextView =
        view.findViewById(R.id.textview_row_empresa_customer_name)
    private var mTextViewCompanyDistance: TextView =
        view.findViewById(R.id.textview_row_empresa_distance)
    private var mImageViewCalendar: ImageView =
        view.findViewById(R.id.imageview_row_empresa_calendar)
    private var mImageViewFollowing: ImageView =
        view.findViewById(R.id.imageview_row_empresa_following)
    private var mImageViewCampaign: ImageView =
        view.findViewById(R.id.imageview_row_empresa_campaign)
    private var mImageViewLasCheckIn: ImageView =
        view.findViewById(R.id.imageview_row_empresa_last_checkin)
    var mImageViewReadOnly: ImageView = view.findViewById(R.id.imageview_row_empresa_read_only)
    private var mTextViewType: TextView = view.findViewById(R.id.textview_row_empresa_type)
    private var mIconNoSync: ImageView = view.findViewById(R.id.icon_no_sync)
    var icon: CustomImageView = view.findViewById(R.id.row_company_icon)
    private var iconState: CustomImageView = view.findViewById(R.id.row_company_state_icon)
    private val viewStatusColorLine: View = view.findViewById(R.id.status_color_line)

    override fun bindView(company: CompanyViewModel?, prevCompany: CompanyViewModel?) {
        // A null company leaves every view as it was, including values from a row this holder
        // showed earlier.
        if (company != null) {
            mIconNoSync.visibility = if (company.isSync) View.VISIBLE else View.GONE
            mTextViewCompanyName.text = company.nombre
            mTextViewCompanyAddress.text = company.address
            val qualify = company.calification
            if (qualify.isNotEmpty()) {
                mTextViewQualifyType.text = company.calification
                mTextViewQualifyType.toVisible()
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same whether or not a
                // qualification exists.
                mTextViewQualifyType.visibility = View.INVISIBLE
            }
            // statusColor is a colour resource id, resolved here and also reused to tint the state
            // icon below.
            viewStatusColorLine.setBackgroundColor(
                ContextCompat.getColor(context, company.statusColor)
            )
            mTextViewCustomerName.text = company.responsable
            mTextViewCompanyDistance.text = company.distance
            mTextViewType.text = company.type

            mImageViewCalendar.setImageDrawable(company.calendarIco)
            mImageViewLasCheckIn.setImageDrawable(company.locateIco)
            mImageViewFollowing.setImageDrawable(company.followIco)

            val icoCampaign = mImageViewCampaign
            if (isAvailableByPermission(company)) {
                icoCampaign.toVisible()
                icoCampaign.setImageDrawable(company.iconCampaign)
            } else {
                icoCampaign.toGone()
            }

            val icoState = iconState
            // -1 marks a company with no state icon, which hides the view instead of loading
            // anything.
            if (company.iconState != -1) {
                val stateIcon = UtilsFunctions.tintDrawable(icoState.context, company.iconState, company.statusColor)
                icoState.load(stateIcon)
                icoState.toVisible()
            } else icoState.toGone()

            setPhoto(company)

            if (company.isReadOnly) mImageViewReadOnly.toVisible() else mImageViewReadOnly.toGone()

            // Example with order type "2": previous header "a" and this header "A" compare equal
            // ignoring case, so the separator is hidden; "b" after "a" shows it with the label
            // "b".
            if (showSection(company, prevCompany)) {
                sectionView.toVisible()
                sectionText.text = sectionName(company)
            } else {
                sectionView.toGone()
            }
        }
    }

    protected open fun setPhoto(company: CompanyViewModel) {
        icon.let {
            val logoCompany = company.logo
            // A missing, empty or "-1" logo shows the generic accounts icon, grey-tinted and inset
            // by 20 pixels on each side.
            if (logoCompany.isNullOrEmpty() || "-1" == logoCompany) {
                icon.setPadding(20, 20, 20, 20)
                icon.load(UtilsFunctions.tintDrawable(it.context, R.drawable.ic_accounts, R.color.grey_200))
            } else {
                // Padding is reset because a recycled icon may still have the 20-pixel inset from
                // the fallback branch.
                it.setPadding(0, 0, 0, 0)
                val idLogo = SoapManager.getLogoPhotoURL(it.context, logoCompany, -1)
                it.load(idLogo, CircleCrop())
            }
        }

    }

    private fun sectionName(company: CompanyViewModel): String {
        return if ("2" == mOrderType) {
            company.headerAlpha
        } else if ("3" == mOrderType) {
            company.headerDate
        } else if ("101" == mOrderType) {
            company.headerCreatedDate
        } else company.headerDistance
    }

    private fun showSection(company: CompanyViewModel, prev: CompanyViewModel?): Boolean {
        // With no previous row this is the first item, so the header is always shown whatever the
        // order type.
        if (prev != null) {
            var equals: Boolean
            if ("2" == mOrderType) {
                equals = company.headerAlpha.equals(prev.headerAlpha, ignoreCase = true)
            } else if ("3" == mOrderType) {
                equals = company.headerDate.equals(prev.headerDate, ignoreCase = true)
            } else if ("101" == mOrderType) {
                equals = company.headerCreatedDate.equals(prev.headerCreatedDate, ignoreCase = true)
            } else if ("1" == mOrderType) {
                equals = company.headerDistance.equals(prev.headerDistance, ignoreCase = true)
            } else {
                // An unknown order type shows a separator only on the first row, even though
                // sectionName would fall back to the distance header.
                return false
            }
            return !equals
        }
        return true
    }


    private fun isAvailableByPermission(bus: CompanyViewModel): Boolean {
        // The campaign icon counts as available whenever the model carries one.
        return bus.iconCampaign != null
    }

    // "-1" falls back to the default order type "1"
    fun setOrderType(orderType: String) {
        // Rows are not rebound here; only holders bound afterwards use the new value.
        mOrderType = if ("-1".equals(orderType, ignoreCase = true)) "1" else orderType
    }

}
