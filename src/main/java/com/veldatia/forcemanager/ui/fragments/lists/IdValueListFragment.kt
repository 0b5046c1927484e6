/*
 * Shows related entities of one entity type and opens the detail screen of a tapped item when the
 * user is allowed to. newInstance writes the entity type and two flags into the arguments bundle,
 * and onCreate reads them back. setIdValuesList must run before onCreateView, because the adapter
 * is built from the list held at that moment. A tap needs root permission for the type and, when
 * requested, calendar visibility of the item; a denied tap shows an info toast instead.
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
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.RelatedEntityInterface
import com.veldatia.forcemanager.managers.CalendarManager
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager2.ui.adapter.IdValueListAdapter
import com.veldatia.forcemanager2.ui.utils.ItemClickSupport

open class IdValueListFragment : Fragment(), ItemClickSupport.OnItemClickListener {
    private var valuesList: List<RelatedEntityInterface> = ArrayList()
    private var mRecyclerView: RecyclerView? = null
    /**
     * Stays 0 when the fragment has no arguments, and becomes -1 when the arguments lack the key.
     */
    private var mCurrentEntityType = 0
    /**
     * When true, a tap also needs CalendarManager.hasVisibilityFromUser to pass for the item's
     * idStr.
     */
    private var checkAgendaViewPermission = false
    /**
     * onCreate overwrites this from the arguments whenever they exist, so a value set from outside
     * before then is replaced.
     */
    var showArrow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mCurrentEntityType = requireArguments().getInt("currentEntityType", -1)
            checkAgendaViewPermission = requireArguments().getBoolean("agendaViewPermission")
            showArrow = requireArguments().getBoolean("showArrow")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.recycler_view_fragment, container, false)
        mRecyclerView = view.findViewById<View>(R.id.recycler_view_fragment_recyclerView) as RecyclerView?
        mRecyclerView?.setLayoutManager(LinearLayoutManager(activity))
        mRecyclerView?.setAdapter(IdValueListAdapter(context, valuesList, mCurrentEntityType, showArrow))
        ItemClickSupport(mRecyclerView).setOnItemClickListener(this)
        return view
    }

    fun setIdValuesList(idValuesList: List<RelatedEntityInterface>?) {
        // A null list leaves the current list unchanged.
        idValuesList?.let { valuesList = it }
    }

    override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
        if (recyclerView === mRecyclerView) {
            val rei: RelatedEntityInterface = valuesList[position]
            // allowedRoot must pass first; the visibility check runs only when
            // checkAgendaViewPermission is true. For example, with the flag false, allowedRoot
            // alone decides whether the detail opens.
            if (PermissionsManager.allowedRoot(context!!, mCurrentEntityType)
                && (!checkAgendaViewPermission
                        || CalendarManager.hasVisibilityFromUser(context, rei.idStr))
            ) {
                EntitiesManager.getInstance().openDetail(context, mCurrentEntityType, rei.idStr, null)
            } else {
                ToastUtils.showInfo(context, StringsManager.getString(context, R.string.key_error_operation_not_completed))
            }
        }
    }

    companion object {
        /**
         * newInstance
         *
         *
         * Important to permits instantiate and populate this class using its constructor empty
         *
         * @param currentEntityType int
         * @return IdValueListFragment
         */
        fun newInstance(
            currentEntityType: Int,
            checkAgendaViewPermission: Boolean,
            showArrow: Boolean = false
        ): IdValueListFragment {
            // Values go into a Bundle instead of constructor parameters, so the fragment keeps its
            // empty constructor and Android can restore them on recreation; showArrow defaults to
            // false.
            val fragment = IdValueListFragment()
            val args = Bundle()
            args.putInt("currentEntityType", currentEntityType)
            args.putBoolean("agendaViewPermission", checkAgendaViewPermission)
            args.putBoolean("showArrow", showArrow)
            fragment.arguments = args
            return fragment
        }
    }
}
