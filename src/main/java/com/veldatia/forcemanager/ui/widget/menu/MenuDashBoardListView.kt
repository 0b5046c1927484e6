/*
 * Builds a lateral navigation menu out of MenuSection views in three groups: main sections and
 * settings sections, each with its own container, and bottom sections that are only added to a
 * list here. The new*Section factories create a section, number it by the current size of its
 * group and send its clicks back to onClick. Main and settings sections must still be passed to
 * addSection or addSectionSettings, while the bottom factories register their sections themselves.
 * configViews must run before any of this, because it creates the lists and wires the header
 * indicator. showSettings swaps which container is visible, and onClick forwards each click to the
 * listener and then clears selection in the visible group and the bottom group.
 */
package com.veldatia.forcemanager.ui.widget.menu

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.LateralMenuLayoutBinding
import com.veldatia.forcemanager.ui.animation.IndicatorAnimation
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import java.util.LinkedList

open class MenuDashBoardListView : BaseWidget<LateralMenuLayoutBinding>, MenuSectionListener {

    /**
     * Receives each section click before selection state is updated; when null, clicks only update
     * selection.
     */
    private var mListener: MenuDashBoardListener? = null
    @JvmField
    var mSectionList: MutableList<MenuSection>? = null
    @JvmField
    var mHelpMenuSection: RunnableMenuSection? = null
    private var mDensity = 0f
    /**
     * Declared read-only but holds the LinkedList from configViews, which addBottomSection appends
     * to through a cast.
     */
    private var mBottomSectionList: List<MenuSection>? = null
    /**
     * True while the settings container is shown; showSettings is the only place that changes it.
     */
    var isShowSettings = false
        private set
    @JvmField
    protected var mSectionSettingsList: MutableList<MenuSection>? = null

    constructor(context: Context) : this(context, null, 0) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun createViewBinding(inflater: LayoutInflater): LateralMenuLayoutBinding {
        return LateralMenuLayoutBinding.inflate(inflater, this, true)
    }

    override fun initPresenter() {}

    /**
     * Linear scan that returns the first FragmentsMenuSection whose entityModel equals entity,
     * skipping every other section type. Returns null when nothing matches, and throws if
     * configViews has not yet created the list.
     */
    fun getSection(entity: Int): MenuSection? {
        for (section in mSectionList!!) {
            if (section is FragmentsMenuSection && section.entityModel == entity) {
                return section
            }
        }
        return null
    }

    protected override fun configViews() {
        super.configViews()
        mDensity = this.resources.displayMetrics.density
        // The factories and getSection use !! on these lists, so they all depend on this step
        // having run.
        mSectionList = LinkedList()
        mSectionSettingsList = LinkedList()
        mBottomSectionList = LinkedList()
        // The header indicator switches between the main and settings groups.
        binding!!.lateralMenuHeader.mSettingsIndicator
            .setOnClickListener { v -> toggleSettings() }
        // If the label lookup fails, the error is logged and the version text stays unset, so the
        // rest of view setup still completes.
        try {
            binding!!.appVersion
                .setText(StringsManager.getString(this.context, R.string.key_label_version)
                        + " 4.5.2 (1106)")
        } catch (e: Exception) {
            DebugLog.e(this.javaClass.simpleName, e.message)
        }
    }

    fun setCompanyAndroidPhoto(url: String?) {
        // A null or empty url hides the logo and starts no load.
        if (url == null || url.isEmpty()) {
            binding!!.lateralMenuHeader.mCompanyLogo.toGone()
        } else {
            // The listener makes the logo visible when the image is ready. Both callbacks return
            // false, so Glide still does its own handling, and a failed load leaves the view's
            // visibility unchanged.
            Glide.with(this.context).load(url)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding!!.lateralMenuHeader.mCompanyLogo.toVisible()
                        binding!!.lateralMenuHeader.mCompanyLogo.setImageDrawable(resource)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(binding!!.lateralMenuHeader.mCompanyLogo)
        }
    }


