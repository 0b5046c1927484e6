/*
 * Picks the greeting string resource that fits the device's current local hour.
 */
package com.veldatia.forcemanager.cognitive.utils

import com.veldatia.forcemanager.cognitive.R

import java.util.Calendar

object CognitiveUtils {
    fun getGreetingLiteral(): Int {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Hours 0 to 11 give morning, 12 to 20 afternoon and 21 to 23 night, so 20:59 still counts
        // as afternoon.
        return when (hour) {
            in 0..11 -> R.string.key_watson_speech_welcome_morning
            in 12..20 -> R.string.key_watson_speech_welcome_afternoon
            else -> R.string.key_watson_speech_welcome_night
        }
    }
}
