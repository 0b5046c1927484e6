/*
 * Builds a card that pairs a company header with an activity brief body, plus a button that
 * reports the header's entity to a detail listener. setData stores the view model and passes its
 * header and body to the two child widgets. The button's handler reads the stored model when
 * tapped, so data can be bound before or after the listener is set.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.DetailOpenable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEntityDetailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityBriefViewModel
import com.veldatia.forcemanager.viewmodule.utils.show

class ActivityBriefCardWidget : CognitiveWidget<ActivityBriefViewModel>, DetailOpenable {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        // Only this constructor reads the showButton attribute, which defaults to true when
        // absent. recycle runs in finally so the typed array is released even if the lookup
        // throws.
        context.obtainStyledAttributes(attrs, R.styleable.ActivityBriefCardWidget).apply {
            try {
                findViewById<TextView>(R.id.activityCheckinCardButton).show(
                    getBoolean(R.styleable.ActivityBriefCardWidget_showButton, true)
                )
            } finally {
                recycle()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getLayoutRes(): Int {
        return R.layout.activity_brief_card_widget
    }

    /**
     * This is null until the first setData call, so a tap before then does nothing.
     */
    var viewModel: ActivityBriefViewModel? = null
    override fun setData(viewModel: ActivityBriefViewModel) {
        this.viewModel = viewModel
        findViewById<CompanySecondaryHeaderWidget>(R.id.activityCheckinCardHeader).apply {
            setData(viewModel.header)
        }
        findViewById<ActivityBriefBodyWidget>(R.id.activityCheckinCardBrief).apply {
            setData(viewModel.body)
        }
    }

    override fun setOnEntityDetailClickListener(onEntityDetailClickedListener: OnEntityDetailClickedListener) {
        findViewById<TextView>(R.id.activityCheckinCardButton).apply {
            setOnClickListener {
                viewModel?.header?.run { onEntityDetailClickedListener.onEntityDetailClicked(entityId, entityType) }
            }
        }
    }
}
