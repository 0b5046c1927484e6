/*
 * Builds the intents for the app's list, create and edit, check-in, location, filter, email,
 * messaging and assistant screens, and starts some of them directly. An EntityBreadCrumb carries
 * the context: the entity type and id being worked on, related entity ids stored under their type
 * numbers as keys, and the crud action. Most builders set these on the breadcrumb before attaching
 * it, and several change the breadcrumb they are given, so a caller reusing one sees those
 * changes. Type numbers choose the activity class through listActivity, whatsappListActivity and
 * crudActivity, while create and edit intents get their extras from a BundleManager bundle. Where
 * a Context may be null, the application context stands in.
 */
package com.veldatia.forcemanager.managers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings as AndroidSettings
import androidx.activity.result.ActivityResultLauncher
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.broadcastreceiver.CallerIdReceiver
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.model.FieldEntry
import com.veldatia.forcemanager.model.OfertaDetail
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.CompanyLocationActivity2
import com.veldatia.forcemanager.ui.CrudLocationActivity
import com.veldatia.forcemanager.ui.SlidingPresentationActivity
import com.veldatia.forcemanager.ui.SurveyWebActivity
import com.veldatia.forcemanager.ui.UserLocationActivity2
import com.veldatia.forcemanager.ui.WelcomeDanaActivity
import com.veldatia.forcemanager.ui.activity.*
import com.veldatia.forcemanager.ui.activity.dana.DanaVoiceActivity
import com.veldatia.forcemanager.ui.crud.activities.*
import com.veldatia.forcemanager.ui.crud.entityForms.EntityFormsCrudActivity
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.kotlin_extensions.slideInFromBottom
import com.veldatia.forcemanager2.ui.views.activities.filters.FiltersActivity
import com.veldatia.forcemanager2.ui.views.activities.filters.FiltersProductActivity
import com.veldatia.forcemanager2.ui.views.activities.filters.FiltersSalesOrderActivity
import com.veldatia.forcemanager2.ui.views.activities.filters.FiltersUsersActivity
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

/**
 * Builds and starts the app's screen intents. Every screen receives its breadcrumb as the
 * Parcelable extra "filter".
 */
object IntentManager {

    /**
     * The breadcrumb extra key that the builders write and that getFilter reads back.
     */
    private const val ARG_FILTER = "filter"
    /**
     * Create and edit intents get this action; when crudActivity maps no class for the type, the
     * intent stays implicit and Android resolves it by this action alone.
     */
    private const val CRUD_ACTION = "com.veldatia.forcemanager.CrudActivity"
    /**
     * checkConnectionFakeIdAndLaunchCopilot refuses entity ids at or above this value.
     */
    private const val FAKE_ID_OFFSET = 1_000_000_000L
    /**
     * Request code for the document picker fallback that startActivityForResult uses when no
     * result launcher is available.
     */
    private const val REQUEST_SELECT_DOCUMENT = 101
    /**
     * Matches "Error -" followed by 2, 6, 7 or 9 that ends there, or error_login; for example,
     * "Error -6: x" matches, but "Error -62" does not, because the word boundary fails between 6
     * and 2.
     */
    private val CREDENTIALS_ERROR = Regex("Error -(2|6|7|9)\\b|error_login")

