/*
 * Builds and runs guided-tour overlays on an Activity through two libraries: Spotlight targets
 * with custom overlay widgets, and single TapTargetView highlights. createTarget makes Spotlight
 * targets whose listener wires the widget's button and exit text to a callback, event tracking and
 * the tour manager. initWithActivity runs a list of such targets and keeps the running Spotlight
 * in a shared field. finish, start and next act on that field, so they do nothing until
 * initWithActivity has stored one. The tap-target path is separate and styles each target before
 * showing it.
 */
package com.veldatia.forcemanager.managers

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.widget.tour.OverlayTopTourWidget
import com.veldatia.forcemanager.ui.widget.tour.OverlayTourWidget

object SpotlightManager {

    /**
     * The one running Spotlight that finish, start and next act on; null before any start and
     * after its content view detaches.
     */
    private var spotlight: Spotlight? = null
    enum class NEW_FEATURES(val featureName: String) {

    }

    fun createTarget(activity: Activity, targetView: View, mTitleRes: Int, mBodyRes: Int, action: String, onButtonClickedFunction: () -> Unit, alignTop: Boolean = false): Target {

        val widget = if (alignTop)
            OverlayTopTourWidget(activity)
        else
            OverlayTourWidget(activity)

        // The highlight size comes from measuredHeight and measuredWidth, so targetView must
        // already be measured; before measuring both read 0 and the highlight is 0 by 0.
        val overlay = Target.Builder()
                .setAnchor(targetView)
                .setShape(RoundedRectangle(targetView.measuredHeight.toFloat(), targetView.measuredWidth.toFloat(), 10f))
                .setOverlay(widget)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        // Texts and listeners are set only when this target starts, so the shared
                        // widget shows this target's texts.
                        widget.setTexts(mTitleRes, mBodyRes)

                        widget.mDialogButton.setOnClickListener { _ ->
                            onButtonClickedFunction()
                            // The false flag marks the button path; the exit path below sends the
                            // same action with true, so the two outcomes are tracked apart.
                            TrackerGlobalManager.trackEvent(activity, TrackedIdEventsManager.getTourActionEvent(action, false), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                        }

                        // Exiting ends the whole tour, not just this target
                        widget.mDialogExitText.setOnClickListener { _ ->
                            spotlight?.finish()
                            TourManager.finishAndOpenAllDoneIfNeeded(activity)
                            TrackerGlobalManager.trackEvent(activity, TrackedIdEventsManager.getTourActionEvent(action, true), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                        }
                    }

                    override fun onEnded() {}
                })
        return overlay.build()
    }

    @JvmStatic
    fun initWithActivity(activity: Activity, targets: MutableList<Target>) {
        // Any earlier tour is finished first, so only one overlay runs at a time.
        spotlight?.finish()
        val spotlightTemp = Spotlight.Builder(activity)
                .setTargets(targets)
                .setBackgroundColor(ContextCompat.getColor(activity, R.color.overlay_50))
                .setContainer(activity.findViewById(android.R.id.content))
                .build()

        spotlightTemp.start()
        spotlight = spotlightTemp
        activity.findViewById<View>(android.R.id.content).addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // The listener removes itself so it runs once per detach.
                v.removeOnAttachStateChangeListener(this)
                // The identity check clears the field only if it still holds this instance; a
                // later initWithActivity may have stored a newer Spotlight that must not be
                // dropped.
                if (spotlight === spotlightTemp) spotlight = null
            }
        })
    }

    fun finish() = spotlight?.finish()

    fun start() = spotlight?.start()

    fun next() = spotlight?.next()

    fun createTapTarget(context: Activity, view: View, title: String, description: String, cancelable: Boolean= true, targetRadius: Int, listener: TapTargetView.Listener) {
        val tapTarget = TapTarget.forView(view, title, description)
        // This overload wraps the view in a TapTarget and shares the styling path below.
        createTapTarget(context, tapTarget, cancelable, targetRadius, listener)
    }

    fun createTapTarget(context: Activity, tapTarget: TapTarget, cancelable: Boolean= true, targetRadius: Int, listener: TapTargetView.Listener) {
        showTargetView(context, tapTarget, targetRadius, cancelable, listener)
    }

    private fun showTargetView(context: Activity, targetView: TapTarget, targetRadius: Int, cancelable: Boolean, listener: TapTargetView.Listener) {
        // The styling changes the passed TapTarget in place, so a caller-built target is altered
        // too.
        targetView.apply {
            titleTextSize(18)
            descriptionTextSize(12)
            transparentTarget(true)
            titleTextColor(R.color.orange_500)
            descriptionTextColor(R.color.neutral_base)
            outerCircleColor(R.color.overlay_50)
            targetRadius(targetRadius)
            tintTarget(false)
            cancelable(cancelable)
            dimColor(R.color.neutral_base)
        }
        TapTargetView.showFor(context, targetView, listener)
    }
}
