/*
 * Fills a list or detail row from a WidgetStandardThreeTextsImageI model, with a circular logo,
 * title, optional subtitle, body, date and a localized section header. setData is the main entry
 * and runs the steps in a fixed order; manageBody is the open hook that subclasses can use to
 * render the body differently. The two configHeader methods compare each item with the one before
 * it to decide whether the section and new-rows separators show. The three-dots area opens
 * whatever IconsPopupMenu was set through setPopUpMenu.
 */
package com.veldatia.forcemanager.ui.widget.standard

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.RowStandardThreeTextsImageBinding
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.interfaces.standard_widgets.WidgetStandardThreeTextsImageI
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.IconsPopupMenu
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

open class WidgetStandardThreeTextsAndImage : BaseWidget<RowStandardThreeTextsImageBinding> {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Stays null until setPopUpMenu is called; while it is null, tapping the three-dots area does
     * nothing.
     */
    var popupMenu: IconsPopupMenu? = null

    // region binding

    lateinit var mBody: TextView
    lateinit var mThreeDotsIcon: ImageView

    override fun createViewBinding(inflater: LayoutInflater): RowStandardThreeTextsImageBinding {
        return RowStandardThreeTextsImageBinding.inflate(inflater, this, true)
    }

    override fun bindView() {
        mBody = binding.widgetStandardBody
        mThreeDotsIcon = binding.widgetStandardThreeDotsImg
        // Both lateinit fields are assigned before the base bindView runs, so they are already set
        // when it returns.
        super.bindView()
    }

    // endregion

    // region configViewsAndLiveData

    override fun configViews() {
        super.configViews()
        binding.widgetStandardThreeDotsLayout.setOnClickListener { showPopUp() }
    }

    // endregion

    // region SET_DATA

    fun setData(modelInterface: WidgetStandardThreeTextsImageI, isPreview: Boolean = false, searchString: String = "") = binding.run {

        val workerId = modelInterface.getLogo()
        val name = modelInterface.getTitle()

        // Users get a sized photo with a placeholder, other logos are loaded at original size
        if (modelInterface.isLogoAUser()) {
            val workerPhotoURL = SoapManager.getLogoPhotoURL(context, workerId, 12)
            widgetStandardImg.load(workerPhotoURL, CircleCrop(), R.drawable.placeholder_user)
        } else {
            val companyLogoURL = SoapManager.getLogoPhotoURL(context, workerId, -1)
            widgetStandardImg.load(companyLogoURL, CircleCrop())
        }

        widgetStandardTitle.text = name

        // orEmpty makes a null subtitle count as blank, and a subtitle of only whitespace also
        // hides the view.
        val subtitle = modelInterface.getSubtitle().orEmpty()
        val mCategoryWidgetStandard = widgetStandardSubtitle
        if (subtitle.isNotBlank()) {
            mCategoryWidgetStandard.toVisible()
            mCategoryWidgetStandard.text = modelInterface.getSubtitle()
        } else {
            mCategoryWidgetStandard.toGone()
        }

        manageBody(modelInterface, searchString)

        // Both branches set the typeface, so an italic style from an earlier call is reset when
        // the same view gets a model that is not deleted.
        if (modelInterface.isDeleted()) {
            widgetStandardBody.setTypeface(null, Typeface.ITALIC)
        } else {
            widgetStandardBody.setTypeface(null, Typeface.NORMAL)
        }

        // The header key is resolved through StringsManager and shown in upper case, whatever case
        // the string has.
        widgetStandardRowSeparator.separatorText.text = StringsManager.getString(context, modelInterface.getHeaderKey()).uppercase()

        // In edit mode the icon becomes the edit drawable and the date slot shows the editing
        // label instead of a date, so the date color and dot are not set.
        if (modelInterface.isInEditMode()) {
            setEditingDesign()
        } else {
            setDefaultDesign()
            widgetStandardDate.text = modelInterface.getDateText()
            // New items get the actionMinor_500 color and all others text_secondary. The orange
            // dot on the right appears only when the item is new and isPreview is true, so a new
            // item outside preview is colored but has no dot.
            widgetStandardDate.setTextColor(ContextCompat.getColor(widgetStandardDate.context, if (modelInterface.isNew()) R.color.actionMinor_500 else R.color.text_secondary))
            widgetStandardDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isPreview && modelInterface.isNew()) R.drawable.ic_dot_orange else 0, 0)
        }
    }

    /**
     * The default shows getBody() as it is and ignores searchString.
     */
    open fun manageBody(modelInterface: WidgetStandardThreeTextsImageI, searchString: String) {
        binding.widgetStandardBody.text = modelInterface.getBody()
    }

    private fun setEditingDesign() {
        binding.widgetStandardThreeDotsImg.setImageResource(R.drawable.ic_edit)
        binding.widgetStandardDate.setTextKey(R.string.key_label_editing_comment)
    }

    private fun setDefaultDesign() {
        binding.widgetStandardThreeDotsImg.setImageResource(R.drawable.ic_more_vert)
    }

    fun configHeaderNewRowsVisibility(item: WidgetStandardThreeTextsImageI, itemPrevious: WidgetStandardThreeTextsImageI?) {
        // Only shows when there is a previous item. Example: previous is new and current is not
        // new gives VISIBLE, and an unread item also shows it. The first row, whose previous item
        // is null, always hides it.
        binding.widgetStandardNewRowsSeparator.root.visibility = if (itemPrevious != null && (item.isUnread() || (!item.isNew() && itemPrevious.isNew()))) VISIBLE else GONE
    }

    fun configHeaderSectionVisibility(item: WidgetStandardThreeTextsImageI, itemPrevious: WidgetStandardThreeTextsImageI?) {
        // Shows for the first row, or when the header key differs from the previous item's. It
        // hides when two consecutive items share a key, so each group gets one header.
        binding.widgetStandardRowSeparator.root.visibility = if (itemPrevious != null && item.getHeaderKey() == itemPrevious.getHeaderKey()) GONE else VISIBLE
    }

    // endregion

    // region POP_UP_MENU
    override fun hasPermission() = true

    override fun initPresenter() {
        // no need
    }

    fun setBodyMaxLines(maxLines: Int) {
        binding.widgetStandardBody.maxLines = maxLines
    }

    fun showPopUp() {
        popupMenu?.show()
    }

    fun setPopUpMenu(iconsPopupMenu: IconsPopupMenu?) {
        popupMenu = iconsPopupMenu
    }
    // endregion

    fun configureAsDetail() {
        // Used for a detail view: clears the row background, sets only a small left padding with
        // the other sides at zero, and shows the detail divider.
        binding.run {
            widgetStandardLinesContainer.background = null
            widgetStandardLinesContainer.setPadding(widgetStandardLinesContainer.resources.getDimensionPixelSize(R.dimen.small_padding), 0, 0, 0)
            widgetTimelineDetailDivider.visibility = VISIBLE
        }
    }
}
