/*
 * Renders one activity row: an icon picked from the activity's type, five single-line text fields,
 * and a bottom divider that the owner can hide. Type is a source-only annotation over the integer
 * codes that choose the icon.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityRowViewModel

class ActivityRowWidget : CognitiveWidget<ActivityRowViewModel> {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutRes(): Int {
        return R.layout.activity_row_widget
    }

    override fun setData(viewModel: ActivityRowViewModel) {
        findViewById<ImageView>(R.id.activityRowIcon).apply {
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    when (viewModel.type) {
                        // For example, 4 gives the incoming-call icon. Any value outside the six
                        // codes, such as 7 or -1, falls through to the generic icon, the same one
                        // COMMENT uses.
                        Type.COMMENT -> R.drawable.activity_generic_24px
                        Type.CHECKIN -> R.drawable.accounts_checkin_24px
                        Type.EMAIL_IN -> R.drawable.activity_email_in_24px
                        Type.EMAIL_OUT -> R.drawable.activity_email_out_24px
                        Type.CALL_IN -> R.drawable.activity_call_in_24px
                        Type.CALL_OUT -> R.drawable.activity_call_out_24px
                        else -> R.drawable.activity_generic_24px
                    }
                )
            )
        }
        findViewById<SingleLineTextView>(R.id.activityRowContact).apply {
            text = viewModel.contact
        }
        findViewById<SingleLineTextView>(R.id.activityRowName).apply {
            text = viewModel.name
        }
        findViewById<SingleLineTextView>(R.id.activityRowContent).apply {
            text = viewModel.content
        }
        findViewById<SingleLineTextView>(R.id.activityRowDate).apply {
            text = viewModel.date
        }
        findViewById<SingleLineTextView>(R.id.activityRowCompany).apply {
            text = viewModel.company
        }
    }

    /**
     * The owning list calls this for its last row. This class has no method that shows the divider
     * again.
     */
    fun hideHorizontalDivider() {
        findViewById<View>(R.id.activityRowDivider).apply {
            visibility = GONE
        }
    }

    @IntDef(
        Type.COMMENT,
        Type.CHECKIN,
        Type.EMAIL_IN,
        Type.EMAIL_OUT,
        Type.CALL_IN,
        Type.CALL_OUT,
    )
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.TYPE,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.PROPERTY
    )
    annotation class Type {
        companion object {
            /**
             * The codes run from 0 to 5 without gaps. Adding one needs a matching branch in
             * setData's when, or the new code shows the generic icon.
             */
            const val COMMENT = 0
            const val CHECKIN = 1
            const val EMAIL_IN = 2
            const val EMAIL_OUT = 3
            const val CALL_IN = 4
            const val CALL_OUT = 5
        }
    }
}
