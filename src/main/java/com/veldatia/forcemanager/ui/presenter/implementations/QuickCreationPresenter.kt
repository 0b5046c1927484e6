/*
 * Sends the user's text, the given dependencies and the user's language to the quick creation
 * endpoint, then hands the returned model to the view. The request runs on the IO scheduler and
 * its result is observed on the main thread, so the view callback runs on the UI thread. Failures
 * are only logged, and the view receives nothing for them.
 */
package com.veldatia.forcemanager.ui.presenter.implementations

import android.view.View

import com.google.gson.Gson
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.cognitive.activities.MainCognitivePresenter
import com.veldatia.forcemanager.cognitive.ttsstt.TtsStt
import com.veldatia.forcemanager.model.quickCreation.Dependencies
import com.veldatia.forcemanager.model.quickCreation.QuickCreationRequestBody
import com.veldatia.forcemanager.ui.presenter.interfaces.QuickCreationPresenterView
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.rest.FmApi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class QuickCreationPresenter(view: QuickCreationPresenterView, ttsStt: TtsStt): MainCognitivePresenter(view, ttsStt), KoinComponent {

    private val fmApi: FmApi by inject()
    /**
     * Holds the subscription of the latest request, and each call replaces it.
     */
    var disposable: Disposable? = null

    /**
     * Requests the quick creation fields for the user's input and hands the result to the view.
     * @param dependencies entities needed for creating a certain entity
     */
    fun getFieldsMapFromUserInput(dependencies: Dependencies, userInputText: String) {
        DebugLog.d(javaClass.simpleName, "user input ${userInputText}")
        // The view must also be an Android View, because its context supplies both the language
        // and the bearer token.
        val ctx = (view as View).context

        val body = QuickCreationRequestBody(Settings.getUserLanguageWithCountry(ctx), dependencies, userInputText)
        disposable = fmApi.getQuickCreationInfo(Settings.getAPITokenPlusBearer(ctx), body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val view = view as QuickCreationPresenterView
                    view.onQuickCreationModelReceived(response)
                    // Gson serializes the response only for this debug log.
                    DebugLog.d(javaClass.simpleName, "quick creation model -> ${Gson().toJson(response)}")
                },
                { error ->  DebugLog.e(javaClass.simpleName, "error while geting quickCreation: ${error.message}")}
            )
    }
}
