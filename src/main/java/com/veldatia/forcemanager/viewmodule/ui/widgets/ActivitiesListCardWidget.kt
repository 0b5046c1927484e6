/*
 * Shows a card that lists activity rows, creating an ActivityRowWidget for each item and binding
 * its view model into it. All three constructors call init, so the card is set up the same way
 * whichever inflation path is used.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.NonScrollableListWidget

class ActivitiesListCardWidget : EntityListCardWidget<ActivityRowViewModel, ActivityRowWidget> {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) { init() }

    private fun init() {
        setShowListDividers(0)
        showButtonShowAll()
    }

    override fun onCreateWidgetRow(): ActivityRowWidget {
        return ActivityRowWidget(context)
    }

    override fun onBindWidgetRow(
        viewModel: ActivityRowViewModel,
        widget: ActivityRowWidget,
        position: Int
    ) {
        widget.setData(viewModel)

        // Ocultar el separador en la última fila
        (findViewById<NonScrollableListWidget>(R.id.entityListCardList)).adapter!!.itemCount.also {
            // The count comes from the list's adapter at bind time, so with 4 items only position
            // 3 matches and only the last row loses its divider.
            if (position == it-1) widget.hideHorizontalDivider()
        }
    }
}
