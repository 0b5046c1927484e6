/*
 * Lists the email recipients handed in through setEmailList and starts a plain email to a
 * recipient when its row is tapped. setEmailList has to run before the view is created, because
 * onCreateView sorts the stored list by RecipientType and gives it to the adapter. The sorted list
 * then replaces the stored one, so a click position picks the same recipient the row shows.
 */
package com.veldatia.forcemanager.ui.fragments.lists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.RelatedEntity
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.adapter.EmailListAdapter
import com.veldatia.forcemanager2.ui.utils.ItemClickSupport

open class EmailListFragment : Fragment(), ItemClickSupport.OnItemClickListener {
    /**
     * Starts empty, so a view created before any setEmailList call shows no rows.
     */
    private var valuesList: List<RelatedEntity.Recipient> = ArrayList()
    private var mRecyclerView: RecyclerView? = null

    /**
     * onCreateView
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.recycler_view_fragment, container, false)
        mRecyclerView = view.findViewById<View>(R.id.recycler_view_fragment_recyclerView) as RecyclerView?
        mRecyclerView?.setLayoutManager(LinearLayoutManager(activity))
        // Sort by recipient type
        val valuesListSorted: List<RelatedEntity.Recipient> =
            valuesList.sortedWith(compareBy { it.RecipientType })
        // Keep clicks in the same order as the shown rows
        valuesList = valuesListSorted
        mRecyclerView?.setAdapter(EmailListAdapter(valuesListSorted))
        ItemClickSupport(mRecyclerView).setOnItemClickListener(this)
        return view
    }

    /**
     * setEmailList
     *
     * @param idValuesList List<RelatedEntity.Recipient>
     */
    fun setEmailList(idValuesList: List<RelatedEntity.Recipient>?) {
        // A null list is ignored and the previous list stays in place.
        if (idValuesList != null) {
            valuesList = idValuesList
        }
    }

    override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
        // Clicks reported for any other recycler view are ignored.
        if (recyclerView === mRecyclerView) {
            val recipient: RelatedEntity.Recipient = valuesList[position]
            UtilsFunctions.sendSimpleEmail(context, recipient.Email, "", "")
        }
    }

    companion object {
        /**
         * newInstance
         *
         * @return EmailListFragment
         */
        fun newInstance(): EmailListFragment {
            return EmailListFragment()
        }
    }
}
