/*
 * Shows a warning icon for an expired status and hides itself for any other status. The status
 * comes either from the status XML attribute in the two-argument constructor, which defaults to
 * EXPIRED, or from setStatus called in code.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.annotation.IntDef
import androidx.annotation.LayoutRes

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class ProgressStatusWidget : CognitiveWidget<BaseViewModelI> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressStatusWidget,
            /* defStyleAttr = */ 0, /* defStyleRes = */
            0
        )
        try {
            // getInt returns a plain Int, so the lint check for @Status values is suppressed here.
            // Any value other than EXPIRED from XML hides the widget, just as ONGOING does.
            @SuppressLint("WrongConstant") setStatus(
                a.getInt(
                    R.styleable.ProgressStatusWidget_status,
                    Status.EXPIRED
                )
            )
        } finally {
            a.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    @LayoutRes override fun getLayoutRes() = R.layout.progress_status_widget

    /**
     * Hiding uses GONE so the widget takes no layout space. Only EXPIRED makes it visible, after
     * its icon is set.
     */
    fun setStatus(@Status status: Int) {
        if (status != Status.EXPIRED) {
            visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.progressStatusIcon).setImageResource(R.drawable.ic_indicators_warning_16dp)
            visibility = VISIBLE
        }
    }

    /**
     * A source-only int annotation that limits status arguments to EXPIRED (0) and ONGOING (1) at
     * lint time; nothing checks the values at run time.
     */
    @IntDef(Status.EXPIRED, Status.ONGOING)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class Status {
        companion object {
            const val EXPIRED = 0
            const val ONGOING = 1
        }
    }
}
