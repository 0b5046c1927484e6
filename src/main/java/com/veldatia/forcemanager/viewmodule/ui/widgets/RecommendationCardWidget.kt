/*
 * Shows recommendation text on a card with a coloured bar that marks its importance. Importance
 * comes from the importance XML attribute in the two-argument constructor, which defaults to
 * MEDIUM, and later from setData. setData hides the card instead when the text is blank.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.LayoutRes

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.RecommendationViewModel
import com.veldatia.forcemanager.viewmodule.utils.UtilsFunctions

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class RecommendationCardWidget : CognitiveWidget<RecommendationViewModel> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RecommendationCardWidget,
            /* defStyleAttr = */ 0, /* defStyleRes = */
            0
        )
        try {
            setImportance(a.getInteger(R.styleable.RecommendationCardWidget_importance, ImportanceLevel.MEDIUM))
        } finally {
            a.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @LayoutRes override fun getLayoutRes() = R.layout.recommendation_card_widget

    /**
     * Blank or whitespace-only content hides the card and leaves the text and bar as they were.
     * Non-blank content sets the text and then the bar colour, without changing visibility.
     */
    override fun setData(viewModel: RecommendationViewModel) {
        if (viewModel.content.isBlank()) {
            visibility = View.GONE
        } else {
            setRecommendationText(viewModel.content)
            setImportance(viewModel.importance)
        }
    }

    private fun setRecommendationText(text: String) {
        findViewById<TextView>(R.id.recommendationCardText).text = text
    }

    /**
     * MEDIUM is the only mapped level and gives the FmYellow colour resource. Any other value,
     * such as 2, sets color to -1 and passes an IllegalArgumentException to
     * UtilsFunctions.throwIfDebugging before the bar is set.
     */
    private fun setImportance(@ImportanceLevel importance: Int) {
        @DrawableRes val color: Int
        when (importance) {
            ImportanceLevel.MEDIUM -> color = R.color.FmYellow
            else -> {
                color = -1
                UtilsFunctions.throwIfDebugging(IllegalArgumentException("Not existing importance value"))
            }
        }
        findViewById<View>(R.id.recommendationCardBar).setBackgroundResource(color)

    }

    /**
     * A source-only annotation whose only allowed value is MEDIUM (1). Lint checks it; nothing
     * checks it at run time.
     */
    @IntDef(ImportanceLevel.MEDIUM)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class ImportanceLevel {
        companion object {
            const val MEDIUM = 1
        }
    }
}
