package com.veldatia.forcemanager.model.interfaces

import android.content.Context
import com.veldatia.forcemanager.model.dana.DanaAudioForm

/**
 * Generic interface to allow transform an object to the form needed on Co-Pilot API
 */
interface ICopilotModel : IModel {
    /**
     * Builds the Co-Pilot request form; a Context is always required.
     */
    fun modelToJson(context: Context): DanaAudioForm
}
