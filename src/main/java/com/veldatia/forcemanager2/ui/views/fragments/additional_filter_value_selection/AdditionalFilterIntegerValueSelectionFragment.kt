/*
 * Edits an integer min-max range for an additional filter. The range travels from the intent's
 * parcelable extra through newInstance into setValueSelected. onViewCreated shows it in the
 * integer widget, and getValueSelectedToSave returns the widget's current data. Any
 * FiltersException raised there goes to the caller unlogged.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.veldatia.forcemanager.databinding.FragmentAdditionalFilterIntegerValueSelectionBinding
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator
import com.veldatia.forcemanager2.ui.exceptions.FiltersException

class AdditionalFilterIntegerValueSelectionFragment constructor()
    : AdditionalFilterValueSelectionFragment<MaxMinMediator, FragmentAdditionalFilterIntegerValueSelectionBinding>() {

    override fun createViewBinding(inflater: LayoutInflater): FragmentAdditionalFilterIntegerValueSelectionBinding {
        return FragmentAdditionalFilterIntegerValueSelectionBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No null check is made here, so an absent extra reaches the widget as null.
        binding.additionalFilterIntegerSelection.setData(currentValueSelected)
    }

    /**
     * A FiltersException from reading the widget is declared to callers instead of being caught
     * here.
     */
    @Throws(FiltersException::class)
    override
    fun getValueSelectedToSave(): MaxMinMediator = binding.additionalFilterIntegerSelection.data

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent): AdditionalFilterIntegerValueSelectionFragment =
            AdditionalFilterIntegerValueSelectionFragment().apply {
                // getParcelableExtra returns null when the extra is missing.
                this.setValueSelected(intent.getParcelableExtra("ARG_FILTER_VALUE_SELECTED"))
            }
    }
}
