package com.veldatia.forcemanager.features.calendar_rsvp.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldatia.forcemanager.databinding.FragmentAttendeesBinding
import com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.BaseAttendeesAdapter
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.BaseAttendeeViewModel
import com.veldatia.forcemanager.ui.fragments.BaseFragment
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

abstract class BaseAttendeesFragment<VIEW_MODEL : BaseAttendeeViewModel, ADAPTER : BaseAttendeesAdapter<VIEW_MODEL>> : BaseFragment() {
    //-------------------------------------------------------------------------------------------------------------------
    //region ATTRIBUTES
    //all the UI compontents are referenced and managed from this View Binding attribute.
    //its like the xml file mounted as a class, so, when you want to reference a View, its done by [ID_OF_THOSE_VIEW].[NAME_OF_THAT_VIEW]
    lateinit var binding: FragmentAttendeesBinding
    var mAdapter: ADAPTER? = null
    var mAttendeesList: ArrayList<VIEW_MODEL> = arrayListOf()

    //creates the adapter the first time it is requested
    val adapter: ADAPTER
        get() {
            if (mAdapter == null) {
                // context is null while the fragment is not attached, and initAdapter must handle
                // that.
                mAdapter = initAdapter(context)
            }
            // mAdapter was assigned just above if it was null, so the assertion holds.
            return mAdapter!!
        }
    //endregion
    //-------------------------------------------------------------------------------------------------------------------
    //region IMPLEMENTATION
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //here what it does is instantiate the the UI contents (layouts, widgets, etc) and mounting it all in the binding
        //and the return is to tell the app to instantiate that view as the layout of the current fragment
        binding = FragmentAttendeesBinding.inflate(inflater, container, false)

        // Creates the adapter before onViewCreated, which reads mAdapter directly.
        mAdapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //when the fragment UI is instantiated, then, you can access to all of its values that exists inside it
        //This on View Created is when you should access to those values (are inside the binding) to set and configure
        //these UI components as you wish:
        with(binding.fragmentAttendeesList) {
            layoutManager = LinearLayoutManager(context)
            // Inside this block, adapter is the RecyclerView's property, not the fragment getter,
            // so mAdapter is passed explicitly.
            adapter = mAdapter

        }
        // Hands over a list stored by setData before the view existed; an empty list if setData
        // was never called.
        mAdapter?.setItems(mAttendeesList)
    }
    //endregion

    /**
     * Creates the adapter used by the attendees list.
     */
    abstract fun initAdapter(context: Context?): ADAPTER

    /**
     * Only stores the list; it is handed to the adapter in onViewCreated, once the view exists.
     */
    fun setData(list: ArrayList<VIEW_MODEL>) {
        mAttendeesList = list

    }

    //-------------------------------------------------------------------------------------------------------------------
    //region ACTIONS
    fun search(searchedText: String?) {
        // Does nothing until the adapter exists; the null or empty text goes to the filter
        // unchanged.
        mAdapter?.filter?.filter(searchedText)
    }

    /**
     * binding is lateinit, so this throws if called before onCreateView.
     */
    fun showOrHideEmptyListMessage(mustShowIt: Boolean) {
        if (mustShowIt) {
            binding.fragmentAttendeesEmptyListMessage.toVisible()
        } else {
            binding.fragmentAttendeesEmptyListMessage.toGone()
        }
    }
    //endregion
    //-------------------------------------------------------------------------------------------------------------------
}
