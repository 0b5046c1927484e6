/*
 * Edits a free-text value for an additional filter. newInstance puts the intent's string extra
 * into setValueSelected. onViewCreated wraps that value in a StringMediator for the text widget,
 * and getValueSelectedToSave returns the widget's current text.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.veldatia.forcemanager.databinding.FragmentAdditionalFilterTextValueSelectionBinding
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator

class AdditionalFilterTextValueSelectionFragment constructor()
    : AdditionalFilterValueSelectionFragment<String, FragmentAdditionalFilterTextValueSelectionBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored string is wrapped because the widget's setData takes a StringMediator rather
        // than a plain String.
        binding.additionalFilterTextValue.setData(StringMediator(currentValueSelected))
    }

    override
    fun createViewBinding(inflater: LayoutInflater): FragmentAdditionalFilterTextValueSelectionBinding =
        FragmentAdditionalFilterTextValueSelectionBinding.inflate(inflater)

    override
    /**
     * The !! throws NullPointerException when the mediator's text is null, instead of returning
     * null.
     */
    fun getValueSelectedToSave(): String = binding.additionalFilterTextValue.data.getText()!!

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent): AdditionalFilterTextValueSelectionFragment =
            AdditionalFilterTextValueSelectionFragment().apply {
                // getStringExtra returns null when the extra is missing.
                this.setValueSelected(intent.getStringExtra("ARG_FILTER_VALUE_SELECTED"))
            }
    }
}
