/*
 * Provides a base view with a title above a vertical RecyclerView of rows. configViews asks the
 * subclass for its adapter, stores it in mAdapter and attaches it with a linear layout manager.
 * Subclasses receive rows through setItems, and the title text is set separately through setTitle.
 */
package com.veldatia.forcemanager.base.view.widgets.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldatia.forcemanager.base.view.adapter.BaseAdapter
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.BaseRowInterface
import com.veldatia.forcemanager.base.view.adapter.view_holders.BaseViewHolder
import com.veldatia.forcemanager.databinding.WidgetDetailTitleListBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget

abstract class BaseWidgetDetailTitleAndList<
        ROW_INTERFACE : BaseRowInterface,
        ADAPTER : BaseAdapter<out BaseViewHolder<*, out ROW_INTERFACE>, out ROW_INTERFACE>>
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget<WidgetDetailTitleListBinding>(context, attrs, defStyleAttr) {

    override fun initPresenter() {}

    override fun hasPermission(): Boolean {
        return true
    }

    /**
     * Null until configViews runs, so code reaching it earlier, such as setItems, must handle the
     * null case.
     */
    var mAdapter: ADAPTER? = null

    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailTitleListBinding {
        return WidgetDetailTitleListBinding.inflate(inflater, this, true)
    }

    override fun configViews() {
        super.configViews()

        // getAdapter is called once here, so mAdapter and the RecyclerView share the same
        // instance.
        mAdapter = getAdapter()
        binding.widgetDetailTitleListList.apply {
            // Declares that adapter content changes do not change the RecyclerView's own size,
            // which lets it skip relayout of itself.
            setHasFixedSize(true)
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    fun setTitle(text: String?) {
        binding.widgetDetailTitleListTitle.text.setTextKey(text)
    }

    abstract fun setItems(items: ArrayList<ROW_INTERFACE>)

    abstract fun getAdapter(): ADAPTER
}
