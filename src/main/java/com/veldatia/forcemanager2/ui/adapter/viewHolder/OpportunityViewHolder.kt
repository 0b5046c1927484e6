/*
 * Shows one ExpedienteViewModel as a list row. The constructor looks up every child view once.
 * bindView then copies the model's prepared colors, texts, visibilities and drawables onto those
 * views. A section header above the row is shown when the header value for the current ordering
 * differs from the previous item's, or when there is no previous item. The ordering code lives in
 * mOrderType and is set through setOrderType; with its initial empty value, only a row with no
 * previous item gets a header, and that header's text is empty.
 */
package com.veldatia.forcemanager2.ui.adapter.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleByConfigViewImpl
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.model.ExpedienteViewModel

open class OpportunityViewHolder(view: View): BaseViewHelper<ExpedienteViewModel>(view) {
    var sectionView: View
    var sectionText: TextView

    @AutoVisibleViewByConfig("referencia")
    var mTextViewName: TextView

    @AutoVisibleViewByConfig("idestadoobra")
    var mTextViewState: TextView

    var mTextViewResponsible: TextView

    @AutoVisibleViewByConfig("dblvalor")
    var mTextViewPrice: TextView

    var mTextViewDistanceCompany: TextView

    @AutoVisibleViewByConfig("ratio")
    var mRatingText: TextView
    var mImageViewFollowing: ImageView
    var mIcon: ImageView
    var iconNoSync: ImageView
    var mImageViewReadOnly: ImageView
    var mFolderIdentification: View
    /**
     * Ordering code read by sectionName and showSection; the codes "1", "2", "3", "5" and "101"
     * each pick one header field of the model, and any other value gives no header between items.
     */
    private var mOrderType: String = ""

    init {
        sectionView = view.findViewById(R.id.row_separator)
        sectionText = view.findViewById(R.id.separatorText)
        mTextViewName = view.findViewById(R.id.textview_opportunity_name)
        mTextViewState = view.findViewById(R.id.textview_opportunity_state)
        mTextViewResponsible = view.findViewById(R.id.textview_opportunity_responsible)
        mTextViewPrice = view.findViewById(R.id.textview_opportunity_amount)
        mTextViewDistanceCompany = view.findViewById(R.id.textview_opportunity_distance_company)
        mRatingText = view.findViewById(R.id.rating)
        mImageViewFollowing = view.findViewById(R.id.imageview_opportunity_follow)
        mIcon = view.findViewById(butterknife.R.id.icon)
        iconNoSync = view.findViewById(R.id.icon_no_sync)
        mImageViewReadOnly = view.findViewById(R.id.imageview_row_empresa_read_only)
        mFolderIdentification = view.findViewById(R.id.folder_identification)

        // Called last in init so that every field, including those marked with
        // AutoVisibleViewByConfig, already holds its view when this holder is passed on.
        AutoVisibleByConfigViewImpl.processViewType(this, 1, 3)
    }

    override fun bindView(opportunity: ExpedienteViewModel?, prev: ExpedienteViewModel?) {
        // A null item changes nothing, so a reused row keeps whatever an earlier bind put on it.
        opportunity?.let { obra ->
            mTextViewName.setTextColor(obra.nameColor)
            mTextViewState.setTextColor(obra.stateColor)

            setPhoto(obra)

            mFolderIdentification.setBackgroundColor(obra.indicatorColor)
            mTextViewDistanceCompany.apply {
                visibility = obra.textDistanceVisible
                text = obra.textDistanceCompany
            }
            mTextViewResponsible.apply {
                visibility = obra.responsableVisible
                text = obra.textResponsable
            }
            mImageViewFollowing.setImageDrawable(obra.followIco)
            mRatingText.text = obra.textRate
            mTextViewName.text = obra.textName
            mTextViewPrice.text = obra.textPrice
            mTextViewState.text = obra.textState

            // Read-only rows show the lock image; the others remove it from layout with gone
            // rather than just hiding it.
            mImageViewReadOnly.also {
                if (obra.isReadOnly) it.toVisible() else it.toGone()
            }
            iconNoSync.visibility = if (obra.isSync) View.VISIBLE else View.GONE

            // prev is the item bound just before this one, so a header marks where the header
            // value of the current ordering changes from one item to the next.
            if(showSection(obra, prev)) {
                sectionView.toVisible()
                sectionText.text = sectionName(obra)
            } else{
                sectionView.toGone()
            }
        }
    }

    /**
     * Open so a subclass can fill mIcon another way; bindView calls it before any text is set.
     */
    protected open fun setPhoto(opportunity: ExpedienteViewModel) {
        mIcon.setImageDrawable(opportunity.iconIndicatorDrawable)
    }

    // Section header text depends on the current order type
    private fun sectionName(company: ExpedienteViewModel): String =
        when(mOrderType) {
            "2" -> company.headerAlpha
            "3" -> company.headerModifiedDate
            "1" -> company.headerDistance
            "5" -> company.headerForecastDate
            "101" -> company.headerCreatedDate
            else -> ""
        }

    /**
     * Returns true when prevCompany is null, whatever the order. Otherwise it is true only if the
     * header field for mOrderType differs from the previous item's, ignoring case. For example,
     * with order "2", headerAlpha "b" after "B" gives false, and "C" after "B" gives true. Any
     * exception while comparing is logged and yields false.
     */
    private fun showSection(company: ExpedienteViewModel, prevCompany: ExpedienteViewModel?): Boolean {
        var showSection = true
        var showByAlpha = false
        var showByModifiedDate = false
        var showByDistance = false
        var showByForecastDate = false
        var showByCreatedDate = false
        try {
            if(prevCompany != null) {
                when(mOrderType) {
                    "2" -> showByAlpha = !company.headerAlpha.equals(prevCompany.headerAlpha, ignoreCase = true)
                    "3" -> showByModifiedDate = !company.headerModifiedDate.equals(prevCompany.headerModifiedDate, ignoreCase = true)
                    "1" -> showByDistance = !company.headerDistance.equals(prevCompany.headerDistance, ignoreCase = true)
                    "5" -> showByForecastDate = !company.headerForecastDate.equals(prevCompany.headerForecastDate, ignoreCase = true)
                    "101" -> showByCreatedDate = !company.headerCreatedDate.equals(prevCompany.headerCreatedDate, ignoreCase = true)
                    else -> showSection = false
                }
                // At most one flag can be set, the one matching mOrderType, so this is that flag's
                // value. For an unknown order all flags are false, so the result stays false.
                showSection = showByAlpha || showByModifiedDate || showByCreatedDate || showByDistance || showByForecastDate
            }
        } catch (e: Exception) {
            DebugLog.e(javaClass.simpleName,"showSection-->"+e.message)
            showSection = false
        }
        return showSection
    }

    /**
     * Only affects rows bound after this call; rows already on screen keep their header until they
     * are bound again.
     */
    fun setOrderType(mOrderType: String) {
        this.mOrderType = mOrderType
    }
}
