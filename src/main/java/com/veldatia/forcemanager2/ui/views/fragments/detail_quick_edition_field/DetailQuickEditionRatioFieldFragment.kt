/*
 * Lets the user quick-edit a ratio field in a CrudRatingView and returns the result as a
 * StringMediator. newInstance fills valueSelected and fieldEntry from the Intent. onViewCreated
 * loads currentValueSelected into the widget, and getValueSelectedToSave reads it back when
 * saving.
 */
package com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldatia.forcemanager.databinding.FragmentQuickEditionRatioFieldBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.model.FieldEntry
import com.veldatia.forcemanager.ui.crud.components_widget.CrudRatingView
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.fragments.DetailQuickEditionFieldFragment
import com.veldatia.forcemanager.utils.DebugLog

/**
 * Fragment to edit ratio type fields with a [CrudRatingView]
 */
class DetailQuickEditionRatioFieldFragment :
    DetailQuickEditionFieldFragment<StringMediator, CrudRatingView, FragmentQuickEditionRatioFieldBinding>() {


    /**
     * attachToRoot is false, so container only supplies layout parameters and the fragment host
     * attaches the returned root view.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentQuickEditionRatioFieldBinding.inflate(inflater, container, false)

    override fun getCrudViewFromBinding(binding: FragmentQuickEditionRatioFieldBinding) =
        binding.fragmentQuickEditionField


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated has returned, so the widget opens showing the stored
        // value.
        crudView.data = currentValueSelected
    }

    override fun getValueSelectedToSave(): StringMediator {
        return try {
            crudView.data as StringMediator
        } catch (e: ValueCrudException) {
            // A ValueCrudException from reading the widget is logged under the class name, and an
            // empty StringMediator is saved instead.
            DebugLog.e(javaClass.simpleName, e.message)
            StringMediator("")
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(intent: Intent) =
            DetailQuickEditionRatioFieldFragment().apply {
                // A missing extra leaves valueSelected null, so these keys must match the ones the
                // caller put in the Intent.
                valueSelected =
                    intent.getSerializableExtra("ARG_FILTER_VALUE_SELECTED") as StringMediator?
                fieldEntry = intent.getParcelableExtra<FieldEntry>("ARG_FIELD_ENTRY")

            }
    }
}
