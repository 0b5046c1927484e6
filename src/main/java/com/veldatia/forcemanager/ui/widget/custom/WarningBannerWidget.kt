/*
 * Draws a sync-status banner from a numeric status code and the last caller-id sync time kept in
 * Settings. setConfig is the only entry point: it reads the stored timestamp, formats it, and then
 * sets the title colour, the left icon's drawable and tint, the right icon's visibility and the
 * subtitle text for the chosen status. The widget has no presenter and its permission check
 * returns true, so it stays inert until setConfig is called.
 */
package com.veldatia.forcemanager.ui.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetWarningBannerBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.utils.UtilsFunctions
import java.text.SimpleDateFormat
import java.util.Date

class WarningBannerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget<WidgetWarningBannerBinding>(context, attrs, defStyleAttr) {

    override fun createViewBinding(inflater: LayoutInflater): WidgetWarningBannerBinding {
        return WidgetWarningBannerBinding.inflate(inflater, this, true)
    }

    override fun initPresenter() { }

    override fun hasPermission(): Boolean { return true }

    /**
     * Each call restyles the whole banner for the given code. Codes other than 0, 2, 3, 4 and 5
     * match no branch, so the banner keeps whatever state an earlier call or the layout gave it.
     */
    fun setConfig(statusError: Int) {
            // A stored value of -1 marks that no sync has happened yet. Branches 0/3/4 and 5 check
            // for it and show the "no sync yet" text instead of a date.
            val lastSync: Long = Settings.getCallerIdLastSync(context)
            // SimpleDateFormat is built with the default locale. The string is computed before the
            // branch is known, even when it ends up unused.
            val lastSyncStr = SimpleDateFormat(
                UtilsFunctions.dd_MM_yyyy_HH_mm
            ).format(Date(lastSync))
            // Status codes: 0, 3, 4 = error states, 5 = synced, 2 = error with last sync date
            when (statusError) {
                // Error look: grey title, a negative-tinted "highlight off" icon on the left, and
                // both icons visible.
                0, 3, 4 -> {
                    binding.widgetWarningTitle.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.grey_500, null)
                    )
                    binding.warningBannerLeftIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_highlight_off, null)
                    )
                    binding.warningBannerLeftIcon.setColorFilter(
                        ResourcesCompat.getColor(resources, R.color.negative_500, null)
                    )
                    binding.warningBannerLeftIcon.setVisibility(VISIBLE)
                    binding.warningBannerRightIcon.setVisibility(VISIBLE)
                    // When there is a sync time, it is passed as the format argument of the
                    // sync-info string. Otherwise a fixed no-sync label replaces it.
                    if (lastSync == -1L) {
                        binding.widgetWarningSubtitle.setTextKey(R.string.key_label_no_sync_yet)
                    } else {
                        binding.widgetWarningSubtitle.setTextKey(
                            R.string.key_label_call_tracker_sync_info, lastSyncStr
                        )
                    }
                }
                5 -> {
                    binding.widgetWarningTitle.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.text_primary, null)
                    )
                    // The if/else just below overwrites this subtitle, so the text shown is the
                    // one chosen there.
                    binding.widgetWarningSubtitle.setTextKey(R.string.key_label_call_tracker_sync_info)
                    binding.warningBannerLeftIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_task_checked, null)
                    )
                    binding.warningBannerLeftIcon.setColorFilter(
                        ResourcesCompat.getColor(resources, R.color.actionMajor_500, null)
                    )
                    binding.warningBannerLeftIcon.setVisibility(VISIBLE)
                    // INVISIBLE hides the right icon but keeps its layout space, so the banner
                    // does not shift width between the synced and error states.
                    binding.warningBannerRightIcon.setVisibility(INVISIBLE)
                    if (lastSync == -1L) {
                        binding.widgetWarningSubtitle.setTextKey(R.string.key_label_no_sync_yet)
                    } else {
                        binding.widgetWarningSubtitle.setTextKey(
                            R.string.key_label_call_tracker_sync_info, lastSyncStr
                        )
                    }
                }
                // Same error styling as 0/3/4, but the subtitle always shows the formatted date,
                // with no -1 check.
                2 -> {
                    binding.widgetWarningTitle.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.grey_500, null)
                    )
                    binding.warningBannerLeftIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_highlight_off, null)
                    )
                    binding.warningBannerLeftIcon.setColorFilter(
                        ResourcesCompat.getColor(resources, R.color.negative_500, null)
                    )
                    binding.warningBannerLeftIcon.setVisibility(VISIBLE)
                    binding.warningBannerRightIcon.setVisibility(VISIBLE)
                    binding.widgetWarningSubtitle.setTextKey(
                        R.string.key_label_call_tracker_sync_info, lastSyncStr
                    )
                }
        }
    }
}
