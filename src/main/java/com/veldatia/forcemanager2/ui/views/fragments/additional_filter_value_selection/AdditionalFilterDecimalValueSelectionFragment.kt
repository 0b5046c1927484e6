/*
 * Edits a decimal min-max range for an additional filter. newInstance reads the range from the
 * intent's parcelable extra. onViewCreated passes it to the widget with setData.
 * getValueSelectedToSave reads it back from the same widget, and lets any FiltersException reach
 * the caller without logging it.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.veldatia.forcemanager.databinding.FragmentAdditionalFilterDecimalValueSelectionBinding
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator
import com.veldatia.forcemanager2.ui.exceptions.FiltersException

class AdditionalFilterDecimalValueSelectionFragment constructor()
    : AdditionalFilterValueSelectionFragment<MaxMinMediator, FragmentAdditionalFilterDecimalValueSelectionBinding>() {

    override fun createViewBinding(inflater: LayoutInflater): FragmentAdditionalFilterDecimalValueSelectionBinding {
        return FragmentAdditionalFilterDecimalValueSelectionBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // currentValueSelected is null when the intent had no extra, and it is passed on without a
        // check.
        binding.additionalFilterDecimalSelection.setData(currentValueSelected)
    }

    /**
     * A FiltersException from reading the widget is declared to callers instead of being caught
     * here.
     */
    @Throws(FiltersException::class)
    override
    fun getValueSelectedToSave(): MaxMinMediator = binding.additionalFilterDecimalSelection.data

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent): AdditionalFilterDecimalValueSelectionFragment =
            AdditionalFilterDecimalValueSelectionFragment().apply {
                // A missing extra leaves the starting value null.
                this.setValueSelected(intent.getParcelableExtra("ARG_FILTER_VALUE_SELECTED"))
            }
    }
}
