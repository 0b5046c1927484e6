/*
 * Shows one switch for quickly editing a single field and returns its value as a StringMediator.
 * The class fills in DetailQuickEditionFieldFragment by supplying the view binding and the switch
 * inside it. Once the view exists it loads currentValueSelected into the switch, and
 * getValueSelectedToSave reads the value back out. newInstance copies valueSelected and fieldEntry
 * from intent extras into a new instance before the fragment is attached.
 */
package com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldatia.forcemanager.databinding.FragmentQuickEditionSwitchFieldBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSwitchView
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.fragments.DetailQuickEditionFieldFragment
import com.veldatia.forcemanager.utils.DebugLog

/**
 * Quick edition fragment for a boolean value,
 * so, contains a single [CrudSwitchView]
 */
class DetailQuickEditionBooleanFieldFragment : DetailQuickEditionFieldFragment<StringMediator, CrudSwitchView, FragmentQuickEditionSwitchFieldBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuickEditionSwitchFieldBinding {
        return FragmentQuickEditionSwitchFieldBinding.inflate(inflater, container, false)
    }

    override fun getCrudViewFromBinding(binding: FragmentQuickEditionSwitchFieldBinding): CrudSwitchView {
        return binding.fragmentQuickEditionField
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the base onViewCreated, so the switch is filled only once the base class
        // has finished its own view handling.
        crudView.setData(currentValueSelected)

    }

    override fun getValueSelectedToSave(): StringMediator {
        return try {
            // A null from getData fails the !! with a NullPointerException, and a value that is
            // not a StringMediator fails the cast. Neither is caught here, because the catch
            // handles only ValueCrudException.
            crudView.getData()!! as StringMediator
        } catch (e: ValueCrudException) {
            // A ValueCrudException is logged under this class's simple name and does not
            // propagate. The caller gets a StringMediator holding an empty string instead.
            DebugLog.e(javaClass.getSimpleName(), e.message)
            StringMediator("")
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(intent: Intent): DetailQuickEditionBooleanFieldFragment {
            return DetailQuickEditionBooleanFieldFragment().apply {
                // If the extra is missing it reads as null, which the nullable cast accepts, so
                // valueSelected simply stays null.
                valueSelected = intent.getSerializableExtra("ARG_FILTER_VALUE_SELECTED") as StringMediator?
                fieldEntry = intent.getParcelableExtra("ARG_FIELD_ENTRY")
            }
        }
    }
}
