/*
 * Shows one animated status icon whose animation depends on the current Status, switching between
 * four preloaded animation cycles that all draw into the same ImageView. Setting status picks the
 * matching cycle. If a cycle is already running, it is told which cycle comes next and is asked to
 * finish; otherwise the new cycle starts at once. While listening, callers feed sound levels
 * through animateOnVoice, and destroy releases all four cycles.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.animations.CognitiveStatusAnimationCycle
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI

class BottomBarStatusWidget : CognitiveWidget<BaseViewModelI> {

    private var listeningCycle: CognitiveStatusAnimationCycle? = null
    private var loadingCycle: CognitiveStatusAnimationCycle? = null
    private var forwardCycle: CognitiveStatusAnimationCycle? = null
    private var waitingCycle: CognitiveStatusAnimationCycle? = null

    /**
     * Cycle currently shown. It stays null until the first non-null status is set, and no
     * assignment here sets it back to null afterwards.
     */
    private var currentCycle: CognitiveStatusAnimationCycle? = null

    var status: Status? = null
        set(status) {

            val oldStatus = currentCycle

            // A null status leaves currentCycle untouched, so the running cycle keeps its place
            // while the stored status becomes null.
            when (status) {
                Status.LISTENING -> currentCycle = listeningCycle
                Status.FORWARD -> currentCycle = forwardCycle
                Status.LOADING -> currentCycle = loadingCycle
                Status.WAITING -> currentCycle = waitingCycle
                null -> {}
            }

            // The running cycle is not stopped abruptly: it gets the new one as its successor
            // before finishing. For example, going from LISTENING to LOADING lets the listening
            // cycle end before the loading one takes over. Only the very first status starts a
            // cycle directly.
            if (oldStatus != null) {
                oldStatus.setNextAnimationCycle(currentCycle!!)
                oldStatus.finish()
            } else if (currentCycle != null) {
                currentCycle!!.start()
            }

            field = status
        }

    constructor(context: Context) : super(context) {
        initAnimationsFlows()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAnimationsFlows()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAnimationsFlows()
    }

    override fun getLayoutRes(): Int = R.layout.bottom_bar_status_widget

    /**
     * All four cycles target the same ImageView and differ only in their mode and their in, loop
     * and out frame arrays. The lookup needs that view to be present in this widget when the
     * constructor body runs.
     */
    private fun  initAnimationsFlows(){
        listeningCycle = CognitiveStatusAnimationCycle(
            findViewById<ImageView>(R.id.bottomBarStatusImage),
            CognitiveStatusAnimationCycle.Mode.MANUAL_BUCLE,
            R.array.cg_button_listening_in_,
            R.array.cg_button_listening_bucle_,
            R.array.cg_button_listening_out_
        )
        loadingCycle = CognitiveStatusAnimationCycle(
            findViewById<ImageView>(R.id.bottomBarStatusImage),
            CognitiveStatusAnimationCycle.Mode.REPEAT_BUCLE,
            R.array.cg_button_loading_in_,
            R.array.cg_button_loading_bucle_,
            R.array.cg_button_loading_out_
        )
        forwardCycle = CognitiveStatusAnimationCycle(
            findViewById<ImageView>(R.id.bottomBarStatusImage),
            CognitiveStatusAnimationCycle.Mode.ONESHOT_BUCLE,
            R.array.cg_button_forward_in_,
            R.array.cg_button_forward_bucle_,
            R.array.cg_button_forward_out_
        )
        waitingCycle = CognitiveStatusAnimationCycle(
            findViewById<ImageView>(R.id.bottomBarStatusImage),
            CognitiveStatusAnimationCycle.Mode.REPEAT_BUCLE,
            R.array.cg_button_waiting_in_,
            R.array.cg_button_waiting_bucle_,
            R.array.cg_button_waiting_out_
        )
    }

    /**
     * Passes a sound level to the listening cycle. Calling it in any other status, including null,
     * throws IllegalStateException.
     */
    fun animateOnVoice(dBs: Int) {
        if (status != Status.LISTENING) {
            throw IllegalStateException("Must be in ${Status.LISTENING} mode")
        }
        currentCycle!!.animateLoop(dBs)
    }

    /**
     * Releases every cycle, whichever one is current.
     */
    fun destroy() {
        listeningCycle!!.destroy()
        loadingCycle!!.destroy()
        forwardCycle!!.destroy()
        waitingCycle!!.destroy()
    }

    enum class Status {
        LISTENING, FORWARD, LOADING, WAITING
    }
}
