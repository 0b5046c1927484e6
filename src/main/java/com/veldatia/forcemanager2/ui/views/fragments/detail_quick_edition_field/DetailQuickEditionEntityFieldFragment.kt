/*
 * Shows one entity picker for quickly editing a single relation field and exchanges the choice as
 * an IdValueMediator. onViewCreated first tells the view which entity type it relates to, taken
 * from the field entry, and then loads the current value. getValueSelectedToSave reads the choice
 * back and returns an empty id and value if the view raises ValueCrudException. newInstance
 * tolerates a badly typed value extra without failing construction.
 */
package com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldatia.forcemanager.databinding.FragmentQuickEditionEntityFieldBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.fragments.DetailQuickEditionFieldFragment
import com.veldatia.forcemanager.utils.DebugLog

/**
 * Quick edition fragment for a single entity relation,
 * so, contains a  [CrudEntityView] inside
 */
class DetailQuickEditionEntityFieldFragment : DetailQuickEditionFieldFragment<IdValueMediator, CrudEntityView, FragmentQuickEditionEntityFieldBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuickEditionEntityFieldBinding {
        return FragmentQuickEditionEntityFieldBinding.inflate(inflater, container, false)
    }

    override fun getCrudViewFromBinding(binding: FragmentQuickEditionEntityFieldBinding): CrudEntityView {
        return binding.fragmentQuickEditionField
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The related entity type is set before setData, so the view already has the type when it
        // receives the value.
        crudView.setEntityType(mFieldEntry.relatedEntityType)
        crudView.setData(currentValueSelected)

    }

    override fun getValueSelectedToSave(): IdValueMediator {
        return try {
            // A null result or a result of another type throws here and is not caught. Only
            // ValueCrudException falls through to the empty IdValueMediator.
            crudView.getData()!! as IdValueMediator
        } catch (e: ValueCrudException) {
            // The error is logged and the caller gets an IdValueMediator built from two empty
            // strings, so no exception propagates.
            DebugLog.e(javaClass.getSimpleName(), e.message)
            IdValueMediator("", "")
        }

    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param intent their intent
         * @return A new instance of fragment DetailQuickEditionEntityFieldFragment.
         */
        @JvmStatic
        fun newInstance(intent: Intent): DetailQuickEditionEntityFieldFragment {
            return DetailQuickEditionEntityFieldFragment().apply {
                // If the extra holds some other Serializable type, the cast fails and the
                // exception is caught and logged. valueSelected is then left unassigned, and
                // construction still goes on.
                try {
                    valueSelected = intent.getSerializableExtra("ARG_FILTER_VALUE_SELECTED") as IdValueMediator?
                } catch (e: Exception) {
                    // Inside apply, javaClass refers to the fragment, so the log tag is
                    // DetailQuickEditionEntityFieldFragment.
                    DebugLog.e(javaClass.simpleName, "Error casting quick edit detail")
                }
                // This line runs even when the cast above failed, so fieldEntry is always read
                // from the intent.
                fieldEntry = intent.getParcelableExtra("ARG_FIELD_ENTRY")
            }
        }
    }
}
