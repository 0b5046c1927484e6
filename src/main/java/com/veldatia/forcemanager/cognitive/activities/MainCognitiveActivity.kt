/*
 * Runs a voice-assistant screen: it reads login, password, name, language and backend environment
 * from the launch Intent, sets up the repository and network client, then hands control to a
 * presenter that owns text-to-speech and speech recognition. Scenes come back from the presenter
 * through emitScene into a stream that builds each view on a background thread and paints it, with
 * its action hints, on the main thread. Taps on the main button pass through a debounced stream
 * before reaching presenter.action. Permission request 90 gates assistant start-up and location
 * updates. Lifecycle callbacks keep the presenter and location updates paused, resumed and
 * released in step with the activity.
 */
package com.veldatia.forcemanager.cognitive.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.veldatia.forcemanager.cognitive.R
import com.veldatia.forcemanager.cognitive.configuration.RepositoryConfiguration
import com.veldatia.forcemanager.cognitive.resolvers.OnItemClickListenerScene
import com.veldatia.forcemanager.cognitive.resolvers.SceneResolver
import com.veldatia.forcemanager.cognitive.ttsstt.BaseTtsSttImpl
import com.veldatia.forcemanager.cognitive.ttsstt.TtsSttImp
import com.veldatia.forcemanager.cognitive.utils.IntentUtils
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.ActivityFinisher
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.Holdable
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.Inputable
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.MapsNavigable
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.PhoneCallable
import com.veldatia.forcemanager.repository.manager.LocationManager
import com.veldatia.forcemanager.repository.manager.RepositoryManager
import com.veldatia.forcemanager.repository.network.clients.CognitiveClient
import com.veldatia.forcemanager.repository.network.responses.models.scenes.AssistantTalkData
import com.veldatia.forcemanager.repository.network.responses.models.scenes.WelcomeScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.WelcomeSceneData
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardSceneData
import com.veldatia.forcemanager.repository.utils.hideKeyboard
import com.veldatia.forcemanager.repository.utils.logInfo
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnCallClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEmailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEntityDetailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnRouteClickedListener
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarStatusWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.EditUserInputWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.MainCognitiveWidget
import com.veldatia.forcemanager.viewmodule.utils.UtilsFunctions

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

