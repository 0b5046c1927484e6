/*
 * Animates a circular progress view to a percentage parsed from a StringMediator and mirrors each
 * animation step in a label. setData stores the parsed value in ratio, sets up the view and starts
 * the animation after a delay. The view then calls onProgress, which recolors the circle and
 * writes the percentage text. getCrudMediator hands back ratio divided by ten, and getFilter takes
 * a breadcrumb filter from the hosting context.
 */
package com.veldatia.forcemanager.ui.details.widgets

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.databinding.UiRoundedPercentageBinding
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter
import com.veldatia.forcemanager.ui.widget.RoundProgressView
import com.veldatia.forcemanager.utils.FormatsUtils

class UIRoundedPercentage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseDetailView<StringMediator, UiRoundedPercentageBinding>(context, attrs, defStyleAttr),
    RoundProgressView.OnProgressListener {
    /**
     * Holds the last parsed value, and stays 0 until setData runs.
     */
    var ratio = 0f
    override fun createViewBinding(inflater: LayoutInflater): UiRoundedPercentageBinding {
        return UiRoundedPercentageBinding.inflate(inflater, this, true)
    }

    override fun setData(mediator: StringMediator) {
        super.setData(mediator)
        ratio = FormatsUtils.parseFloat(mediator.text)
        binding.widgetFolderTopDetailRoundProgressView.apply {
            this.interpolator = AccelerateDecelerateInterpolator()
            // The animation length grows with the value: "80" gives 5 × 80 = 400, so low
            // percentages finish quickly.
            this.duration = PROGRESS_DURATION * ratio
            this.setOnProgressListener(this@UIRoundedPercentage)
            // The target is truncated to an Int, so "62.9" animates to 62; the call runs 500 ms
            // later on this handler.
            Handler().postDelayed({ progress(ratio.toInt()) }, 500L)
        }

    }

    override fun onProgress(progress: Float, max: Int) {
        binding.run {
            widgetFolderTopDetailRoundProgressView.updateProgressCircleColor(progress)
            // The float progress is truncated for display, so 42.7 is shown as "42%".
            widgetFolderTopDetailAmountPercentage.text = progress.toInt().toString()+"%"
        }
    }

    override fun getFilter(): EntityBreadCrumb? {
        val ctx = context
        // A filter is returned only for a ContextThemeWrapper whose base context implements
        // IBreadCrumbFilter; any other context gives null.
        if (ctx is ContextThemeWrapper) {
            val baseContext = ctx.baseContext
            if (baseContext is IBreadCrumbFilter) {
                return baseContext.filter
            }
        }
        return null
    }

    override fun getCrudMediator(): IMediator {
        // The stored value is divided by ten, so a ratio of 75 yields "7.5".
        return StringMediator((ratio / 10).toString())
    }

    fun configEndState(isFinalState: Boolean) {
        if (isFinalState) disableQuickEdition()
    }

    override fun hasPermission(): Boolean {
        return true
    }

    override fun initPresenter() {}

    companion object {
        private const val PROGRESS_DURATION = 5
    }
}
