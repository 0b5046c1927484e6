package com.veldatia.forcemanager2.ui.views.managers

/**
 * Posts the progress text as the response text and clears the next message to send.
 *
 * @param progressText The text of the progress message.
 */
internal fun processLineProgressText(progressText: String) {
    // Same order in the data and content handlers: post the value first, then empty nextToSend.
    DanaManager.responseText.postValue(progressText)
    DanaManager.nextToSend = ""
}
