/*
 * Lists the times an email was opened, one row per EmailInfo, with each date formatted by
 * FormatManager. When the adapter is built with isLinkView, each row also shows that entry's text
 * in the link view. Otherwise the link view is left as the layout defines it.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.model.ActivityEmailTracking
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class EmailTrackingAdapter(private val context: Context, private val datesList: List<ActivityEmailTracking.EmailInfo>, private val isLinkView: Boolean) :
    RecyclerView.Adapter<EmailTrackingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_email_tracking, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val date = datesList[position].openedDate
        // With no opened date the text is cleared, so the view shows no date.
        if (date != null) {
            // The date is passed as epoch milliseconds, taken from date.time.
            holder.textViewDate.text = FormatManager.getDateFormatted(
                context,
                date.time, 2, 3
            )
        } else {
            holder.textViewDate.text = ""
        }
        // isLinkView is fixed for the whole adapter, so either every row shows its link or none
        // does. Nothing here hides the link view again.
        if (isLinkView) {
            holder.textViewLink.toVisible()
            holder.textViewLink.text = datesList[position].text
        }
    }

    override fun getItemCount(): Int {
        return datesList.size
    }

    /**
     * itemView is the base holder's property and refers to the same view as the ItemView argument.
     */
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val textViewDate: CustomTextView = itemView.findViewById(R.id.date)
        val textViewLink: CustomTextView = itemView.findViewById(R.id.link)
    }
}