class MainCognitiveActivity : BaseActivity(), MainCognitivePresenterView, BaseTtsSttImpl.OnStatusChangeListener,
        BaseTtsSttImpl.OnPartialTextListener, OnRouteClickedListener, OnItemClickListenerScene, OnEmailClickedListener,
        OnCallClickedListener, OnEntityDetailClickedListener, EditUserInputWidget.UserInputChangedListener {

    /**
     * Debounced stream of main-button taps; it is built only once, even if
     * createObserverAndEmitter runs again.
     */
    private var observable: Observable<String>? = null
    /**
     * Captured when the tap stream is subscribed; the button's click listener pushes into it, and
     * it stays null until then.
     */
    private var globalEmitter: ObservableEmitter<String>? = null
    private val disposables = CompositeDisposable()
    /**
     * These three literals start empty and are filled asynchronously in onCreate; showUserInput
     * sends whatever they hold at call time, so early calls get empty strings.
     */
    private var acceptText = ""
    private var closeText = ""
    private var editText = ""
    /**
     * Assigned synchronously when initSceneEmitter subscribes; calling emitScene before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sceneEmitter: ObservableEmitter<KeyValue<BaseScene, Boolean>>
    private lateinit var sceneResolver: SceneResolver

    private lateinit var presenter: MainCognitivePresenter
    private lateinit var bottomBarWidget: BottomBarWidget

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_cognitive_layout)
        // The bottom bar sits inside the main widget, so it is looked up through that widget
        // rather than from the activity layout.
        bottomBarWidget = findViewById<MainCognitiveWidget>(R.id.mainCognitiveWidget).findViewById(R.id.bottomBarWidget)
        findViewById<MainCognitiveWidget>(R.id.mainCognitiveWidget).setEditInputListener(this)

        // The scene stream is set up first so that sceneEmitter exists before the presenter or the
        // widget can emit anything.
        initSceneEmitter()
        // Throws IllegalArgumentException, which aborts creation, if the Intent has no extras or a
        // required value is null or empty.
        initRepositoryAndClient()
        initPresenter()
        sceneResolver = SceneResolver(this)
        createObserverAndEmitter()

        // The presenter is not started until the widget reports that its view is ready.
        findViewById<MainCognitiveWidget>(R.id.mainCognitiveWidget).setOnViewReady(object :
                MainCognitiveWidget.OnViewReadyListener {
            override fun onViewReady() {
                presenter.init()
            }
        })

        // If no model repository is available, none of the literals load and all three stay empty.
        RepositoryManager.modelRepository?.let {
            disposables.add(it.getLiteralByKeyAsyncObservable(getString(R.string.key_action_accept)).doOnNext { text ->
                acceptText = text
            }.subscribe({}, { onError(it) }))
            disposables.add(it.getLiteralByKeyAsyncObservable(getString(R.string.key_action_close)).doOnNext { text ->
                closeText = text
            }.subscribe({}, { onError(it) }))
            disposables.add(it.getLiteralByKeyAsyncObservable(getString(R.string.key_watson_edit_input_user)).doOnNext { text ->
                editText = text
            }.subscribe({}, { onError(it) }))
        }
    }

    private fun initPresenter() {
        presenter = MainCognitivePresenter(this, TtsSttImp(this))
        presenter.ttsStt.setOnStatusChangeListener(this)
        presenter.ttsStt.setOnPartialTextListener(this)
    }

    /**
     * Only the four user values are validated; the environment value is read with !!, so if it is
     * missing, a NullPointerException is thrown instead of IllegalArgumentException.
     */
    private fun initRepositoryAndClient() {
        intent?.extras?.let {
            validateInitParams(it, arrayOf(BUNDLE_PARAM_USER_LOG_IN, BUNDLE_PARAM_USER_PWD, BUNDLE_PARAM_USER_NAME,
                    BUNDLE_PARAM_USER_LANG))
            CognitiveClient.environment = it.getString(BUNDLE_PARAM_ENV)!!

            RepositoryManager.init(
                    this, RepositoryConfiguration(
                    it.getString(BUNDLE_PARAM_USER_LOG_IN)!!,
                    it.getString(BUNDLE_PARAM_USER_PWD)!!,
                    it.getString(BUNDLE_PARAM_USER_NAME)!!,
                    it.getString(BUNDLE_PARAM_USER_LANG)!!
            )
            )
        } ?: throw IllegalArgumentException(
                "Activity should be initialized with bundle params via newInstance method"
        )
    }

    /**
     * Each scene is mapped to a view on an IO thread and painted on the main thread, so emitScene
     * can be called from any thread.
     */
    private fun initSceneEmitter() {
        Observable.create<KeyValue<BaseScene, Boolean>> { sceneEmitter = it }
                .observeOn(Schedulers.io())
                .map(this@MainCognitiveActivity::generateView)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this@MainCognitiveActivity::paintScene)
                .subscribe()
    }

    /**
     * Throws IllegalArgumentException if any of the params are null or empty
     */
    private fun validateInitParams(bundle: Bundle, params: Array<String>) {
        // Every key is checked in turn, and the first one that fails stops the check.
        params.forEach {
            // A null string makes the safe call yield null, and null != false is true, so null and
            // "" both throw; only "abc" gives false != false, which passes.
            if (bundle.getString(it)?.isEmpty() != false) {
                throw IllegalArgumentException("NewInstance param $it is null or empty")
            }
        }
    }

    /**
     * Gives an 80 ms vibration as feedback before the presenter acts on the tap.
     */
    private fun onButtonActionPressed() {
        UtilsFunctions.vibrateDevice(this, VIBRATE_MILLIS)
        presenter.action()
    }

    /**
     * firstTime is a local captured by the stream, so it is reset only when the stream is first
     * built.
     */
    private fun createObserverAndEmitter() {
        var firstTime = true
        if (observable == null) {
            // Emitting "" on subscribe puts one event through the debounce at start-up; firstTime
            // swallows it.
            observable = Observable.create<String> {
                globalEmitter = it
                it.onNext("")
            }

            // The first emission comes from subscribing, not from a button press
            observable!!.debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // Debounce collapses quick taps: three taps 100 ms apart give a single
                        // action 300 ms after the last one.
                        if (!firstTime) onButtonActionPressed()
                        firstTime = false
                    }
                    .subscribe({}, { onError(it) }).also { disposables.add(it) }
        }

        findViewById<MainCognitiveWidget>(R.id.mainCognitiveWidget).setOnButtonActionPressedListener(object :
                View.OnClickListener {
            override fun onClick(v: View) {
                // A safe call is used because the emitter only exists once the tap stream has been
                // subscribed.
                globalEmitter?.onNext("")
            }
        })
    }

    override fun setInitialState() {
        findViewById<MainCognitiveWidget>(R.id.mainCognitiveWidget).showInitialState()
    }

    override fun showUserInput(userInput: String) {
        // The map mixes string resource IDs and a view ID as keys, which the widget uses to look
        // up each label.
        val literalsMap = HashMap<Int, String>()

        literalsMap[R.string.key_view_module_accept] = acceptText
        literalsMap[R.string.key_view_module_close] = closeText
        literalsMap[R.id.textBetweenCardsEdit] = editText

        // Null or empty input is dropped and nothing is shown.
        if (!TextUtils.isEmpty(userInput))
            findViewById<MainCognitiveWidget>(R.id.mainCognitiveWidget).showUserInput(userInput, literalsMap)
    }

    /**
     * Runs on an IO thread. The last flag is carried through unchanged so that paintScene can tell
     * the widget whether this is the final scene.
     */
    private fun generateView(keyValue: KeyValue<BaseScene, Boolean>): ViewBundle {
        val baseScene = keyValue.key
        val last = keyValue.value
        var view: View? = null

        logInfo(this@MainCognitiveActivity, "generateView, type -> ${baseScene.sceneType}")
        // Scenes that must not be drawn still go downstream with a null view, so their action
        // hints are still applied.
        if (baseScene.mustBeDrawn()) {
            view = sceneResolver.getSceneByClassTypeView(baseScene, presenter.getLastLocation())
        }

        return ViewBundle(view, baseScene, last, getActions(baseScene))
    }

    private fun paintScene(viewBundle: ViewBundle) {
        logInfo(
                this@MainCognitiveActivity,
                "paintScene, type -> ${viewBundle.baseScene.sceneType}"
        )

        // With no view, the scene area is left as it is and only the hints below are processed.
        viewBundle.view?.let {
            findViewById<MainCognitiveWidget>(R.id.mainCognitiveWidget).showScene(
                    it,
                    viewBundle.baseScene.hasToScroll(),
                    viewBundle.last
            )
        }

        val actionHints = viewBundle.actions.toMutableList()
        // The presenter is always given the new hints, even an empty list.
        presenter.setCurrentActionHints(actionHints)

        // The bar is reset only when there are new hints, so a scene without actions leaves the
        // previous buttons in place.
        if (actionHints.isNotEmpty()) {
            bottomBarWidget.resetActions()
            Observable.fromIterable(actionHints)
                    .doOnNext { hint: String ->
                        bottomBarWidget.addAction(
                                hint, Runnable {
                            // Each hint button vibrates, stops any speech in progress and clears
                            // the response id, then passes the hint text to testSpeaking.
                            UtilsFunctions.vibrateDevice(
                                    this@MainCognitiveActivity,
                                    VIBRATE_MILLIS
                            )
                            presenter.ttsStt.stop()
                            presenter.ttsStt.clearResponseId()
                            presenter.ttsStt.testSpeaking(hint)
                        }, mustShowTipsInfoIcon(viewBundle.baseScene)
                        )
                    }
                    .doOnComplete { bottomBarWidget.resetActionScrollLeft() }
                    .subscribe()
        }
    }

    /**
     * The scene is only queued here; the log line can appear before the view has been built.
     */
    override fun emitScene(baseScene: BaseScene, last: Boolean) {
        sceneEmitter.onNext(KeyValue(baseScene, last))
        logInfo(this@MainCognitiveActivity, "emitScene, type -> ${baseScene.sceneType}")
    }

    /**
     * True only for a WelcomeScene whose text is empty; any other scene type gives false.
     */
    fun mustShowTipsInfoIcon(baseScene: BaseScene): Boolean =
            baseScene is WelcomeScene && baseScene.sceneData.text.isEmpty()

    /**
     * The checks are independent, so a scene implementing several of these interfaces triggers
     * each matching action in this order; null matches none.
     */
    override fun doExtraActions(holdScene: BaseScene?) {
        if (holdScene is Inputable) {
            // Request code 1000 is the one onActivityResult watches to feed the typed comment back
            // to the presenter.
            startActivityForResult(Intent(this, CommentCognitiveActivity::class.java), 1000)
        }

        if (holdScene is ActivityFinisher) {
            finish()
        }

        if (holdScene is Holdable) {
            presenter.onPause()
        }

        if (holdScene is MapsNavigable) {
            openNavigator(holdScene.getLocation())
        }

        if (holdScene is PhoneCallable) {
            onCallClicked(holdScene.getPhone())
        }
    }

    /**
     * A matching type whose actions are null, and any other data type, both fall back to an empty
     * array, so paintScene never gets null.
     */
    private fun getActions(baseScene: BaseScene): Array<String> {
        val sceneData = baseScene.sceneData
        return when (sceneData) {
            is StandardSceneData -> {
                sceneData.body.actions
            }
            is AssistantTalkData -> {
                sceneData.actions
            }
            is WelcomeSceneData -> {
                sceneData.actions
            }
            else -> arrayOf()
        } ?: arrayOf()
    }

    override fun onStatusChanged(status: BottomBarStatusWidget.Status) {
        findViewById<MainCognitiveWidget>(R.id.mainCognitiveWidget).setBottomBarStatus(status)
    }

    override fun onVoiceGoing(dbs: Int) {
        findViewById<MainCognitiveWidget>(R.id.mainCognitiveWidget).onVoiceGoing(dbs)
    }

    override fun onPartialTextChanged(text: String?) {
        // The !! throws a NullPointerException if the recognizer reports null text.
        bottomBarWidget.rightText = text!!
    }

    override fun onError(throwable: Throwable) {
        Log.d("onError", throwable.message ?: "no message")
    }

    override fun askForPermissions(requestCode: Int) {
        when (requestCode) {
            // Code 90 asks for microphone and both location permissions together; any other code
            // asks for an array holding a single empty name.
            90 -> requestPermission(
                    arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ), 90
            )
            else -> requestPermission(arrayOf(""), requestCode)
        }
    }

    override fun onPermissionsRequestOk(requestCode: Int) {
        logInfo(this@MainCognitiveActivity, "onPermissionRequestOk -> $requestCode")
        // Only code 90 is acted on: the assistant starts, then location updates begin.
        when (requestCode) {
            90 -> {
                presenter.initializeAssistant()
                LocationManager.startLocationUpdates(this)
            }
        }
    }

    override fun onPermissionsRequestDeclined(requestCode: Int) {
        logInfo(this@MainCognitiveActivity, "onPermissionRequestDeclined -> $requestCode")
        // Declining the code 90 permissions closes the screen, because the assistant cannot run
        // without them.
        when (requestCode) {
            90 -> {
                finish()
            }
        }
    }

    override fun onResume() {
        // The presenter resumes before super.onResume. Location updates are started here only if
        // both location permissions are already held.
        presenter.onResume(this)
        if (hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationManager.startLocationUpdates(this)
        }

        super.onResume()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        // Disposing releases the literal lookups and the tap stream; after this, globalEmitter
        // pushes go nowhere.
        disposables.dispose()
        hideKeyboard()
        super.onDestroy()
    }

    override fun onPause() {
        logInfo(this@MainCognitiveActivity, "onPause")
        presenter.onPause()
        super.onPause()
    }

    override fun onStop() {
        logInfo(this@MainCognitiveActivity, "onStop")
        // Stops the updates started in onResume or after the permission grant.
        LocationManager.stopLocationUpdates(this)
        super.onStop()
    }

    override fun onComplete() {
    }

    override fun onItemClick(view: View, position: Int, scene: BaseScene) {
        // The position is appended to the localized prefix: position 2 gives that string followed
        // by "2".
        presenter.onItemClick(view, scene, getString(R.string.watson_tap_position_list_) + position)
    }

    override fun openNavigator(location: Location) {
        startActivity(IntentUtils.getNavigationIntent(location))
    }

    override fun onCallClicked(phoneNumber: String) {
        // Blank numbers are ignored. Otherwise the presenter is paused first so the assistant
        // stays quiet while the dialer is open.
        if (phoneNumber.isNotBlank()) {
            logInfo(this@MainCognitiveActivity, "Opening dialer -> $phoneNumber")
            presenter.onPause()
            startActivity(IntentUtils.getDialerIntent(phoneNumber))
        }
    }

    override fun onEmailClicked(email: String) {
        presenter.openEmailIntent(this, email, getString(R.string.action_send_email))
    }

    override fun onEntityDetailClicked(entityId: String, entityType: String) {
        // Delegates to the listener stored by newInstance; when none was given, the tap does
        // nothing.
        onEntityDetailClickedListener?.onEntityDetailClicked(entityId, entityType)
    }

    override fun onUserInputEdited(newText: String) {
        logInfo(this@MainCognitiveActivity, "onUserInputEdited, newText -> $newText")
        // The editor is hidden even when the edited text is blank, and blank text is then
        // discarded.
        findViewById<MainCognitiveWidget>(R.id.mainCognitiveWidget).hideEditUserInput()

        if (newText.isNotBlank()) {
            presenter.forceOnListenEnd(newText, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1000) {
            // Runs whatever the resultCode is; a missing Intent or extra sends an empty string to
            // the presenter.
            presenter.forceOnListenEnd(data?.getStringExtra("bundleComment") ?: "")
        }
    }

    companion object {
        const val VIBRATE_MILLIS = 80L
        const val BUNDLE_PARAM_USER_LOG_IN = "userLogIn"
        const val BUNDLE_PARAM_USER_PWD = "userPwd"
        const val BUNDLE_PARAM_USER_NAME = "userName"
        const val BUNDLE_PARAM_USER_LANG = "userLanguage"
        const val BUNDLE_PARAM_ENV = "backendEnv"

        /**
         * Held statically, so it outlives any one activity; every newInstance call replaces it,
         * and the six-argument overload resets it to null.
         */
        var onEntityDetailClickedListener: OnEntityDetailClickedListener? = null

        @JvmStatic
        fun newInstance(
                context: Context,
                userLogin: String,
                userPassword: String,
                userName: String,
                userLanguage: String,
                environment: String
        ): Intent {
            // Delegates with a null listener, which clears any listener stored by an earlier call.
            return newInstance(context, userLogin, userPassword, userName, userLanguage, environment, null)
        }

        @JvmStatic
        fun newInstance(
                context: Context,
                userLogin: String,
                userPassword: String,
                userName: String,
                userLanguage: String,
                environment: String,
                onEntityDetailClickedListener: OnEntityDetailClickedListener?
        ): Intent {
            // The listener is stored outside the Intent because it cannot be put into extras; the
            // string values are checked only later, in onCreate.
            Companion.onEntityDetailClickedListener = onEntityDetailClickedListener
            return Intent(
                    context, MainCognitiveActivity::class.java
            ).putExtra(BUNDLE_PARAM_USER_LOG_IN, userLogin)
                .putExtra(BUNDLE_PARAM_USER_PWD, userPassword)
                .putExtra(BUNDLE_PARAM_USER_NAME, userName)
                .putExtra(BUNDLE_PARAM_USER_LANG, userLanguage)
                .putExtra(BUNDLE_PARAM_ENV, environment)
        }
    }
}