    /**
     * A null context falls back to the application context, so callers may pass null.
     */
    private fun ctx(context: Context?): Context = context ?: App.getAppContext()

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context, so
     * the flag is added only in that case.
     */
    private fun Intent.newTaskIfNeeded(context: Context): Intent =
        apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    @JvmStatic
    fun openLogin(context: Context?, clear: Boolean) {
        val c = ctx(context)
        val intent = Intent(c, LoginOrSignupActivity::class.java)
        if (clear) {
            // Clearing marks the user as logged out and empties the task, so Back cannot return to
            // screens of the old session.
            Settings.setLogged(c, false)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        c.startActivity(intent.newTaskIfNeeded(c))
    }

    @JvmStatic
    @JvmOverloads
    fun openDashboard(context: Context?, goBackToBack: Boolean = false, isFromTutorial: Boolean = false) {
        val c = ctx(context)
        val intent = intentDashboard(goBackToBack, isFromTutorial)
        (c as? Activity)?.intent?.getStringExtra("goToNotificationView")?.let {
            intent.putExtra("goToNotificationView", it)
        }
        c.startActivity(intent.newTaskIfNeeded(c))
    }

    @JvmStatic
    fun intentDashboard(goBackToBack: Boolean, isFromTutorial: Boolean): Intent {
        val intent = Intent(App.getAppContext(), MainDashBoardActivity::class.java)
        // goBackToBack reuses a dashboard already in the task and drops the screens above it;
        // otherwise the dashboard starts a fresh task, replacing everything.
        intent.addFlags(
            if (goBackToBack) Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            else Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        return intent.putExtra("isFromTutorial", isFromTutorial)
    }

    private fun listActivity(type: Int, select: Boolean): Class<out Activity>? = when (type) {
        // Type 1 is the only type whose class depends on select; the others ignore it.
        1 -> if (select) CompaniesActivity::class.java else CompanyListActivity::class.java
        2 -> ContactListActivity::class.java
        // Types 3 and 24 share the opportunity list, and 16 and 160 share the calendar list below.
        3, 24 -> OpportunityListActivity::class.java
        4 -> ProductsListActivity::class.java
        5 -> ActivityListActivity::class.java
        9 -> InformesListActivity::class.java
        10 -> OfertasListActivity::class.java
        11 -> PhotosListActivity::class.java
        12 -> UsersActivity::class.java
        16, 160 -> CalendarListActivity::class.java
        17 -> SurveyListActivity::class.java
        20 -> NotificacionesListActivity::class.java
        25 -> OrdersListActivity::class.java
        39 -> AddressListActivity::class.java
        43 -> CampaignsListActivity::class.java
        44 -> GoalsActivity::class.java
        47 -> AnalyticsListActivity::class.java
        else -> null
    }

    private fun whatsappListActivity(type: Int): Class<out Activity>? = when (type) {
        1 -> SendWhatsappCompanyListActivity::class.java
        2 -> SendWhatsappContactListActivity::class.java
        else -> null
    }

    private fun crudActivity(type: Int): Class<out Activity>? = when (type) {
        1, 13 -> CompanyCrudActivity::class.java
        2 -> ContactCrudActivity::class.java
        3 -> FolderCrudActivity::class.java
        5, 21, 45 -> ActivityCrudActivity::class.java
        10 -> OfferCrudActivity::class.java
        12 -> UserCrudActivity::class.java
        16 -> AgendaCrudActivity::class.java
        17 -> SurveyWebActivity::class.java
        25 -> OrderCrudActivity::class.java
        27 -> OfferLinesCrudActivity::class.java
        31 -> SalesOrderCrudActivity::class.java
        32 -> SalesOrderLinesCrudActivity::class.java
        35 -> EntityFormsCrudActivity::class.java
        39 -> AddressCrudActivity::class.java
        44 -> GoalCrudActivity::class.java
        160 -> TaskCrudActivity::class.java
        else -> null
    }

    private fun listIntent(filter: EntityBreadCrumb, type: Int): Intent? {
        // Type 21 opens no list: it builds a fast check-in create form for an activity (type 5).
        if (type == 21) {
            filter.setCurrentEntity(5)
            filter.setCrudActionType(EntityBreadCrumb.CRUD_TYPE_CREATE)
            // The breadcrumb is switched to type 5 with create before BundleManager builds the
            // bundle from it, so the bundle reflects those values.
            return crudIntent(filter, 5, BundleManager.intentCrud_Create(filter))
                .putExtra("ARG_TYPE", com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE.FAST_CHECKIN.name)
        }
        // An unmapped type returns null without touching the breadcrumb.
        val cls = listActivity(type, false) ?: return null
        filter.setCurrentEntityType(type)
        return Intent(App.getAppContext(), cls).putExtra(ARG_FILTER, filter)
    }

    @JvmStatic
    fun intentList(filter: EntityBreadCrumb?, type: Int, fromMenu: Boolean): Intent? {
        val f = filter ?: EntityBreadCrumb()
        // This variant writes the lateral-menu marker into the caller's breadcrumb itself.
        if (fromMenu) f.put(EntityBreadCrumb.ARG_IS_FROM_LATERAL_MENU, "1")
        return listIntent(f, type)
    }

    @JvmStatic
    fun intentList(filter: EntityBreadCrumb?, type: Int, search: String?): Intent? {
        // Unlike the fromMenu variant, the search is set on a new EntityBreadCrumb built from the
        // given one, not directly on the caller's object.
        val f = if (filter != null) EntityBreadCrumb(filter) else EntityBreadCrumb()
        f.setSearch(search)
        return listIntent(f, type)
    }

    @JvmStatic
    @JvmOverloads
    fun intentListSelectItem(type: Int, filter: EntityBreadCrumb? = null, fieldEntry: FieldEntry? = null): Intent {
        val f = filter ?: EntityBreadCrumb()
        f.setCurrentEntityType(type)
        // Request code 2580 (in the breadcrumb) picks the company or contact to send a WhatsApp to
        val whatsappList = if (f.getInt("arg_request_code") == 2580) whatsappListActivity(type) else null
        // Class choice falls through WhatsApp list, then selection list, then activity list; for
        // example, type 2 with code 2580 gives SendWhatsappContactListActivity, type 2 without it
        // gives ContactListActivity, and unmapped type 7 gives ActivityListActivity.
        val intent = Intent(App.getAppContext(), whatsappList ?: listActivity(type, true) ?: ActivityListActivity::class.java)
            .putExtra("SELECT_PARAM", true)
            .putExtra(ARG_FILTER, f)
        // The field entry being filled is passed only when given, so the list can tell which field
        // the selection is for.
        if (fieldEntry != null) intent.putExtra("ARG_FIELD_ENTRY", fieldEntry)
        return intent
    }

    @JvmStatic
    fun intentListMultiSelectItem(type: Int, filter: EntityBreadCrumb?): Intent =
        intentListSelectItem(type, filter).putExtra("SELECT_MULTI_PARAM", true)

    private fun crudIntent(filter: EntityBreadCrumb, type: Int, bundle: Bundle): Intent {
        val intent = Intent(CRUD_ACTION)
        // Without a mapped class, the intent carries only CRUD_ACTION and the bundle.
        crudActivity(type)?.let { intent.setClass(App.getAppContext(), it) }
        return intent.putExtras(bundle)
    }

    @JvmStatic
    @JvmOverloads
    fun intentCrud_Create(filter: EntityBreadCrumb?, context: Context? = null): Intent {
        val f = filter ?: EntityBreadCrumb()
        f.setCrudActionType(EntityBreadCrumb.CRUD_TYPE_CREATE)
        // a related account (13) added from an account's detail: key 13 names that account, as the Related accounts tab's filter does
        if (f.currentEntityType == 13 && !f.containsKey(13)) f.put(13, f.getLong(1))
        // A missing current type becomes -1, which maps to no class;
        // comesFromMainDashboardActivity is true only when the context is a MainDashBoardActivity,
        // and false for null.
        return crudIntent(f, f.currentEntityType ?: -1, BundleManager.intentCrud_Create(f))
            .putExtra("comesFromMainDashboardActivity", context is MainDashBoardActivity)
    }

    @JvmStatic
    fun intentCrud_Edit(filter: EntityBreadCrumb): Intent {
        // Marking update before building the edit bundle lets BundleManager read the action from
        // the breadcrumb.
        filter.setCrudActionType(EntityBreadCrumb.CRUD_TYPE_UPDATE)
        return crudIntent(filter, filter.currentEntityType ?: -1, BundleManager.intentCrud_Edit(filter))
    }

    @JvmStatic
    fun intentCrud_Edit(filter: EntityBreadCrumb?, type: Int, id: Long, context: Context?): Intent {
        // The local sqlId comes from EntitiesCache only when a context is given; no context or no
        // cached entity gives -1.
        val sqlId = context?.let { EntitiesCache.getById(it, type, id) }?.sqlId
        return intentCrud_Edit(filter, type, id, sqlId ?: -1L, context)
    }

    @JvmStatic
    fun intentCrud_Edit(filter: EntityBreadCrumb?, type: Int, id: Long, sqlId: Long, context: Context?): Intent {
        val f = filter ?: EntityBreadCrumb()
        // A sqlId of 0 or less leaves the breadcrumb with type and id only.
        if (sqlId > 0) f.setCurrentEntity(type, id, sqlId.toString()) else f.setCurrentEntity(type, id)
        return intentCrud_Edit(f)
    }

    @JvmStatic
    fun intentCrudDuplicate(filter: EntityBreadCrumb?, type: Int, id: Long, sqlId: Long): Intent {
        val f = filter ?: EntityBreadCrumb()
        // A duplicate uses the create bundle but keeps the source entity's id and sqlId, even when
        // sqlId is -1.
        f.setCurrentEntity(type, id, sqlId.toString())
        f.setCrudActionType(EntityBreadCrumb.CRUD_TYPE_DUPLICATE)
        return crudIntent(f, type, BundleManager.intentCrud_Create(f))
    }

    @JvmStatic
    fun startActivityCrud(activity: Activity?, intent: Intent?) {
        // A null activity or intent starts nothing.
        if (activity == null || intent == null) return
        activity.startActivity(intent)
        // The slide-in animation is applied right after the start so it becomes the entry
        // transition.
        activity.slideInFromBottom()
    }

    @JvmStatic
    fun startActivityForResultCrud(activity: Activity?, intent: Intent?, requestCode: Int) {
        // Same as startActivityCrud but waits for a result under requestCode.
        if (activity == null || intent == null) return
        activity.startActivityForResult(intent, requestCode)
        activity.slideInFromBottom()
    }

    @JvmStatic
    fun startActivityForResultCrudUsingResultApi(context: Context?, intent: Intent?, requestCode: Int) {
        if (context == null || intent == null) return
        // The launcher path takes no request code, so the code travels inside the intent as
        // arg_request_code.
        intent.putExtra("arg_request_code", requestCode)
        val launcher = (context as? ActivityResultManagerProvider)?.activityResultManager
            ?.getLauncher<Intent>(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION)
        // A registered CRUD_ACTION launcher wins; otherwise an Activity uses
        // startActivityForResult; any other context just starts the screen in a new task and gets
        // no result.
        when {
            launcher != null -> launcher.launch(intent)
            context is Activity -> context.startActivityForResult(intent, requestCode)
            else -> context.startActivity(intent.newTaskIfNeeded(context))
        }
        (context as? Activity)?.slideInFromBottom()
    }

    @JvmStatic
    fun copyRelations(from: Intent?, to: Intent?) {
        // Nothing is copied unless both intents carry a breadcrumb.
        val source = getFilter(from) ?: return
        val target = getFilter(to) ?: return
        source.relation?.let { target.setRelation(it) }
        // Ids under types 1, 2, 3, 5 and 13 are copied only when the target lacks them and is not
        // that type itself; for example, source {1=42, 2=7} into a type 2 target gains 1=42 but
        // not 2=7.
        for (key in intArrayOf(1, 2, 3, 5, 13)) {
            if (key != target.currentEntityType && source.containsKey(key) && !target.containsKey(key)) {
                target.put(key, source.getLong(key))
            }
        }
        // The target breadcrumb is stored again under the filter key so the intent carries the
        // updated values.
        to?.putExtra(ARG_FILTER, target)
    }

    @JvmStatic
    fun getFilter(intent: Intent?): EntityBreadCrumb? {
        val extras = intent?.extras ?: return null
        // The extras need the app's class loader to unparcel the EntityBreadCrumb; without it,
        // reading this app-defined Parcelable can fail.
        extras.classLoader = EntityBreadCrumb::class.java.classLoader
        @Suppress("DEPRECATION")
        return extras.get(ARG_FILTER) as? EntityBreadCrumb
    }

    @JvmStatic
    fun getEntityObject(context: Context?, intent: Intent?): IModel? =
        getEntityObject(context, getFilter(intent))

    @JvmStatic
    fun getEntityObject(context: Context?, filter: EntityBreadCrumb?): IModel? {
        // A missing breadcrumb, or one with no or a negative current type, yields null without a
        // lookup.
        if (filter == null || (filter.currentEntityType ?: -1) < 0) return null
        return BundleManager.getEntityObject(ctx(context), filter)
    }

    @JvmStatic
    fun getEntityObject(context: Context?, type: Int, id: Long): IModel? =
        BundleManager.getEntityObject(ctx(context), type, id)

    @JvmStatic
    fun internalIntent(cls: Class<*>, filter: EntityBreadCrumb?): Intent =
        Intent(App.getAppContext(), cls).putExtra(ARG_FILTER, filter ?: EntityBreadCrumb())

    @JvmStatic
    fun internalIntent(cls: Class<*>, filter: EntityBreadCrumb?, type: Int): Intent {
        val f = filter ?: EntityBreadCrumb()
        // These variants set the current entity on the caller's breadcrumb when one is given.
        f.setCurrentEntity(type)
        return internalIntent(cls, f)
    }

    @JvmStatic
    fun internalIntent(cls: Class<*>, filter: EntityBreadCrumb?, type: Int, id: Long): Intent {
        val f = filter ?: EntityBreadCrumb()
        f.setCurrentEntity(type, id)
        return internalIntent(cls, f)
    }

    /**
     * Type 3 uses the folder check-in; every other type uses the plain check-in.
     */
    private fun checkinType(type: Int) =
        if (type == 3) com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE.CHECK_IN_FOLDER.name
        else com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE.CHECK_IN.name

    @JvmStatic
    @JvmOverloads
    fun intentCheckinCreate(type: Int, id: Long, companyId: Long, companyName: String?, caller: String? = null): Intent {
        val filter = EntityBreadCrumb()
        // The caller is recorded under ARG_FROM only when one is passed.
        if (caller != null) filter.put("ARG_FROM", caller)
        return intentCheckinCreateWithFilter(type, id, companyId, companyName, filter)
    }

    @JvmStatic
    fun intentCheckinCreateWithFilter(type: Int, id: Long, companyId: Long, companyName: String?, filter: EntityBreadCrumb?): Intent {
        val f = filter ?: EntityBreadCrumb()
        f.setCurrentEntity(5)
        // The checked-in entity's id is stored under its own type number; for example, type 2 and
        // id 9 store 2=9.
        f.put(type, id)
        // The company id and name are added only for a positive company id; a null name becomes an
        // empty string.
        if (companyId > 0) {
            f.put(1, companyId)
            f.put(EntityBreadCrumb.COMPANY_NAME, companyName ?: "")
        }
        // The breadcrumb is already type 5, so this goes through the normal activity create path,
        // with ARG_TYPE choosing the check-in form.
        return intentCrud_Create(f).putExtra("ARG_TYPE", checkinType(type))
    }

    @JvmStatic
    fun intentCheckinEdit(type: Int, activityId: Long, entityId: Long, filter: EntityBreadCrumb?): Intent {
        val f = filter ?: EntityBreadCrumb()
        f.put(type, entityId)
        // Passing the application context makes the edit look up the activity's sqlId in
        // EntitiesCache.
        return intentCrud_Edit(f, 5, activityId, App.getAppContext()).putExtra("ARG_TYPE", checkinType(type))
    }

    @JvmStatic
    fun launchRecoverDraftDialog(activity: Activity?, onRecover: Runnable, onDiscard: Runnable) {
        // No dialog is shown for a missing or finishing activity, since a dialog cannot be
        // attached to it.
        if (activity == null || activity.isFinishing) return
        // The dialog cannot be cancelled, so one of the two runnables always runs.
        DialogManager.createDialog(
            activity,
            title = StringsManager.getString(activity, R.string.key_title_save_draft),
            cancelable = false,
            positiveText = StringsManager.getString(activity, R.string.key_action_continue_editing),
            negativeText = StringsManager.getString(activity, R.string.key_action_discard_changes),
            positiveRunnable = onRecover,
            negativeRunnable = onDiscard
        ).show()
    }

    @JvmStatic
    fun checkConnectionFakeIdAndLaunchCopilot(context: Context?, filter: EntityBreadCrumb?) {
        val c = ctx(context)
        // Connectivity is checked first, so offline users see that toast even for an unsynced
        // record.
        if (!Util.isDataConnectionEnabled(c)) {
            ToastUtils.makeTextAndShowShort(c, StringsManager.getString(c, R.string.key_warning_data_service_required))
            return
        }
        // A null breadcrumb or missing id gives -1, which passes the id check.
        val id = filter?.currentEntityID ?: -1L
        // For example, id 1_000_000_005 shows the not-synced toast, while id 42 opens the
        // assistant.
        if (id >= FAKE_ID_OFFSET) {
            ToastUtils.makeTextAndShowShort(c, StringsManager.getString(c, R.string.key_label_dana_alert_registry_not_synced_yet))
            return
        }
        startDanaActivityWithDisclaimerIfNeeded(c, DanaVoiceActivity.newInstance(c, filter))
    }

    @JvmStatic
    fun startDanaActivityWithDisclaimerIfNeeded(context: Context?, intent: Intent) {
        val c = ctx(context)
        // The assistant intent is handed to WelcomeDanaActivity.start instead of being started
        // here.
        WelcomeDanaActivity.start(c, intent.newTaskIfNeeded(c))
    }

    @JvmStatic
    fun startDanaActivityWithLauncherWithDisclaimerIfNeeded(
        context: Context?,
        intent: Intent?,
        launcher: ActivityResultLauncher<Intent>?,
        disclaimerLauncher: ActivityResultLauncher<Intent>?
    ) {
        val c = ctx(context)
        // With both a launcher and an intent, WelcomeDanaActivity handles the launch; otherwise,
        // if the disclaimer setting is off, it builds the disclaimer flow; only with the
        // disclaimer accepted and an intent is the screen started directly.
        if (launcher != null && intent != null) {
            WelcomeDanaActivity.startLauncher(c, intent, launcher, disclaimerLauncher)
        } else if (!Settings.getConfigPermissionValue(c, "danaActivatedDisclaimer")) {
            WelcomeDanaActivity.welcomeDanaActivityIntent(c, intent, disclaimerLauncher)
        } else if (intent != null) {
            c.startActivity(intent.newTaskIfNeeded(c))
        }
    }

    private fun userFilter(): EntityBreadCrumb = EntityBreadCrumb().apply {
        // The breadcrumb points at user type 12 with the logged user's id, so the edit screens
        // open the current user.
        setCurrentEntity(12, Settings.getUserId(App.getAppContext()))
    }

    @JvmStatic
    fun intentChangeProfile(isPassword: Boolean): Intent {
        val filter = userFilter()
        // The flag is stored as the string "1" or "0", not as a boolean.
        filter.put("isPassword", if (isPassword) "1" else "0")
        return intentCrud_Edit(filter)
    }

    @JvmStatic
    fun startActivityPasswordExpired(context: Context?, message: String?) {
        val c = ctx(context)
        val filter = userFilter()
        filter.put("isPassword", "1")
        // A null message is stored as an empty string.
        filter.put("message", message ?: "")
        c.startActivity(intentCrud_Edit(filter).newTaskIfNeeded(c))
    }

    @JvmStatic
    fun intentForgotPassword(bundle: Bundle?): Intent {
        val filter = EntityBreadCrumb()
        filter.setCurrentEntity(12)
        val intent = Intent(App.getAppContext(), ForgotPasswordCrudActivity::class.java)
        // The caller's bundle is copied first, so the breadcrumb written after it replaces any
        // filter entry in that bundle.
        bundle?.let { intent.putExtras(it) }
        return intent.putExtra(ARG_FILTER, filter)
    }

    @JvmStatic
    fun intentCloudAddUser(): Intent = FragmentHostActivity.longTailAdminIntent(App.getAppContext())

    @JvmStatic
    fun intentOpenErrorSync(): Intent =
        internalIntent(ErrorsSyncListActivity::class.java, EntityBreadCrumb(), 37)

    @JvmStatic
    fun intentOfertaAddSectionOrProduct(): Intent =
        internalIntent(OfferLinesCrudActivity::class.java, EntityBreadCrumb(), 27)

    @JvmStatic
    fun intentOfertaLineaCreate(details: ArrayList<OfertaDetail>): Intent =
        intentOfertaAddSectionOrProduct().putExtra("values", details.toTypedArray())

    @JvmStatic
    fun getWorkflowIntent(filter: EntityBreadCrumb?, type: String?, context: Context?): Intent {
        val f = filter ?: EntityBreadCrumb()
        // Only a crud name that maps to update opens the edit form; any other result opens create.
        return if (EntityBreadCrumb.getCrudTypeFromCrudName(type) == EntityBreadCrumb.CRUD_TYPE_UPDATE) {
            intentCrud_Edit(f)
        } else {
            intentCrud_Create(f, context)
        }
    }

    @JvmStatic
    fun intentChangeBaseLocationModelLocation(filter: EntityBreadCrumb?): Intent {
        val intent = Intent(App.getAppContext(), CrudLocationActivity::class.java)
        // The type is also sent as its own extra, only when it is present and positive.
        filter?.currentEntityType?.takeIf { it > 0 }?.let { intent.putExtra("currentEntityType", it) }
        return intent.putExtra(ARG_FILTER, filter ?: EntityBreadCrumb())
    }

    @JvmStatic
    fun intentEntityOnMap(filter: EntityBreadCrumb?, mode: String): Intent {
        val f = filter ?: EntityBreadCrumb()
        // Type 12 opens the user map; any other or missing type opens the company map.
        val cls = if (f.currentEntityType == 12) UserLocationActivity2::class.java else CompanyLocationActivity2::class.java
        return Intent(App.getAppContext(), cls).putExtra(ARG_FILTER, f).putExtra("inLocation", mode)
    }

    @JvmStatic
    fun showPresentation(filter: EntityBreadCrumb?): Intent =
        Intent(App.getAppContext(), SlidingPresentationActivity::class.java).putExtra(ARG_FILTER, filter ?: EntityBreadCrumb())

    @JvmStatic
    fun startActivityFilter(activity: Activity?, filter: EntityBreadCrumb?, type: Int): Intent {
        // Products, users and sales orders have their own filter screens; every other type uses
        // the generic one.
        val cls = when (type) {
            4 -> FiltersProductActivity::class.java
            12 -> FiltersUsersActivity::class.java
            31 -> FiltersSalesOrderActivity::class.java
            else -> FiltersActivity::class.java
        }
        // The filter intent is only returned, not started, and the type goes in its own extra as
        // well.
        return Intent(activity ?: App.getAppContext(), cls)
            .putExtra(ARG_FILTER, filter ?: EntityBreadCrumb())
            .putExtra(FiltersActivity.ARG_ENTITY_TYPE, type)
    }

    @JvmStatic
    @JvmOverloads
    fun getIntentSendEmails(context: Context?, emails: Array<out String?>, subject: String? = null, body: String? = null): Intent {
        val addresses = emails.filterNotNull().filter { it.isNotBlank() }.toTypedArray()
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, addresses)
        subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        body?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        // If no app handles SENDTO mailto, the intent falls back to a generic SEND of type
        // message/rfc822, and the mailto data is cleared.
        if (intent.resolveActivity(ctx(context).packageManager) == null) {
            intent.action = Intent.ACTION_SEND
            intent.data = null
            intent.type = "message/rfc822"
        }
        return intent
    }

    @JvmStatic
    fun getSendMultiplePhoneIntent(context: Context?, phones: Array<out String?>): Intent {
        // Numbers are joined with ';', and Uri.encode leaves ';' and '+' as they are; for example,
        // ["600 111", null, "+34 700"] becomes smsto:600%20111;+34%20700.
        val numbers = phones.filterNotNull().filter { it.isNotBlank() }.joinToString(";")
        return Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(numbers, ";+")))
    }

    @JvmStatic
    fun startEmailComposer(
        context: Context,
        entityType: Int,
        emails: ArrayList<FuzzySearch>,
        subject: String,
        body: String,
        isDraft: Boolean
    ) {
        val intent = Intent(context, SendEmailActivity::class.java)
            .putExtra("entityType", entityType)
            .putParcelableArrayListExtra(SendEmailActivity.EXTRA_EMAIL_LIST, emails)
            .putExtra(SendEmailActivity.EXTRA_EMAIL_SUBJECT, subject)
            .putExtra(SendEmailActivity.EXTRA_EMAIL_BODY, body)
            .putExtra(SendEmailActivity.EXTRA_EMAIL_DANA_DRAFT, isDraft)
        // Only the email composer's extras are set; no breadcrumb is attached.
        context.startActivity(intent.newTaskIfNeeded(context))
    }

    @JvmStatic
    fun startSelectDocument(activity: Activity) {
        // A registered DOCUMENT_PICKER launcher takes no input, so null is launched.
        val launcher = (activity as? ActivityResultManagerProvider)?.activityResultManager
            ?.getLauncher<Any?>(ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER)
        if (launcher != null) {
            launcher.launch(null)
        } else {
            // Without a launcher, the system picker opens for any openable file type, and the
            // result arrives under REQUEST_SELECT_DOCUMENT.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
            activity.startActivityForResult(intent, REQUEST_SELECT_DOCUMENT)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun startPostCallReportActivity(
        context: Context?,
        entityId: Long,
        entityType: Int,
        previousEntityId: Long = -1L,
        previousEntityType: Int = -1
    ) {
        val c = ctx(context)
        // Previous entity id and type default to -1 when not given.
        val intent = Intent(c, PostCallReportActivity::class.java)
            .putExtra("currentEntityId", entityId)
            .putExtra("currentEntityType", entityType)
            .putExtra(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID, previousEntityId)
            .putExtra(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE, previousEntityType)
        c.startActivity(intent.newTaskIfNeeded(c))
    }

    @JvmStatic
    fun launchCustomTab(context: Context?, uri: Uri) {
        val c = ctx(context)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val session = Bundle()
        // The session extra, even with a null binder, asks a browser that supports Custom Tabs to
        // open the URL as a custom tab.
        session.putBinder("android.support.customtabs.extra.SESSION", null)
        intent.putExtras(session)
        try {
            c.startActivity(intent.newTaskIfNeeded(c))
        } catch (e: ActivityNotFoundException) {
            DebugLog.e("IntentManager", "launchCustomTab: ${e.message}")
        }
    }

    @JvmStatic
    fun openSettingsPermissionScreen(context: Context?) {
        val c = ctx(context)
        // The package URI opens this app's own details page in system settings, where its
        // permissions can be changed.
        val intent = Intent(AndroidSettings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", c.packageName, null))
        c.startActivity(intent.newTaskIfNeeded(c))
    }

    @JvmStatic
    fun responseCredentialsWithError(context: Context?, message: String?): Boolean {
        // A null or non-matching message returns false and changes nothing; a match logs the user
        // out to the login screen first.
        if (message == null || !CREDENTIALS_ERROR.containsMatchIn(message)) return false
        openLogin(context, true)
        return true
    }

    private fun callerIdBroadcast(context: Context?, action: String, lastDateMillis: Long) {
        val c = ctx(context)
        // The broadcast goes by explicit component to the caller-id receiver package, carrying a
        // date and the logged user's id.
        val intent = Intent(action)
            .setComponent(ComponentName(CallerIdReceiver.CALLER_PROXY_PACKAGE, CallerIdReceiver.LOG_PHONE_CALL_RECEIVER))
            .putExtra(CallerIdReceiver.LAST_DATE_MILLIS, lastDateMillis)
            .putExtra(CallerIdReceiver.ID_ENTITY, Settings.getUserId(c))
        c.sendBroadcast(intent)
    }

    @JvmStatic
    fun getLogPhoneCall(context: Context?) =
        callerIdBroadcast(context, CallerIdReceiver.GET_LOG_PHONE_CALL, Settings.getCallerIdLastSync(ctx(context)))

    @JvmStatic
    fun forceLogPhoneCall(context: Context?, sinceMillis: Long) =
        callerIdBroadcast(context, CallerIdReceiver.FORCE_CALLS_SYNC, sinceMillis)

    @JvmStatic
    fun setLastLogPhoneCallDate(context: Context?, dateMillis: Long) =
        callerIdBroadcast(context, CallerIdReceiver.SAVE_LAST_DATE_SYNC_LOG_PHONE_CALL, dateMillis)
}
