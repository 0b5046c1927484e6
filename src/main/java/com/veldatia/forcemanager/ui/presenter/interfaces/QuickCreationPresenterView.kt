/*
 * Defines a view contract that adds one callback, receiving a QuickCreationResponse, on top of
 * MainCognitivePresenterView.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces

import com.veldatia.forcemanager.cognitive.activities.MainCognitivePresenterView
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse

interface QuickCreationPresenterView : MainCognitivePresenterView {
    fun onQuickCreationModelReceived(quickCreationResponse: QuickCreationResponse)
}
