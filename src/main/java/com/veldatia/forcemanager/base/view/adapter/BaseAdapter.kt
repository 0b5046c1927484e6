/*
 * Keeps a full list of rows and a filtered copy, and the RecyclerView shows only the filtered
 * copy, so item counts, positions and getItem all refer to it. Every change, whether setting,
 * adding, removing or filtering, ends in notifyAdapterDataChanged, which tells the optional
 * listener whether any visible rows remain and then redraws the whole list. Subclasses shape the
 * data through sortNewModels, distinctBy and viewModelMatchesSearchedText, which by default keep
 * order, keep duplicates and match every row.
 */
package com.veldatia.forcemanager.base.view.adapter

import android.widget.Filter
import android.widget.Filterable
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.BaseRowInterface

abstract class BaseAdapter<VIEW_HOLDER : RecyclerView.ViewHolder, ROW_INTERFACE : BaseRowInterface>
(private var viewModels: ArrayList<ROW_INTERFACE>) :
    RecyclerView.Adapter<VIEW_HOLDER>(), Filterable {

    private var mAdapterDataChangedListener: AdapterDataChangedListener? = null

    /**
     * Built as a separate copy of the full list, so removing from one list does not remove from
     * the other.
     */
    var viewModelsFilteredList: ArrayList<ROW_INTERFACE> = ArrayList(viewModels)

    open fun sortNewModels(newViewModels: ArrayList<ROW_INTERFACE>): ArrayList<ROW_INTERFACE> {
        return newViewModels
    }

    fun getItems() = viewModels

    /**
     * Replacing the items clears any active filter, because the filtered list is refilled with the
     * whole sorted list; the options menu is also asked to refresh.
     */
    fun setItems(newViewModels: ArrayList<ROW_INTERFACE>) {
        this.viewModels.clear()
        this.viewModels.addAll(sortNewModels(newViewModels))
        viewModelsFilteredList.clear()
        viewModelsFilteredList.addAll(viewModels)
        notifyAdapterDataChanged(true)
    }

    private fun notifyAdapterDataChanged(mustRefreshOptionsMenu: Boolean = false) {
        val listener = mAdapterDataChangedListener
        if (listener != null) {
            // Passes the visible count, so a filter that matches nothing reports false even when
            // the full list still has rows.
            listener.onAdapterDataChanged(itemCount > 0)
            if (mustRefreshOptionsMenu) {
                listener.refreshOptionsMenu()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * By default the item is appended at the end. It is passed on as a copy because setItems
     * clears viewModels before refilling it from its argument. setItems then sorts again, so the
     * item keeps the given position only if sortNewModels keeps the order.
     */
    fun addItem(item: ROW_INTERFACE, position: Int = viewModels.size, avoidDuplicates: Boolean = false) {
        viewModels.add(position, item)
        viewModels = if (avoidDuplicates) distinctBy(viewModels) else viewModels
        setItems(ArrayList(viewModels))
    }

    fun addItems(items: List<ROW_INTERFACE>, position: Int = viewModels.size, avoidDuplicates: Boolean = false) {
        viewModels.addAll(position, items)
        viewModels = if (avoidDuplicates) distinctBy(viewModels) else viewModels
        setItems(ArrayList(viewModels))
    }

    open fun distinctBy(newViewModels: ArrayList<ROW_INTERFACE>): ArrayList<ROW_INTERFACE> {
        return newViewModels
    }

    /**
     * Removes from both lists directly instead of calling setItems, so a search that is already
     * applied stays in place.
     */
    fun removeItem(item: ROW_INTERFACE) {
        viewModels.remove(item)
        viewModelsFilteredList.remove(item)
        notifyAdapterDataChanged(true)
    }

    fun removeItems(items: List<ROW_INTERFACE>) {
        viewModels.removeAll(items)
        viewModelsFilteredList.removeAll(items)
        notifyAdapterDataChanged(true)
    }

    fun getItem(position: Int) = viewModelsFilteredList[position]

    override fun getItemCount() = viewModelsFilteredList.size

    @LayoutRes
    abstract fun getViewHolderLayout(): Int

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android's Filter runs this step off the main thread and then hands the result to
             * publishResults on the main thread.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val charString = constraint.toString()
                // An empty search shows every row; otherwise only rows accepted by
                // viewModelMatchesSearchedText are kept.
                val filteredList = if (charString.isEmpty()) {
                    ArrayList(viewModels)
                } else {
                    ArrayList(viewModels.filter { viewModelMatchesSearchedText(it, charString) })
                }
                val results = FilterResults()
                results.values = filteredList
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Swaps in the new list object; unlike item edits, a filter change does not ask
                // for a menu refresh.
                viewModelsFilteredList = results?.values as ArrayList<ROW_INTERFACE>
                notifyAdapterDataChanged()
            }
        }
    }

    open fun viewModelMatchesSearchedText(viewModel: ROW_INTERFACE, searchedText: String): Boolean {
        return true
    }

    fun setAdapterDataChangedListener(mAdapterDataChangedListener: AdapterDataChangedListener) {
        this.mAdapterDataChangedListener = mAdapterDataChangedListener
    }

    interface AdapterDataChangedListener {
        fun onAdapterDataChanged(hasItems: Boolean)
        fun refreshOptionsMenu() {

        }
    }
}
