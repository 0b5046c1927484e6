/*
 * Lets the user pick true or false for an additional filter with a switch. newInstance loads the
 * preset from the intent and stores it with setValueSelected. onViewCreated shows it on the
 * switch, and getValueSelectedToSave returns the switch state at save time.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.veldatia.forcemanager.databinding.FragmentAdditionalFilterBooleanValueSelectionBinding

/**
 * Android recreates fragments through a public no-argument constructor, so values arrive through
 * newInstance instead.
 */
class AdditionalFilterBooleanValueSelectionFragment constructor()
    : AdditionalFilterValueSelectionFragment<Boolean, FragmentAdditionalFilterBooleanValueSelectionBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws NullPointerException if currentValueSelected is null; newInstance always
        // passes a non-null Boolean.
        binding.additionalFilterBooleanValueSwitch.isChecked = currentValueSelected!!
    }

    override
    fun createViewBinding(inflater: LayoutInflater): FragmentAdditionalFilterBooleanValueSelectionBinding =
        FragmentAdditionalFilterBooleanValueSelectionBinding.inflate(inflater)

    override
    fun getValueSelectedToSave(): Boolean = binding.additionalFilterBooleanValueSwitch.isChecked

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent): AdditionalFilterBooleanValueSelectionFragment =
            AdditionalFilterBooleanValueSelectionFragment().apply {
                // getBooleanExtra falls back to false when the extra is missing, so the switch
                // then starts unchecked.
                this.setValueSelected(intent.getBooleanExtra("ARG_FILTER_VALUE_SELECTED", false))
            }
    }
}
