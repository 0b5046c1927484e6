package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI

/**
 * Card shown when the assistant waits for typed input: an empty card with an edit mark, built in
 * code. The text itself is entered on the comment screen the scene opens.
 */
class AssistantInputCardWidget : CognitiveWidget<BaseViewModelI> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutRes(): Int = 0

    override fun initialize(attrs: AttributeSet?) {
        val density = resources.displayMetrics.density
        val padding = (density * 16).toInt()
        val card = CardView(context).apply {
            radius = density * 8
            cardElevation = density * 2
            setContentPadding(padding, padding, padding, padding)
            addView(AppCompatImageView(context).apply {
                setImageResource(android.R.drawable.ic_menu_edit)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            })
        }
        addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(padding, padding / 2, padding, padding / 2)
        })
    }
}
