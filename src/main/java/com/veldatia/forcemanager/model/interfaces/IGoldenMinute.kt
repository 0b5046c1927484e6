package com.veldatia.forcemanager.model.interfaces

/**
 * Co-Pilot model that exposes a golden minute summary and its timestamp
 */
interface IGoldenMinute : ICopilotModel {
    /**
     * Both values are nullable, so callers must handle either one missing.
     */
    fun getGoldenMinuteSummary(): String?
    fun getGoldenMinuteTimestamp(): Long?
}