    fun setListener(listener: MenuDashBoardListener?) {
        mListener = listener
    }

    /**
     * Position is not assigned here; it comes from the factory that built the section.
     */
    fun addSection(section: MenuSection) {
        mSectionList?.add(section)
        binding!!.lateralMenuSectionsContainer
            .addView(section.view, params)
    }

    fun addSectionSettings(section: MenuSection) {
        mSectionSettingsList?.add(section)
        binding!!.lateralMenuSettingsSectionsContainer
            .addView(section.view, params)
    }

    /**
     * Builds full-width, wrap-content params on each access, so no two views share one instance.
     */
    private val params: LinearLayout.LayoutParams
        get() {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return params
        }

    fun addDivisor(addDivisor: Boolean, container: LinearLayout) {
        if (addDivisor) {
            container.addView(LateralMenuDivider(this.context))
        }
    }

    /**
     * Creates the section but does not add it. Its position is the main list size at call time, so
     * with 3 sections already added the new one gets position 3.
     */
    fun newFragmentMenuSection(
        sectionTitle: String?,
        icon: Drawable?, entityType: Int
    ): FragmentsMenuSection {
        val section = FragmentsMenuSection(context, mSectionList!!.size, true, entityType)
        section.setOnClickListener { v -> onClick(section) }
        section.setIcon(
            icon
        )
        section.setTitle(sectionTitle)
        return section
    }

    fun newErrorIntentMenuSection(
        sectionTitle: String?,
        icon: Drawable?,
        notificationNumber: Int,
        target: Intent?, rq: Int
    ): ErrorIntentMenuSection {
        // Same numbering as the fragment factory, plus an intent, a request code and a
        // notification count.
        val section = ErrorIntentMenuSection(
            context, mSectionList!!.size, true
        )
        section.setOnClickListener { v -> onClick(section) }
        section.setIcon(
            icon
        )
        section.setTitle(sectionTitle)
        section.intent = target
        section.setNotificationNumber(notificationNumber)
        section.requestCode = rq
        return section
    }

    fun newIntentMenuSection(
        sectionTitle: String?, icon: Drawable?,
        target: Intent?, rq: Int
    ): IntentMenuSection {
        val section = IntentMenuSection(
            context, mSectionList!!.size, true
        )
        section.setOnClickListener { v -> onClick(section) }
        section.setIcon(
            icon
        )
        section.setTitle(sectionTitle)
        section.intent = target
        section.requestCode = rq
        return section
    }

    fun newSwitchSavePowerMenuSection(
        label_info: String?,
        drawable: Drawable?, settingsKey: String?
    ): SwitchSavePowerMenuSection {
        // Unlike the main factories, bottom factories add the section to the bottom list
        // immediately, so consecutive calls number sections 0, 1, 2 and so on.
        val section = SwitchSavePowerMenuSection(
            context, mBottomSectionList!!.size, true, settingsKey
        ).also { addBottomSection(it) }
        section.setOnClickListener { v -> onClick(section) }
        section.setIcon(drawable)
        section.setTitle(label_info)
        return section
    }

    fun newHelpOptionMenuSection(
        label_info: String?,
        drawable: Drawable?, runnable: Runnable?
    ): RunnableMenuSection {
        // The result is not stored in mHelpMenuSection, so getHelpMenuSection returns only what
        // callers assign to that field.
        val section = addBottomSection(HelpMenuSection(context, mBottomSectionList!!.size, true))
        section.setOnClickListener { v -> onClick(section) }
        section.setIcon(drawable)
        section.setTitle(label_info)
        section.setRunnable(runnable)
        return section
    }

    fun newRunnableMenuSection(
        label_info: String?,
        drawable: Drawable?, runnable: Runnable?
    ): RunnableMenuSection {
        val section = addBottomSection(RunnableMenuSection(context, mBottomSectionList!!.size, true))
        section.setOnClickListener { v -> onClick(section) }
        section.setIcon(drawable)
        section.setTitle(label_info)
        section.setRunnable(runnable)
        return section
    }

