/*
 * Gson type token that captures the DanaAudioDashboardCard type for deserializing that model.
 */
package com.veldatia.forcemanager.ui.fragments

import com.google.gson.reflect.TypeToken
import com.veldatia.forcemanager.model.dana.DanaAudioDashboardCard

private class DanaAudioCardType : TypeToken<DanaAudioDashboardCard>() {}
