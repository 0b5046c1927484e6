/*
 * Lets the user quick-edit a text field in a CrudTextView and returns the result as a
 * StringMediator. newInstance copies the selected value and FieldEntry from the Intent.
 * onViewCreated configures the widget and loads currentValueSelected, and getValueSelectedToSave
 * reads the widget back when saving.
 */
package com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldatia.forcemanager.databinding.FragmentQuickEditionTextFieldBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.model.FieldEntry
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.fragments.DetailQuickEditionFieldFragment
import com.veldatia.forcemanager.utils.DebugLog

/**
 * Fragment to edit "text" type fields
 */
class DetailQuickEditionTextFieldFragment :
    DetailQuickEditionFieldFragment<StringMediator, CrudTextView, FragmentQuickEditionTextFieldBinding>() {


    /**
     * The view is inflated without attaching it to container, and the fragment host attaches the
     * root view.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentQuickEditionTextFieldBinding.inflate(inflater, container, false)

    override fun getCrudViewFromBinding(binding: FragmentQuickEditionTextFieldBinding) =
        binding.fragmentQuickEditionField


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(crudView) {
            // The input type is taken from mFieldEntry and is set before the value is assigned on
            // the next line.
            configInputType(mFieldEntry)
            this.data = currentValueSelected
        }
    }

    override fun getValueSelectedToSave(): StringMediator {
        return try {
            crudView.data as StringMediator
        } catch (e: ValueCrudException) {
            // On ValueCrudException the error is logged under the class name, and an empty text
            // value is saved.
            DebugLog.e(javaClass.simpleName, e.message)
            StringMediator("")
        }
    }

    companion object {

        /**
         * JvmStatic exposes newInstance to Java as a static method on the fragment class.
         */
        @JvmStatic
        fun newInstance(intent: Intent) =
            DetailQuickEditionTextFieldFragment().apply {
                valueSelected =
                    intent.getSerializableExtra("ARG_FILTER_VALUE_SELECTED") as StringMediator?
                fieldEntry = intent.getParcelableExtra<FieldEntry>("ARG_FIELD_ENTRY")

            }
    }
}
