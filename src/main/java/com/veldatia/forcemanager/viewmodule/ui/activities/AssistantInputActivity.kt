/*
 * Drives a bottom bar with random voice levels. onCreate makes the bar non-collapsable, adds the
 * actions, clears them with resetActions and adds them again, then sets LISTENING and starts a
 * chain of delayed steps on listeningHandler that feeds levels to animateOnVoice. Each status
 * action sets its status on the bar and, for LISTENING, restarts the chain; onStop destroys the
 * bar.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarStatusWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarWidget
import com.veldatia.forcemanager.viewmodule.utils.UtilsFunctions

class AssistantInputActivity : AppCompatActivity() {

	/**
	 * Bound to the thread that constructs the activity, the main thread, so posted steps run there
	 * and may touch views.
	 */
	private val listeningHandler = Handler()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)


		setContentView(R.layout.assistant_input_activity)

		findViewById<BottomBarWidget>(R.id.assistantInputBottomBar).setCollapsable(false)
		mockActions()

		findViewById<BottomBarWidget>(R.id.assistantInputBottomBar).resetActions()
		mockActions()

		findViewById<BottomBarWidget>(R.id.assistantInputBottomBar).status = BottomBarStatusWidget.Status.LISTENING
		mockListeningStatus()
	}

	private fun mockActions() {
		for (status in BottomBarStatusWidget.Status.values()) {
			findViewById<BottomBarWidget>(R.id.assistantInputBottomBar).addAction(status.toString(), Runnable {
				findViewById<BottomBarWidget>(R.id.assistantInputBottomBar).status = status

				if (status == BottomBarStatusWidget.Status.LISTENING)
					mockListeningStatus()
			})
		}

		// Adds four more actions, Action 0 to Action 3, that only log their text; even indexes
		// pass -2 as the third argument and odd ones -1, so actions 0 and 2 get -2.
		for (i in 0..3) {
			val text = "Action $i"
			findViewById<BottomBarWidget>(R.id.assistantInputBottomBar).addAction(text, Runnable {
				Log.d(TAG, text)
			}, if (i % 2 == 0) -2 else -1)
		}
	}

	private fun mockListeningStatus() {
		// Delay and level are drawn anew on each call. Each call replaces any pending step, so only
		// one chain runs at a time.
		val delayMillis = UtilsFunctions.randInt(100, 200)
		val value = UtilsFunctions.randInt(0, 100)
		listeningHandler.removeCallbacksAndMessages(null)
		listeningHandler.postDelayed(object: Runnable {
			override fun run() {
				// The status is checked when the step runs, not when it was posted, so once any
				// other status is set, the chain stops at its next step.
				if (findViewById<BottomBarWidget>(R.id.assistantInputBottomBar).status == BottomBarStatusWidget.Status.LISTENING) {
					findViewById<BottomBarWidget>(R.id.assistantInputBottomBar).animateOnVoice(value)
					mockListeningStatus()
				}
			}
		}, delayMillis.toLong())
	}

	override fun onStop() {
		findViewById<BottomBarWidget>(R.id.assistantInputBottomBar).destroy()
		super.onStop()
	}

	companion object {
		val TAG = AssistantInputActivity::class.java.simpleName
	}
}
