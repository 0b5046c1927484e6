/*
 * Edits a date range for an additional filter through a MaxMinMediator widget. newInstance takes
 * the range from the intent's parcelable extra. onViewCreated loads it into the widget with the
 * title hidden. getValueSelectedToSave reads the widget back, logs any FiltersException under the
 * class name and rethrows it.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.veldatia.forcemanager.databinding.FragmentAdditionalFilterDateValueSelectionBinding
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.ui.exceptions.FiltersException

class AdditionalFilterDateValueSelectionFragment constructor()
    : AdditionalFilterValueSelectionFragment<MaxMinMediator, FragmentAdditionalFilterDateValueSelectionBinding>() {

    override
    fun createViewBinding(inflater: LayoutInflater): FragmentAdditionalFilterDateValueSelectionBinding =
        FragmentAdditionalFilterDateValueSelectionBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.additionalFilterDateSelection.apply {
            setData(this@AdditionalFilterDateValueSelectionFragment.currentValueSelected)
            showTitle(false)
        }
    }

    override
    /**
     * A FiltersException raised while reading the range is logged and passed on, as the decimal
     * and integer selectors do.
     */
    fun getValueSelectedToSave(): MaxMinMediator = try {
            // The !! throws NullPointerException when the widget holds no range; that exception is
            // not a FiltersException, so it escapes without being logged.
            binding.additionalFilterDateSelection.data!!
        } catch (e: FiltersException) {
            DebugLog.e(this::class.java.simpleName, e.message)
            throw e
        }

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent): AdditionalFilterDateValueSelectionFragment =
            AdditionalFilterDateValueSelectionFragment().apply {
                // getParcelableExtra gives null when the extra is absent, and that null is stored
                // as the starting value.
                this.setValueSelected(intent.getParcelableExtra("ARG_FILTER_VALUE_SELECTED"))
            }
    }
}
