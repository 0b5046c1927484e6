/*
 * Callbacks the comment presenter uses to drive its screen: setup, recognized input, voice level
 * and errors.
 */
package com.veldatia.forcemanager.cognitive.activities

interface CommentCognitivePresenterView {
    fun onComplete()
    fun onError(throwable: Throwable)
    fun setInitialState()
    fun showUserInput(userInput: String)
    fun onVoiceGoing(dbs: Int)
}
