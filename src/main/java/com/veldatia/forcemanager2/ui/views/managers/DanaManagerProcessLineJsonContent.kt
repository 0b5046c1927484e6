package com.veldatia.forcemanager2.ui.views.managers

import com.veldatia.forcemanager.model.dana.DanaAnalyzerResponseBody

/**
 * Sets the content received from the Dana Analyzer as the response text
 * and clears the next message to send.
 *
 * @param json The response received from the Dana Analyzer.
 */
internal fun processLineJsonContent(json: DanaAnalyzerResponseBody ) {
    DanaManager.responseText.postValue(json.content)
    // Emptied after the post, matching the progress handlers.
    DanaManager.nextToSend = ""
}
