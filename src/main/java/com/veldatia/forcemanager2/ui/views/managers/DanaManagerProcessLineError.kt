package com.veldatia.forcemanager2.ui.views.managers

/**
 * Posts the name of the error received from the chatbot.
 *
 * @param isSummary Selects "responseError" when true, "sendMessageError" otherwise.
 */
internal fun processLineError(isSummary: Boolean) {
    // nextToSend is left unchanged here, unlike the other line handlers.
    DanaManager.responseError.postValue(if (isSummary) "responseError" else "sendMessageError")
}
