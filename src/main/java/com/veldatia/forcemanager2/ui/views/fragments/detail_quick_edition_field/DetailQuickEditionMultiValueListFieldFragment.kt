/*
 * Shows a value-list selector for quickly editing a single field and exchanges the choice as an
 * IdValueMediator. onViewCreated tells the view which value list to use, taken from the field
 * entry's value list name, and then loads the current value. getValueSelectedToSave reads the
 * selection back and returns an empty id and value on ValueCrudException. newInstance copies the
 * value and field entry from intent extras.
 */
package com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldatia.forcemanager.databinding.FragmentQuickEditionMultiValueListFieldBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultiValueListView
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.fragments.DetailQuickEditionFieldFragment
import com.veldatia.forcemanager.utils.DebugLog

/**
 * Same function that [DetailQuickEditionBooleanFieldFragment]
 * binds [CrudMultiValueListView] -> uses the value list name of the field entry
 */
class DetailQuickEditionMultiValueListFieldFragment : DetailQuickEditionFieldFragment<IdValueMediator, CrudMultiValueListView, FragmentQuickEditionMultiValueListFieldBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuickEditionMultiValueListFieldBinding {
        return FragmentQuickEditionMultiValueListFieldBinding.inflate(inflater, container, false)
    }

    override fun getCrudViewFromBinding(binding: FragmentQuickEditionMultiValueListFieldBinding): CrudMultiValueListView {
        return binding.fragmentQuickEditionField
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value list name is set before setData, so the view already knows its list when the
        // current value arrives.
        crudView.setValueListName(mFieldEntry.valueListName)
        crudView.setData(currentValueSelected)

    }

    override fun getValueSelectedToSave(): IdValueMediator {
        return try {
            // A null or non-IdValueMediator result throws, and the exception is not caught here.
            // Only ValueCrudException reaches the fallback.
            crudView.getData()!! as IdValueMediator
        } catch (e: ValueCrudException) {
            // The message is logged under this class's simple name, and an IdValueMediator with
            // two empty strings replaces the failed read.
            DebugLog.e(javaClass.getSimpleName(), e.message)
            IdValueMediator("", "")
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(intent: Intent): DetailQuickEditionMultiValueListFieldFragment {
            return DetailQuickEditionMultiValueListFieldFragment().apply {
                // If the extra is missing it reads as null, which the nullable cast accepts. A
                // value of a different type throws ClassCastException while the instance is being
                // built.
                valueSelected = intent.getSerializableExtra("ARG_FILTER_VALUE_SELECTED") as IdValueMediator?
                fieldEntry = intent.getParcelableExtra("ARG_FIELD_ENTRY")
            }
        }
    }
}
