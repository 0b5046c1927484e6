/*
 * Base for widgets that show a ViewModelList as rows through a ListWidgetAdapter. Subclasses
 * supply getAdapter to reach the current adapter, onCreateWidgetRow to make a row and
 * onBindWidgetRow to fill it. The inner ListAdapter routes the adapter's create and bind calls to
 * those hooks and hands each new row any literals stored earlier. setItemClickListener wires
 * clicks only when isItemClickListenerEnabled is true, and only onto the adapter present at that
 * moment, so the adapter has to be attached first.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.veldatia.forcemanager.viewmodule.ui.interfaces.base.ItemClickAble
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.ListWidgetAdapter

abstract class GenericListWidget<T : BaseViewModelI, W : CognitiveWidget<*>> :
    CognitiveWidget<ViewModelList<T>>, ItemClickAble {

    /**
     * Applied only when a row is created, so it must be set before the adapter builds its rows to
     * reach them.
     */
    protected var rowLiteralsMap: HashMap<Int, String>? = null
    /**
     * Starts true, and showButtonShowAll only ever sets it back to true.
     */
    internal var hasToShowButtonViewAll = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * When getAdapter returns null the listener is dropped with no error.
     */
    private fun setUpListener(listener: (view: View, position: Int) -> Unit) {
        val widgetAdapter = getAdapter()
        widgetAdapter?.setClickListener(object : ListWidgetAdapter.ItemClickListener {
            override fun onItemClick(view: View, index: Int) {
                listener(view, index)
            }
        })
    }

    fun showButtonShowAll() {
        hasToShowButtonViewAll = true
    }

    /**
     * Each call returns a fresh adapter over viewModel.viewModels; the caller decides where to
     * attach it.
     */
    fun getListAdapter(viewModel: ViewModelList<T>): ListWidgetAdapter<*, *> {
        return ListAdapter(viewModel.viewModels, context)
    }

    /**
     * Only stores the map; rows that already exist keep their old literals.
     */
    open fun setCommonLiteralsInMultipleRow(map: HashMap<Int, String>) {
        rowLiteralsMap = map
    }

    override fun isItemClickListenerEnabled(): Boolean {
        return true
    }

    override fun setItemClickListener(listener: (view: View, position: Int) -> Unit) {
        if (isItemClickListenerEnabled()) {
            setUpListener(listener)
        }
    }

    abstract fun onBindWidgetRow(viewModel: T, widget: W, position: Int)

    abstract fun onCreateWidgetRow(): W

    abstract fun getAdapter(): ListWidgetAdapter<*, *>?


    inner class ListAdapter(data: List<T>, ctx: Context) : ListWidgetAdapter<T, W>(data, ctx) {

        override fun onCreateWidget(): W {
            val widget = onCreateWidgetRow()
            // Null means no literals were given, and the row keeps the text from its layout.
            if (rowLiteralsMap != null) {
                widget.setLiterals(rowLiteralsMap!!)
            }
            return widget
        }

        override fun onBindWidget(viewModel: T, widget: W, position: Int) {
            onBindWidgetRow(viewModel, widget, position)
        }
    }
}
