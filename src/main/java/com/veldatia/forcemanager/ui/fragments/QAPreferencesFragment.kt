/*
 * Shows the QA preference screen by inflating the qa_preferences XML resource as the root of its
 * preference hierarchy.
 */
package com.veldatia.forcemanager.ui.fragments

import android.os.Bundle

import androidx.preference.PreferenceFragmentCompat

import com.veldatia.forcemanager.R

class QAPreferencesFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.qa_preferences, rootKey)
    }
}
