/*
 * Lets the user quick-edit a value-list field in a CrudValueListView and returns the choice as an
 * IdValueMediator. newInstance copies the selected value and FieldEntry from the Intent.
 * onViewCreated tells the widget which value list to use, taken from mFieldEntry.valueListName,
 * and then loads currentValueSelected. getValueSelectedToSave reads the widget back when saving.
 */
package com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldatia.forcemanager.databinding.FragmentQuickEditionValueListFieldBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.model.FieldEntry
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.fragments.DetailQuickEditionFieldFragment
import com.veldatia.forcemanager.utils.DebugLog

/**
 * Fragment to edit value list type fields
 */
class DetailQuickEditionValueListFieldFragment :
    DetailQuickEditionFieldFragment<IdValueMediator, CrudValueListView, FragmentQuickEditionValueListFieldBinding>() {


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentQuickEditionValueListFieldBinding = FragmentQuickEditionValueListFieldBinding.inflate(inflater, container, false)

    override fun getCrudViewFromBinding(binding: FragmentQuickEditionValueListFieldBinding) =
        binding.fragmentQuickEditionField

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(crudView) {
            // The value list is named before the current value is assigned on the next line.
            setValueListName(mFieldEntry.valueListName)
            this.data = currentValueSelected
        }
    }

    override fun getValueSelectedToSave(): IdValueMediator {
        return try {
            crudView.data as IdValueMediator
        } catch (e: ValueCrudException) {
            // A ValueCrudException from reading the widget is logged, and an IdValueMediator built
            // from two empty strings is saved instead.
            DebugLog.e(javaClass.simpleName, e.message)
            IdValueMediator("", "")
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(intent: Intent) =
            DetailQuickEditionValueListFieldFragment().apply {
                // A missing extra yields null, while an extra of another type makes the as cast
                // throw ClassCastException.
                valueSelected =
                    intent.getSerializableExtra("ARG_FILTER_VALUE_SELECTED") as IdValueMediator?
                fieldEntry = intent.getParcelableExtra<FieldEntry>("ARG_FIELD_ENTRY")

            }
    }
}
