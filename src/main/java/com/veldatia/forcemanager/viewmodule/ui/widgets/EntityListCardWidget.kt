/*
 * A base card that shows a header and a non-scrollable list of view models, with a button that
 * expands the list. setData inflates the header once and installs the adapter from getListAdapter.
 * It then sets the button's visibility by comparing the list size with the adapter's maxItems.
 * Subclasses choose the header layout through getHeaderLayoutRes and supply the adapter.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.ListWidgetAdapter
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.NonScrollableListWidget

abstract class EntityListCardWidget<T:BaseViewModelI, W:CognitiveWidget<*>> : GenericListWidget<T, W> {

    override fun getLayoutRes() = R.layout.entity_list_card_widget

    open fun getHeaderLayoutRes() = R.layout.entity_list_card_header_widget


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun setData(viewModel: ViewModelList<T>) {

        // The child-count check keeps the header from being inflated a second time when setData
        // runs again.
        findViewById<FrameLayout>(R.id.headerContainer).takeIf { it.childCount == 0 }?.addView(
            inflate(
                context,
                getHeaderLayoutRes(),
                null
            )
        )

        findViewById<NonScrollableListWidget>(R.id.entityListCardList).adapter = (
            getListAdapter(
                viewModel
            )
        )

        val entityListCardButton = findViewById<ViewAllButtonWidget>(R.id.entityListCardButton)
        // Passes 10 to the adapter's showAllItems, repaints the list, then hides the clicked
        // button so it is used only once.
        entityListCardButton.setOnClickListener {
            findViewById<NonScrollableListWidget>(R.id.entityListCardList).adapter?.let {
                it.showAllItems(10)
            }
            findViewById<NonScrollableListWidget>(R.id.entityListCardList).repaint()
            it.visibility = View.GONE
        }

        // A true result hides the button, and false shows it.
        findViewById<ViewAllButtonWidget>(R.id.entityListCardButton).visibility = if (hasToShowButtonViewAll(viewModel)) View.GONE else View.VISIBLE

    }

    /**
     * Returns true when the button should be hidden: when the list is empty, when
     * hasToShowButtonViewAll is false, or when every item already fits. Example: 5 items with
     * maxItems 3 gives 5 <= 3, which is false, so the button shows. A null adapter counts as
     * maxItems 0.
     */
    private fun hasToShowButtonViewAll(viewModel: ViewModelList<T>): Boolean {

        if (viewModel.viewModels.isEmpty() || !hasToShowButtonViewAll) {
            return true
        }

        return viewModel.viewModels.size <= (findViewById<NonScrollableListWidget>(R.id.entityListCardList).adapter?.maxItems ?: 0)

    }

    fun setShowListDividers(showDividers: Int) {
        findViewById<NonScrollableListWidget>(R.id.entityListCardList).setShowDividers(showDividers)
    }

    override fun getAdapter(): ListWidgetAdapter<*, *>? {
        return findViewById<NonScrollableListWidget>(R.id.entityListCardList).adapter
    }

}
