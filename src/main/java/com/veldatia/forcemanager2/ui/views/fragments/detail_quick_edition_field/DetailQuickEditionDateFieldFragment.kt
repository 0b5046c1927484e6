/*
 * Shows a date view for quickly editing a single field and exchanges its value as a
 * StringMediator. It loads and reads the value the same way as the boolean variant. In addition,
 * onViewCreated picks the format the view sends from mCurrentEntityType, and for extra fields it
 * decides whether time is included. newInstance must fill mCurrentEntityType from the intent,
 * because onViewCreated reads it later.
 */
package com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldatia.forcemanager.databinding.FragmentQuickEditionDateFieldBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.model.ExtraFieldEntry
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.fragments.DetailQuickEditionFieldFragment
import com.veldatia.forcemanager.utils.DebugLog

/**
 * Same function that [DetailQuickEditionBooleanFieldFragment]
 * binds [CrudDateView] -> have [mCurrentEntityType] to determine the way to manage data selected
 */
class DetailQuickEditionDateFieldFragment : DetailQuickEditionFieldFragment<StringMediator, CrudDateView, FragmentQuickEditionDateFieldBinding>() {


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuickEditionDateFieldBinding {
        return FragmentQuickEditionDateFieldBinding.inflate(inflater, container, false)
    }

    override fun getCrudViewFromBinding(binding: FragmentQuickEditionDateFieldBinding): CrudDateView {
        return binding.fragmentQuickEditionField
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The current value is passed in before the send format and time flag are set; this order
        // is kept from the code as shown.
        crudView.setData(currentValueSelected)

        // set format type depending of the entity type
        crudView.setSendFormatType(when (mCurrentEntityType) {
            // For example, entity type 16 makes the view send in ISO_8601. The view receives the
            // enum's ordinal as an int, not the enum constant itself.
            5, 16, 160 -> CrudDateView.DATE_FORMAT_TYPE.ISO_8601.ordinal
            else -> {
                // Every other entity type falls here and gets DATE_DD_MM_YYYY. That includes -1,
                // which is what newInstance stores when the intent has no entity type extra.
                CrudDateView.DATE_FORMAT_TYPE.DATE_DD_MM_YYYY.ordinal
            }
        })

        // special case for extra fields, check if is hour or not (after know which one is it)
        if (mFieldEntry.isExtraField) {
            // The cast assumes any entry flagged isExtraField is an ExtraFieldEntry; any other
            // type throws ClassCastException here.
            crudView.setIncludeTime((mFieldEntry as ExtraFieldEntry).isIncludeTime)
        }
    }

    override fun getValueSelectedToSave(): StringMediator {
        return try {
            // A null or non-StringMediator result throws, and the exception is not caught. Only
            // ValueCrudException is turned into the empty-string fallback below.
            crudView.getData()!! as StringMediator
        } catch (e: ValueCrudException) {
            DebugLog.e(javaClass.getSimpleName(), e.message)
            StringMediator("")
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(intent: Intent): DetailQuickEditionDateFieldFragment {
            return DetailQuickEditionDateFieldFragment().apply {
                valueSelected = intent.getSerializableExtra("ARG_FILTER_VALUE_SELECTED") as StringMediator?
                fieldEntry = intent.getParcelableExtra("ARG_FIELD_ENTRY")
                // The default of -1 never matches 5, 16 or 160, so a missing extra always leads to
                // the DD_MM_YYYY format.
                mCurrentEntityType = intent.getIntExtra("ARG_CURRENT_ENTITY_TYPE", -1)
            }
        }
    }
}
