/*
 * Lists recipient email addresses and puts a title row above each run of recipients that share a
 * RecipientType. onBindViewHolder calls hasToShowHeader to compare each item with the one before
 * it. The title text comes from StringsManager, using the type's label key.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.RelatedEntity
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.widgets.UITextValueEmail
import com.veldatia.forcemanager.ui.details.widgets.UITitle
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class EmailListAdapter(
    private val emailList: List<RelatedEntity.Recipient>
) : RecyclerView.Adapter<EmailListAdapter.EmailListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_email_list, parent, false)
        return EmailListViewHolder(view)
    }

    override fun onBindViewHolder(holder: EmailListViewHolder, position: Int) {
        val currentEmail = emailList[position]
        val previousEmail = if (position > 0) emailList[position - 1] else null
        val uiTextValueEmail = holder.row
        uiTextValueEmail.setData(StringMediator(currentEmail.Email))
        // For example, the types To, To, Cc give titles at positions 0 and 2 only. The title is
        // hidden in every other row because a recycled holder may still show one.
        if (hasToShowHeader(currentEmail, previousEmail)) {
            val uiTitle = holder.title
            uiTitle.setData(StringMediator(StringsManager.getString(currentEmail.RecipientType.getLabelKey())))
            uiTitle.toVisible()
        } else {
            holder.title.toGone()
        }
    }

    /**
     * Returns true for the first item or when the type differs from the previous item. It only
     * looks at the item directly before, so a type that comes back later in the list gets another
     * title.
     */
    private fun hasToShowHeader(currentEmail: RelatedEntity.Recipient, previousEmail: RelatedEntity.Recipient?): Boolean {
        return previousEmail == null || currentEmail.RecipientType != previousEmail.RecipientType
    }

    override fun getItemCount(): Int {
        return emailList.size
    }

    class EmailListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var row: UITextValueEmail = view.findViewById(R.id.email_list_row)
        var title: UITitle = view.findViewById(R.id.row_email_title)
    }
}
