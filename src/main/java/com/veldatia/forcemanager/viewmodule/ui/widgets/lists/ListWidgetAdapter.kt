/*
 * Adapts a list of view models to widgets and can serve a RecyclerView or NonScrollableListWidget,
 * which calls onCreateViewHolder and onBindViewHolder directly. Subclasses supply onCreateWidget,
 * whose result must be a View, and onBindWidget, which fills that widget from one item.
 * getItemCount exposes only the first maxItemsToShow items, five by default, until showAllItems
 * raises the limit. Each holder records the position it was bound to, so a tap reports that index
 * to the registered listener.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets.lists

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.viewmodule.ui.widgets.CognitiveWidget
import java.lang.ref.WeakReference
import kotlin.math.min

abstract class ListWidgetAdapter<T, TW : CognitiveWidget<*>>(
    data: List<T>,
    ctx: Context
):
    RecyclerView.Adapter<ListWidgetAdapter<*, *>.ViewHolder>()
{
    private val data = data
    private val ctxRef = WeakReference(ctx)
    private var maxItemsToShow: Int = 5

    private var clickListener: ItemClickListener? = null
    abstract fun onBindWidget(viewModel: T, widget: TW, position: Int)
    abstract fun onCreateWidget() : TW

    /**
     * With 8 items and the default limit this gives min(8, 5) = 5; an empty list gives 0.
     */
    override fun getItemCount() = min(data.size, maxItemsToShow)
    /**
     * Throws NullPointerException once the context has been garbage-collected, because only a weak
     * reference is kept.
     */
    val context get() = ctxRef.get()!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = onCreateWidget() as View
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = params
        return ViewHolder(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ListWidgetAdapter<*, *>.ViewHolder, position: Int) {
        holder.index = position
        val item = data[position]
        onBindWidget(item, holder.tWidget as TW, position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        @Suppress("UNCHECKED_CAST")
        val tWidget = itemView as TW
        var index = 0

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            clickListener?.onItemClick(view, index)
        }
    }

    fun getItem(position:Int): T {
        return data[position]
    }

    fun setClickListener(itemClickListener: ItemClickListener) {
        clickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(view: View, index: Int)
    }

    /**
     * The default limit is the list size at the time of the call, so every current item becomes
     * visible.
     */
    fun showAllItems(limit:Int = data.size) {
        maxItemsToShow = limit
    }

    val maxItems get() = maxItemsToShow
}
