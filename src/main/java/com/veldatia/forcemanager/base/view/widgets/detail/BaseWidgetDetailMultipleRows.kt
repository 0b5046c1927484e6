/*
 * Shows a list of detail rows in one of two forms. When the row count is above a limit, it shows a
 * collapsed chip view with the count; otherwise it shows an expanded title-and-list widget of type
 * WIDGET filled with the rows. Constructors register this view as the chip click listener and then
 * read the title and row limit from XML attributes. Each call to setData then picks which form is
 * visible. Subclasses supply the chip string resource and the expanded widget that renders the
 * items.
 */
package com.veldatia.forcemanager.base.view.widgets.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.BaseAdapter
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.BaseRowInterface
import com.veldatia.forcemanager.base.view.adapter.view_holders.BaseViewHolder
import com.veldatia.forcemanager.databinding.UiMultipleRowsDetailWidgetBinding
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.standard.WidgetTextMultipleChipItems
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

/**
 * WIDGET must match the actual type of the expanded view in the inflated layout, because
 * mExpandedView casts the binding's view to it.
 */
abstract class BaseWidgetDetailMultipleRows<ROW_INTERFACE : BaseRowInterface, WIDGET : BaseWidgetDetailTitleAndList<ROW_INTERFACE, out BaseAdapter<out BaseViewHolder<*, out ROW_INTERFACE>, out ROW_INTERFACE>>> :
    BaseDetailView<ListMediator<ROW_INTERFACE>, UiMultipleRowsDetailWidgetBinding>,
    WidgetTextMultipleChipItems.ChipItemClickListener {

    companion object {
        /**
         * Used when no row-limit attribute is given, and also by the single-argument constructor,
         * which reads no attributes at all.
         */
        const val DEFAULT_ROW_LIMIT = 5
    }

    override fun initPresenter() {}

    override fun hasPermission(): Boolean {
        return true
    }

    /**
     * A row count above this value switches to the collapsed chip; with 5, a list of 6 collapses
     * while a list of 5 stays expanded.
     */
    var mRowLimit = DEFAULT_ROW_LIMIT

    /**
     * Holds the last non-null list passed to setData, replacing the previous one rather than
     * merging into it.
     */
    var mList = arrayListOf<ROW_INTERFACE>()

    protected val mExpandedView: WIDGET
        get() = binding.uiMultipleRowsDetailWidgetExpanded as WIDGET

    protected val mCollapsedView: WidgetTextMultipleChipItems
        get() = binding.uiMultipleRowsDetailWidgetCollapsed

    constructor(context: Context) : super(context) {
        initListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initListeners()
        setAttrs(attrs, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initListeners()
        setAttrs(attrs, defStyleAttr)
    }

    override fun createViewBinding(inflater: LayoutInflater): UiMultipleRowsDetailWidgetBinding {
        return UiMultipleRowsDetailWidgetBinding.inflate(inflater, this, true)
    }

    fun initListeners() {
        mCollapsedView.chipItemClickListener = this
    }

    private fun setAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            // Resolves the widget's styleable with defStyleAttr as the default style; with a null
            // AttributeSet nothing is read and the defaults stay.
            val styleableAttributes = context.obtainStyledAttributes(
                attrs, getServerFieldStyleable(), defStyleAttr, 0
            )
            try {
                // Index 1: title
                val string = styleableAttributes.getString(1)

                // The title goes to both views so it appears whichever one setData later makes
                // visible.
                mCollapsedView.setText(string)
                mExpandedView.setTitle(string)

                // Index 2: row limit
                mRowLimit = styleableAttributes.getInt(
                    2,
                    DEFAULT_ROW_LIMIT
                )

            } catch (exception: Exception) {
                // A read failure is only logged, so values already assigned before it are kept.
                DebugLog.e(this::class.java.simpleName, exception.message)
            } finally {
                // Recycling in finally returns the TypedArray even when reading throws.
                styleableAttributes.recycle()
            }
        }
    }

    override fun setData(value: ListMediator<ROW_INTERFACE>) {
        super.setData(value)

        // A null list leaves mList and the visibility of both views unchanged.
        value.list?.let { list ->

            mList = list

            // With mRowLimit 5 and 8 rows, the expanded list is hidden and the chip text is the
            // resource string formatted with "8"; with 3 rows, all 3 go to the expanded widget and
            // the chip is hidden.
            if (list.size > mRowLimit) {
                mExpandedView.toGone()

                mCollapsedView.apply {
                    toVisible()
                    val chipTex = StringsManager.getString(
                        context,
                        getChipResourceId(),
                        list.size.toString()
                    )
                    setChipText(chipTex)
                }

            } else {
                mExpandedView.apply {
                    toVisible()
                    setItems(list)
                }

                mCollapsedView.toGone()
            }
        }
    }

    /**
     * String resource for the chip text; setData formats it with the row count as text.
     */
    abstract fun getChipResourceId(): Int

    override fun getServerFieldStyleable(): IntArray {
        return R.styleable.widgetDetailMultipleRows
    }

    /**
     * Index 3 of widgetDetailMultipleRows is reported as the key attribute; setAttrs reads indexes
     * 1 and 2 as title and row limit.
     */
    override fun getServerFieldStyleableKey(): Int {
        return 3
    }


}