    fun newRunnableLogoutSection(
        label_info: String?, drawable: Drawable?,
        runnable: Runnable?
    ): RunnableMenuSection {
        val section = addBottomSection(RunnableMenuSection(context, mBottomSectionList!!.size, true))
        section.setOnClickListener { v -> onClick(section) }
        section.setIcon(drawable)
        section.setTitle(label_info)
        section.setRunnable(runnable)
        section.setViewId(R.id.menu_section_logout)
        return section
    }

    fun newMultiEnvironmentMenuSection(): MultiEnvironmentSection {
        // Built with hasIcon false; the section itself replaces the icon area with the environment
        // text.
        val section = addBottomSection(MultiEnvironmentSection(context, mBottomSectionList!!.size, false))
        section.setOnClickListener { v -> onClick(section) }
        section.setTitle("Branch")
        return section
    }

    override fun onClick(section: MenuSection) {
        if (mListener != null) {
            mListener!!.onClick(section)
        }
        val position = section.position
        // Sections are matched by position, not identity, and only in the group currently shown.
        // Sections in the hidden group keep their selection state. Bottom positions form their own
        // range, so a position is kept only within the range of the clicked section; -1 keeps none.
        val inBottom = mBottomSectionList?.contains(section) == true
        // Example: with settings hidden, clicking main section 2 unselects every main section
        // except position 2. Since the clicked section is not a bottom one, the bottom list gets
        // -1 and all of its sections are unselected.
        unselectSection(if (inBottom) -1 else position, if (isShowSettings) mSectionSettingsList else mSectionList)
        unselectSection(if (inBottom) position else -1, mBottomSectionList)
    }

    /**
     * Generic so each factory gets back the concrete section type. The safe cast means nothing is
     * added if the list is not a MutableList.
     */
    private fun <T : MenuSection> addBottomSection(section: T): T {
        (mBottomSectionList as? MutableList<MenuSection>)?.add(section)
        return section
    }

    /**
     * Calls unSelect on every section whose position differs. A null list does nothing, and -1
     * matches no factory-made section, whose positions start at 0.
     */
    private fun unselectSection(position: Int, sectionList: List<MenuSection>?) {
        if (sectionList != null) {
            for (section in sectionList) {
                if (position != section.position) {
                    section.unSelect()
                }
            }
        }
    }

    /**
     * Plays the indicator animation, then shows one container and hides the other; the version
     * label is visible only together with settings.
     */
    fun showSettings(showSettings: Boolean) {
        binding!!.lateralMenuHeader.mSettingsIndicatorImage
            .startAnimation(IndicatorAnimation(showSettings))
        if (showSettings) {
            binding!!.lateralMenuSectionsContainer.visibility = View.GONE
            binding!!.lateralMenuSettingsSectionsContainer.visibility = View.VISIBLE
            binding!!.appVersion.visibility = View.VISIBLE
        } else {
            binding!!.lateralMenuSectionsContainer.visibility = View.VISIBLE
            binding!!.lateralMenuSettingsSectionsContainer.visibility = View.GONE
            binding!!.appVersion.visibility = View.GONE
        }
        isShowSettings = showSettings
    }

    fun toggleSettings() {
        showSettings(!isShowSettings)
    }

    /**
     * Null until mHelpMenuSection is assigned.
     */
    fun getHelpMenuSection(): View? {
        return mHelpMenuSection?.view
    }

    fun scrollMenuToBottom() {
        binding!!.lateralMenuScrollview.fullScroll(View.FOCUS_DOWN)
    }

    companion object {
        const val SECTION_START = 0
    }

    /**
     * Reports permission unconditionally.
     */
    override fun hasPermission(): Boolean {
        return true
    }
}
