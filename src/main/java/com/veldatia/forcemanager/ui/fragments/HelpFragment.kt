/*
 * Builds the help center screen at runtime by filling one container with optional help entries,
 * each shown only if its own boolean setting is enabled. onViewCreated clears the three section
 * flags and calls addHelpOptions. That method checks the settings in a fixed order, adds each
 * section's title the first time one of its entries appears, and then adds the entry widget. When
 * the help-center tour step is current, configViews registers a layout listener, and
 * onGlobalLayout then points a spotlight at the support entry. The binding must be inflated before
 * configViews or addHelpOptions touch the container.
 */
package com.veldatia.forcemanager.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.TextViewCompat
import com.takusemba.spotlight.Target
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentHelpBinding
import com.veldatia.forcemanager.managers.SpotlightManager
import com.veldatia.forcemanager.managers.TourManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.HelpOptionWidget
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.UtilsFunctions

class HelpFragment : BaseFragment(), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set only in onCreateView; reading it earlier throws, because it is lateinit.
     */
    private lateinit var binding: FragmentHelpBinding

    /**
     * These flags record whether a section's title is already in the container, so each title is
     * added at most once per view build.
     */
    var getStartedSection = false
    var learnMoreSection = false
    var needHelpSection = false
    /**
     * This is the support entry and the only spotlight target; it stays null while the support
     * setting is off.
     */
    var helpOption: HelpOptionWidget? = null

    companion object {
        /**
         * These keys select a branch in addSectionTitleIfNeeded; any other string matches no
         * branch and adds nothing.
         */
        const val SECTION_GET_STARTED = "getStarted"
        const val SECTION_LEARN_MORE = "learnMore"
        const val SECTION_NEED_HELP = "needHelp"
    }

    override fun configViews() {
        super.configViews()
        // The listener is registered only during the help-center tour step, so on normal visits no
        // spotlight is prepared.
        if (TourManager.isCurrentTourStep(context, TourManager.TOUR_STEP.HELP_CENTER)) {
            binding.fragmentHelpOptionsContainer.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view has an empty container, so the flags are cleared here to let the titles
        // be added again.
        getStartedSection = false
        learnMoreSection = false
        needHelpSection = false
        addHelpOptions()
    }

    /**
     * The title is appended at the container's current end, so it lands right before the first
     * entry of its section.
     */
    private fun addSectionTitleIfNeeded(section: String){
        when (section){
            SECTION_GET_STARTED -> {
                if (!getStartedSection){
                    getStartedSection = true
                    val sectionTitle = createSectionTitleView(R.string.key_label_get_started)
                    binding.fragmentHelpOptionsContainer.addView(sectionTitle)
                }
            }
            SECTION_LEARN_MORE -> {
                if (!learnMoreSection){
                    learnMoreSection = true
                    val sectionTitle = createSectionTitleView(R.string.key_label_learn_more)
                    binding.fragmentHelpOptionsContainer.addView(sectionTitle)
                }
            }
            SECTION_NEED_HELP -> {
                if (!needHelpSection){
                    needHelpSection = true
                    val sectionTitle = createSectionTitleView(R.string.key_label_need_help)
                    binding.fragmentHelpOptionsContainer.addView(sectionTitle)
                }
            }
        }
    }

    private fun createSectionTitleView(textId: Int): CustomTextView {
        val result = CustomTextView(context)
        val title = StringsManager.getString(textId)
        result.text = title
        val lParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The 16dp margin is converted to pixels for the device and applied to all four sides.
        val margin = UtilsFunctions.dpToPx(16)
        lParams.setMargins(margin, margin, margin, margin)
        result.layoutParams = lParams
        TextViewCompat.setTextAppearance(result, R.style.FmBody)
        return result
    }

    private fun addHelpOptions() {
        // If the fragment is detached, nothing is added and every section flag stays false.
        val context = context ?: return
        // The checks run grouped by section, so titles and entries keep that order. With only the
        // webinar and what's-new settings on, the container gets four children: Get started,
        // webinar, Learn more, what's-new.
        if (Settings.getParameterBoolean(getContext(), "enableScheduleFreeSessionOption")) {
            addSectionTitleIfNeeded(SECTION_GET_STARTED)
            val helpOption = HelpOptionWidget(context)
            helpOption.initWith(
                R.string.key_label_free_session,
                R.drawable.ic_call_schedule,
                "scheduleFreeSession",
                TrackerMixPanelManager.FB_FUNCTIONALITY.REQUEST_DEMO
            )
            addViewToContainer(helpOption)
        }
        if (Settings.getParameterBoolean(getContext(), "enableWebinarOption")) {
            addSectionTitleIfNeeded(SECTION_GET_STARTED)
            val helpOption = HelpOptionWidget(context)
            helpOption.initWith(
                R.string.key_label_join_webinar,
                R.drawable.ic_webinar,
                "webminarSupport",
                TrackerMixPanelManager.FB_FUNCTIONALITY.HELP_ATTEND_WEBINAR
            )
            addViewToContainer(helpOption)
        }
        if (Settings.getParameterBoolean(getContext(), "enableForceAcademyOption")) {
            addSectionTitleIfNeeded(SECTION_LEARN_MORE)
            val helpOption = HelpOptionWidget(context)
            helpOption.initWith(
                R.string.key_label_knowledge_base,
                R.drawable.ic_school, "forceAcademy",
                TrackerMixPanelManager.FB_FUNCTIONALITY.FORCE_ACADEMY
            )
            addViewToContainer(helpOption)
        }
        if (Settings.getParameterBoolean(getContext(), "enableBaseKnowledgeOption")) {
            addSectionTitleIfNeeded(SECTION_LEARN_MORE)
            val helpOption = HelpOptionWidget(context)
            helpOption.initWith(
                R.string.key_label_knowledge_base,
                R.drawable.ic_help_center_filled, "baseKnowledge",
                TrackerMixPanelManager.FB_FUNCTIONALITY.HELP_KNOWLEDGE
            )
            addViewToContainer(helpOption)
        }
        if (Settings.getParameterBoolean(getContext(), "enableWhatsNewOption")) {
            addSectionTitleIfNeeded(SECTION_LEARN_MORE)
            val helpOption = HelpOptionWidget(context)
            helpOption.initWith(
                R.string.key_label_product_updates_sidebar,
                R.drawable.ic_rocket_custom, "whatsNew",
                TrackerMixPanelManager.FB_FUNCTIONALITY.HELP_WHATS_NEW
            )
            addViewToContainer(helpOption)
        }
        if (Settings.getParameterBoolean(getContext(), "enableSupportOption")) {
            addSectionTitleIfNeeded(SECTION_NEED_HELP)
            val helpOption = HelpOptionWidget(context)
            helpOption.initWith(
                R.string.key_title_contact_support,
                R.drawable.ic_contact_support, "support",
                TrackerMixPanelManager.FB_FUNCTIONALITY.HELP_GET_SUPPORT, true
            )
            addViewToContainer(helpOption)
            // Only the support entry is kept, because it is what onGlobalLayout highlights.
            this.helpOption = helpOption
        }
    }

    private fun addViewToContainer(helpOption: HelpOptionWidget) {
        val parent = helpOption.parent
        // addView rejects a child that already has a parent, so any existing parent must release
        // the widget first. The widgets made here are new, so this only matters if one is reused.
        if (parent != null && parent is ViewGroup) {
            parent.removeView(helpOption)
        }
        binding.fragmentHelpOptionsContainer.addView(helpOption)
    }

    // Starts the help center tour spotlight once the options have been laid out
    override fun onGlobalLayout() {
        (activity ?: return)
        // While the container has no children, the listener stays registered and this check runs
        // again on the next layout pass. Without the support option there is no target, so it is removed.
        if (helpOption == null) {
            // With no support entry there is nothing to highlight, so the listener is removed and
            // does not run on every later layout pass.
            binding.fragmentHelpOptionsContainer.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            return
        }
        if (binding.fragmentHelpOptionsContainer.childCount == 0) return
        // The listener is removed before the spotlight starts, so the tour opens only once even
        // though layout passes repeat.
        binding.fragmentHelpOptionsContainer.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val targets = mutableListOf<Target>()
        // The null check above has already returned when helpOption is null, so the non-null
        // assertion relies on that check.
        targets.add(TourManager.getHelpCenterOptionTarget(requireActivity(), helpOption!!))
        // The spotlight is started with a list that holds just the support target.
        SpotlightManager.initWithActivity(requireActivity(), targets)
    }
}
