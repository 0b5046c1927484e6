/*
 * Lists conversations through the base model adapter, which sets itself up by calling init()
 * during construction. Each ConversationViewHolder gets the adapter's current search text before
 * the base bind runs, so the row is drawn with the active search already applied.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager2.ui.adapter.viewHolder.ConversationViewHolder
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder
import com.veldatia.forcemanager2.ui.model.ConversationsViewModel

class ConversationCursorAdapter(context: Context?) : BaseIModelAdapter<ConversationsViewModel>(
    context
) {

    init {
        init()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder? {
        val view = mInflater.inflate(R.layout.row_conversations, parent, false)
        return ConversationViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if (holder is ConversationViewHolder) holder.searchText = mSearchText
        super.onBindViewHolder(holder, position)
    }

    override fun getEntityModel(): Int {
        return 45
    }

}
