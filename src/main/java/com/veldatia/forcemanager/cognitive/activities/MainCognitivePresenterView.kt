/*
 * Callbacks the presenter drives on its screen: scene display with a last flag, a permission
 * request (code 90), initial state, extra actions, voice level and user input.
 */
package com.veldatia.forcemanager.cognitive.activities

import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene

interface MainCognitivePresenterView {

    fun emitScene(baseScene: BaseScene, last: Boolean)
    fun askForPermissions(requestCode: Int)
    fun setInitialState()
    fun doExtraActions(holdScene: BaseScene?)
    fun onVoiceGoing(dbs: Int)
    fun onComplete()
    fun showUserInput(userInput: String)
    fun onError(throwable: Throwable)

}
