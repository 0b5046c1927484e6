/*
 * Shows user messages either as Snackbars attached to the activity's content view or as Toasts.
 * Each Snackbar path skips a null activity or empty text, builds and shows the bar inside
 * runOnUiThread, and passes it through applyEdgeToEdgeInsets first so it sits above the system
 * bars. Overloads that take an Int resolve a string resource through StringsManager and then hand
 * off to the String version. The "Safe" Toast helpers post their work to the main looper, while
 * the other Toast helpers build the Toast on whatever thread calls them.
 */
package com.veldatia.forcemanager.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.snackbar.Snackbar
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.SpotlightManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ToastUtils {

    @JvmStatic
    fun showErrorConnection(activity: Activity?, text: String?) {
        showErrorInfo(activity, text)
    }

    @JvmStatic
    fun showErrorInfo(activity: Activity?, text: String?) {
        showInfoAndRunnable(activity, text)
    }

    @JvmStatic
    fun showErrorInfo(activity: Activity?, stringRes: Int) {
        showErrorInfo(activity, StringsManager.getString(activity, stringRes))
    }

    @JvmStatic
    fun showInfo(context: Context?, stringRes: Int) {
        showInfo(context, StringsManager.getString(context, stringRes))
    }

    @JvmStatic
    fun showInfo(context: Context?, text: String?) {
        // Contexts that are not an Activity produce nothing at all, and there is no Toast
        // fallback.
        if (context is Activity) {
            // finishActivity keeps its default of false, so this path never reaches
            // SpotlightManager.finish.
            showInfoAndFinishActivity(context, text)
        }
    }

    @JvmStatic
    fun showInfoAndRunnable(activity: Activity?, text: String?, runnable: Runnable? = null) {
        if (activity == null || text.isNullOrEmpty()) return
        activity.runOnUiThread {
            val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT)
            applyEdgeToEdgeInsets(activity, snackbar)
            snackbar.show()
            // The runnable runs straight after show(), not when the bar is dismissed, so it does
            // not wait for the user to read the message.
            runnable?.run()
        }
    }

    private fun showInfoAndFinishActivity(
            activity: Activity?,
            text: String?,
            finishActivity: Boolean = false
    ) {
        if (activity == null || text.isNullOrEmpty()) return
        activity.runOnUiThread {
            val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT)
            applyEdgeToEdgeInsets(activity, snackbar)
            snackbar.show()

            if (finishActivity) {
                // The coroutine gets its own scope, so it is not cancelled with the activity. The
                // 1500 ms delay lets the short Snackbar stay visible before
                // SpotlightManager.finish runs.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(1500)
                    SpotlightManager.finish()
                }
            }
        }
    }

    @JvmStatic
    fun showErrorInfoWithButton(activity: Activity?, message: String?) {
        if (activity == null || message.isNullOrEmpty()) return
        activity.runOnUiThread {
            // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed, and the empty
            // action exists only to give the user something to tap to dismiss it.
            val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
            applyEdgeToEdgeInsets(activity, snackbar)
            snackbar.setActionTextColor(ContextCompat.getColor(activity, R.color.negative_500))
                    .setAction(StringsManager.getString(activity, R.string.key_label_accept)) {
                        // nothing, just dismiss
                    }
                    .show()
        }
    }

    @JvmStatic
    fun showInfoWithButton(
            activity: Activity?,
            labelKey: String,
            buttonKey: Int,
            runnable: Runnable,
            duration: Int = Snackbar.LENGTH_INDEFINITE
    ) {
        // labelKey is shown as literal text, not looked up. Only buttonKey is resolved as a string
        // resource.
        if (activity == null || labelKey.isEmpty()) return
        activity.runOnUiThread {
            val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), labelKey, duration)
            applyEdgeToEdgeInsets(activity, snackbar)
            // Text is capped at two lines so the bar stays compact next to the action button.
            snackbar.setActionTextColor(ContextCompat.getColor(activity, R.color.actionMajor_500))
                    .setTextMaxLines(2)
                    .setAction(
                            StringsManager.getString(activity, buttonKey)
                    ) {
                        // Snackbar dismisses itself after an action click, so the runnable needs
                        // no dismiss call.
                        runnable.run()
                    }
                    .show()
        }
    }

    /**
     * Reads the bottom inset of the combined navigation and system bars. For example, a 48 px
     * gesture bar gives a bottom margin of 48 px.
     */
    private fun applyEdgeToEdgeInsets(activity: Activity, snackbar: Snackbar) {
        try {
            val contentView = activity.findViewById<View>(android.R.id.content)
            val rootInsets = ViewCompat.getRootWindowInsets(contentView)
            val bottomPx = rootInsets?.getInsets(
                    WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.systemBars()
            )?.bottom ?: 0

            // Insets are null before the view is attached, which gives 0 here and leaves the
            // Snackbar unchanged.
            if (bottomPx > 0) {
                val view = snackbar.view
                val lp = view.layoutParams
                if (lp is CoordinatorLayout.LayoutParams) {
                    // Margins are replaced rather than added to, but the padding fallback below
                    // adds to the existing bottom padding.
                    lp.bottomMargin = bottomPx
                    view.layoutParams = lp
                } else if (lp is FrameLayout.LayoutParams) {
                    lp.bottomMargin = bottomPx
                    view.layoutParams = lp
                } else {
                    view.setPadding(
                            view.paddingLeft,
                            view.paddingTop,
                            view.paddingRight,
                            view.paddingBottom + bottomPx
                    )
                }
            }
        } catch (_: Exception) {
            // Best-effort only.
        }
    }

    @JvmStatic
    fun makeText(context: Context?, text: String?, length: Int): Toast {
        // Only creates the Toast; the caller must call show().
        return Toast.makeText(context, text, length)
    }

    @JvmStatic
    fun makeTextAndShowLongSafe(context: Context?, text: String?) {
        makeTextAndShowSafe(context, text, Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun makeTextAndShowShortSafe(context: Context?, text: String?) {
        makeTextAndShowSafe(context, text, Toast.LENGTH_SHORT)
    }

    private fun makeTextAndShowSafe(context: Context?, text: String?, longShort: Int) {
        // Posting to the main looper lets background threads call these helpers, since the Toast
        // is created and shown on the main thread.
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            Toast.makeText(context, text, longShort).show()
        }
    }

    @JvmStatic
    fun makeTextAndShowLongSafeDebug(context: Context?, text: String) {
        // Outside debug builds nothing is queued. In debug builds, text gets a "debug: " prefix.
        if (UtilsFunctions.isDebug()) {
            makeTextAndShowLongSafe(context, "debug: $text")
        }
    }

    @JvmStatic
    fun makeTextAndShowShortSafeDebug(context: Context?, text: String) {
        if (UtilsFunctions.isDebug()) {
            makeTextAndShowShortSafe(context, "debug: $text")
        }
    }

    @JvmStatic
    fun makeTextAndShowShort(context: Context?, text: String?) {
        if (text.isNullOrEmpty()) return
        // The text is passed as a key to StringsManager.getString, so what appears on screen is
        // whatever that lookup returns.
        makeText(context, StringsManager.getString(context, text), Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun makeTextAndShowShort(context: Context?, stringRes: Int) {
        // The resolved string goes into the String overload, which looks it up once more and drops
        // empty results.
        makeTextAndShowShort(context, StringsManager.getString(context, stringRes))
    }

    @JvmStatic
    fun makeTextAndShowLong(context: Context?, stringRes: Int) {
        // Unlike the short variant, this one has no empty-text check.
        makeText(context, StringsManager.getString(context, stringRes), Toast.LENGTH_LONG).show()
    }
}
