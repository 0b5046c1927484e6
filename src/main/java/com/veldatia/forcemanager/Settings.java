/*
 * Persists the app's settings as static helpers over Android SharedPreferences. It uses a plain
 * "config" file, a plain "service" file, an EncryptedSharedPreferences store for the user name,
 * password, auth hashes and API tokens, and the default preferences file for implementation
 * strings. Typed get/set wrappers pick the file and the default value, and most structured data
 * (permissions, parameters, user data, fields, workflows, check-ins, drafts) is stored as Gson
 * JSON strings. Several maps are also cached in static fields that setters overwrite and getters
 * fill lazily, so those fields answer later reads rather than the file. clear() snapshots the
 * values that must survive, wipes the config and service files and writes the snapshot back, while
 * the backup methods copy both files to and from separate backup files.
 */
package com.veldatia.forcemanager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.bumptech.glide.Glide;
import com.flagsmith.entities.Flag;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.client.BaseClientCache;
import com.veldatia.forcemanager.client.rest.ProvidersInfo;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.TourManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.CheckinInfo;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.CustomValidation;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.ExternalApp;
import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.FilterViews;
import com.veldatia.forcemanager.model.FormType;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.StandardFieldEntry;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.dana.DanaChatMessage;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.limits.LimitInfo;
import com.veldatia.forcemanager.model.sync.CrudPermission;
import com.veldatia.forcemanager.model.sync.FieldsToSync;
import com.veldatia.forcemanager.model.sync.SyncConfigBannedVersions;
import com.veldatia.forcemanager.model.sync.ValueListsToSync;
import com.veldatia.forcemanager.model.workflow.maps.EntityWorkflowMap;
import com.veldatia.forcemanager.model.workflow.maps.FieldWorkflowIdMap;
import com.veldatia.forcemanager.model.workflow.maps.FieldWorkflowMap;
import com.veldatia.forcemanager.model.workflow.maps.RelatedFieldWorkflowMap;
import com.veldatia.forcemanager.model.workflow.maps.ValueRelationMap;
import com.veldatia.forcemanager.model.workflow.maps.ValueRelationMapWithExtras;
import com.veldatia.forcemanager.model.workflow.models.WorkflowEntity;
import com.veldatia.forcemanager.model.workflow.models.WorkflowField;
import com.veldatia.forcemanager.model.workflow.models.WorkflowValueRelation;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager;
import com.veldatia.forcemanager.utils.Base64;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FileUtils;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.workers.SyncDataWorker;
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;

/**
 * Every member is static, so the cached maps below are process-wide and shared by all callers and
 * threads. The private file helpers replace a null Context with App.getAppContext(), but methods
 * that use the Context directly, such as existLastSyncTime, clearAllLastSyncTime, the backup
 * helpers and setImplementationStrings, need a non-null one.
 */
public class Settings {

	public static final String DEFAULT_ENCODING = "UTF-8";

	public static final int CRUD_ACTION_CREATE = 0;
	public static final int CRUD_ACTION_UPDATE = 1;
	public static final int ENTITY_ID_FAKE_VALUE = 1000000000;

	public static final int pageSize = 15;

	/**
	 * Prefix that getServerKey joins with a time value; the joined string, not this constant
	 * alone, is what gets Base64-encoded.
	 */
	private final static String SERVER_KEY = "SERVER_KEY_PLACEHOLDER";

	/**
	 * Seven days in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000, which still fits in an
	 * int, so the int multiplication does not overflow before widening to long. setRegistrationId
	 * adds it to the current time to get the expiry it stores.
	 */
	public static final long REGISTRATION_EXPIRY_TIME_MS = 1000 * 60 * 60 * 24 * 7;
	/**
	 * Eight hours in minutes (480). getMaxCheckoutInMillis falls back to it when the
	 * maxCheckoutMinutes parameter is absent and turns it into 28,800,000 ms.
	 */
	public static final long DEFAULT_MAX_CHECKOUT_MINUTES = 8 * 60L;

	/**
	 * 24, derived from Joda's Days.ONE converted to standard hours. The needTo* checks that go
	 * through UtilsFunctions.checkTimeSinceLastSync pass it as the minimum gap.
	 */
	public static final int MIN_SYNC_HOURS = Days.ONE.toStandardHours().getHours();
	public static final int MIN_SYNC_MINUTES = 15;
	/**
	 * Minimum gap in minutes handed to UtilsFunctions.checkMinutesSinceLastSync by
	 * needToAskForSyncConfig.
	 */
	private static final int MIN_SYNC_MINUTES_SYNC_CONFIG = 15;
	/**
	 * One hour. needToSyncCallerId compares it with a strict greater-than against Joda's truncated
	 * hour count, so a resync needs two whole hours: 1 h 59 min gives 1 and is refused, 2 h gives
	 * 2 and passes.
	 */
	private static final int MIN_SYNC_CALLER_ID_HOURS = Hours.ONE.getHours();
	/**
	 * Compared with >= against Joda's truncated minute count in needToRefreshDashboard, so a
	 * refresh is due once five whole minutes have elapsed.
	 */
	private static final int MIN_DASHBOARD_REFRESH_MINUTES = 5;

	/**
	 * File name of the EncryptedSharedPreferences store built in getEncryptedSharedPreferences; it
	 * holds the user name, password, both auth hashes and both API tokens.
	 */
	private static final String ENCRYPTED_SHARED_PREFERENCES_FILE_NAME = "sharedPreferences.xml";
	/**
	 * Names of the two plain files. The *Service helpers write FILE_SERVICE and the *Config
	 * helpers FILE_CONFIG; clear(), deleteAllPreferences and the backup methods act on whole
	 * files, so the file a key lives in decides whether it survives them.
	 */
	private static final String FILE_SERVICE = "service";
	private static final String FILE_CONFIG  = "config";

	/**
	 * The string values, not the constant names, are what sit on disk, so changing a value makes
	 * data saved under the old key unreachable. Several keys below are used as prefixes with an id
	 * appended.
	 */
	private static final String PREF_WS_LAST_LOGIN        = "ws_LastLogin";
	private static final String PREF_WS_USECOMPRESSION    = "ws_useCompression";
	/**
	 * Shared by the plain and encrypted stores: getUserName and getUserPassword look for a plain
	 * copy under the same key and move it into the encrypted file.
	 */
	private static final String PREF_WS_LAST_LOGIN_USER   = "username";
	private static final String PREF_WS_LAST_LOGIN_PASS   = "password";
	private static final String PREF_LOGGED               = "logged";
	private static final String PREF_AUTH_HASH            = "UserKey";
	private static final String PREF_AUTH_HASH_EXTERNAL   = "UserKeyExt";
	private static final String PREF_API_TOKEN   		  = "PREF_API_TOKEN";
	private static final String PREF_EXTERNAL_API_TOKEN   = "PREF_EXTERNAL_API_TOKEN";
	private static final String PREF_IMPERSONAL_ENABLED   = "impersonal_enabled";
	private static final String PREF_IMPERSONAL_USERNAME  = "impersonal_username";
	private static final String PREF_TIME_LOG_DEVICE      = "timeLogDevice";
	private static final String PREF_LASTREPORTED_POSITION_LAT = "lastreportedPositionLat";
	private static final String PREF_LASTREPORTED_POSITION_LON = "lastreportedPositionLon";
	private static final String PREF_PERMISSIONS          = "permissions";
	private static final String PREF_PARAMETERS           = "parameters";
	private static final String PREF_FEATURES           = "features";
	private static final String PREF_CONFIG_PERMISSIONS    = "configPermissions";
	private static final String PREF_MIN_APP_VERSION      = "minAppVersion";
	private static final String PREF_IMAGE_QUALITY       = "imageQuality";
	private static final String PREF_MUST_REMOVE_AND_CLEAR_CACHE      = "mustRemoveAndClearCache";

	private static final String PREF_STEALTH_MODE         = "stealthMode";
	private static final String PREF_MINE_ALL_ACTIVITIES  = "mineAllForActivities";
	private static final String PREF_MINE_ALL_AGENDA      = "mineAllForAgenda";

	private static final String PREF_CACHE_VALUE_LIST     = "PREF_CACHE_VALUE_LIST";
	private static final String PREF_RECENT_VALUES_LIST   = "PREF_RECENT_VALUES_LIST";
	private static final String PREF_PROVIDERS_INFO   	  = "PREF_INTERCOM_INFO";
	private static final String PREF_LAST_INTERCOM_INFO_CALL   	= "PREF_LAST_INTERCOM_INFO_CALL";
	private static final String PREF_LAST_SUGGESTIONS     = "PREF_LAST_SUGGESTIONS";
	private static final String PREF_LAST_CONTRACTS_CALL  = "PREF_LAST_CONTRACTS_CALL";
	
	private static final String PREF_OPENED_CAMPAIGN_LIST  = "PREF_OPENED_CAMPAIGN_LIST";

	private static final String PREF_FILTERS_MAP          = "PREF_FILTERS_MAP";
	private static final String PREF_FORM_TYPES           = "FORM_TYPES";
    private static final String PREF_VERSION    			  = "version";
    private static final String PREF_USER_DATA    		  = "userData";
    private static final String PREF_CRUD_PERMISSIONS    = "crudPermissions";
    private static final String PREF_STANDARD_FIELDS_JSON    = "standardFieldsJson";
    private static final String PREF_EXTRA_FIELDS_MAP_JSON    = "extraFieldsConcurrentMapJson";
    private static final String PREF_EXTRA_FIELDS_JSON_PROFILE= "extraFieldsJsonProfile";
    private static final String PREF_CACHE_DEPENDENCIES_ITEMS = "cacheDependencieseExtraFieldsItems";
    private static final String PREF_LOGIN_TIME_IN_MILLIS= "login_time_millis";
    /**
     * Prefix in the service file: setLastSyncTime appends the entity type, so type -1 is stored
     * under lastsynctimeEntitiesChangeSet-1. existLastSyncTime and clearAllLastSyncTime find these
     * entries with startsWith.
     */
    private static final String PREF_LAST_SYNC_TIME		  = "lastsynctimeEntitiesChangeSet";
    /**
     * Prefix in the config file with the entity type appended. Its text begins with
     * PREF_LAST_SYNC_TIME, but those startsWith scans read only the service file, so these long
     * values are not matched by them.
     */
    private static final String PREF_LAST_INIT_SYNC_TIME= "lastsynctimeEntitiesChangeSetInit";
    private static final String PREF_LAST_RATES_SYNC_TIME= "PREF_LAST_RATES_SYNC_TIME";
	/**
	 * Prefix matched by clearAllLastSyncTime, which blanks every service-file entry starting with
	 * it.
	 */
	private static final String PREF_STANDARD_SYNC_TIME		  = "lastsynctimeEntitiesChangeDIF";
	private static final String PREF_USER_TYPE_ID         = "workflow_user_type_id";
	private static final String PREF_WORKFLOW             = "workflow_json";
	private static final String PREF_FILTER_VIEWS_JSON             = "filterViewsJson";
	private static final String PREF_WORKFLOW_LAST_SYNC   = "workflow_last_sync";
	private static final String PREF_APP_UPDATE_LAST_TIME_ASKED = "app_update_last_time_asked";
	private static final String PREF_NYLAS_SYNC_DIALOG_LAST_SHOWN = "nylas_sync_dialog_last_shown";
	private static final String PREF_NYLAS_LAST_SYNC      = "nylas_last_sync";
	private static final String PREF_SAGE_LAST_SYNC      = "sage_last_sync";
	private static final String PREF_CALLER_ID_LAST_SYNC      = "caller_id_last_sync";
	private static final String PREF_SYNC_CONFIG_LAST_SYNC    = "sync_config_last_sync";
	private static final String PREF_VIDEO_CALL_PROVIDERS_LAST_SYNC      = "video_call_providers_last_sync";
	private static final String PREF_NYLAS_LAST_STATUS    = "nylasLastStatus";
	private static final String PREF_USER_PICTURE         = "foto";
	private static final String PREF_FIRSTNAME            = "Nombre";
	private static final String PREF_LASTNAME             = "Apellidos";
	private static final String PREF_LOGIN_MODE           = "PREF_LOGIN_MODE";
	private static final String PREF_OEM_MODE           = "oemMode";
	private static final String PREF_EGGSTER           = "eggster";
	private static final String PREF_EMAIL                = "Email";
	private static final String PREF_PHONE                = "Movil";
    private static final String PREF_CURRENCY_SYMBOL      = "CurrencySymbol";
    private static final String PREF_USER_IMPLEMENTATION_ID        = "idImplementacion";
    private static final String PREF_USER_IMPLEMENTATION_NAME      = "Implementacion";
    private static final String PREF_USER_ID                       = "idUsuario";
    private static final String PREF_DEFAULT_CURRENCY_ID= "CurrencyId";
	private static final String PREF_USER_TYPE     = "idTipoUsuario";
    private static final String PREF_UNREAD_NOTIFICATIONS = "unreadNotifications";
	private static final String PREF_SHOW_NEW_ACCOUNT_FORM  = "Show_CheckIn_Form_When_Checkin";
	private static final String PREF_SHOW_NEW_ACCOUNT_FORMCHECKOUT  = "Show_CheckIn_Form_When_Checkout";
	private static final String PREF_MAX_CHECKOUT_MINUTES = "maxCheckoutMinutes";
	/**
	 * Holds one JSON map from entity type to a map from entity id to CheckinInfo; see
	 * getCheckinInfo.
	 */
	private static final String PREF_CHECKININFO = "checkinInfo";
	/**
	 * Prefix for a legacy per-entity-type JSON record, read by getCheckinInfoOld.
	 */
	private static final String PREF_CHECKININFO_OLD = "checkinInfo_";
	private static final String PREF_LAST_USER_CHECKIN_MINUTES = "mLastUserCheckInMinutes";
	private static final String PREF_SCHEDULE_DATE = "scheduleDate";
	private static final String PREF_DEVICE_PUSH_TOKEN = "pushToken";
	private static final String PREF_DEVICE_PUSH_TOKEN_OLD = "pushTokenOld";
	private static final String PREF_DEVICE_FM3_TOKEN = "deviceFm3Token";

	private static final String PREF_DANA_CHAT = "danaChatSummary";
	private static final String PREF_DANA_CHAT_OBJECTS = "danaChatSummaryObjects";
	private static final String PREF_SHOW_RETRY_DANA_CRUD_DIALOG = "showRetryDanaCrudDialog";
	private static final String PREF_SHOW_TUTORIAL = "showCompaniesTutorial";
	private static final String PREF_SHOW_LOCATION_PERMISSION_ACTIVITY = "showONBoard";
	private static final String PREF_SHOW_NOTIFICATION_PERMISSION_ACTIVITY = "showNotificationPermission";
	private static final String PREF_ENABLE_NOTIFICATION_PERMISSION_ACTIVITY = "enableNotificationPermission";
	private static final String PREF_CLOSE_BUTTON_CLICKED_CALLER_WIDGET = "closeButtonClickedCallerWidget";
	private static final String PREF_FIRST_INSTALL_CALL_TRACKER = "firstInstallCallTracker";

	private static final String PREF_IMPL_IS_IMPERIAL = "blnImperialLengthSystem";

	private static final String PREF_CUSTOM_VALIDATIONS   = "PREF_CUSTOM_VALIDATIONS";
	private static final String PREF_UPLOAD_DB            = "PREF_UPLOAD_DB";
	private static final String PREF_UPGRADE_SUBSCRIPTION_MAIL_SENT = "PREF_UPGRADE_SUBSCRIPTION_MAIL_SENT";
	private static final String PREF_NEW_FEATURES_VIEW   = "PREF_NEW_FEATURES_VIEW";
	private static final String PREF_WELCOME_GOALS_VIEW = "PREF_WELCOME_GOALS_VIEW";
	private static final String PREF_NEW_FEATURES_HASH_CODE   = "PREF_NEW_FEATURES_HASH_CODE";
	private static final String PREF_BANNED_VERSIONS             = "bannedVersions";
	private static final String PREF_SAMPLE_DATA_DELETED    = "PREF_SAMPLE_DATA_DELETED";

	private static final String PREF_LAST_PERMISSIONS_RATIONALE_DIALOG_SHOWED    = "lastTimePermissionsRationaleDialogShowed";
	private static final String PREF_LAST_TIME_NYLAS_SNACKBAR_SHOWN    = "lastTimeNylasSnackbarShown";
	private static final String PREF_LAST_TIME_DASHBOARD_REFRESHED    = "lastTimeDashboardRefreshed";
	private static final String PREF_SEND_EMAIL_CONFIRMATION = "PREF_SEND_EMAIL_CONFIRMATION";
	private static final String PREF_HAS_FAILED_GET_STRINGS             = "has_failed_get_strings";
	private static final String PREF_HOW_MANY_ARE_LEFT_TO_REQUEST_USER_PASSWORD_VALIDATION             = "PREF_HOW_MANY_ARE_LEFT_TO_REQUEST_USER_PASSWORD_VALIDATION";
	private static final String PREF_HOW_MANY_ARE_LEFT_TO_REQUEST_USER_PASSWORD_VALIDATION_TIME             = "PREF_HOW_MANY_ARE_LEFT_TO_REQUEST_USER_PASSWORD_VALIDATION_TIME";
	private static final String PREF_EXTERNAL_APPS = "externalApps";
	private static final String PREF_API_CONFIGURATION = "apiConfiguration";
	private static final String PREF_MULTI_ENVIRONMENT_SELECTED_IDS = "multiEnvironmentSelectedIds";
	private static final String PREF_EXTRA_APPS_INFOS    = "extraAppsInfos";
	private static final String PREF_LIST_DOCUMENT_URI    = "listDocumentUri";
	private static final String PREF_LIST_VALUES_CONFIG_FIELDS    = "listValueConfigField";

	private static final String PREF_TOUR_SEEN    = "dashboard_tour_seen";
	private static final String PREF_TOUR_CURRENT_STEP = "tourCurrentStep";
	/**
	 * Prefix with the entity id appended; the stored boolean reads true until setTourListCardSeen
	 * writes false.
	 */
	private static final String PREF_TOUR_LIST_CARD = "pref_tour_list_card_entity_";

    public final static String PREF_IMPLEMENTATION_STRINGS = "PREF_IMPLEMENTATION_STRINGS";
    private static final String PREF_LAST_DATE_BILLBOARD_DIALOG = "PREF_LAST_DATE_BILLBOARD_DIALOG";

	public static final String PREF_POWER_SAVE_ENABLED = "enable_power_save";
	private static final String PREF_CRASHLYTICS_ACCEPTED    = "PREF_CRASHLYTICS_ACCEPTED";
	private static final String PREF_LAST_CRASH_JSON    = "PREF_LAST_CRASH_JSON";
	/**
	 * These three are prefixes with the entity type appended, giving one draft, one image list and
	 * one document list per type.
	 */
	private static final String PREF_SAVED_DRAFT    = "saved_draft_";
	private static final String PREF_SAVED_DRAFT_IMAGES    = "saved_draft_images_";
	private static final String PREF_SAVED_DRAFT_DOCUMENTS = "saved_draft_documents_";

	private static final String PREF_MAGIC_CARD_CLOSED_IDS = "PREF_MAGIC_CARD_CLOSED_IDS";

	private static final String PREF_LAST_TIMESTAMP_APPS_INFO_DIALOG_DISPLAUED = "lastTimestampExternalAppsDialogWasDisplayed";

	private static final String PREF_LAST_GET_CONFIG_VALUE_LIST = "PREF_LAST_GET_CONFIG_VALUE_LIST";

	private static final String PREF_LAST_DATE_LOG_DEF = "PREF_LAST_DATE_LOG_DEF";

	private static final String PREF_FLAGSMITH_FEATURE_FLAGS = "PREF_FLAGSMITH_FEATURE_FLAGS";

	private static final String PREF_LAST_FLAGSMITH_FEATURE_FLAGS_CALL = "PREF_LAST_FLAGSMITH_FEATURE_FLAGS_CALL";

	private static final String PROPERTY_APP_VERSION 		   = "app_version_registered";
    private static final String PROPERTY_ON_SERVER_EXPIRATION_TIME = "onServerExpirationTimeMs";

    private static final String PREF_UNREAD_TIMELINE_MESSAGES  = "unreadTimelineMessages";

	/**
	 * Builds a key that changes with the clock: the current Calendar fields go to the deprecated
	 * Date.UTC, the millisecond count it returns is appended to SERVER_KEY, and the string's bytes
	 * in the platform default charset are Base64-encoded. Because seconds are part of it, calls
	 * made in different seconds give different results. The method is synchronized but reads no
	 * shared state.
	 */
	public static synchronized String getServerKey() {
		Calendar cal = GregorianCalendar.getInstance();

		int nYear = cal.get(Calendar.YEAR);
		int nMonth = cal.get(Calendar.MONTH);
		int nDate = cal.get(Calendar.DAY_OF_MONTH);
		int nHour = cal.get(Calendar.HOUR);
		int nMin = cal.get(Calendar.MINUTE);
		int nSec = cal.get(Calendar.SECOND);

		@SuppressWarnings("deprecation")
		String sFuturaPassword = SERVER_KEY + Date.UTC(nYear, nMonth, nDate, nHour, nMin, nSec);
        return Base64.encodeBytes(sFuturaPassword.getBytes());
	}


	/**
	 * Created on first use and then reused. If creation throws, the exception is printed and the
	 * field stays null, so the next call tries again and callers receive null in the meantime.
	 */
	private static SharedPreferences encryptedPreferences;

	/**
	 * Lazily builds the encrypted store with an AES256-GCM master key from MasterKeys.getOrCreate,
	 * AES256-SIV for key names and AES256-GCM for values. Any exception is swallowed, so the only
	 * failure signal is a null return, which every caller in this class checks.
	 */
	private static SharedPreferences getEncryptedSharedPreferences(Context context) {
		try {
			if (context == null) {
				context = App.getAppContext();
			}
			if (encryptedPreferences == null) {
				encryptedPreferences = EncryptedSharedPreferences.create(ENCRYPTED_SHARED_PREFERENCES_FILE_NAME,
						MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
						EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
						EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedPreferences;
	}

	/**
	 * Writes asynchronously with apply(). When the encrypted store cannot be created the value is
	 * dropped without any error. A null value removes the key, as
	 * SharedPreferences.Editor.putString defines, which wipeData relies on.
	 */
	private static void setSettingsEncrypted(Context context, String key, String value){
		SharedPreferences sharedPreferenceToEncrypt =  Settings.getEncryptedSharedPreferences(context == null ? App.getAppContext() : context);
		if (sharedPreferenceToEncrypt !=null){
			sharedPreferenceToEncrypt.edit().putString(key, value).apply();
		}
	}

	/**
	 * Returns "" for an absent key, for an unavailable store and for a SecurityException thrown
	 * while reading, so callers cannot tell a failure from a missing value; the migration in
	 * getUserName and getUserPassword treats all three alike.
	 */
	private static String getStringEncrypted(Context context, String key) {
		String valueToReturn = "";
		SharedPreferences sharedPreferenceToEncrypt = Settings.getEncryptedSharedPreferences(context == null ? App.getAppContext() : context);
		if (sharedPreferenceToEncrypt != null) {
			try {
				valueToReturn = sharedPreferenceToEncrypt.getString(key, "");
			} catch (final SecurityException securityException) {
				valueToReturn = "";
			}
		}
		return valueToReturn;
	}

	/**
	 * All plain files are opened MODE_PRIVATE; the Context falls back to App.getAppContext() when
	 * null.
	 */
	private static SharedPreferences getSharedPreference(Context context, String fileName){
		context = (context == null) ? App.getAppContext() : context;
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getConfigPreference(Context context){
		context = (context == null) ? App.getAppContext() : context;
		return getSharedPreference(context,FILE_CONFIG);
	}

	private static SharedPreferences getServicePreference(Context context){
		context = (context == null) ? App.getAppContext() : context;
		return getSharedPreference(context,FILE_SERVICE);
	}

	/**
	 * Clears the encrypted store, both plain files and both backup files, but not the default
	 * preferences file used by setImplementationStrings. The static caches such as mPermissions,
	 * mParameters and mUserData keep their contents, so getters backed by them still return the
	 * old values until those fields are replaced.
	 */
	public static void deleteAllPreferences(Context context){
		SharedPreferences encrypted = getEncryptedSharedPreferences(context);
		if (encrypted != null) {
			deletePreferencesFile(encrypted);
		}
		deletePreferencesFile(getServicePreference(context));
		deletePreferencesFile(getConfigPreference(context));
		deletePreferencesFile(getBackupSharedPreferences(context));
		deletePreferencesFile(getBackupServiceSharedPreferences(context));
	}

	/**
	 * clear() followed by apply(): the in-memory map empties at once and the disk write follows in
	 * the background, so puts made right afterwards, as clear() does, land on the emptied file.
	 */
	private static void deletePreferencesFile(SharedPreferences sharedPreferenceToDelete){
		SharedPreferences.Editor edit = sharedPreferenceToDelete.edit();
		edit.clear();
		edit.apply();
	}

	/**
	 * Each typed overload below opens its own editor and calls apply(), so every call is a
	 * separate commit; a value read back straight after is already visible in memory.
	 */
	private static void setSetting(Context context, String sharedPreference, String key, int value){
		SharedPreferences settings = getSharedPreference(context,sharedPreference);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	private static void setSetting(Context context, String sharedPreference, String key, String value){
		SharedPreferences settings = getSharedPreference(context,sharedPreference);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.apply();
	}

	private static void setSetting(Context context, String sharedPreference, String key, Set<String> value){
		SharedPreferences settings = getSharedPreference(context,sharedPreference);
		SharedPreferences.Editor editor = settings.edit();
		editor.putStringSet(key, value);
		editor.apply();
	}

	private static void setSetting(Context context,String sharedPreference, String key, boolean value){
		SharedPreferences settings = getSharedPreference(context,sharedPreference);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	private static void setSetting(Context context, String sharedPreference,String key, long value){
		SharedPreferences settings = getSharedPreference(context,sharedPreference);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	private static void setSetting(Context context, String sharedPreference,String key, float value){
		SharedPreferences settings = getSharedPreference(context,sharedPreference);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value);
		editor.apply();
	}

	/**
	 * Removes the key, so the next typed read returns the getter's default rather than an empty
	 * value.
	 */
	private static void delSetting(Context context, String sharedPreference,String key){
		SharedPreferences settings = getSharedPreference(context,sharedPreference);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(key);
		editor.apply();
	}

	/**
	 * The *Service overloads route to FILE_SERVICE and the *Config overloads further down route to
	 * FILE_CONFIG.
	 */
	private static void setSettingsService(Context context, String key, int value){
		setSetting(context,FILE_SERVICE,key,value);
	}

	private static void setSettingsService(Context context, String key, String value){
		setSetting(context,FILE_SERVICE,key,value);
	}

	private static void setSettingsService(Context context, String key, boolean value){
		setSetting(context,FILE_SERVICE,key,value);
	}

	/**
	 * Defaults for an absent key: "" for strings here, false for booleans and 0 for ints in the
	 * two helpers below.
	 */
	private static String getStringService(Context context, String key){
		SharedPreferences settings = getServicePreference(context);
		return settings.getString(key, "");
	}

	private static boolean getBooleanService(Context context, String key){
		SharedPreferences settings = getServicePreference(context);
		return settings.getBoolean(key, false);
	}

	private static int getIntService(Context context, String key){
		SharedPreferences settings = getServicePreference(context);
		return settings.getInt(key, 0);
	}

	/**
	 * Public so callers can remove any service-file key; delConfig below does the same for the
	 * config file.
	 */
	public static void delService(Context context, String key){
		delSetting(context,FILE_SERVICE,key);
	}

	public static void delConfig(Context context, String key){
		delSetting(context,FILE_CONFIG,key);
	}

	private static void setSettingsConfig(Context context, String key, int value){
		setSetting(context,FILE_CONFIG,key,value);
	}

	private static void setSettingsConfig(Context context, String key, String value){
		setSetting(context,FILE_CONFIG,key,value);
	}

	private static void setSettingsConfig(Context context, String key, boolean value){
		setSetting(context,FILE_CONFIG,key,value);
	}

	private static void setSettingsConfig(Context context, String key, long value){
		setSetting(context,FILE_CONFIG,key,value);
	}

	private static void setSettingsConfig(Context context, String key, float value){
		setSetting(context,FILE_CONFIG,key,value);
	}

	private static void setSettingsConfig(Context context, String key, Set<String> value){
		setSetting(context,FILE_CONFIG,key,value);
	}

	/**
	 * Returns a new empty HashSet when the key is absent.
	 */
	private static Set<String> getSetConfig(Context context, String key){
		SharedPreferences settings = getConfigPreference(context);
		return settings.getStringSet(key, new HashSet<>());
	}

	private static String getStringConfig(Context context, String key){
		SharedPreferences settings = getConfigPreference(context);
		return settings.getString(key, "");
	}

	private static String getStringConfig(Context context, String key, String defaultValue){
		SharedPreferences settings = getConfigPreference(context);
		return settings.getString(key, defaultValue);
	}

	private static boolean getBooleanConfig(Context context, String key){
		SharedPreferences settings = getConfigPreference(context);
		return settings.getBoolean(key, false);
	}

	private static boolean getBooleanConfig(Context context, String key, boolean defaultValue){
		SharedPreferences settings = getConfigPreference(context);
		return settings.getBoolean(key, defaultValue);
	}

    /**
     * Reads a boolean stored directly under the given key in the config file, not the JSON
     * permission map that getPermissionValue reads; setSettingsBooleanBykey writes this kind of
     * key.
     */
    public static boolean getPermission(Context context, String key, boolean defaultValue){
        SharedPreferences settings = getConfigPreference(context);
        return settings.getBoolean(key, defaultValue);
    }

    private static int getIntConfig(Context context, String key, int defaultInt){
		SharedPreferences settings = getConfigPreference(context);
		return settings.getInt(key, defaultInt);
	}

	private static long getLongConfig(Context context, String key, long defaultLong){
		SharedPreferences settings = getConfigPreference(context);
		return settings.getLong(key, defaultLong);
	}

	/**
	 * getFloat takes a primitive, so the Float default is unboxed and a null default throws
	 * NullPointerException; the location getters pass 0.0F.
	 */
	private static float getFloatConfig(Context context, String key,Float defaultInt){
		SharedPreferences settings = getConfigPreference(context);
		return settings.getFloat(key, defaultInt);
	}



	// <editor-fold desc="LAST SYNC TIMES">
	public static String getLastSyncTime(Context context, int entityType) {
		// When no time is stored, or only a blank one (clearAllLastSyncTime writes ""), the result
		// is the epoch instant, time 0, formatted with UtilsFunctions.dd_MM_yyyy_HH_mm_ss in the
		// device time zone, so callers never receive an empty string.
		String strLastSyncTime = getStringService(context, PREF_LAST_SYNC_TIME + entityType);

		if (TextUtils.isEmpty(strLastSyncTime.trim())) {

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(0);
			SimpleDateFormat sdf = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);

			strLastSyncTime = sdf.format(cal.getTime());
		}

		return strLastSyncTime;
	}

	/**
	 * Falls back to the current time when nothing is stored, so an unset value reads as "now" and
	 * changes from call to call.
	 */
	public static Long getLoginTimeInMillis(Context context) {
		Calendar cal = Calendar.getInstance();
		return getLongConfig(context, PREF_LOGIN_TIME_IN_MILLIS, cal.getTimeInMillis());
	}

	public static void setLoginTimeInMillis(Context context, Long value) {
		setSettingsConfig(context,PREF_LOGIN_TIME_IN_MILLIS,value);
	}

    /**
     * Same fallback: an unset entry reads as the current time. The key is the prefix plus the
     * entity type, e.g. lastsynctimeEntitiesChangeSetInit5 for type 5.
     */
    public static long getLastInitSyncTime(Context context, int entityType){
        Calendar cal = Calendar.getInstance();
        return getLongConfig(context,PREF_LAST_INIT_SYNC_TIME + entityType,cal.getTimeInMillis());
    }

    public static void setLastInitSyncTime(Context context,int entityType, long  time){
        Settings.setSettingsConfig(context,PREF_LAST_INIT_SYNC_TIME + entityType,time);
    }

	/**
	 * -1 marks "never synced"; cleanSettingsParametersOnUserChange writes it back.
	 */
	public static long getLastRatesSyncTime(Context context){
		return getLongConfig(context,PREF_LAST_RATES_SYNC_TIME, -1);
	}

	public static void setLastRatesSyncTime(Context context,long  time){
		Settings.setSettingsConfig(context,PREF_LAST_RATES_SYNC_TIME,time);
	}

	/**
	 * Scans the whole service file for a key starting with the last-sync prefix whose value is a
	 * non-blank String; one such entry is enough. The Context is used directly, so it must not be
	 * null.
	 */
	public static boolean existLastSyncTime(Context context) {
		Map<String, ?> allEntries = context.getSharedPreferences(FILE_SERVICE, Context.MODE_PRIVATE).getAll();
		for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
			if (entry.getKey().startsWith(PREF_LAST_SYNC_TIME) && entry.getValue() instanceof String
					&& !TextUtils.isEmpty(((String) entry.getValue()).trim())) {
				return true;
			}
		}
		return false;
	}

    public static void setLastSyncTime(Context context, String strLastSyncTime, int entityType) {
        setSettingsService(context, PREF_LAST_SYNC_TIME + entityType, strLastSyncTime);
    }


	/**
	 * Walks the service file: last-sync and standard-sync entries are overwritten with "" rather
	 * than removed, and error offsets are removed. Afterwards getLastSyncTime returns the
	 * formatted epoch for any type and getLastErrorOffSet returns 0. The Context must not be null.
	 */
	public static void clearAllLastSyncTime(Context context) {


		SharedPreferences shPref = context.getSharedPreferences(FILE_SERVICE, Context.MODE_PRIVATE);

		Map<String, ?> allEntries = shPref.getAll();

		for (Map.Entry<String, ?> entry : allEntries.entrySet()) {

			if (entry.getKey().startsWith(Settings.PREF_LAST_SYNC_TIME)) {

				setSettingsService(context, entry.getKey(), "");

			} else if (entry.getKey().startsWith(Settings.PREF_LAST_OFF_SET)) {

				delService(context, entry.getKey());
			} else if (entry.getKey().startsWith(Settings.PREF_STANDARD_SYNC_TIME)) {

				setSettingsService(context, entry.getKey(), "");
			}

		}

	}

	// </editor-fold>

	// <editor-fold desc="WORKFLOW">
	private static void clearAllWorkflowSettings(Context context) {
		// Removes the stored workflow JSON, its sync time and PREF_USER_TYPE_ID; clear() calls
		// this before taking its snapshot, so these values do not survive it.
		delConfig(context, PREF_WORKFLOW);
		delConfig(context, PREF_WORKFLOW_LAST_SYNC);
		delConfig(context, PREF_USER_TYPE_ID);
	}
	// </editor-fold>

	// <editor-fold desc="USERNAME">
	public static String getUserName(Context context) {
		// Moves the user name into the encrypted file. When the encrypted copy is empty, the plain
		// value is read from the service file, written encrypted, and the plain copy blanked once
		// the encrypted copy reads back. When
		// both are empty, this rewrites "" to both files on every call.
		String value = getStringEncrypted(context, PREF_WS_LAST_LOGIN_USER);
		if (TextUtils.isEmpty(value)) {
			value = getStringService(context, PREF_WS_LAST_LOGIN_USER);
			setUserName(context, value);
			// If the encrypted store is unavailable, the read-back is "" and differs from a
			// non-empty plain value, so the plain copy is kept and the move is tried again on the
			// next call.
			if (value.equals(getStringEncrypted(context, PREF_WS_LAST_LOGIN_USER))) {
				setSettingsService(context, PREF_WS_LAST_LOGIN_USER, "");
			}
		}
		return value;
	}

	/**
	 * Offsets are ints in the service file under the prefix plus entity type; getLastErrorOffSet
	 * reads 0 when none is stored, and clear() carries over only types -1 and -9.
	 */
	public static void setLastOffSet(Context context, int offSet, int entityType) {
		setSettingsService(context, PREF_LAST_OFF_SET + entityType, offSet);
	}

	public static void removeLastErrorOffSet(Context context, int entityType) {
		delService(context, PREF_LAST_OFF_SET + entityType);
	}

	public static int getLastErrorOffSet(Context context, int entityType) {
		return getIntService(context, PREF_LAST_OFF_SET + entityType);
	}

	/**
	 * Declared after its first use, which is legal for a static constant read inside methods.
	 * clearAllLastSyncTime removes every service key that starts with it.
	 */
	private static final String PREF_LAST_OFF_SET = "LastErrorOffSet";

	public static void setUserName(Context context, String userName) {
		setSettingsEncrypted(context, PREF_WS_LAST_LOGIN_USER, userName);
	}
	// </editor-fold>

	// <editor-fold desc="AUTH HASH">
	public static String getAuthHashExternalOverAuthHash(Context context) {
		// Prefers the external hash and falls back to the plain one only when the external value
		// is empty: external "" with plain "h1" returns "h1", while external "e1" returns "e1"
		// whatever the plain one holds.
		String authHashExternal = getAuthHashExternal(context);

		if (TextUtils.isEmpty(authHashExternal)) {
			return getStringEncrypted(context, PREF_AUTH_HASH);
		}

		return authHashExternal;
	}

	/**
	 * Passing null makes putString remove both keys from the encrypted store, so afterwards both
	 * hashes read as "".
	 */
	public static void wipeData(Context context) {
		setAuthHash(context, null);
		setAuthHashExternal(context, null);
	}

	public static String getAuthHashExternal(Context context) {
		return getStringEncrypted(context, PREF_AUTH_HASH_EXTERNAL);
	}

	public static void setAuthHashExternal(Context context, String authHashExternal) {
		setSettingsEncrypted(context, PREF_AUTH_HASH_EXTERNAL, authHashExternal);
	}

	public static void setAuthHash(Context context, String authHash) {
		setSettingsEncrypted(context, PREF_AUTH_HASH, authHash);
	}

	// </editor-fold>

	// <editor-fold desc="TOUR">
	public static void setDashboardTourSeen(Context context, boolean bool) {
		setSettingsConfig(context, PREF_TOUR_SEEN, bool);
	}

	public static boolean isDashboardTourSeen(Context context) {
		return getBooleanConfig(context, PREF_TOUR_SEEN, false);
	}

	/**
	 * Stores the step as the int from getMStep; getTourCurrentStep maps that int back through
	 * getTourStepFromId, using 0 when nothing is stored.
	 */
	public static void setTourCurrentStep(Context context, TourManager.TOUR_STEP tourStep) {
		setSettingsConfig(context, PREF_TOUR_CURRENT_STEP, tourStep.getMStep());
	}

	public static TourManager.TOUR_STEP getTourCurrentStep(Context context) {
		return TourManager.TOUR_STEP.getTourStepFromId(getIntConfig(context, PREF_TOUR_CURRENT_STEP, 0));
	}

	/**
	 * The global gate from TourManager.mustShowTourListCards comes first; only when it passes is
	 * the per-entity flag read, which defaults to true until setTourListCardSeen stores false.
	 */
	public static boolean mustShowTourListCard(Context context, int idEntity) {
		if (!TourManager.mustShowTourListCards(context)) {
			return false;
		}
		return getBooleanConfig(context, PREF_TOUR_LIST_CARD + idEntity, true);
	}

	public static void setTourListCardSeen(Context context, int idEntity) {
		setSettingsConfig(context, PREF_TOUR_LIST_CARD + idEntity, false);
	}

	/**
	 * Checks the fixed entity ids 1, 2, 3, 160 and 5. When the global tour gate is closed each
	 * check returns false, so this reports true.
	 */
	public static boolean areAllTourListCardsSeen(Context context) {

		return !(mustShowTourListCard(context, 1) || mustShowTourListCard(context, 2) || mustShowTourListCard(context, 3)
				|| mustShowTourListCard(context, 160) || mustShowTourListCard(context, 5));
	}
	// </editor-fold>

	// <editor-fold desc="CHECKIN INFO">

	public static CheckinInfo getCheckinInfoOld(Context context, int entityType) {
		// Reads the legacy per-type record; returns null when the key is absent or empty.
		String json = getStringConfig(context, PREF_CHECKININFO_OLD + entityType, "");
		CheckinInfo checkinInfo = null;
		if (!"".equals(json)) {
			Gson gson = new Gson();
			Type type = new TypeToken<CheckinInfo>() {
			}.getType();
			checkinInfo = gson.fromJson(json, type);
		}
		return checkinInfo;
	}

	/**
	 * Parses the whole stored map on every call, so the returned object comes fresh from storage
	 * and edits to it are lost unless written back with a setCheckinInfo variant. Returns null,
	 * not an empty map, when nothing is stored.
	 */
	public static HashMap<Integer, HashMap<Long, CheckinInfo>> getCheckinInfo(Context context) {
		String json = getStringConfig(context, PREF_CHECKININFO, "");
		HashMap<Integer, HashMap<Long, CheckinInfo>> checkinInfoHashMap = null;

		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			Type type = new TypeToken<HashMap<Integer, HashMap<Long, CheckinInfo>>>() {
			}.getType();
			checkinInfoHashMap = gson.fromJson(json, type);
		}

		return checkinInfoHashMap;
	}

	/**
	 * Null when the map, the type bucket or the id is missing.
	 */
	public static CheckinInfo getCheckinInfo(Context context, int typeEntity, Long entityId) {
		HashMap<Integer, HashMap<Long, CheckinInfo>> checkinInfoHashMap = getCheckinInfo(context);

		if (checkinInfoHashMap != null && checkinInfoHashMap.containsKey(typeEntity)
				&& checkinInfoHashMap.get(typeEntity) != null && checkinInfoHashMap.get(typeEntity).containsKey(entityId)) {
			return checkinInfoHashMap.get(typeEntity).get(entityId);
		}

		return null;
	}

	public static HashMap<Long, CheckinInfo> getCheckinInfo(Context context, int typeEntity) {
		HashMap<Integer, HashMap<Long, CheckinInfo>> checkinInfoHashMap = getCheckinInfo(context);
		if (checkinInfoHashMap != null) {
			return checkinInfoHashMap.get(typeEntity);
		}

		return null;
	}

	/**
	 * A null CheckinInfo drops the whole bucket for typeEntity, not one entry;
	 * cleanSettingsParametersOnUserChange uses this for types 1 and 3. Otherwise the info is filed
	 * under getIdEntityCheckin(), replacing any earlier one with the same id, and the complete map
	 * is re-serialized.
	 */
	public static void setCheckinInfo(Context context, CheckinInfo checkinInfo, int typeEntity) {

		HashMap<Integer, HashMap<Long, CheckinInfo>> checkinInfoHashMap = getCheckinInfo(context);

		if (checkinInfo == null) {
			if (checkinInfoHashMap != null) {
				checkinInfoHashMap.remove(typeEntity);
				Gson gson = new Gson();

				setSettingsConfig(context, PREF_CHECKININFO, gson.toJson(checkinInfoHashMap));
			}
			return;
		}

		if (checkinInfoHashMap == null) {
			checkinInfoHashMap = new HashMap<>();
		}

		HashMap<Long, CheckinInfo> checkinsList = checkinInfoHashMap.get(typeEntity);

		if (checkinsList == null) {
			checkinsList = new HashMap<>();
			checkinInfoHashMap.put(typeEntity, checkinsList);
		}

		checkinsList.put(checkinInfo.getIdEntityCheckin(), checkinInfo);

		Gson gson = new Gson();
		setSettingsConfig(context, PREF_CHECKININFO, gson.toJson(checkinInfoHashMap));
	}

	/**
	 * Writes only when the id is present in a non-empty bucket; otherwise storage is left as it
	 * was.
	 */
	public static void removeCheckinInfo(final Context context, final Long idEntity, final int typeEntity) {

		HashMap<Integer, HashMap<Long, CheckinInfo>> checkinInfoHashMap = getCheckinInfo(context);

		if (checkinInfoHashMap != null && !checkinInfoHashMap.isEmpty() && checkinInfoHashMap.get(typeEntity) != null) {

			HashMap<Long, CheckinInfo> checkinsList = checkinInfoHashMap.get(typeEntity);

			if (!checkinsList.isEmpty() && checkinsList.get(idEntity) != null) {
				checkinsList.remove(idEntity);
				checkinInfoHashMap.put(typeEntity, checkinsList);

				Gson gson = new Gson();
				setSettingsConfig(context, PREF_CHECKININFO, gson.toJson(checkinInfoHashMap));
			}
		}
	}

	/**
	 * Replaces the whole bucket for typeEntity with the given map; clear() uses this to put back
	 * the buckets for types 1 and 3 after the config file is wiped.
	 */
	public static void setCheckinInfo(Context context, int typeEntity, HashMap<Long, CheckinInfo> checkinInfoHashMap) {

		HashMap<Integer, HashMap<Long, CheckinInfo>> checkinInfoHashMap2 = getCheckinInfo(context);

		if (checkinInfoHashMap2 == null) {
			checkinInfoHashMap2 = new HashMap<>();
		}

		checkinInfoHashMap2.put(typeEntity, checkinInfoHashMap);

		Gson gson = new Gson();
		setSettingsConfig(context, PREF_CHECKININFO, gson.toJson(checkinInfoHashMap2));
	}
	// </editor-fold>

	// <editor-fold desc="TIMELOG DEVICE">
	public static long getTimeLogDevice(Context context) {
		return getLongConfig(context, PREF_TIME_LOG_DEVICE, 0);
	}

	public static void setTimeLogDevice(Context context, long value) {
		setSettingsConfig(context, PREF_TIME_LOG_DEVICE, value);
	}


	/**
	 * True only when the permission map grants LogLocationCoordinates and AccountManager reports
	 * stealth mode off; a missing permission counts as false.
	 */
	public static Boolean getAllowLogDevicePosition(Context context) {
		return getPermissionValue(context, "LogLocationCoordinates") && !AccountManager.stealthModeEnabled(context);
	}

	// </editor-fold>

	// <editor-fold desc="NEW FEATURES">
	public static boolean getShowNewFeaturesReleaseActivity(Context context) {
		// Defaults to true, so the release screen counts as due until false is stored.
		return getBooleanConfig(context, PREF_NEW_FEATURES_VIEW, true);
	}

	public static void setShowNewFeaturesReleaseActivity(Context context, boolean showNewFeatures) {
		setSettingsConfig(context, PREF_NEW_FEATURES_VIEW, showNewFeatures);
	}

	// </editor-fold>

	public static int getXFloatingWindows(Context context, int defaultX) {
		// Literal keys; the caller's default is returned until saveXYFloatingWindows stores both
		// coordinates.
		return getIntConfig(context, "PREF_FLOATING_WINDOWS_X", defaultX);
	}

	public static int getYFloatingWindows(Context context, int defaultY) {
		return getIntConfig(context, "PREF_FLOATING_WINDOWS_Y", defaultY);
	}

	public static void saveXYFloatingWindows(Context context, int x, int y) {
		setSettingsConfig(context, "PREF_FLOATING_WINDOWS_X", x);
		setSettingsConfig(context, "PREF_FLOATING_WINDOWS_Y", y);
	}

	public static String getPlanCode(Context context) {
		// Read from the user-data map, so it reflects whatever setUserData last stored.
		return getUserDataString(context, "BillingPlatformPlanCode");
	}

	// <editor-fold desc="EMAIL CONFIRMATION">
	public static boolean getShowSendEmailConfirmationDialog(Context context) {
		return getBooleanConfig(context, PREF_SEND_EMAIL_CONFIRMATION, true);
	}

	public static void setShowSendEmailConfirmationDialog(Context context, boolean value) {
		setSettingsConfig(context, PREF_SEND_EMAIL_CONFIRMATION, value);
	}

	public static int getCrudCompanyCountForRating(Context context) {
		return getIntConfig(context, "PREF_CRUD_COMPANY_COUNT_FOR_RATING", 0);
	}

	public static void setCrudCompanyCountForRating(Context context, int value) {
		setSettingsConfig(context, "PREF_CRUD_COMPANY_COUNT_FOR_RATING", value);
	}

	public static void setStopLoggers(Context context, boolean value) {
		setSettingsConfig(context, "PREF_STOP_LOGGERS", value);
	}

	public static int getLicensePurchased(Context context) {
		return getIntConfig(context, "PREF_LICENSE_PURCHASED", 0);
	}

	public static void setLicensePurchased(Context context, int value) {
		setSettingsConfig(context, "PREF_LICENSE_PURCHASED", value);
	}

	public static int getLicenseUsed(Context context) {
		return getIntConfig(context, "PREF_LICENSE_USED", 0);
	}

	public static void setLicenseUsed(Context context, int value) {
		setSettingsConfig(context, "PREF_LICENSE_USED", value);
	}
	// </editor-fold>

	// <editor-fold desc="NEW FEATURES HASH CODE">
	public static String getLastFeaturesHashCode(Context context) {
		return getStringConfig(context, PREF_NEW_FEATURES_HASH_CODE, "");
	}

	public static void setLastFeaturesHashCode(Context context, String lastFeaturesHashCode) {
		setSettingsConfig(context, PREF_NEW_FEATURES_HASH_CODE, lastFeaturesHashCode);
	}

	// </editor-fold>

	// <editor-fold desc="WelcomeGoals">
	public static boolean getShowWelcomeGoalsActivity(Context context) {
		return getBooleanConfig(context, PREF_WELCOME_GOALS_VIEW, true);
	}

	public static void setShowWelcomeGoalsActivity(Context context, boolean showWelcomeGoals) {
		setSettingsConfig(context, PREF_WELCOME_GOALS_VIEW, showWelcomeGoals);
	}

	public static void setShowOnBoarding(Context context, boolean value) {
		setSettingsConfig(context, "showOnBoarding", value);
	}

	// </editor-fold>

	// <editor-fold desc="NEW HIGHLIGHT FEATURES">

	public static boolean mustShowNewFeatureHighlight(Context context, String key) {
		// The key is chosen by the caller and lives in the config file next to the other settings;
		// an empty key returns false, and a key never set returns true.
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		return getBooleanConfig(context, key, true);
	}

	public static void setShowNewFeatureHighlight(Context context, String key, boolean showHighlight) {
		setSettingsConfig(context, key, showHighlight);
	}

	// </editor-fold>

	// <editor-fold desc="REGISTRATION ID">
	public static String getDeviceIdToken(Context context) {
		return getStringConfig(context, PREF_DEVICE_PUSH_TOKEN);
	}


	public static String getDeviceFm3Token(Context context) {
		return getStringConfig(context, PREF_DEVICE_FM3_TOKEN);
	}

	public static String getRegistrationIdOld(Context context) {
		return getStringConfig(context, PREF_DEVICE_PUSH_TOKEN_OLD);
	}

	/**
	 * Besides the token, stores the fixed string "4.5.2" as the registered app version and an
	 * expiry of now plus REGISTRATION_EXPIRY_TIME_MS, e.g. a call at 1,000,000 ms stores
	 * 605,800,000. clear() calls this to restore the token, which also restarts that expiry.
	 */
	public static void setRegistrationId(Context context, String regId) {
		setSettingsConfig(context,PREF_DEVICE_PUSH_TOKEN,regId);
		setSettingsConfig(context, PROPERTY_APP_VERSION, "4.5.2");
		setSettingsConfig(context, PROPERTY_ON_SERVER_EXPIRATION_TIME,
				System.currentTimeMillis() + REGISTRATION_EXPIRY_TIME_MS);
	}


	/**
	 * Messages live in mDanaSummary, a map from the getB4EntityName result to a map from record id
	 * to its message list, and the whole structure is written as JSON after each change. For an id
	 * that already has a list, each new message is appended unless an equal one (by equals) is
	 * already there; otherwise the given list itself becomes the stored list for that id.
	 */
	public static void setChatDanaMessages(final Context context, final int entityType, final  Long id, final List<DanaChatMessage> messages) {
		final String b4Name = ForceManagerEntityManager.getB4EntityName(entityType);

		// If memory info is lost, info is retrieved from storage
		if (mDanaSummary == null) {
			mDanaSummary = getDanaSummary(context);
		}

		if (mDanaSummary.containsKey(b4Name) && mDanaSummary.get(b4Name).containsKey(id)) {
			// If an entity has a conversation
			List<DanaChatMessage> chatMessages = mDanaSummary.get(b4Name).get(id);
			for (DanaChatMessage message : messages) {
				if (!chatMessages.contains(message)) {
					chatMessages.add(message);
				}
			}
		} else {
			// If an entity doesn't have a conversation
			HashMap<Long, List<DanaChatMessage>> auxLinkedHashMap = mDanaSummary.get(b4Name);
			if (auxLinkedHashMap == null) {
				auxLinkedHashMap = new HashMap<>();
			}
			auxLinkedHashMap.put(id, messages);
			mDanaSummary.put(b4Name, auxLinkedHashMap);
		}
		Gson gson = new Gson();
		setSettingsConfig(context, PREF_DANA_CHAT, gson.toJson(mDanaSummary));
	}


	/**
	 * Same layout as the message store, but for maps. Duplicates are detected by the "id" entry:
	 * an object is appended only when no saved object has an equal id, and an object whose id is
	 * null is always appended. An empty objects list takes the else branch and replaces the saved
	 * list for that id with an empty one.
	 */
	public static void setChatDanaObjects(final Context context, final int entityType, final  Long id,
										  final List<Map<String,Object>> objects) {

		final String entity = ForceManagerEntityManager.getB4EntityName(entityType);

		if (mDanaSummaryObjects == null) {
			mDanaSummaryObjects = getDanaSummaryObjects(context);
		}

		if (!objects.isEmpty() && mDanaSummaryObjects.containsKey(entity) && mDanaSummaryObjects.get(entity).containsKey(id)) {

			List<Map<String,Object>> savedObjects = mDanaSummaryObjects.get(entity).get(id);

            if(savedObjects != null) {

				for (Map<String, Object> object: objects) {
					// Only add objects whose id isn't already saved

					try {
						Object key = object.get("id");
						boolean exists = false;
						for (Map<String, Object> savedObject: savedObjects) {
							Object savedObjectKey = savedObject.get("id");
							if (key != null &&
								key.equals(savedObjectKey)) {
								exists = true;
								break;
							}
						}

						if (!exists) {
							savedObjects.add(object);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		} else {
			HashMap<Long, List<Map<String,Object>>> auxHashMap = mDanaSummaryObjects.get(entity);
			if (auxHashMap == null) {
				auxHashMap = new HashMap<>();
			}
			auxHashMap.put(id, new ArrayList<>(objects)); // Create a new instance of the object
			mDanaSummaryObjects.put(entity, auxHashMap);
		}

		String json = gson.toJson(mDanaSummaryObjects);
		if (!json.isEmpty()) {
			setSettingsConfig(context, PREF_DANA_CHAT_OBJECTS, json);
		}
	}

	/**
	 * Re-parses storage on every call and assigns the result to mDanaSummary, so whatever the
	 * field held is replaced by the stored state; an empty value yields a new empty map.
	 */
	public static HashMap<String,HashMap<Long, List<DanaChatMessage>>> getDanaSummary(Context context) {
		String json = getStringConfig(context, PREF_DANA_CHAT,"");

		if (!TextUtils.isEmpty(json)) {
			Type type = new TypeToken<HashMap<String,HashMap<Long, List<DanaChatMessage>>>>() {}.getType();
			mDanaSummary=  gson.fromJson(json, type);
		} else {
			mDanaSummary = new HashMap<>();
		}

		return mDanaSummary;
	}

	/**
	 * Blanks the stored JSON and drops mDanaSummary and mDanaSummaryObjects, so the next access
	 * reloads them from storage.
	 */
	public static void cleanDanaData(Context context) {
		setSettingsConfig(context,PREF_DANA_CHAT,"");
		setSettingsConfig(context,PREF_DANA_CHAT_OBJECTS,"");
		mDanaSummary = null;
		mDanaSummaryObjects = null;
	}

	/**
	 * Like getDanaSummary, reloads mDanaSummaryObjects from storage on every call.
	 */
	public static HashMap<String, HashMap<Long, List<Map<String,Object>>>> getDanaSummaryObjects(Context context) {
		String json = getStringConfig(context, PREF_DANA_CHAT_OBJECTS,"");

		if (!TextUtils.isEmpty(json)) {
			Type type = new TypeToken<HashMap<String, HashMap<Long, List<Map<String, Object>>>>>() {
			}.getType();
			mDanaSummaryObjects = gson.fromJson(json, type);
		} else {
			mDanaSummaryObjects = new HashMap<>();
		}

		return mDanaSummaryObjects;
	}

	/**
	 * In-memory copies of the two stored JSON maps. The setters fill them lazily when null, the
	 * getters overwrite them from storage, and cleanDanaData sets both to null.
	 */
	private static HashMap<String, HashMap<Long, List<DanaChatMessage>>> mDanaSummary;
	private static HashMap<String, HashMap<Long, List<Map<String,Object>>>> mDanaSummaryObjects;

	/**
	 * Reloads from storage, then returns the stored list instance for the id, or a new empty list
	 * when the entity name is empty or the id has no conversation. Changing the returned list
	 * changes mDanaSummary but not storage until a setter writes it.
	 */
	public static List<DanaChatMessage> getDanaChatMessages(final Context context, final int entityType, final  Long id) {
		final String b4Name = ForceManagerEntityManager.getB4EntityName(entityType);
		mDanaSummary = getDanaSummary(context);

		if (mDanaSummary != null && !b4Name.isEmpty()) {

			List<DanaChatMessage> chatMessages = new ArrayList<>();

			if (mDanaSummary.containsKey(b4Name) && mDanaSummary.get(b4Name).containsKey(id)) {
				chatMessages = mDanaSummary.get(b4Name).get(id);
			}
			return chatMessages;
		}
		else {
			return new ArrayList<>();
		}
	}

	public static List<Map<String,Object>> getDanaChatObjects(final Context context, final int entityType, final  Long id) {

		final String b4Name = ForceManagerEntityManager.getB4EntityName(entityType);
		mDanaSummaryObjects = getDanaSummaryObjects(context);

		List<Map<String,Object>> chatObjects = new ArrayList<>();

		if (mDanaSummaryObjects != null && mDanaSummaryObjects.containsKey(b4Name) && mDanaSummaryObjects.get(b4Name).containsKey(id)) {
			chatObjects = mDanaSummaryObjects.get(b4Name).get(id);
		}
		return chatObjects;
	}

	/**
	 * Works only on the in-memory mDanaSummary: when it is null, for example right after
	 * cleanDanaData, or lacks the id, nothing is removed or written. The objects for the id are
	 * removed and saved only inside that same branch.
	 */
	public static void removeDanaConversation(Context context, int entityType, Long id) {

		final String b4Name = ForceManagerEntityManager.getB4EntityName(entityType);

		if (mDanaSummary != null && mDanaSummary.containsKey(b4Name) && mDanaSummary.get(b4Name).containsKey(id)) {
			mDanaSummary.get(b4Name).remove(id);
			setSettingsConfig(context, PREF_DANA_CHAT, gson.toJson(mDanaSummary));

			if (mDanaSummaryObjects != null) {
				if (mDanaSummaryObjects.containsKey(b4Name) && mDanaSummaryObjects.get(b4Name) != null
						&& mDanaSummaryObjects.get(b4Name).containsKey(id)) {
					mDanaSummaryObjects.get(b4Name).remove(id);
				}
				setSettingsConfig(context, PREF_DANA_CHAT_OBJECTS, gson.toJson(mDanaSummaryObjects));
			}
		}
	}


	public static void setRegistrationIdOld(Context context, String regId) {
		setSettingsConfig(context, PREF_DEVICE_PUSH_TOKEN_OLD, regId);
	}

	// </editor-fold>

	// <editor-fold desc="PASSWORD">
	public static String getUserPassword(Context context) {
		// Same move into the encrypted store as getUserName, except that the plain copy is read
		// from and blanked in the config file rather than the service file.
		String value = getStringEncrypted(context, PREF_WS_LAST_LOGIN_PASS);
		if (TextUtils.isEmpty(value)) {
			value = getStringConfig(context, PREF_WS_LAST_LOGIN_PASS);
			setUserPassword(context, value);
			if (value.equals(getStringEncrypted(context, PREF_WS_LAST_LOGIN_PASS))) {
				setSettingsConfig(context, PREF_WS_LAST_LOGIN_PASS, "");
			}
		}
		return value;
	}

	public static void setUserPassword(Context context, String value) {
		setSettingsEncrypted(context, PREF_WS_LAST_LOGIN_PASS, value);
	}


	// </editor-fold>

	// <editor-fold desc="URL/WEBSITES">
	public static String getServerHost(Context context, boolean withPort) {

		// Pre and staging modes return fixed hosts whatever is stored. Otherwise the host comes
		// from apiDomainName and the port from apiPort (default "80"); ports 80, 443 and 8080 are
		// never appended, and any other port is appended when withPort is true. Example: apiPort
		// "9000" gives the domain plus ":9000", while "443" gives the bare domain.
		if (AccountManager.preModeEnabled(context)) {
			return "api-pre.service.example";
		} else if (AccountManager.stagingModeEnabled(context)) {
			return "api-sta.service.example";
		} else {

			String port = getApiConfigurationParam(context, "apiPort", "80");

			if (PORT_8080.equalsIgnoreCase(port) || PORT_443.equalsIgnoreCase(port) || PORT_80.equalsIgnoreCase(port)) {

				return getApiConfigurationParam(context, "apiDomainName", "api-pro.service.example");
			}

			String domainName = getApiConfigurationParam(context, "apiDomainName", "api-pro.service.example");

			return domainName + (withPort ? (":" + port) : "");
		}
	}

	public static String getServerHost(Context context) {
		return getServerHost(context, true);
	}

	public static String getServerHostHandler(Context context) {

		// The handler host defaults to the API host without port; a stored but empty
		// handlerDomainName falls back to the API host with its port.
		String hostHandler = getApiConfigurationParam(context, "handlerDomainName", getServerHost(context, false));

		if (TextUtils.isEmpty(hostHandler)) {
			return getServerHost(context);
		}

		return hostHandler;
	}

	public static String getXFMServer(Context context) {

		// Returns the stored apiHeaderRouting, or "default" when it is absent or stored empty.
		String apiHeaderRouting = getApiConfigurationParam(context, "apiHeaderRouting", "default");

		if (!TextUtils.isEmpty(apiHeaderRouting)) {
			return apiHeaderRouting;
		}

		return "default";
	}

	public static String getApiPath(Context context) {
		return getApiConfigurationParam(context, "apiPath", "/fmanager2.asmx");
	}

	public static String getAdminServerQuery(Context context) {

		// Replaces the last path segment of the API path: "/fmanager2.asmx" becomes
		// "/fManagerAdmin.asmx" and "/x/y.asmx" becomes "/x/fManagerAdmin.asmx". The path must
		// contain a slash, since lastIndexOf returning -1 makes substring throw.
		String adminServerQuery = getApiPath(context);

		return adminServerQuery.substring(0, adminServerQuery.lastIndexOf("/")) + "/fManagerAdmin.asmx";
	}

	/**
	 * Ports that getServerHost never appends to the domain.
	 */
	private static final String PORT_8080 = "8080";
	private static final String PORT_80 = "80";
	private static final String PORT_443 = "443";


	public static String protocolHttps = "https";

	public static String protocol 	   = "https";

	// </editor-fold>

	// <editor-fold desc="WEB SERVICE">

	public static boolean offlineRequestsCounter = false;

	public static Boolean getUseCompression(Context context) {
		// Defaults to true when never set.
		return getBooleanConfig(context, PREF_WS_USECOMPRESSION, true);
	}

	public static Long getLastLogin(Context context) {

		// When no login is stored the result is one day before now, computed afresh on each call.
		DateTime date = DateTime.now().minusDays(1);

		return getLongConfig(context, PREF_WS_LAST_LOGIN, date.getMillis());
	}

	public static void setLastLogin(Context context, Long lastLoginMillis) {
		setSettingsConfig(context, PREF_WS_LAST_LOGIN, lastLoginMillis);
	}

	public static void setLastLogin(Context context) {
		setLastLogin(context,System.currentTimeMillis());
	}

	/**
	 * Stored as a float, so a coordinate comes back with float precision, about seven significant
	 * digits; near 40 degrees that is a step of about four millionths of a degree. An unset value
	 * reads as 0.0.
	 */
	public static Double getLastReportedLocationLat(Context context) {
		return (double) getFloatConfig(context, PREF_LASTREPORTED_POSITION_LAT, 0.0F);
	}

	public static void setLastReportedLocationLat(Context context, Double value) {
		// The Double goes through String.valueOf and FormatsUtils.parseFloat before it is stored.
		setSettingsConfig(context, PREF_LASTREPORTED_POSITION_LAT, FormatsUtils.parseFloat(String.valueOf(value)));
	}

	public static Double getLastReportedLocationLon(Context context) {
		return (double) getFloatConfig(context, PREF_LASTREPORTED_POSITION_LON, 0.0F);
	}

	public static void setLastReportedLocationLon(Context context, Double value) {
		setSettingsConfig(context, PREF_LASTREPORTED_POSITION_LON, FormatsUtils.parseFloat(String.valueOf(value)));
	}
	// </editor-fold>

	// <editor-fold desc="OTHER PARAMETERS">
	public static Boolean getStealthMode(Context context) {
		// False when never set.
		return getBooleanConfig(context, PREF_STEALTH_MODE);
	}

	public static void setStealthMode(Context context, Boolean value) {
		setSettingsConfig(context, PREF_STEALTH_MODE, value);
	}
	// </editor-fold>

	// <editor-fold desc="MINE ALL DEFS">
	private static Boolean getOnlyMineActivities(Context context) {
		// Both only-mine flags default to true.
		return getBooleanConfig(context, PREF_MINE_ALL_ACTIVITIES, true);
	}

	private static void setOnlyMineActivities(Context context, Boolean value) {
		setSettingsConfig(context, PREF_MINE_ALL_ACTIVITIES, value);
	}

	private static Boolean getOnlyMineAgenda(Context context) {
		return getBooleanConfig(context, PREF_MINE_ALL_AGENDA, true);
	}

	private static void setOnlyMineAgenda(Context context, Boolean value) {
		setSettingsConfig(context, PREF_MINE_ALL_AGENDA, value);
	}

	public static boolean getOnlyMine(Context context, int entityType) {

		// Only entity types 5 and 16 have a stored flag; any other type reads false, and
		// setOnlyMine ignores it.
		boolean onlyMine = false;

		switch (entityType) {
			case 5:
				onlyMine = getOnlyMineActivities(context);
				break;
			case 16:
				onlyMine = getOnlyMineAgenda(context);
				break;
		}
		return onlyMine;
	}

	public static void setOnlyMine(Context context, int entityType, Boolean value) {

		switch (entityType) {
			case 5:
				setOnlyMineActivities(context, value);
				break;
			case 16:
				setOnlyMineAgenda(context, value);
				break;
		}
	}

	// </editor-fold>

	// <editor-fold desc="MANAGER METHODS">
	public static String getPrincipalFilterByEntityId(Context context, int id_entity) {

		// Maps an entity type to the name of its principal filter: types 3, 24 and 1300 share the
		// principalFilterOpportunities parameter, type 1 uses principalFilterAccounts (both ""
		// when unset), 31 gets a fixed name only when sales records are enabled, 160 always gets a
		// fixed name, and any other type gets null. getFilterDef turns these names into codes.
		switch (id_entity) {
			case 3:
			case 24:
			case 1300:
				return getParameter(context, "principalFilterOpportunities", "");
			case 31:
				if (PermissionsManager.isSalesRecordsEnabled(context)) {
					return "tblTiposSalesOrders";
				}
				return null;
			case 1:
				return getParameter(context, "principalFilterAccounts", "");

			case 160:
				return "tblTasksDatesHardcoded";
		}

		return null;
	}
	// </editor-fold>

	// <editor-fold desc="APP UPDATE">
	public static void setAppUpdateAvailableLastTimeAsked(Context context, long value) {
		setSettingsConfig(context, PREF_APP_UPDATE_LAST_TIME_ASKED, value);
	}

	private static long getAppUpdateAvailableLastTimeAsked(Context context) {
		return getLongConfig(context, PREF_APP_UPDATE_LAST_TIME_ASKED, -1);
	}

	public static boolean needToAskForAppUpdateAvailable(Context context) {
		// The stored time, -1 when never set, and MIN_SYNC_HOURS are handed to
		// UtilsFunctions.checkTimeSinceLastSync, which makes the decision;
		// setAppUpdateAvailableLastTimeAsked is what moves the stored time.
		return UtilsFunctions.checkTimeSinceLastSync(getAppUpdateAvailableLastTimeAsked(context), MIN_SYNC_HOURS);
	}
	// </editor-fold>

	// <editor-fold desc="NYLAS NOTIFICATION">
	public static void setNylasSyncDialogLastTimeShown(Context context, long value) {
		setSettingsConfig(context, PREF_NYLAS_SYNC_DIALOG_LAST_SHOWN, value);
	}

	private static long getNylasSyncDialogLastTimeShown(Context context) {
		return getLongConfig(context, PREF_NYLAS_SYNC_DIALOG_LAST_SHOWN, -1);
	}

	public static boolean needToShowNylasSyncDialog(Context context) {

		// Requires the last stored status to equal NylasStatus.INVALID's id, with -1000 read when
		// no status was saved; because of && the time check runs only when the status matches.
		return getNylasLastStatus(context) == NylasManager.NylasStatus.INVALID.getStatusId()
				&& UtilsFunctions.checkTimeSinceLastSync(getNylasSyncDialogLastTimeShown(context), MIN_SYNC_HOURS);
	}
	// </editor-fold>

	// <editor-fold desc="DASHBOARD">
	public static void setLastTimeDashboardRefreshed(Context context, long value) {
		setSettingsConfig(context, PREF_LAST_TIME_DASHBOARD_REFRESHED, value);
	}

	public static long getLastTimeDashboardRefreshed(Context context){
		return getLongConfig(context, PREF_LAST_TIME_DASHBOARD_REFRESHED, -1);
	}

	public static boolean needToRefreshDashboard(Context context){

		// -1 means never refreshed and forces a refresh. Joda's minutesBetween counts whole
		// minutes, so a refresh 4 min 59 s ago gives 4 and returns false, while 5 min gives 5 and
		// returns true.
		long lastTimeSync = getLastTimeDashboardRefreshed(context);

		if (lastTimeSync == -1) {
			return true;
		}

		int withDifference = Minutes.minutesBetween(new DateTime(lastTimeSync),
				DateTime.now()).getMinutes();

		// Refresh once the minimum period has passed
        return withDifference >= MIN_DASHBOARD_REFRESH_MINUTES;
	}
	// </editor-fold>

	// <editor-fold desc="PERMISSIONS RATIONALE DIALOG">
	public static void setLastTimePermissionsRationaleDialogShowed(Context context, long value) {
		setSettingsConfig(context, PREF_LAST_PERMISSIONS_RATIONALE_DIALOG_SHOWED, value);
	}

	public static long getLastTimePermissionsRationaleDialogShowed(Context context) {
		return getLongConfig(context, PREF_LAST_PERMISSIONS_RATIONALE_DIALOG_SHOWED, -1);
	}

	public static boolean needToShowPermissionsRationaleDialog(Context context) {

		// -1 means never shown. Whole hours are compared with 24, so 23 h 59 min gives 23 and
		// keeps the dialog hidden, while 24 h shows it.
		long lastTimeShowed = getLastTimePermissionsRationaleDialogShowed(context);

		if (lastTimeShowed == -1) {
			return true;
		}

		int hoursBetween = Hours.hoursBetween(new DateTime(lastTimeShowed), DateTime.now()).getHours();

		// Show it again once a day has passed
		return hoursBetween >= 24;
	}
	// </editor-fold>

	// <editor-fold desc="NYLAS SNACKBAR">
	public static void setLastTimeNylasSnackbarShown(Context context, long value) {
		setSettingsConfig(context, PREF_LAST_TIME_NYLAS_SNACKBAR_SHOWN, value);
	}

	public static long getLastTimeNylasSnackbarShown(Context context) {
		return getLongConfig(context, PREF_LAST_TIME_NYLAS_SNACKBAR_SHOWN, -1);
	}

	public static boolean needToShowNylasSyncSnackbar(Context context) {

		// Same rule as the rationale dialog: never shown, or at least 24 whole hours since the
		// last time.
		long lastTimeShown = getLastTimeNylasSnackbarShown(context);

		if (lastTimeShown == -1) {
			return true;
		}

		int hoursBetween = Hours.hoursBetween(new DateTime(lastTimeShown), DateTime.now()).getHours();

		// Show it again once a day has passed
		return hoursBetween >= 24;
	}
	// </editor-fold>

	// <editor-fold desc="SYNC WITH VIDEO CALL PROVIDERS">
	public static void setVideoCallProvidersLastSync(Context context, long value) {
		setSettingsConfig(context, PREF_VIDEO_CALL_PROVIDERS_LAST_SYNC, value);
	}

	private static long getVideoCallProvidersLastSync(Context context) {
		return getLongConfig(context, PREF_VIDEO_CALL_PROVIDERS_LAST_SYNC, -1);
	}

	public static boolean needToAskForVideoCallProviders(Context context) {

		// Skipped unless the enableVideoCalls parameter is exactly "1"; then the shared 24-hour
		// check decides.
		if (!getParameterBoolean(context, "enableVideoCalls")) {
			return false;
		}

		return UtilsFunctions.checkTimeSinceLastSync(getVideoCallProvidersLastSync(context), MIN_SYNC_HOURS);
	}
	// </editor-fold>

	// <editor-fold desc="SYNC WITH NYLAS">
	public static void setNylasStatusLastSync(Context context, long value) {
		setSettingsConfig(context, PREF_NYLAS_LAST_SYNC, value);
	}

	private static long getNylasStatusLastSync(Context context) {
		return getLongConfig(context, PREF_NYLAS_LAST_SYNC, -1);
	}

	public static boolean needToAskForNylasStatus(Context context) {

		// Reaches the 24-hour check whenever isNylasEnabled is true, which holds unless both of
		// its parameters are present and neither is "1".
		if (!isNylasEnabled(context)) {
			return false;  // If Nylas sync isn't enabled
		}

		return UtilsFunctions.checkTimeSinceLastSync(getNylasStatusLastSync(context), MIN_SYNC_HOURS);
	}
	// </editor-fold>

	// <editor-fold desc="SYNC WITH SAGE">
	public static boolean needToAskForSageSync(Context context) {

		if (!"pro".equalsIgnoreCase("sage")) {
			return false;  // Only for the Sage application code
		}

		return UtilsFunctions.checkMinutesSinceLastSync(getSageLastSync(context), MIN_SYNC_MINUTES_SYNC_CONFIG);
	}

	private static long getSageLastSync(Context context) {
		return getLongConfig(context, PREF_SAGE_LAST_SYNC, -1);
	}

	public static void setSageLastSync(Context context, long value) {
		setSettingsConfig(context, PREF_SAGE_LAST_SYNC, value);
	}
	// </editor-fold>

	// <editor-fold desc="CALLER ID">
	public static void setCallerIdLastSync(Context context, long value) {
		setSettingsConfig(context, PREF_CALLER_ID_LAST_SYNC, value);
	}

	public static long getCallerIdLastSync(Context context) {
		return getLongConfig(context, PREF_CALLER_ID_LAST_SYNC, -1);
	}

	public static boolean getAllowPhoneCallDetection(Context context) {
		return getBooleanConfig(context, "allowPhoneCallDetection", true);
	}

	public static void setAllowPhoneCallDetection(Context context, boolean value) {
		setSettingsConfig(context, "allowPhoneCallDetection", value);
	}

	public static boolean getReportCallAllowed(Context context) {
		return getPermissionValue(context, "LogPhoneCalls");
	}

	public static boolean getLdap(Context context) {
		return getUserDataBoolean(context, "LDAP", false);
	}

	public static void setTrackToken(Context context, String value) {
		setSettingsConfig(context, "trackToken", value);
	}

	public static void setExpiredDeviceFm3Token(Context context, String value) {
		setSettingsConfig(context, "expiredDeviceFm3Token", value);
	}

	public static boolean needToSyncCallerId(Context context) {
		// Needs the incomingCallInformation parameter to be "1" and the LogPhoneCalls permission;
		// without either it returns false before reading the clock. A stored -1 forces a sync;
		// otherwise the strict comparison with MIN_SYNC_CALLER_ID_HOURS needs two whole hours.
		boolean result = false;
		boolean isFeatureActive = Settings.getParameterBoolean(context, "incomingCallInformation");
		boolean hasPermission = Settings.getPermissionValue(context, "LogPhoneCalls");

		if (!isFeatureActive || !hasPermission) {
			return result; // If isn't active the boolean or doesn't have permissions
		}

		long lastSync = getCallerIdLastSync(context);

		if (lastSync == -1) {
			return true;
		}

		int hoursBetween = Hours.hoursBetween(new DateTime(lastSync), DateTime.now()).getHours();

		result = hoursBetween > MIN_SYNC_CALLER_ID_HOURS;

		return result;
	}
	// </editor-fold>

	// <editor-fold desc="SYNC CONFIG">
	public static void setSyncConfigLastSync(Context context, long value) {
		setSettingsConfig(context, PREF_SYNC_CONFIG_LAST_SYNC, value);
	}

	public static long getSyncConfigLastSync(Context context) {
		return getLongConfig(context, PREF_SYNC_CONFIG_LAST_SYNC, -1);
	}

	public static boolean needToAskForSyncConfig(Context context) {
		// Default -1 and MIN_SYNC_MINUTES_SYNC_CONFIG are passed to
		// UtilsFunctions.checkMinutesSinceLastSync, which decides.
		return UtilsFunctions.checkMinutesSinceLastSync(getSyncConfigLastSync(context), MIN_SYNC_MINUTES_SYNC_CONFIG);
	}
	// </editor-fold>

	// <editor-fold desc="WORKFLOW">
	public static void setWorkflows(Context context, List<WorkflowEntity> entities) {
		// Set timestamp
		setPrefWorkflowLastSync(context, DateTime.now().getMillis());

		// The workflow sync time written just above is stored before the new JSON, so
		// getPrefWorkflowLastSync already reports this call while the map is still being built.
		// The map nests four levels: entity name, field, related field, then the workflow value as
		// a string, each ending in a ValueRelationMap keyed by the relation value's string form.
		EntityWorkflowMap entityWorkflowMap = new EntityWorkflowMap();

		for (WorkflowEntity workflowEntity : entities) {
			String entityName = workflowEntity.getEntity();
			String field = workflowEntity.getField();

			for (WorkflowField worklow : workflowEntity.getWorkflows()) {

				String relatedField = worklow.getRelatedField();
				// String.valueOf turns a null value into the key "null"; the same applies to the
				// relation values below.
				String value = String.valueOf(worklow.getValue());

				ValueRelationMap valueRelationMap = new ValueRelationMap();
				HashMap<String, ValueRelationMapWithExtras> relationValues = new HashMap<>();

				for (WorkflowValueRelation relation : worklow.getValuesRelations()) {
					ValueRelationMapWithExtras valueRelationMapWithExtras = new ValueRelationMapWithExtras();
					valueRelationMapWithExtras.setRelations(relation.getRelations());
					valueRelationMapWithExtras.prepareFieldPropertiesHashmap(relation.getValue());
					relationValues.put(String.valueOf(relation.getValue()), valueRelationMapWithExtras);
				}

				valueRelationMap.setMap(relationValues);

				// Each level is fetched or created and then put back further down, which links
				// newly created inner maps; for existing ones the put replaces the entry with the
				// same instance.
				FieldWorkflowMap fieldWorkflowMap = entityWorkflowMap.get(entityName);

				if (fieldWorkflowMap == null) {
					fieldWorkflowMap = new FieldWorkflowMap();
				}

				FieldWorkflowIdMap fieldWorkflowIdMap = fieldWorkflowMap.get(field);

				if (fieldWorkflowIdMap == null) {
					fieldWorkflowIdMap = new FieldWorkflowIdMap();
				}

				RelatedFieldWorkflowMap relatedFieldWorkflowMap = fieldWorkflowIdMap.get(relatedField);

				if (relatedFieldWorkflowMap == null) {
					relatedFieldWorkflowMap = new RelatedFieldWorkflowMap();
				}

				// A later workflow with the same entity, field, related field and value replaces
				// the earlier ValueRelationMap rather than merging with it.
				relatedFieldWorkflowMap.put(value, valueRelationMap);
				fieldWorkflowIdMap.put(relatedField, relatedFieldWorkflowMap);
				fieldWorkflowMap.put(field, fieldWorkflowIdMap);
				entityWorkflowMap.put(entityName, fieldWorkflowMap);
			}
		}

		Gson gson = new Gson();
		String json = gson.toJson(entityWorkflowMap);

		setSettingsConfig(context, PREF_WORKFLOW, json);
	}

	public static EntityWorkflowMap getWorkflow(Context context) {

		// Returns an empty map when nothing is stored, so callers can look things up without a
		// null check at the top level.
		String strWorkFlow = getStringConfig(context, PREF_WORKFLOW);

		EntityWorkflowMap entityWorkflowMap;

		if (TextUtils.isEmpty(strWorkFlow)) {
			entityWorkflowMap = new EntityWorkflowMap();
		} else {
			Gson gson = new Gson();

			entityWorkflowMap = gson.fromJson(strWorkFlow, EntityWorkflowMap.class);
		}

		return entityWorkflowMap;
	}

	private static void setPrefWorkflowLastSync(Context context, long value) {
		setSettingsConfig(context, PREF_WORKFLOW_LAST_SYNC, value);
	}

	public static long getPrefWorkflowLastSync(Context context) {
		return getLongConfig(context, PREF_WORKFLOW_LAST_SYNC, -1);
	}
	// </editor-fold>

	// <editor-fold desc="FILTERS">

	public static int getFilterDef(Context context, int id_entity) {
		// Turns the principal filter name into a code: "idView" gives 10, the two state column
		// names 0, "idtipo" 5, the hardcoded tasks name 15, the sales-order name 20, and anything
		// else, null included, -1. Example: entity 160 always gives 15, and entity 31 gives 20
		// only when sales records are enabled.
		String principalFilter = getPrincipalFilterByEntityId(context, id_entity);
		if (principalFilter != null) {

			if ("idView".equals(principalFilter)) {
				return 10;
			} else if ("idestadoobra".equals(principalFilter) || "idestadoempresa".equals(principalFilter)) {
				return 0;
			} else if ("idtipo".equals(principalFilter) || "idtipo".equals(principalFilter)) {
				return 5;
			} else if ("tblTasksDatesHardcoded".equals(principalFilter)) {
				return 15;
			} else if ("tblTiposSalesOrders".equals(principalFilter)) {
				return 20;
			}

		}
		return -1;
	}
	// </editor-fold>

	// <editor-fold desc="ENTITY DRAFT">
	public static void saveDraft(Context context, IModel currentEntity) {

		// Drafts are kept only for types accepted by isEntityAvailableToDraft and are keyed by
		// getEntityTypeForTracking, one per type, so a new draft overwrites the previous one. The
		// whole model is serialized with Gson after a debug toast naming the entity.
		if (currentEntity != null) {
			int entityTypeForTracking = currentEntity.getEntityTypeForTracking();

			if (isEntityAvailableToDraft(entityTypeForTracking)) {
				ToastUtils.makeTextAndShowLongSafeDebug(context, "Guardado borrador de " + ForceManagerEntityManager.getEntityLabel(context, entityTypeForTracking));

				Gson gson = new Gson();
				String json = gson.toJson(currentEntity);

				setSettingsConfig(context, PREF_SAVED_DRAFT + entityTypeForTracking, json);
			}
		}
	}

	public static void saveDraftImagesForEntity(final Context context, final int entityType, @Nullable final List<AttachmentImage> images) {

		// A null list is stored as an empty JSON array, and the given list replaces whatever was
		// saved for the type.
		List<AttachmentImage> newImagesToCreate;

		if (images == null) {
			newImagesToCreate = new ArrayList<>();
		} else {
			newImagesToCreate = images;
		}

		// La lista de imagenes persistidas sera todas las que tenga el registro
		Gson gson = new Gson();
		String json = gson.toJson(newImagesToCreate);

		setSettingsConfig(context, PREF_SAVED_DRAFT_IMAGES + entityType, json);
	}

	public static void saveDraftDocumentsForEntity(final Context context, final int entityType, @Nullable final List<DocumentEntry> documents) {

		List<DocumentEntry> newDocumentToCreate;

		if (documents == null) {
			newDocumentToCreate = new ArrayList<>();
		} else {
			newDocumentToCreate = documents;
		}

		Gson gson = new Gson();
		String json = gson.toJson(newDocumentToCreate);

		setSettingsConfig(context, PREF_SAVED_DRAFT_DOCUMENTS + entityType, json);
	}

	public static void deleteDraftImagesForEntity(Context context, int entityType) {

		// Stores "" instead of removing the key; readers treat an empty value as no images.
		setSettingsConfig(context, PREF_SAVED_DRAFT_IMAGES + entityType, "");
	}

	public static void deleteDraftDocumentsForEntity(Context context, int entityType) {
		setSettingsConfig(context, PREF_SAVED_DRAFT_DOCUMENTS + entityType, "");
	}

	public static ArrayList<AttachmentImage> getDraftImagesForEntity(final Context context, final int entityType) {

		// Types other than those accepted by hasEntityDraftImages (2 and 5) always get an empty
		// list, even if something was stored for them.
		ArrayList<AttachmentImage> imagesToReturn;

		if (!hasEntityDraftImages(entityType)) {
			imagesToReturn = new ArrayList<>();
		} else {
			String json = getStringConfig(context, PREF_SAVED_DRAFT_IMAGES + entityType);

			if (TextUtils.isEmpty(json)) {
				imagesToReturn = new ArrayList<>();
			} else {
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<AttachmentImage>>() {
				}.getType();
				imagesToReturn = gson.fromJson(json, type);
			}
		}

		return imagesToReturn;
	}

	public static ArrayList<DocumentEntry> getDraftDocumentsForEntity(final Context context, final int entityType) {

		ArrayList<DocumentEntry> documentsToReturn;

		if (!hasEntityDraftImages(entityType)) {
			documentsToReturn = new ArrayList<>();
		} else {
			String json = getStringConfig(context, PREF_SAVED_DRAFT_DOCUMENTS + entityType);

			if (TextUtils.isEmpty(json)) {
				documentsToReturn = new ArrayList<>();
			} else {
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<DocumentEntry>>() {
				}.getType();
				documentsToReturn = gson.fromJson(json, type);
			}
		}

		return documentsToReturn;
	}

	public static IModel getDraft(Context context, int entityType) {

		// Returns null unless the type is draftable, a non-empty JSON is stored and getModelClass
		// knows a class for it; each draftable type has one, e.g. 160 deserializes as Agenda.
		IModel returnModel = null;

		if (isEntityAvailableToDraft(entityType)) {

			String savedJson = getStringConfig(context, PREF_SAVED_DRAFT + entityType);

			if (!TextUtils.isEmpty(savedJson)) {

				Class<? extends IModel> model = getModelClass(entityType);

				if (model != null) {
					Gson gson = new Gson();

					returnModel = gson.fromJson(savedJson, model);
				}
			}
		}

		return returnModel;
	}

	/**
	 * Maps an entity type to the model class used for Gson; 16 and 160 share Agenda, and an
	 * unknown type gives null.
	 */
	@Nullable
	private static Class<? extends IModel> getModelClass(int type) {

		Class<? extends IModel> model = null;

		switch (type) {
			case 3:
				model = Expediente.class;
				break;
			case 1:
				model = Company.class;
				break;
			case 2:
				model = Contacto.class;
				break;
			case 12:
				model = Usuario.class;
				break;
			case 4:
				model = Producto.class;
				break;
			case 5:
				model = Activities.class;
				break;
			case 16:
			case 160:
				model = Agenda.class;
				break;
			case 31:
				model = SalesOrder.class;
				break;
		}

		return model;
	}

	public static void deleteDraftFromEntity(Context context, int entityType) {
		// Writes "", which getDraft reads as no draft; non-draftable types are ignored.
		if (isEntityAvailableToDraft(entityType)) {
			setSettingsConfig(context, PREF_SAVED_DRAFT + entityType, "");
		}
	}
	// </editor-fold>

	// <editor-fold desc="CURRENCY">
	public static String getCurrencySymbol(Context context) {
		// Defaults to the euro sign when the user data has no CurrencySymbol.
		return getUserDataString(context, PREF_CURRENCY_SYMBOL, "\u20ac");
	}

	public static Long getDefaultCurrencyId(Context context) {
		// -1 when the user data has no currency id.
		return getUserDataLong(context, PREF_DEFAULT_CURRENCY_ID, -1L);
	}

	public static String getIdTipoUsuario(Context context) {
		// Returns "-1" as a string when no user type is stored; a value that came back from Gson
		// as 5.0 is printed as "5" because it goes through the long getter.
		return String.valueOf(getUserDataLong(context, PREF_USER_TYPE, -1L));
	}
	// </editor-fold>

	// <editor-fold desc="USER DATA">
	public static Boolean getLogged(Context context) {
		// Kept in the service file; false when unset.
		return getBooleanService(context, PREF_LOGGED);
	}

	public static void setLogged(Context context, Boolean value) {
		setSettingsService(context, PREF_LOGGED, value);
	}

	/**
	 * Caches the Campaigns permission on first read for the rest of the process; setPermissions
	 * does not reset it, so a changed permission is seen here only in a new process.
	 */
	private static Boolean staticValueTemp;

	public static boolean getAllowCampaignsTempEfficient(Context context) {
		if (staticValueTemp == null) {
			staticValueTemp = getPermissionValue(context, "Campaigns");
		}

		return staticValueTemp;
	}

	public static Boolean getAllowOpportunityGeolocation(Context context) {

		// Accepts a null Context by substituting the application context; requires both the
		// Expedientes permission and the opportunitiesGeolocation parameter set to "1".
		Context copyContext;
		if (context == null) {
			copyContext = App.getAppContext();
		} else {
			copyContext = context;
		}

		return getPermissionValue(copyContext, "Expedientes") &&
				getParameterBoolean(copyContext, "opportunitiesGeolocation");
	}

	public static Integer getPendingNotifications(Context context) {
		return getUserDataInteger(context, PREF_UNREAD_NOTIFICATIONS, 0);
	}

	public static boolean getShowCheckinForm(Context context) {
		// Both flags come from the permission map under the two PREF_SHOW_NEW_ACCOUNT_* names. The
		// result is the create flag, except that when both are false it becomes true: (true, any)
		// gives true, (false, true) gives false, (false, false) gives true.
		boolean createForm = getPermissionValue(context, PREF_SHOW_NEW_ACCOUNT_FORM);
		boolean checkoutForm = getPermissionValue(context, PREF_SHOW_NEW_ACCOUNT_FORMCHECKOUT);

		if(!createForm && !checkoutForm){
			createForm = true;
		}

		return createForm;

	}

	public static Long getMaxCheckoutInMillis(Context context) {
		// The maxCheckoutMinutes parameter, or 480 when absent, is multiplied by 60,000, e.g. "30"
		// gives 1,800,000 ms. The arithmetic is in long, so large minute counts do not overflow an
		// int.
		return getParameterLong(context, PREF_MAX_CHECKOUT_MINUTES,
				DEFAULT_MAX_CHECKOUT_MINUTES) * 60 * 1000;
	}

	public static Long getLastUserCheckinInMillis(Context context) {
		return getLongConfig(context, PREF_LAST_USER_CHECKIN_MINUTES, -1);
	}

	public static void setLastUserCheckinInMillis(Context context, Long value) {
		setSettingsConfig(context, PREF_LAST_USER_CHECKIN_MINUTES, value);
	}

	public static boolean getIsImperial(Context context) {
		return getUserDataBoolean(context, PREF_IMPL_IS_IMPERIAL, false);
	}

	public static boolean isNylasEnabled(Context context) {
		// Each parameter defaults to true when absent, so this is true unless both are present and
		// neither equals "1".
		return getParameterBoolean(context, "syncCalendarWithNylas", true)
				|| getParameterBoolean(context, "syncEmailWithNylas", true);
	}

	public static void setMustShowNylasGetStartedScreen(Context context, boolean value){
		setSettingsConfig(context, "mustShowNylasGetStartedScreen", value);
	}

	public static boolean mustShowNylasGetStartedScreen(Context context){
		return getBooleanConfig(context, "mustShowNylasGetStartedScreen", true);
	}

    public static String getVersion(Context context) {
        return getStringConfig(context, PREF_VERSION);
    }

    public static void setVersion(Context context, String value) {
         setSettingsConfig(context, PREF_VERSION, value);
    }

    public static String getOEMMode(Context context) {
        return getStringConfig(context, PREF_OEM_MODE, "");
    }

    public static void setOEMMode(Context context, String value) {
        setSettingsConfig(context, PREF_OEM_MODE, value);
    }

    /**
     *
     * @param context current context
     * @return the stored login mode
     */
	public static String getLoginMode(Context context) {
		return getStringConfig(context, PREF_LOGIN_MODE);
	}

	public static void setLoginMode(Context context, String value) {
		 setSettingsConfig(context, PREF_LOGIN_MODE, value);
	}

	public static boolean getImpersonalEnabled(Context context) {
		return getBooleanConfig(context, PREF_IMPERSONAL_ENABLED, false);
	}

	public static void setImpersonalEnabled(Context context, boolean value) {
		setSettingsConfig(context, PREF_IMPERSONAL_ENABLED, value);
	}

	public static String getImpersonalUsername(Context context) {
		return getStringConfig(context, PREF_IMPERSONAL_USERNAME, "");
	}

	public static void setImpersonalUsername(Context context, String value) {
		setSettingsConfig(context, PREF_IMPERSONAL_USERNAME, value);
	}

	public static String getUserGivenName(Context context) {
		return getUserDataString(context, PREF_FIRSTNAME);
	}

	public static String getUserLastName(Context context) {
		return getUserDataString(context, PREF_LASTNAME);
	}

	public static String getLicense(Context context) {
		return getUserDataString(context, "LicenseEditionCode");
	}

	public static String getUserFullGivenName(Context context) {
		// Joins with one space and no trimming, so missing names give " ".
		return Settings.getUserGivenName(context) + " " +
				Settings.getUserLastName(context);
	}

	public static boolean getEggster(Context context) {
		return getBooleanConfig(context, PREF_EGGSTER,false);
	}

	public static void setEggster(Context context, boolean value) {
		setSettingsConfig(context, PREF_EGGSTER, value);
	}

	public static byte[] getUserPhoto(Context context) {

		// The picture is a Base64 string in the user data; an absent or empty value gives null,
		// and a decode failure also gives null.
		String image = getUserDataString(context, PREF_USER_PICTURE);

		byte[] media = null;

		if (!"".equals(image)) {
			try {
				media = Base64.decode(image);
			} catch (IOException e) {
				return null;
			}
		}

		return media;
	}

	public static void setUserPhoto(Context context,byte[] userPhoto) {

		// Decodes with equal source and target density (300), so no scaling happens, re-encodes as
		// JPEG at quality 90, stores the Base64 text in the user data and recycles the bitmap.
		// Null, empty or undecodable input leaves the stored photo unchanged.
		if (userPhoto != null && userPhoto.length > 0) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDensity = 300;
			options.inTargetDensity = 300;

			Bitmap photoUser = BitmapFactory.decodeByteArray(userPhoto,0,userPhoto.length, options);

			if (photoUser != null) {

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photoUser.compress(Bitmap.CompressFormat.JPEG, 90, stream);

				byte[] image = stream.toByteArray();
				saveUserDataValue(context,PREF_USER_PICTURE,Base64.encodeBytes(image));
				photoUser.recycle();
			}
		}
	}

	public static String getUserEmail(Context context) {
		return getUserDataString(context, PREF_EMAIL);
	}

	public static String getUserMobile(Context context) {
		return getUserDataString(context, PREF_PHONE);
	}

	public static boolean hasRealPhone(Context context) {
		// Needs a non-empty mobile number; a missing hasPhone counts as true, and a present one
		// goes through UtilsFunctions.getBooleanFromString.
		return !TextUtils.isEmpty(getUserMobile(context)) && getUserDataBoolean(context, "hasPhone", true);
	}

	public static Long getUserImplementationId(Context context) {
		return getUserDataLong(context, PREF_USER_IMPLEMENTATION_ID, 0L);
	}

	public static String getUserImplementation(Context context) {
		return getUserDataString(context, PREF_USER_IMPLEMENTATION_NAME);
	}

	public static Long getUserId(Context context) {
		return getUserDataLong(context, PREF_USER_ID, 0L);
	}

	public static String getUserDistinctId(Context context) {
		// Joins user id and implementation id with an underscore, e.g. 42 and 7 give "42_7"; with
		// no user data both default to 0, giving "0_0".
		return getUserId(context).toString() + '_' + getUserImplementationId(context);
	}

    public static Integer getUserEnvironmentId(Context context) {
        return getUserDataInteger(context, "idEntorno", 0);
    }

    public static String getUserEnvironment(Context context) {
        return getUserDataString(context, "Entorno");
    }

    private static final String PREF_USER_LANGUAGE = "LangISOInterface";

    public static String getUserLanguage(Context context) {
    	return getUserDataString(context,PREF_USER_LANGUAGE);
	}

    public static Locale getLocaleFromLanguage(Context context) {

		// Maps the stored interface language code to a fixed locale; the codes "dk", "us" and "br"
		// map to da-DK, en-US and pt-BR. A null Context, an empty code or any unlisted code gives
		// Locale.getDefault().
		if (context == null) {
			return Locale.getDefault();
		} else {
			String userLanguage = Settings.getUserLanguage(context).toLowerCase();

			Locale localeReturn = Locale.getDefault();

			if ("en".equals(userLanguage)) {
				localeReturn = new Locale("en", "GB");
			} else if ("pt".equals(userLanguage)) {
				localeReturn = new Locale("pt", "PT");
			} else if ("fr".equals(userLanguage)) {
				localeReturn = new Locale("fr", "FR");
			} else if ("it".equals(userLanguage)) {
				localeReturn = new Locale("it", "IT");
			} else if ("dk".equals(userLanguage)) {
				localeReturn = new Locale("da", "DK");
			} else if ("es".equals(userLanguage)) {
				localeReturn = new Locale("es", "ES");
			} else if ("us".equals(userLanguage)) {
				localeReturn = new Locale("en", "US");
			} else if ("ru".equals(userLanguage)) {
				localeReturn = new Locale("ru", "RU");
			} else if ("br".equals(userLanguage)) {
				localeReturn = new Locale("pt", "BR");
			} else if ("de".equals(userLanguage)) {
				localeReturn = new Locale("de", "DE");
			}

			return localeReturn;
		}
	}

	public static String getUserLanguageWithCountry(Context context) {
		// Gives a BCP 47 tag such as "en-GB" for a stored "en".
		Locale currentLocale = getLocaleFromLanguage(context);

		return currentLocale.toLanguageTag();
	}
    // </editor-fold>

	// <editor-fold desc="NYLAS ERROR">
	public static void setNylasLastStatus(Context context, Integer nylasLastStatus) {
		setSettingsConfig(context, PREF_NYLAS_LAST_STATUS, nylasLastStatus);
	}

	public static Integer getNylasLastStatus(Context context) {
		// -1000 when no status has been stored.
		return getIntConfig(context, PREF_NYLAS_LAST_STATUS, -1000);
	}
	// </editor-fold>

	// <editor-fold desc="MIN APP VERSION">
	public static Integer getAppMinVersion(Context context) {
		// 1 when no minimum version has been stored.
		return getIntConfig(context, PREF_MIN_APP_VERSION, 1);
	}

	public static void setAppMinVersion(Context context, Integer value) {
		setSettingsConfig(context, PREF_MIN_APP_VERSION, value);
	}
	// </editor-fold>

	// <editor-fold desc="BANNED VERSIONS">
	public static void setBannedVersions(Context context, SyncConfigBannedVersions bannedVersions) {
		// A null argument stores "", which isABannedVersion reads as nothing banned.
		setSettingsConfig(context, PREF_BANNED_VERSIONS, bannedVersions != null ? gson.toJson(bannedVersions) : "");
	}

	public static boolean isABannedVersion(Context context, int version) {
		// Only the Android list is consulted; a missing list or an unset key means the version is
		// not banned.
		String json = getStringConfig(context, PREF_BANNED_VERSIONS);

		if (TextUtils.isEmpty(json)) {
			return false;
		}

		Gson gson = new Gson();
		SyncConfigBannedVersions bannedVersions = gson.fromJson(json, SyncConfigBannedVersions.class);

		List<Integer> androidValues = bannedVersions.getAndroid();

		return androidValues != null && androidValues.contains(version);
	}
	// </editor-fold>

	// <editor-fold desc="IMAGE QUALITY">
	public static int getImageQuality(Context context) {
		// 90 when no quality has been stored.
		return getIntConfig(context, PREF_IMAGE_QUALITY, 90);
	}
	// </editor-fold>

	// <editor-fold desc="PERMISSIONS">
	private static HashMap<String, Boolean> mPermissions;
	/**
	 * Lazy caches of the four server-supplied maps. A getter parses the JSON once and then returns
	 * the same instance on every call, and each setter replaces both the cache and the stored
	 * JSON; changes made to a returned map are seen by later readers but reach storage only
	 * through a setter.
	 */
	private static HashMap<String, Boolean> mConfigPermissions;
	private static HashMap<String, String> mParameters;
	private static HashMap<String, String> mFeatures;

	public static void setPermissions(Context context, HashMap<String, Boolean> permissions) {
		// The caller's map becomes the cache itself, so later changes the caller makes to it show
		// up in every read.
		mPermissions = permissions;
		Gson gson = new Gson();
		setSettingsConfig(context, PREF_PERMISSIONS, gson.toJson(permissions));
	}

	public static HashMap<String, Boolean> getPermissions(Context context) {
		if (mPermissions == null) {
			String json = getStringConfig(context, PREF_PERMISSIONS, "");
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				Type type = new TypeToken<HashMap<String, Boolean>>() {
				}.getType();
				mPermissions = gson.fromJson(json, type);
			} else {
				mPermissions = new HashMap<>();
			}
		}

		return mPermissions;
	}

	public static void setConfigPermissionsValue(Context context, String key, boolean value){
		// Updates the cached config-permission map in place and rewrites the whole map to storage.
		HashMap<String, Boolean> permissions = getConfigPermissions(context);

		if(permissions != null) {
			permissions.put(key, value);
		}

		setConfigPermissions(context,permissions);
	}

	public static boolean getPermissionValue(Context context, String permissionToCheck, boolean defaultValue) {

		// Default value to return
		boolean valueToReturn = defaultValue;

		// The default is returned when the map lacks the key or maps it to null.
		HashMap<String, Boolean> permissions = getPermissions(context);

		if (permissions != null && permissions.containsKey(permissionToCheck)) {
			Boolean permission = permissions.get(permissionToCheck);
			if (permission != null) {
				valueToReturn = permission;
			}
		}

		return valueToReturn;
	}

	public static boolean getConfigPermissionValue(Context context, String permissionToCheck, boolean defaultValue) {

		// Default value to return
		boolean valueToReturn = defaultValue;

		HashMap<String, Boolean> permissions = getConfigPermissions(context);

		if (permissions != null && permissions.containsKey(permissionToCheck)) {
			Boolean permission = permissions.get(permissionToCheck);
			if (permission != null) {
				valueToReturn = permission;
			}
		}

		return valueToReturn;
	}

	public static boolean getPermissionValue(Context context, String permissionToCheck) {
		return getPermissionValue(context, permissionToCheck, false);
	}

	public static boolean getConfigPermissionValue(Context context, String permissionToCheck) {
		return getConfigPermissionValue(context, permissionToCheck, false);
	}

	public static void setParameters(Context context, HashMap<String, String> parameters) {
		// Like setPermissions, keeps the given instance as the cache.
		mParameters = parameters;
		Gson gson = new Gson();
		setSettingsConfig(context, PREF_PARAMETERS, gson.toJson(parameters));
	}

	public static HashMap<String, String> getParameters(Context context) {
		if (mParameters == null) {
			String json = getStringConfig(context, PREF_PARAMETERS, "");
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				Type type = new TypeToken<HashMap<String, String>>() {
				}.getType();
				mParameters = gson.fromJson(json, type);
			} else {
				mParameters = new HashMap<>();
			}
		}
		return mParameters;
	}

	public static String getParameter(Context context, String parameterToCheck, String defaultValue) {

		// Default value to return
		String valueToReturn = defaultValue;

		// Parameters are strings; the default is used when the key is missing or its value is
		// null.
		HashMap<String, String> parameters = getParameters(context);

		if (parameters != null && parameters.containsKey(parameterToCheck)) {
			String parameter = parameters.get(parameterToCheck);
			if (parameter != null) {
				valueToReturn = parameter;
			}
		}

		return valueToReturn;
	}

	public static boolean getParameterBoolean(Context context, String parameterToCheck, boolean defaultValue) {

		// Default value to return
		boolean valueToReturn = defaultValue;

		// When the key is present only the exact string "1" means true, so "true" or "yes" read as
		// false; the default applies only to a missing key.
		HashMap<String, String> parameters = getParameters(context);

		if (parameters != null && parameters.containsKey(parameterToCheck)) {
			valueToReturn = getParameterBoolean(context, parameterToCheck);
		}

		return valueToReturn;
	}

	public static boolean getParameterBoolean(Context context, String parameterToCheck) {

		// A missing parameter becomes "0" and reads false.
		String intToReturn = Settings.getParameter(context, parameterToCheck, "0");

		return intToReturn.equals("1");
	}

	public static int getParameterInteger(Context context, String parameterToCheck, int defaultValue) {
		// A missing parameter reaches FormatsUtils.parseInt as "", together with the caller's
		// default.
		String parameterValue = getParameter(context, parameterToCheck, "");

		return FormatsUtils.parseInt(parameterValue, defaultValue);
	}

	public static long getParameterLong(Context context, String parameterToCheck, long defaultValue) {
		String parameterValue = getParameter(context, parameterToCheck, "");

		return FormatsUtils.parseLong(parameterValue, defaultValue);
	}


	public static void setFeatures(Context context, HashMap<String, String> features){
		mFeatures = features;
		Gson gson = new Gson();
		setSettingsConfig(context, PREF_FEATURES, gson.toJson(features));
	}

	public static void setConfigPermissions(Context context, HashMap<String, Boolean> configPermissions){
		mConfigPermissions = configPermissions;
		Gson gson = new Gson();
		setSettingsConfig(context, PREF_CONFIG_PERMISSIONS, gson.toJson(configPermissions));
	}

	public static HashMap<String, String> getFeatures(Context context){
		if (mFeatures == null) {
			String json = getStringConfig(context, PREF_FEATURES, "");
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				Type type = new TypeToken<HashMap<String, String>>() {
				}.getType();
				mFeatures = gson.fromJson(json, type);
			} else {
				mFeatures = new HashMap<>();
			}
		}
		return mFeatures;
	}

	public static HashMap<String, Boolean> getConfigPermissions(Context context){
		if (mConfigPermissions == null) {
			String json = getStringConfig(context, PREF_CONFIG_PERMISSIONS, "");
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				Type type = new TypeToken<HashMap<String, Boolean>>() {
				}.getType();
				mConfigPermissions = gson.fromJson(json, type);
			} else {
				mConfigPermissions = new HashMap<>();
			}
		}
		return mConfigPermissions;
	}

	public static String getFeature(Context context, String key){
		// Returns the stored value, which is null if the map holds null for the key, and "" when
		// the key is missing.
		HashMap<String,String> features = getFeatures(context);
		String value = "";
		if(features != null && features.containsKey(key)){
			return features.get(key);
		}
		return value;
	}

	// </editor-fold>

	// <editor-fold desc="USER DATA">
	private static ConcurrentHashMap<String, Object> mUserData;

	/**
	 * mUserData, the lazy cache for this map, follows the same pattern as the permission caches.
	 * Values pass through Gson as Object, so after a reload numbers come back as Double: an id
	 * stored as 42 reads as 42.0, which is why the integer and long getters parse through a
	 * double.
	 */
	public static void setUserData(Context context, ConcurrentHashMap<String, Object> data) {
		mUserData = data;
		Gson gson = new Gson();
		setSettingsConfig(context, PREF_USER_DATA, gson.toJson(data));
	}

	public static ConcurrentHashMap<String, Object> getUserData(Context context) {

		if (mUserData == null) {
			String json = getStringConfig(context, PREF_USER_DATA, "");
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				Type type = new TypeToken<ConcurrentHashMap<String, Object>>() {
				}.getType();
				mUserData = gson.fromJson(json, type);
			} else {
				mUserData = new ConcurrentHashMap<>();
			}
		}
		return mUserData;
	}

	public static boolean getUserDataBoolean(Context context, String key, boolean defaultValue) {
		// An absent key or empty string gives the default; anything else is converted by
		// UtilsFunctions.getBooleanFromString.
		String userDataValue = getUserDataString(context, key);
		if (TextUtils.isEmpty(userDataValue)) {
			return defaultValue;
		} else {
			return UtilsFunctions.getBooleanFromString(userDataValue);
		}
	}

	public static Integer getUserDataInteger(Context context, String key, Integer defaultValue) {

		// The value is stringified, parsed as a double and truncated, so "42.0" gives 42 and "3.9"
		// gives 3.
		ConcurrentHashMap<String, Object> userData = getUserData(context);

		if (userData.containsKey(key)) {
			String value = String.valueOf(userData.get(key));
			double number = FormatsUtils.parseDouble(value, defaultValue);
			return (int) number;
		}

		return defaultValue;
	}

	public static Integer getUserDataInteger(Context context, String key) {
		return getUserDataInteger(context, key, -1);
	}

	public static Long getUserDataLong(Context context, String key, Long defaultValue) {

		// Parsing through double means values beyond 2^53 (9,007,199,254,740,992) cannot all be
		// represented exactly.
		ConcurrentHashMap<String, Object> userData = getUserData(context);

		if (userData.containsKey(key)) {
			String value = String.valueOf(userData.get(key));
			return (long) FormatsUtils.parseDouble(value, defaultValue);
		}

		return defaultValue;
	}

	public static String getUserDataString(Context context, String key, String defaultValue) {
		// Stringifies whatever is stored, so after a reload a number stored as 5 reads "5.0", and
		// a stored Boolean reads "true" or "false".
		ConcurrentHashMap<String, Object> userData = getUserData(context);

		if (userData.containsKey(key)) {
			return String.valueOf(userData.get(key));
		}

		return defaultValue;
	}

	public static String getUserDataString(Context context, String key) {
		return getUserDataString(context, key, "");
	}

	public static void saveUserDataValue(Context context, String key, Object value) {
		// Null values are ignored, which also keeps the ConcurrentHashMap from receiving a null it
		// would reject. Otherwise the cached map is updated and written back whole.
		if (value != null) {
			ConcurrentHashMap<String, Object> userData = getUserData(context);
			userData.put(key, value);
			setUserData(context,userData);
		}
	}
	// </editor-fold>

	// <editor-fold desc="CRUD PERMISSIONS">
	private static List<CrudPermission> mCrudPermissions;

	public static void setCrudPermissions(Context context, List<CrudPermission> crudPermissions) {
		// mCrudPermissions caches this list: the setter keeps the caller's list, and the getter
		// parses once, falling back to an empty list.
		mCrudPermissions = crudPermissions;
		Gson gson = new Gson();
		setSettingsConfig(context, PREF_CRUD_PERMISSIONS, gson.toJson(crudPermissions));
	}

	public static List<CrudPermission> getCrudPermissions(Context context) {
		if (mCrudPermissions == null) {
			String json = getStringConfig(context, PREF_CRUD_PERMISSIONS, "");
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				Type type = new TypeToken<List<CrudPermission>>() {
				}.getType();
				mCrudPermissions = gson.fromJson(json, type);
			} else {
				mCrudPermissions = new ArrayList<>();
			}
		}
		return mCrudPermissions;
	}
	// </editor-fold>

	// <editor-fold desc="FIELDS: Standard, extra, hardcoded">
	private static ConcurrentHashMap<String, ArrayList<ExtraFieldEntry>> mExtraFieldsMap;
	/**
	 * Lazy caches for extra fields (entity name to list) and standard fields (entity name to field
	 * id to entry); clearAllFieldsConfig empties them in place.
	 */
	private static ConcurrentHashMap<String, ConcurrentHashMap<String, StandardFieldEntry>> mStandardFields;

	public static void setExtraFieldsMap(Context context, ConcurrentHashMap<String, ArrayList<ExtraFieldEntry>> extraFieldsMap) {
		mExtraFieldsMap = extraFieldsMap;
		setSettingsConfig(context, PREF_EXTRA_FIELDS_MAP_JSON, gson.toJson(extraFieldsMap));
	}

	public static void setStandardFields(Context context, ConcurrentHashMap<String, ConcurrentHashMap<String, StandardFieldEntry>> stdFields) {
		mStandardFields = stdFields;
		setSettingsConfig(context, PREF_STANDARD_FIELDS_JSON, gson.toJson(stdFields));
	}

	public static ConcurrentHashMap<String, ArrayList<ExtraFieldEntry>> getExtraFields(Context context) {
		if (mExtraFieldsMap == null) {
			String json = getStringConfig(context, PREF_EXTRA_FIELDS_MAP_JSON, "");
			if (!"".equals(json)) {
				Gson gson = new Gson();
				Type type = new TypeToken<ConcurrentHashMap<String, ArrayList<ExtraFieldEntry>>>() {
				}.getType();
				mExtraFieldsMap = gson.fromJson(json, type);
			} else {
				mExtraFieldsMap = new ConcurrentHashMap<>();
			}
		}
		return mExtraFieldsMap;
	}

	public static void saveExtraFieldsByEntity(Context context, String entity, ArrayList<ExtraFieldEntry> field) {
		// Replaces the entity's list, ignores a null list, and re-serializes the whole map.
		ConcurrentHashMap<String, ArrayList<ExtraFieldEntry>> extraFields = getExtraFields(context);
		if (extraFields != null && field != null) {
			extraFields.put(entity, field);
			setExtraFieldsMap(context, extraFields);
		}
	}

	public static void saveExtraFields(Context context, ConcurrentHashMap<String, ArrayList<ExtraFieldEntry>> extraField) {
		// Merges by entity: entities in the argument replace those already stored, and the others
		// are kept.
		ConcurrentHashMap<String, ArrayList<ExtraFieldEntry>> extraFields = getExtraFields(context);
		if (extraFields != null && extraField != null) {
			extraFields.putAll(extraField);
			setExtraFieldsMap(context, extraFields);
		}
	}

	public static ArrayList<ExtraFieldEntry> getExtraFieldsByEntity(Context context, String entity) {
		// Returns a copy sorted with ExtraFieldEntry's compareTo, so the cached list keeps its
		// order and callers may change the copy freely; an unknown entity gives an empty list.
		ArrayList<ExtraFieldEntry> extraFieldsByEntity = getExtraFields(context).get(entity);
		if (extraFieldsByEntity != null) {
			ArrayList<ExtraFieldEntry> copyExtraFields = new ArrayList<>(extraFieldsByEntity);
			copyExtraFields.sort(ExtraFieldEntry::compareTo);
			return copyExtraFields;
		} else {
			return new ArrayList<>();
		}
	}

	public static ConcurrentHashMap<String, ExtraFieldEntry> getExtraFieldsByEntityHashMap(Context context, String entity) {
		// Keys are getFieldId(); if two entries share an id, the one later in sort order wins.
		ConcurrentHashMap<String, ExtraFieldEntry> mapToReturn = new ConcurrentHashMap<>();
		if (entity != null) {
			for (ExtraFieldEntry extraField : getExtraFieldsByEntity(context, entity)) {
				mapToReturn.put(extraField.getFieldId(), extraField);
			}
		}
		return mapToReturn;
	}

	public static ConcurrentHashMap<String, ConcurrentHashMap<String, StandardFieldEntry>> getStandardFields(Context context) {
		if (mStandardFields == null) {
			String json = getStringConfig(context, PREF_STANDARD_FIELDS_JSON, "");
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				Type type = new TypeToken<ConcurrentHashMap<String, ConcurrentHashMap<String, StandardFieldEntry>>>() {
				}.getType();
				mStandardFields = gson.fromJson(json, type);
			} else {
				mStandardFields = new ConcurrentHashMap<>();
			}
		}
		return mStandardFields;
	}

	public static ConcurrentHashMap<String, StandardFieldEntry> getStandardFieldsByEntityHashMap(Context context, String b4Entity) {
		// Returns the cached inner map itself, not a copy, or a new empty map for a null or
		// unknown entity.
		if (b4Entity != null) {
			ConcurrentHashMap<String, StandardFieldEntry> standardFieldsByB4EntityHashMap = getStandardFields(context).get(b4Entity);
			if (standardFieldsByB4EntityHashMap != null) {
				return standardFieldsByB4EntityHashMap;
			}
		}
		return new ConcurrentHashMap<>();
	}

	public static void saveStandardFieldsByEntity(Context context, String entity, ConcurrentHashMap<String, StandardFieldEntry> field) {
		ConcurrentHashMap<String, ConcurrentHashMap<String, StandardFieldEntry>> standardFields = getStandardFields(context);
		if (standardFields != null && field != null) {
			standardFields.put(entity, field);
			setStandardFields(context, standardFields);
		}
	}

	public static void saveStandardFields(Context context, ConcurrentHashMap<String, ConcurrentHashMap<String, StandardFieldEntry>> standardField) {
		// Same merge rule as saveExtraFields, applied to the standard-field map.
		ConcurrentHashMap<String, ConcurrentHashMap<String, StandardFieldEntry>> extraFields = getStandardFields(context);
		if (extraFields != null && standardField != null) {
			extraFields.putAll(standardField);
			setStandardFields(context, extraFields);
		}
	}

	/**
	 * Keeps only entries with a non-empty description and returns them in a new list sorted by
	 * FieldEntry's compareTo.
	 */
	@NonNull
	public static List<FieldEntry> getStandardFieldsByEntity(Context context, String b4Entity) {
		if (b4Entity != null) {
			ConcurrentHashMap<String, StandardFieldEntry> standardFields = getStandardFieldsByEntityHashMap(context, b4Entity);
			if (standardFields != null) {
				ArrayList<StandardFieldEntry> standardEntityFields = new ArrayList<>(standardFields.values());
				ArrayList<StandardFieldEntry> standardFieldToReturn = new ArrayList<>();
				for (StandardFieldEntry field : standardEntityFields) {
					if (!TextUtils.isEmpty(field.getDescription())) {
						standardFieldToReturn.add(field);
					}
				}
				standardFieldToReturn.sort(FieldEntry::compareTo);
				return new ArrayList<>(standardFieldToReturn);
			}
		}
		return new ArrayList<>();
	}


	/**
	 * Only the GESTION entity gets entries: three boolean email filters (tracking, attachments,
	 * massive sends) when the allowSendEmails permission is true. A null Context or any other
	 * entity gives an empty list; with a non-null Context the entity must not be null, since
	 * switching on a null String throws.
	 */
	@NonNull
	public static List<ExtraFieldEntry> getHardcodedAdditionalFiltersByEntity(Context context, String b4Entity) {
		if (context != null) {
			switch (b4Entity) {
				case "GESTION":
					if (!Settings.getPermissionValue(context, "allowSendEmails")) {
						// Not available
						return new ArrayList<>();
					}

					List<ExtraFieldEntry> emailExtraFields = new ArrayList<>();

					// Tracking
					emailExtraFields.add(new ExtraFieldEntry(StringsManager.getString(context, R.string.key_label_email_send_with_tracking),
							StringsManager.getString(context, R.string.key_label_emails), context.getString(R.string.field_email_tracking), FieldEntry.DataType.bool));
					// Attachments
					emailExtraFields.add(new ExtraFieldEntry(StringsManager.getString(context, R.string.key_label_email_with_attachments),
							StringsManager.getString(context, R.string.key_label_emails), context.getString(R.string.field_email_attachments), FieldEntry.DataType.bool));
					// Massives
					emailExtraFields.add(new ExtraFieldEntry(StringsManager.getString(context, R.string.key_label_email_send_massive),
							StringsManager.getString(context, R.string.key_label_emails), context.getString(R.string.field_email_massives), FieldEntry.DataType.bool));

					return emailExtraFields;
			}
		}
		return new ArrayList<>();
	}

	public static ConcurrentHashMap<String, ExtraFieldEntry> getHardcodedAdditionalFiltersByEntityHashMap(Context context, String entity) {
		ConcurrentHashMap<String, ExtraFieldEntry> mapToReturn = new ConcurrentHashMap<>();
		if (entity != null) {
			for (ExtraFieldEntry extraField : getHardcodedAdditionalFiltersByEntity(context, entity)) {
				mapToReturn.put(extraField.getFieldId(), extraField);
			}
		}
		return mapToReturn;
	}

	public static StandardFieldEntry getStandardField(Context context, String entity, String fieldDB) {
		if (fieldDB != null) {
			return getStandardFieldsByEntityHashMap(context, entity).get(fieldDB);
		}
		return null;
	}

	public static ExtraFieldEntry getExtraField(Context context, String entity, String fieldDB) {
		if (fieldDB != null) {
			return getExtraFieldsByEntityHashMap(context, entity).get(fieldDB);
		}
		return null;
	}

	public static FieldEntry getField(Context context, String entity, String fieldDB) {
		// Searches the merged standard and extra maps without the hardcoded filters; a null
		// fieldDB gives null.
		if (fieldDB != null) {
			return getAllFieldsByEntityHashMap(context, entity, false).get(fieldDB);
		}
		return null;
	}


	public static ConcurrentHashMap<String, FieldEntry> getAllFieldsByEntityHashMap(Context context, String entity, boolean includeHardcodedFilters) {
		// Merge order sets precedence: extra fields overwrite standard fields with the same key,
		// and hardcoded filters, when requested, overwrite both.
		ConcurrentHashMap<String, FieldEntry> mapToReturn = new ConcurrentHashMap<>();
		ConcurrentHashMap<String, StandardFieldEntry> standardFields = getStandardFieldsByEntityHashMap(context, entity);
		ConcurrentHashMap<String, ExtraFieldEntry> extraFields = getExtraFieldsByEntityHashMap(context, entity);
		mapToReturn.putAll(standardFields);
		mapToReturn.putAll(extraFields);
		if(includeHardcodedFilters) {
			ConcurrentHashMap<String, ExtraFieldEntry> hardcodedFilters = getHardcodedAdditionalFiltersByEntityHashMap(context, entity);
			mapToReturn.putAll(hardcodedFilters);
		}
		return mapToReturn;
	}


	/**
	 * Builds a list in the order standard (sorted), hardcoded filters when requested, extra
	 * (sorted); unlike the map version, entries with the same id all stay.
	 */
	@NonNull
	public static List<FieldEntry> getAllFieldsByEntity(Context context, String b4Entity, boolean includeHardcodedFilters) {
		List<FieldEntry> fieldEntryList = new ArrayList<>(getStandardFieldsByEntity(context, b4Entity));
		if(includeHardcodedFilters){
			fieldEntryList.addAll(getHardcodedAdditionalFiltersByEntity(context, b4Entity));
		}
		fieldEntryList.addAll(getExtraFieldsByEntity(context, b4Entity));
		return fieldEntryList;
	}

	public static void clearAllFieldsConfig(Context context) {
		// Clears the cached maps in place, so anyone holding those instances sees them empty too,
		// then deletes both JSON keys.
		if (mStandardFields != null) {
			mStandardFields.clear();
		}

		if (mExtraFieldsMap != null) {
			mExtraFieldsMap.clear();
		}

		delConfig(context, PREF_STANDARD_FIELDS_JSON);
		delConfig(context, PREF_EXTRA_FIELDS_MAP_JSON);
	}


    // </editor-fold>

    // <editor-fold desc="FORM FILTERS">

    public static void setFilterViews(Context context, List<FilterViews> filterViews) {
        // The full list is stored; getFilterViewsByType filters it by entity type on every read.
        setSettingsConfig(context, PREF_FILTER_VIEWS_JSON, gson.toJson(filterViews));
    }

    public static List<FilterViews> getFilterViewsByType(Context context, int entityType) {
        // Malformed JSON yields an empty list instead of an exception.
        String json = getStringConfig(context, PREF_FILTER_VIEWS_JSON, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<Collection<FilterViews>>() {
                }.getType();
                List<FilterViews> filterViews = gson.fromJson(json, type);
                List<FilterViews> filterViewsFiltered = new ArrayList<>();
                for (FilterViews filterView : filterViews) {
                    if (filterView.getEntityTypeId() == entityType) {
                        filterViewsFiltered.add(filterView);
                    }
                }
                return filterViewsFiltered;
            } catch (Exception exception) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

	public static ArrayList<ExternalApp> getExternalApps(Context context) {
		// Parse failures are swallowed and give an empty list, and the result is a new list rather
		// than the parsed one.
		String json = getStringConfig(context, PREF_EXTERNAL_APPS, "");
		ArrayList<ExternalApp> externalApps = new ArrayList<>();

		if (!json.isEmpty()) {
			try {
				externalApps = gson.fromJson(json, new TypeToken<ArrayList<ExternalApp>>() {}.getType());
			} catch (Exception ignored) {
			}
		}

		return new ArrayList<>(externalApps);
	}

	public static void setExternalApps(Context context, ArrayList<ExternalApp> externalApps) {
		setSettingsConfig(context, PREF_EXTERNAL_APPS, gson.toJson(externalApps));
	}

	public static String getApiConfigurationParam(Context context, String param, String defaultValue) {
		// The configuration JSON is parsed on every call; when it is missing or malformed, every
		// parameter falls back to the caller's default.
		String json = getStringConfig(context, PREF_API_CONFIGURATION, "");
		HashMap<String, String> apiConfiguration = new HashMap<>();

		if (!json.isEmpty()) {
			try {
				apiConfiguration = gson.fromJson(json, new TypeToken<HashMap<String, String>>(){}.getType());
			} catch (Exception ignored) {
			}
		}

		return apiConfiguration.getOrDefault(param, defaultValue);
	}

	public static void setApiConfiguration(Context context, HashMap<String, String> apiConfiguration) {
		setSettingsConfig(context, PREF_API_CONFIGURATION, gson.toJson(apiConfiguration));
	}

	/**
	 * Lazy cache; the setter replaces it together with the stored JSON. An absent, null-parsing or
	 * malformed value becomes an empty map.
	 */
	private static HashMap<String, ArrayList<String>> listValueConfigFields;

	public static HashMap<String, ArrayList<String>> getListValueConfigFields(Context context) {

		if (listValueConfigFields == null) {
			String json = getStringConfig(context, PREF_LIST_VALUES_CONFIG_FIELDS, "");

			if(!json.isEmpty()){
				try {
					listValueConfigFields = gson.fromJson(json, new TypeToken<HashMap<String, ArrayList<String>>>() {
					}.getType());

					if(listValueConfigFields == null){
						listValueConfigFields = new HashMap<>();
					}

				}catch (Exception ignored){
					listValueConfigFields = new HashMap<>();
				}
			}else{
				listValueConfigFields = new HashMap<>();
			}
		}
		return listValueConfigFields;
	}

	public static void setListValueConfigFields(Context context, HashMap<String, ArrayList<String>> result) {
		listValueConfigFields = result;
		setSettingsConfig(context, PREF_LIST_VALUES_CONFIG_FIELDS, gson.toJson(listValueConfigFields));
	}

	public static ArrayList<String> getTrainingList(Context context) {
		// An empty stored string parses to null in Gson, which is turned into an empty list.
		ArrayList<String> list = gson.fromJson(getStringConfig(context, "trainingList", ""), new TypeToken<ArrayList<String>>() {
		}.getType());
		return list != null ? list : new ArrayList<>();
	}

	public static void setTrainingList(Context context, ArrayList<String> list) {
		setSettingsConfig(context, "trainingList", gson.toJson(list));
	}

	public static void setDifServerTime(Context context, long value, int typeOfSync) {
		// One long per sync type, under difServerTime followed by the type.
		setSettingsConfig(context, "difServerTime" + typeOfSync, value);
	}

	public static ArrayList<IdValueMediator> getMultiEnvironmentSelectedIds(Context context){
		// When nothing is stored, the stored list is malformed or it is empty, every entry of the
		// full environment value list is returned as selected, with the entry id as a string and
		// its descripcion; that fallback is not saved.
		String json = getStringConfig(context, PREF_MULTI_ENVIRONMENT_SELECTED_IDS, "");

		ArrayList<IdValueMediator> selectedIds = new ArrayList<>();

		if(!json.isEmpty()){
			try {
				selectedIds = gson.fromJson(json, new TypeToken<ArrayList<IdValueMediator>>() {}.getType());
			}catch (Exception ignored){
				selectedIds = new ArrayList<>();
			}
		}

		if(selectedIds.isEmpty()){
			for(ValueListEntry valueListEntry : MultiEnvironmentManager.getFullEnvironmentValueListTable(context).values){
				selectedIds.add(new IdValueMediator(String.valueOf(valueListEntry.id), valueListEntry.descripcion));
			}
		}

		return selectedIds;
	}

	public static void setMultiEnvironmentSelectedIds(Context context, ArrayList<IdValueMediator> path){

		setSettingsConfig(context, PREF_MULTI_ENVIRONMENT_SELECTED_IDS, gson.toJson(path));
	}

    public static String getShowTutorial(Context context) {
        return getStringConfig(context, PREF_SHOW_TUTORIAL,"");
    }

	public static void setShowTutorial(Context context, String TAG) {
		// Appends "-" and the tag to the existing string: starting from "", adding "A" then "B"
		// gives "-A" and then "-A-B".
		setSettingsConfig(context, PREF_SHOW_TUTORIAL, getShowTutorial(context)+"-" + TAG);
	}

	public static boolean getShowLocationPermissionActivity(Context context) {
		// Defaults to true until false is stored.
		return getBooleanConfig(context, PREF_SHOW_LOCATION_PERMISSION_ACTIVITY, true);
	}

	public static boolean getShowNotificationPermissionActivity(Context context) {
		return getBooleanConfig(context, PREF_SHOW_NOTIFICATION_PERMISSION_ACTIVITY, true);
	}

	public static void setShowLocationPermissionActivity(Context context, boolean value) {
		setSettingsConfig(context, PREF_SHOW_LOCATION_PERMISSION_ACTIVITY, value);
	}

	public static void setShowNotificationPermissionActivity(Context context, boolean value) {
		setSettingsConfig(context, PREF_SHOW_NOTIFICATION_PERMISSION_ACTIVITY, value);
	}

	public static boolean getEnableNotificationPermissionActivity(Context context) {
		return getBooleanConfig(context, PREF_ENABLE_NOTIFICATION_PERMISSION_ACTIVITY, false);
	}

	public static void setEnableNotificationPermissionActivity(Context context, boolean value) {
		setSettingsConfig(context, PREF_ENABLE_NOTIFICATION_PERMISSION_ACTIVITY, value);
	}

	public static void setCloseButtonClickedCallerWidget(Context context, boolean value) {
		setSettingsConfig(context, PREF_CLOSE_BUTTON_CLICKED_CALLER_WIDGET, value);
	}

	public static boolean getCloseButtonClickedCallerWidget(Context context) {
		return getBooleanConfig(context, PREF_CLOSE_BUTTON_CLICKED_CALLER_WIDGET, false);
	}

	public static void setFirstInstallCallTracker(Context context, boolean value) {
        setSettingsConfig(context, PREF_FIRST_INSTALL_CALL_TRACKER, value);
    }

	public static boolean getFirstInstallCallTracker(Context context) {
		return getBooleanConfig(context, PREF_FIRST_INSTALL_CALL_TRACKER, true);
	}

    // </editor-fold>

	// <editor-fold desc="EXTRA FIELDS DEPENDENCIES">
	public static HashMap<String, HashMap<String, List<ExtraFieldEntry>>> getExtraFieldsRootDependencies(Context context) {

		// An empty stored value parses to null and is replaced by an empty map; any parse error is
		// printed and also gives an empty map.
		String json = getStringConfig(context, PREF_CACHE_DEPENDENCIES_ITEMS, "");

		try {
			Type type = new TypeToken<HashMap<String, HashMap<String, List<ExtraFieldEntry>>>>() {
			}.getType();
			HashMap<String, HashMap<String, List<ExtraFieldEntry>>> dependencies = gson.fromJson(json, type);

			return dependencies == null ? new HashMap<>() : dependencies;
		} catch (Exception e) {
			e.printStackTrace();
			return new HashMap<>();
		}
	}

	public static void setUpExtraFieldsDependenciesByEntity(Context context, String entity) {

		// Groups the entity's extra fields, in sorted order, by their dynamism parent name,
		// keeping only parents whose names start with "Z_" or "z_". The groups are merged into the
		// stored map with putAll, so a parent no longer present keeps its earlier group.
		if (!TextUtils.isEmpty(entity)) {

			List<ExtraFieldEntry> extraFields = getExtraFieldsByEntity(context, entity);
			HashMap<String, List<ExtraFieldEntry>> dependencies = new HashMap<>();

			// Group the extra fields by their custom (Z_) parent field
			for (ExtraFieldEntry extraField : extraFields) {
				String parentName = extraField.getDynamismParentName();

				if (!TextUtils.isEmpty(parentName) && (parentName.startsWith("Z_") || parentName.startsWith("z_"))) {
					List<ExtraFieldEntry> children = dependencies.get(parentName);

					if (children == null) {
						children = new ArrayList<>();
					}

					children.add(extraField);
					dependencies.put(parentName, children);
				}
			}

			setExtraFieldsRootDependencies(context, dependencies, entity);
		}
	}

	private static void setExtraFieldsRootDependencies(Context context, HashMap<String, List<ExtraFieldEntry>> dependencies, String entity) {

		HashMap<String, HashMap<String, List<ExtraFieldEntry>>> rootDependencies = getExtraFieldsRootDependencies(context);
		HashMap<String, List<ExtraFieldEntry>> entityDependencies = rootDependencies.get(entity);

		if (entityDependencies == null) {
			entityDependencies = new HashMap<>();
		}

		entityDependencies.putAll(dependencies);
		rootDependencies.put(entity, entityDependencies);

		setSettingsConfig(context, PREF_CACHE_DEPENDENCIES_ITEMS, gson.toJson(rootDependencies));
	}
	// </editor-fold>


    // <editor-fold desc="PROVIDERS INFO">
	public static void saveProvidersInfo(Context context, ProvidersInfo info){
    	// Uses the serializeNulls Gson so absent fields are written as explicit nulls;
    	// getProvidersInfo returns null when nothing is stored, since Gson parses "" to null.
    	setSettingsConfig(context,PREF_PROVIDERS_INFO,gsonSerializeNull.toJson(info));
	}

	public static ProvidersInfo getProvidersInfo(Context context){
		String json = getStringConfig(context, PREF_PROVIDERS_INFO,"");
		Type type = new TypeToken<ProvidersInfo>() {}.getType();
		return gsonSerializeNull.fromJson(json, type);
	}

	public static void setLastIntercomInfoCall(Context context, Long value) {
		setSettingsConfig(context, PREF_LAST_INTERCOM_INFO_CALL, value);
	}

	public static Long getLastIntercomInfoCall(Context context) {
		return getLongConfig(context, PREF_LAST_INTERCOM_INFO_CALL, -1);
	}

	public static void setLastFlagSmithFeatureFlagsCall(Context context, Long value) {
		setSettingsConfig(context, PREF_LAST_FLAGSMITH_FEATURE_FLAGS_CALL, value);
	}

	public static Long getLastFlagSmithFeatureFlagsCall(Context context) {
		return getLongConfig(context, PREF_LAST_FLAGSMITH_FEATURE_FLAGS_CALL, -1);
	}


	public static void setUnreadTimelineMessages(Context context, int count) {
		setSettingsConfig(context, PREF_UNREAD_TIMELINE_MESSAGES, count);
	}

	public static int getUnreadTimelineMessages(Context context) {
		// -1 when no count has been stored.
		return getIntConfig(context, PREF_UNREAD_TIMELINE_MESSAGES, -1);
	}

	public static void setMustRemoveAndClearCache(Context context, boolean value) {
		setSettingsConfig(context, PREF_MUST_REMOVE_AND_CLEAR_CACHE, value);
	}

	public static boolean getMustRemoveAndClearCache(Context context) {
		return getBooleanConfig(context, PREF_MUST_REMOVE_AND_CLEAR_CACHE, false);
	}

	public static Boolean getAllowOpportunityPipeline(Context context) {
		return Settings.getParameterBoolean(context, "enablePipelineOpportunities");
	}

	public static void setLastLogDefDate(Context context, long value) {
		setSettingsConfig(context, PREF_LAST_DATE_LOG_DEF, value);
	}

	public static long getLastLogDefDate(Context context) {
		return getLongConfig(context, PREF_LAST_DATE_LOG_DEF, -1);
	}

	// </editor-fold>

	// <editor-fold desc="SHARED VALUE LIST">


    public static void setRecentValueList(Context context, String value){
        // These three store raw strings chosen by the caller; clear() carries them across the
        // wipe.
        setSettingsConfig(context,PREF_RECENT_VALUES_LIST,value);
    }
    public static String getRecentValueList(Context context){
        return getStringConfig(context,PREF_RECENT_VALUES_LIST);
    }

    public static void setLastSuggestions(Context context, String value){
        setSettingsConfig(context,PREF_LAST_SUGGESTIONS,value);
    }

    public static String getLastSuggestions(Context context){
        return getStringConfig(context,PREF_LAST_SUGGESTIONS);
    }

    public static void setJsonFiltersMap(Context context, String value){
        setSettingsConfig(context,PREF_FILTERS_MAP,value);
    }

    public static String getJsonFiltersMap(Context context){
        return getStringConfig(context,PREF_FILTERS_MAP);
    }

    public static void setLastTimeContractsCall(Context context, long value) {
        setSettingsConfig(context, PREF_LAST_CONTRACTS_CALL, value);
    }

    public static long getLastTimeContractsCall(Context context) {
		return getLongConfig(context, PREF_LAST_CONTRACTS_CALL, -1);
	}

	public static boolean isSampleDataDeleted(Context context) {
		// True when the server parameter isDeletedWalkThroughData is "1" or the local flag is set,
		// so clearing the local flag cannot hide a server-side true.
		return getParameterBoolean(context, "isDeletedWalkThroughData", false)
				|| getBooleanConfig(context, PREF_SAMPLE_DATA_DELETED, false);
	}

	public static void setSampleDataDeleted(Context context, boolean value) {
		setSettingsConfig(context, PREF_SAMPLE_DATA_DELETED, value);
	}

    public static long getLastSyncDateValueList(Context context, String table){
        // A table with no entry yields null, whose unboxing to long throws; the catch turns that,
        // and any parse failure, into -1.
        try {
            long valueToReturn = -1L;

            Map<String, Long> tables = getTables(context);

            valueToReturn = tables.get(table);

            return valueToReturn;
        }catch (Exception e){
            return -1;
        }
    }

    public static void setLastSyncDateValueList(Context context, long value, String table){

        // Read-modify-write of the whole table map; failures are printed and nothing is stored.
        try {
            Map<String, Long> tables = getTables(context);

            tables.put(table,value);

            setSettingsConfig(context,PREF_CACHE_VALUE_LIST,gson.toJson(tables));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void clearLastSyncDateValueList(Context context){

        // Writes "{}", so every table reads -1 afterwards.
        try {
            Map<String, Long> tables = getTables(context);

            tables.clear();

            setSettingsConfig(context,PREF_CACHE_VALUE_LIST,gson.toJson(tables));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gson type for the table map used by getTables.
     */
    private static final Type typeStringLong = new TypeToken<Map<String, Long>>(){}.getType();

    /**
     * Shared Gson instance used by many methods; Gson instances can be used from several threads
     * at once.
     */
    private static final Gson gson = new Gson();

    /**
     * Variant that writes null fields; only the providers-info methods use it.
     */
    private static final Gson gsonSerializeNull = new GsonBuilder().serializeNulls().create();

    private static Map<String, Long> getTables(Context context) throws Exception {

        // When nothing is stored the default is "{}", so the result is an empty but writable map.
        Map<String, Long> map = new HashMap<>();

        Gson gson = new Gson();

        String mapString = getStringConfig(context,PREF_CACHE_VALUE_LIST,gson.toJson(map, typeStringLong));

        return  gson.fromJson(mapString ,typeStringLong);

    }


	// </editor-fold>

	public static void setNextDateBillboardCheck(Context context,long value){
        setSettingsConfig(context, PREF_LAST_DATE_BILLBOARD_DIALOG, value);
    }

    public static long getNextDateBillboardCheck(Context context){
        return getLongConfig(context, PREF_LAST_DATE_BILLBOARD_DIALOG, -1);
    }

	public static boolean isEnablePowerSave(Context context) {

		return getBooleanConfig(context, PREF_POWER_SAVE_ENABLED, false);
	}

	public static void setSettingsBooleanBykey(Context context,String key, boolean value) {
		// Generic boolean in the config file under a caller-chosen key, default false.
		setSettingsConfig(context,key,value);
	}

	public static boolean getSettingsBooleanBykey(Context context, String key) {
		return getBooleanConfig(context,key,false);
	}

	public static boolean isCrashImplAccepted(Context context) {
		return  getBooleanConfig(context, PREF_CRASHLYTICS_ACCEPTED);
	}

	public static void setCrashImplAccepted(boolean value) {
		setSettingsConfig(App.getAppContext(), PREF_CRASHLYTICS_ACCEPTED, value);
	}

	public static void saveCrash(final String json) {
		// Only one crash JSON is kept; a new one overwrites the previous.
		setSettingsConfig(App.getAppContext(), PREF_LAST_CRASH_JSON, json);
	}

	public static String getPendingCrash() {
		// The default here is null, so an absent key gives null and isAnyPendingCrash is false;
		// any saved string, even "", counts as pending until removePendingCrash deletes the key.
		return getStringConfig(App.getAppContext(), PREF_LAST_CRASH_JSON, null);
	}

	public static boolean isAnyPendingCrash() {

		return getPendingCrash() != null;

	}

	public static void removePendingCrash() {

		delConfig(App.getAppContext(), PREF_LAST_CRASH_JSON);
	}

	public static void setShouldDownloadLiterals(Context context, boolean value) {
		setSettingsConfig(context, PREF_HAS_FAILED_GET_STRINGS, value);
	}

	public static boolean shouldDownloadLiterals(Context context) {
		// Defaults to true, so literals count as needing a download until false is stored.
		return getBooleanConfig(context, PREF_HAS_FAILED_GET_STRINGS, true);
	}

	// <editor-fold desc="CLEAN DATA">
	public static void clear(Context context) {

		// Workflow and field settings are deleted before the snapshot, so unlike the values read
		// below they do not survive.
		clearAllWorkflowSettings(context);
		clearAllFieldsConfig(context);

		// Values that must survive the wipe of the config and service files
		String userName = getUserName(context);
		// Reading the user name and password also runs their move into the encrypted store, whose
		// contents this method does not wipe.
		String userPassword = getUserPassword(context);
		Long lastLogin = getLastLogin(context);
		Boolean stealthMode = getStealthMode(context);
		String loginMode = getLoginMode(context);
		String authHash = getStringEncrypted(context, PREF_AUTH_HASH);
		String authHashExternal = getAuthHashExternal(context);
		Boolean logged = getLogged(context);
		String impersonalUsername = getImpersonalUsername(context);
		boolean impersonalEnabled = getImpersonalEnabled(context);
		String showTutorial = getShowTutorial(context);
		String deviceIdToken = getDeviceIdToken(context);
		String registrationIdOld = getRegistrationIdOld(context);
		String oemMode = getOEMMode(context);
		// The hosts the app talks to, kept so that a login refused after the wipe (an expired
		// password) still reaches the same servers for its policy and password change.
		String apiConfiguration = getStringConfig(context, PREF_API_CONFIGURATION, "");
		List<CustomValidation> customValidations = getCustomValidations(context);
		// Only the check-in buckets for types 1 and 3 are kept.
		HashMap<Long, CheckinInfo> accountsCheckinInfo = getCheckinInfo(context, 1);
		HashMap<Long, CheckinInfo> opportunitiesCheckinInfo = getCheckinInfo(context, 3);
		Long lastUserCheckinInMillis = getLastUserCheckinInMillis(context);
		boolean showNewFeatures = getShowNewFeaturesReleaseActivity(context);
		boolean showSendEmailConfirmation = getShowSendEmailConfirmationDialog(context);
		String lastFeaturesHashCode = getLastFeaturesHashCode(context);
		boolean showWelcomeGoals = getShowWelcomeGoalsActivity(context);
		boolean showLocationPermission = getShowLocationPermissionActivity(context);
		boolean showNotificationPermission = getShowNotificationPermissionActivity(context);
		boolean sampleDataDeleted = isSampleDataDeleted(context);
		String recentValueList = getRecentValueList(context);
		String lastSuggestions = getLastSuggestions(context);
		String jsonFiltersMap = getJsonFiltersMap(context);
		ArrayList<FormType> formTypes = getAllFormTypes(context);

		// Drafts of the seven draftable types are collected as model objects and re-saved after
		// the wipe.
		List<IModel> drafts = new ArrayList<>();
		addDraftToList(context, drafts, 16);
		addDraftToList(context, drafts, 160);
		addDraftToList(context, drafts, 2);
		addDraftToList(context, drafts, 5);
		addDraftToList(context, drafts, 1);
		addDraftToList(context, drafts, 3);
		addDraftToList(context, drafts, 31);

		boolean toolTip1 = getToolTipViews(context, "ToolTip_1");
		boolean toolTip2 = getToolTipViews(context, "ToolTip_2");
		boolean toolTip3 = getToolTipViews(context, "ToolTip_3");
		boolean toolTip4 = getToolTipViews(context, "ToolTip_4");
		boolean toolTip5 = getToolTipViews(context, "ToolTip_5");
		boolean toolTip6 = getToolTipViews(context, "ToolTip_6");

		// Only the sync times and error offsets for types -1 and -9 are carried over;
		// PREF_LAST_SYNC_TIME + (-1) is the key lastsynctimeEntitiesChangeSet-1.
		String lastSyncTime = getStringService(context, PREF_LAST_SYNC_TIME + (-1));
		String lastSyncTime9 = getStringService(context, PREF_LAST_SYNC_TIME + (-9));
		int lastErrorOffSet = getLastErrorOffSet(context, -1);
		int lastErrorOffSet9 = getLastErrorOffSet(context, -9);
		Set<String> openedCampaigns = getFirstTimeListForThisCampaign(context);

		// Both plain files are emptied here, so everything not snapshotted above is gone. The
		// static caches for permissions, parameters, features, user data, CRUD permissions and the
		// Dana maps are not reset by this method and keep their old contents.
		deletePreferencesFile(getServicePreference(context));
		deletePreferencesFile(getConfigPreference(context));

		setUserName(context, userName);
		setUserPassword(context, userPassword);
		// Writing back also stores defaults as explicit values: a last login that was unset was
		// read above as one day before now and is now saved as that fixed time.
		setLastLogin(context, lastLogin);
		setStealthMode(context, stealthMode);
		setLoginMode(context, loginMode);
		setAuthHash(context, authHash);
		setAuthHashExternal(context, authHashExternal);
		setLogged(context, logged);
		setImpersonalUsername(context, impersonalUsername);
		setImpersonalEnabled(context, impersonalEnabled);
		setShowTutorial(context, showTutorial);
		// setRegistrationId also rewrites the app version string and restarts the registration
		// expiry from now.
		setRegistrationId(context, deviceIdToken);
		setRegistrationIdOld(context, registrationIdOld);
		setOEMMode(context, oemMode);
		setSettingsConfig(context, PREF_API_CONFIGURATION, apiConfiguration);
		saveCustomValidations(context, customValidations);
		setShowWelcomeGoalsActivity(context, showWelcomeGoals);
		setShowNewFeaturesReleaseActivity(context, showNewFeatures);
		setShowSendEmailConfirmationDialog(context, showSendEmailConfirmation);
		setLastFeaturesHashCode(context, lastFeaturesHashCode);
		setRecentValueList(context, recentValueList);
		setLastSuggestions(context, lastSuggestions);
		setShowLocationPermissionActivity(context, showLocationPermission);
		setShowNotificationPermissionActivity(context, showNotificationPermission);
		setJsonFiltersMap(context, jsonFiltersMap);
		saveFormTypes(context, formTypes);
		setFirstTimeForThisCampaign(context, openedCampaigns);
		setCheckinInfo(context, 1, accountsCheckinInfo);
		setCheckinInfo(context, 3, opportunitiesCheckinInfo);
		setLastUserCheckinInMillis(context, lastUserCheckinInMillis);
		setSampleDataDeleted(context, sampleDataDeleted);

		// Each re-saved draft shows the debug toast from saveDraft again.
		for (IModel draft : drafts) {
			saveDraft(context, draft);
		}

		setLastOffSet(context, lastErrorOffSet, -1);
		setLastOffSet(context, lastErrorOffSet9, -9);
		setLastSyncTime(context, lastSyncTime, -1);
		setLastSyncTime(context, lastSyncTime9, -9);
		// The last reported position is reset to 0.0 rather than carried over.
		setLastReportedLocationLat(context, 0.0);
		setLastReportedLocationLon(context, 0.0);
		// The value-list table times went with the config file; this writes an empty "{}" map
		// back.
		clearLastSyncDateValueList(context);

		setToolTipViews(context, "ToolTip_1", toolTip1);
		setToolTipViews(context, "ToolTip_2", toolTip2);
		setToolTipViews(context, "ToolTip_3", toolTip3);
		setToolTipViews(context, "ToolTip_4", toolTip4);
		setToolTipViews(context, "ToolTip_5", toolTip5);
		setToolTipViews(context, "ToolTip_6", toolTip6);
	}

	protected static void addDraftToList(Context context, List<IModel> drafts, int entityType) {
		// Types with no stored draft are skipped.
		IModel draft = getDraft(context, entityType);

		if (draft != null) {
			drafts.add(draft);
		}
	}

	public static void clearTutorials(Context context) {
		// Writes false to all six tooltip keys, which is also their read default.
		setToolTipViews(context, "ToolTip_1", false);
		setToolTipViews(context, "ToolTip_2", false);
		setToolTipViews(context, "ToolTip_3", false);
		setToolTipViews(context, "ToolTip_4", false);
		setToolTipViews(context, "ToolTip_5", false);
		setToolTipViews(context, "ToolTip_6", false);
	}

	public static void cleanSettingsParametersOnUserChange(Context context) {

		try {

			// Resets per-user data in a fixed order; if any step throws, the remaining steps are
			// skipped and only the exception message is logged. Database tables, caches, drafts,
			// downloaded documents and several flags are reset here, while the encrypted
			// credentials are left alone.
			CacheOpenHelper.DropAndCreateTables(context);
			clearAllLastSyncTime(context);
			deleteAllDrafts(context);
			setRecentValueList(context,"");
			ValuesListManager.clean();
			clearCampaignFirstTime(context);
			BaseClientCache.clearAllCache(context);
			clearTutorials(context);
			setSampleDataDeleted(context, false);
			setDashboardTourSeen(context, false);
			setLastTimeNylasSnackbarShown(context, -1);
			setLastRatesSyncTime(context, -1);
			clearGlideCache(context);
			FileUtils.deleteFolderRecursively(FileUtils.getInternalDocumentsDir());
			setJsonFiltersMap(context, "");
			setLastSyncTime(context, "", -1);
			setValueListFiltersByUser(context, new HashMap<>());
			SyncDataWorker.resetTimeCount();
			setCheckinInfo(context,null, 1);
			setCheckinInfo(context,null, 3);
			setLastUserCheckinInMillis(context, -1L);
			cleanDanaData(context);
		} catch (Exception e) {
			DebugLog.e("Settings", e.getMessage() );
		}
	}

	private static void deleteAllDrafts(Context context) {
		deleteDraftFromEntity(context, 16);
		deleteDraftFromEntity(context, 160);
		deleteDraftFromEntity(context, 2);
		deleteDraftFromEntity(context, 5);
		deleteDraftFromEntity(context, 1);
		deleteDraftFromEntity(context, 3);
		deleteDraftFromEntity(context, 31);
	}

	public static void clearGlideCache(Context context) {

		// Glide's disk cache is cleared on a new background thread and the memory cache then on
		// the main thread through a Handler, as Glide requires for those two calls; this method
		// returns before either finishes.
		new Thread(() -> {

			Glide.get(context).clearDiskCache();
			new Handler(Looper.getMainLooper()).post(() -> Glide.get(context).clearMemory());

		}).start();
	}
	// </editor-fold>

	// <editor-fold desc="MAGIC CARD">
	public static void addMagicCardClosedId(String cardId) {
		// Uses the application context, so no Context is needed; adds the id to the stored set and
		// writes the set back.
		Set<String> magicCardClosedIds = getSetConfig(App.getAppContext(), PREF_MAGIC_CARD_CLOSED_IDS);
		magicCardClosedIds.add(cardId);
		setSettingsConfig(App.getAppContext(), PREF_MAGIC_CARD_CLOSED_IDS , magicCardClosedIds);
	}

	public static Set<String> getMagicCardClosedIds() {
		return getSetConfig(App.getAppContext(), PREF_MAGIC_CARD_CLOSED_IDS);
	}
	// </editor-fold>

	// <editor-fold desc="DANA TOKEN">

	public static String getAPITokenPlusBearer(final Context context) {
		// Prefixes "Bearer " only when a token exists: "abc" gives "Bearer abc", and a missing
		// token gives "".
		final String apiToken = getStringEncrypted(context, PREF_API_TOKEN);
		String authToken = "";
		if (!TextUtils.isEmpty(apiToken)) {
			authToken = "Bearer " + apiToken;
		}
		return authToken;
	}

	public static String getAPIToken(final Context context){

		// Returns the raw token without the prefix, or "" when missing.
		final String apiToken = getStringEncrypted(context, PREF_API_TOKEN);
		String token = "";

		if (!TextUtils.isEmpty(apiToken)){
			token = apiToken;
		}

		return token;
	}

	public static void setApiToken(Context context, String token) {
		setSettingsEncrypted(context, PREF_API_TOKEN, token);
	}

	public static String getExternalAPIToken(final Context context) {
		// Unlike getAPIToken, this getter already includes the "Bearer " prefix.
		final String apiToken = getStringEncrypted(context, PREF_EXTERNAL_API_TOKEN);
		String authToken = "";
		if (!TextUtils.isEmpty(apiToken)) {
			authToken = "Bearer " + apiToken;
		}
		return authToken;
	}

	public static void setExternalApiToken(Context context, String apiToken) {
		setSettingsEncrypted(context, PREF_EXTERNAL_API_TOKEN, apiToken);
	}
	// </editor-fold>

	// <editor-fold desc="CAMPAIGN FIRST TIME">

	public static void setFirstTimeForThisCampaign(Context context, Set<String> idCampaigns) {
		// Replaces the whole set of opened campaign ids.
		setSettingsConfig(context, PREF_OPENED_CAMPAIGN_LIST, idCampaigns);
	}

	public static void clearCampaignFirstTime(Context context) {
		Set<String> idCampaigns = new HashSet<>();

		setSettingsConfig(context, PREF_OPENED_CAMPAIGN_LIST, idCampaigns);
	}

	public static boolean isFirstTimeForThisCampaign(Context context, long idCampaign) {
		// Check and mark in one call: the first call for id 7 stores "7" and returns true, and
		// later calls return false until clearCampaignFirstTime empties the set.
		Set<String> idCampaigns = getSetConfig(context, PREF_OPENED_CAMPAIGN_LIST);

		if (idCampaigns.contains(String.valueOf(idCampaign))) {
			return false;
		} else {
			idCampaigns.add(String.valueOf(idCampaign));
			setSettingsConfig(context, PREF_OPENED_CAMPAIGN_LIST, idCampaigns);
			return true;
		}
	}

	public static Set<String> getFirstTimeListForThisCampaign(Context context) {
		return getSetConfig(context, PREF_OPENED_CAMPAIGN_LIST);
	}
	// </editor-fold>

	public static boolean shouldUploadDb(Context context) {
		// False when never set.
		return getBooleanConfig(context, PREF_UPLOAD_DB);
	}

	public static void setUpgradeSubscriptionMailSent(Context context, boolean status) {
		setSettingsConfig(context, PREF_UPGRADE_SUBSCRIPTION_MAIL_SENT, status);
	}

	public static boolean isUpgradeSubscriptionMailSent(Context context) {
		return getBooleanConfig(context, PREF_UPGRADE_SUBSCRIPTION_MAIL_SENT, false);
	}

	public static void saveCustomValidations(Context context, List<CustomValidation> list) {
        Gson gson = new Gson();
        setSettingsConfig(context, PREF_CUSTOM_VALIDATIONS, gson.toJson(list));
    }

    public static List<CustomValidation> getCustomValidations(Context context) {
        // An empty stored value parses to null and becomes an empty list.
        Gson gson = new Gson();
        Type type = new TypeToken<List<CustomValidation>>() {}.getType();
        List<CustomValidation> customValidations = gson.fromJson(getStringConfig(context, PREF_CUSTOM_VALIDATIONS, ""), type);
        return customValidations == null ? new ArrayList<>() : customValidations;
    }

	public static void setAuxUserName(String userName) {
		// Kept in memory only; getAuxUserName returns it when the stored name is empty, and it is
		// lost with the process.
		Settings.userName = userName;
	}

	private static String userName;

	public static String getAuxUserName(Context context) {
		// Calling getUserName here can also trigger its plain-to-encrypted move.
		String userNameAtSettings = Settings.getUserName(context);

		if (!TextUtils.isEmpty(userNameAtSettings)) {
			return userNameAtSettings;
		}

		return Settings.userName;
	}

	public static String getHowManyDaysAreLeftForUserPasswordValidation(Context context) {
		// Stored as a string; "100" is returned when nothing was saved.
		return getStringConfig(context, PREF_HOW_MANY_ARE_LEFT_TO_REQUEST_USER_PASSWORD_VALIDATION, "100"); // By default
	}

	public static void setHowManyDaysAreLeftForUserPasswordValidation(Context context, String daysAreLeftForUserPasswordValidation) {
		setSettingsConfig(context,PREF_HOW_MANY_ARE_LEFT_TO_REQUEST_USER_PASSWORD_VALIDATION, daysAreLeftForUserPasswordValidation);
	}

	public static long getHowManyDaysAreLeftForUserPasswordValidationTime(Context context) {
		return getLongConfig(context, PREF_HOW_MANY_ARE_LEFT_TO_REQUEST_USER_PASSWORD_VALIDATION_TIME, -1);
	}

	public static void setHowManyDaysAreLeftForUserPasswordValidationTime(Context context, long timeStamp) {
		setSettingsConfig(context,  PREF_HOW_MANY_ARE_LEFT_TO_REQUEST_USER_PASSWORD_VALIDATION_TIME, timeStamp);
	}

	public static ArrayList<Stat> getProfileExtraFields(Context context){

		String jsonExtraFields = getStringConfig(context,PREF_EXTRA_FIELDS_JSON_PROFILE, "");
		ArrayList<Stat> extraFields;

		if(!jsonExtraFields.isEmpty()) {
			Gson gson = new Gson();
			Type type = new TypeToken<Collection<Stat>>() {}.getType();
			extraFields = gson.fromJson(jsonExtraFields, type);

		}else{
			extraFields = new ArrayList<>();
		}

		return extraFields;
	}

	public static void setExternalAppInfos(Context context, List<ExternalAppInfo> externalAppInfos) {
        setSettingsConfig(context, PREF_EXTRA_APPS_INFOS, gson.toJson(externalAppInfos));
    }

    public static List<ExternalAppInfo> getExternalAppInfos(Context context) {
        // An empty value gives an empty list; otherwise the list is returned as Gson built it.
        String jsonExternalAppsInfos = getStringConfig(context, PREF_EXTRA_APPS_INFOS, "");
        if (!jsonExternalAppsInfos.isEmpty()) {
            Type type = new TypeToken<List<ExternalAppInfo>>() {
            }.getType();
            return gson.fromJson(jsonExternalAppsInfos, type);
        } else {
            return new ArrayList<>();
        }
    }

	public static long getLastTimestampExternalAppsDialogWasDisplayed(Context context) {
		return getLongConfig(context, PREF_LAST_TIMESTAMP_APPS_INFO_DIALOG_DISPLAUED, -1);
	}

	public static void setLastTimestampExternalAppsDialogWasDisplayed(Context context, long timeStamp) {
		setSettingsConfig(context,  PREF_LAST_TIMESTAMP_APPS_INFO_DIALOG_DISPLAUED, timeStamp);
	}

    public static long getLastGetConfigValueList(Context context) {
        return getLongConfig(context, PREF_LAST_GET_CONFIG_VALUE_LIST, -1);
    }

    public static void setLastGetConfigValueList(Context context, long value) {
        setSettingsConfig(context, PREF_LAST_GET_CONFIG_VALUE_LIST, value);
    }

	public static String getSearchByEntity(Context context, int itemType) {

		String value = "";

		// The key SEARCH_STORED holds one JSON map from item type to search text; Gson writes the
		// Integer keys as JSON strings and parses them back to Integer. A missing entry or a parse
		// failure gives "".
		final String json = getStringConfig(context, "SEARCH_STORED", "");

		try {
			LinkedHashMap<Integer, String> stringStringHashMap = gson.fromJson(json, new TypeToken<LinkedHashMap<Integer, String>>(){}.getType());

			if (stringStringHashMap == null) {
				stringStringHashMap = new LinkedHashMap<>();
			}

			String search = stringStringHashMap.get(itemType);

			if (search != null) {
				value = search;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

	public static void setSearchByEntity(Context context, int itemType, String search) {

		// Read-modify-write of the whole map; on a parse failure the exception is printed and
		// nothing is saved.
		String json = getStringConfig(context, "SEARCH_STORED", "");

		try {

			LinkedHashMap<Integer, String> stringStringHashMap = gson.fromJson(json, new TypeToken<LinkedHashMap<Integer, String>>(){}.getType());

			if (stringStringHashMap == null) {
				stringStringHashMap = new LinkedHashMap<>();
			}


			stringStringHashMap.put(itemType, search);


			setSettingsConfig(context, "SEARCH_STORED", gson.toJson(stringStringHashMap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearSearchAllEntities(Context context) {
		// Writes "", so every entity's stored search reads as "".
		setSettingsConfig(context, "SEARCH_STORED", "");
	}

	public static void saveFormTypes(Context context, ArrayList<FormType> formTypes) {
		try {
			setSettingsConfig(context, PREF_FORM_TYPES, gson.toJson(formTypes));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<FormType> getAllFormTypes(Context context) {

		// An empty stored value parses to null and gives an empty list; parse failures are printed
		// and also give an empty list.
		String json = Settings.getStringConfig(context, PREF_FORM_TYPES, "");
		ArrayList<FormType> toReturn = new ArrayList<>();

		try {
			ArrayList<FormType> formTypes = gson.fromJson(json, new TypeToken<ArrayList<FormType>>(){}.getType());

			if (formTypes == null) {
				formTypes = new ArrayList<>();
			}

			toReturn = formTypes;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return toReturn;
	}

	public static ArrayList<FormType> getFilteredFormTypes(Context context, String parentIdString, int parent_id_user_type_value) {

		// Matching is done on strings, case-insensitively. With an empty parentIdString only the
		// dependency value must equal parent_id_user_type_value; otherwise the dependency field
		// must also equal parentIdString. Example: value 5 matches a form type whose
		// getDependencyValue() prints as "5", while a null dependency value prints as "null" and
		// never matches.
		ArrayList<FormType> allFormTypes = Settings.getAllFormTypes(context);
		ArrayList<FormType> newFilteredTypes = new ArrayList<>();

		for (FormType formType : allFormTypes) {

			if (TextUtils.isEmpty(parentIdString)) {

				String dependencyValueString = String.valueOf(formType.getDependencyValue());

				if (String.valueOf(parent_id_user_type_value).equalsIgnoreCase(dependencyValueString)) {
					newFilteredTypes.add(formType);
				}

			} else {
				String dependencyField = formType.getDependencyField();

				if (parentIdString.equalsIgnoreCase(dependencyField)) {
					String dependencyValueString = String.valueOf(formType.getDependencyValue());

					if (String.valueOf(parent_id_user_type_value).equalsIgnoreCase(dependencyValueString)) {
						newFilteredTypes.add(formType);
					}
				}
			}
		}

		return newFilteredTypes;
	}

	public static ArrayList<FormType> getFilteredFormTypesById(Context context, int idForm) {

		// Ids are compared as strings, and every form type with a matching id is returned.
		ArrayList<FormType> allFormTypes = Settings.getAllFormTypes(context);
		ArrayList<FormType> filteredFormTypes = new ArrayList<>();

		for (FormType formType : allFormTypes) {
			if (String.valueOf(idForm).equalsIgnoreCase(String.valueOf(formType.getId()))) {
				filteredFormTypes.add(formType);
			}
		}

		return filteredFormTypes;
	}

	public static void setImplementationStrings(Context context, HashMap<String,String> strings){
		// Uses the app's default preferences file, which neither deleteAllPreferences nor clear()
		// empties, so these strings survive both.
		SharedPreferences defSettings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = defSettings.edit();
		editor.putString(PREF_IMPLEMENTATION_STRINGS, gson.toJson(strings));
		editor.apply();
	}


	public static HashMap<String,String> getImplementationStrings(Context context){
		SharedPreferences defSettings = PreferenceManager.getDefaultSharedPreferences(context);

		// Empty or malformed storage gives an empty map.
		String json = defSettings.getString(PREF_IMPLEMENTATION_STRINGS, "");
		try {
			HashMap<String,String> list;
			Type type = new TypeToken<HashMap<String,String>>() {}.getType();
			list = gson.fromJson(json, type);

			if(list == null){
				list = new HashMap<>();
			}

			return list;

		}catch (Exception e){
			return new HashMap<>();
		}

	}

	// Tooltips for the tutorial screens
	public static void setToolTipViews(Context context, String key, boolean bool) {
		// Tooltip flags are plain config booleans under caller keys such as "ToolTip_1"; clear()
		// carries the six known keys over.
		setSettingsConfig(context, key, bool);
	}

	public static boolean getToolTipViews(Context context, String key) {
		return getBooleanConfig(context, key, false);
	}

	public static HashMap<Long, PendingIntent> getPendingAlarms(Context context) {
		String json = Settings.getStringConfig(context, PENDING_ALARMS, "");

		HashMap<Long, PendingIntent> pendingIntents = new HashMap<>();

		try {
			if(!json.isEmpty()) {

				pendingIntents = gson.fromJson(json, new TypeToken<HashMap<Long, PendingIntent>>() {
				}.getType());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new HashMap<>(pendingIntents);
	}

	private static final String PENDING_ALARMS = "pendingAlarms";


	// <editor-fold desc="PERSISTANCE BACKUP (CACHE)">

	public static void copySharedPreferences(SharedPreferences prefToRead, SharedPreferences prefToWrite, boolean clearWriteBefore){
		// With clearWriteBefore, the target's clear() runs before the copied puts when the editor
		// is applied, as the SharedPreferences.Editor contract specifies, so the target ends up an
		// exact copy of the source.
		SharedPreferences.Editor editorRead = prefToWrite.edit();
		if(clearWriteBefore)
			editorRead.clear();
		copySharedPreferences(prefToRead, editorRead);
		editorRead.apply();
	}

	public static void copySharedPreferences(SharedPreferences prefToRead,  SharedPreferences.Editor editorWrite){

		// Copies each entry with the put method matching its runtime type; these six cases cover
		// every type SharedPreferences can store, and sets are put as the same instance.
		for (Map.Entry<String, ?> entry : prefToRead.getAll().entrySet()) {

			Object value = entry.getValue();
			String key = entry.getKey();

			if (value instanceof String)
				editorWrite.putString(key, (String) value);
			else if (value instanceof Set)
				editorWrite.putStringSet(key, (Set<String>) value);
			else if (value instanceof Integer)
				editorWrite.putInt(key, (Integer) value);
			else if (value instanceof Long)
				editorWrite.putLong(key, (Long) value);
			else if (value instanceof Float)
				editorWrite.putFloat(key, (Float) value);
			else if (value instanceof Boolean)
				editorWrite.putBoolean(key, (Boolean) value);
		}

	}

	/**
	 * Backup file names; deleteAllPreferences clears these files as well.
	 */
	private static final String BACKUP_CONFIG = "configBackup";
	private static final String BACKUP_SERVICE = "serviceBackup";

	public synchronized static SharedPreferences getBackupSharedPreferences(Context context){
		return context.getSharedPreferences(BACKUP_CONFIG,Context.MODE_PRIVATE);
	}

	public synchronized static SharedPreferences getBackupServiceSharedPreferences(Context context){
		return context.getSharedPreferences(BACKUP_SERVICE,Context.MODE_PRIVATE);
	}

	public static void doBackupSharedPreference(Context context){
		// Backs up config, then service; the encrypted store and the default preferences file are
		// not included.
		backUpSharedPreference(context);
		backUpServiceSharedPreference(context);
	}

	public static void backUpSharedPreference(Context context){
		SharedPreferences prefToRead = getConfigPreference(context);
		SharedPreferences prefToWrite = getBackupSharedPreferences(context);
		copySharedPreferences(prefToRead,prefToWrite,true);

	}

	public static void backUpServiceSharedPreference(Context context){
		SharedPreferences prefToRead = getServicePreference(context);
		SharedPreferences prefToWrite = getBackupServiceSharedPreferences(context);
		copySharedPreferences(prefToRead,prefToWrite,true);

	}

	public static void restoreBackupSharedPreference(Context context){

		//Restore config from backup
		SharedPreferences prefToRead = getBackupSharedPreferences(context);
		SharedPreferences prefToWrite = getConfigPreference(context);

		copySharedPreferences(prefToRead,prefToWrite,true);

		//Restore service from backup
		prefToRead = getBackupServiceSharedPreferences(context);
		prefToWrite = getServicePreference(context);
		copySharedPreferences(prefToRead,prefToWrite,true);

	}
	// </editor-fold>

	// <editor-fold desc="FEATURE FLAGS">

	public static void setFlagSmithFeatureFlags(Context context, List<Flag> featureFlags) {
		setSettingsConfig(context, PREF_FLAGSMITH_FEATURE_FLAGS, gson.toJson(featureFlags));
	}

	public static List<Flag> getFlagSmithFeatureFlags(Context context) {
		// An empty value gives the immutable Collections.emptyList(), so callers must not add to
		// the result.
		String json = getStringConfig(context, PREF_FLAGSMITH_FEATURE_FLAGS, "");
		if (!TextUtils.isEmpty(json)) {
			Type type = new TypeToken<List<Flag>>() {
			}.getType();
			return gson.fromJson(json, type);
		} else {
			return Collections.emptyList();
		}
	}

	// </editor-fold>

	// <editor-fold desc="VALUE LIST FILTER BY USER">
	private static final String PREF_VALUE_LIST_CONFIG_FIELDS   = "PREF_VALUE_LIST_FILTER_USER";

	public static HashMap<String, ArrayList<Integer>> getValueListFiltersByUser(Context context) {

		// Map from table name to id list; empty storage gives a new empty map.
		String json = Settings.getStringConfig(context, PREF_VALUE_LIST_CONFIG_FIELDS, "");

		if(!TextUtils.isEmpty(json)) {
			Type type = new TypeToken<HashMap<String, ArrayList<Integer>>>() {
			}.getType();
			return gson.fromJson(json, type);
		}else{
			return new HashMap<>();
		}
	}

	private static void setValueListFiltersByUser(Context context, HashMap<String, ArrayList<Integer>> listHashMap) {

		setSettingsConfig(context, PREF_VALUE_LIST_CONFIG_FIELDS, gson.toJson(listHashMap));
	}

	public static void addValueListFiltersByUser(Context context, String tableName, ArrayList<Integer> values) {

		// Replaces the list for the table and rewrites the whole map.
		HashMap<String, ArrayList<Integer>> listHashMap = getValueListFiltersByUser(context);

		listHashMap.put(tableName, values);

		setValueListFiltersByUser(context, listHashMap);
	}
	// </editor-fold>

	// <editor-fold desc="SYNC VALUE LIST">

	private static final String PREF_VALUE_LISTS_TO_SYNC = "PREF_VALUE_LISTS_TO_SYNC";

	public static ConcurrentHashMap<String, ValueListsToSync> getValueListsToSync(Context context) {

		String json = Settings.getStringConfig(context, PREF_VALUE_LISTS_TO_SYNC, "");

		if(!TextUtils.isEmpty(json)) {
			Type type = new TypeToken<ConcurrentHashMap<String, ValueListsToSync>>() {
			}.getType();
			return gson.fromJson(json, type);
		}else{
			return new ConcurrentHashMap<>();
		}
	}

	public static void setValueListsToSync(Context context, ConcurrentHashMap<String, ValueListsToSync> listHashMap) {

		setSettingsConfig(context, PREF_VALUE_LISTS_TO_SYNC, gson.toJson(listHashMap));
	}

	public static void addValueListToSync(Context context, ValueListsToSync field) {

		// The first entry stored for a name is kept and a later field with the same name is
		// ignored, though the map is still rewritten.
		ConcurrentHashMap<String, ValueListsToSync> hashMapToReturn = getValueListsToSync(context);

		if (!hashMapToReturn.containsKey(field.getName())) {
			hashMapToReturn.put(field.getName(), field);
		}

		setValueListsToSync(context, hashMapToReturn);
	}
	// </editor-fold>

	// <editor-fold desc="SYNC FIELDS">

	private static final String PREF_CONFIG_FIELDS_TO_SYNC = "PREF_CONFIG_FIELDS_TO_SYNC";

	public static ConcurrentHashMap<String, FieldsToSync> getFieldsToSync(Context context) {

		String json = getStringConfig(context, PREF_CONFIG_FIELDS_TO_SYNC, "");

		if(!TextUtils.isEmpty(json)) {
			Type type = new TypeToken<ConcurrentHashMap<String, FieldsToSync>>() {
			}.getType();
			return gson.fromJson(json, type);
		}else{
			return new ConcurrentHashMap<>();
		}
	}

	public static void setFieldsToSync(Context context, ConcurrentHashMap<String, FieldsToSync> listHashMap) {

		setSettingsConfig(context, PREF_CONFIG_FIELDS_TO_SYNC, gson.toJson(listHashMap));
	}

	public static void addFieldToSync(Context context, FieldsToSync field) {
		// Same keep-first rule as addValueListToSync.
		ConcurrentHashMap<String, FieldsToSync> hashMapToReturn = getFieldsToSync(context);

		if (!hashMapToReturn.containsKey(field.getName())) {
			hashMapToReturn.put(field.getName(), field);
		}

		setFieldsToSync(context, hashMapToReturn);
	}
	// </editor-fold>

	// <editor-fold desc="DOCUMENTS URI">

	public static void setDocumentsUri(Context context, List<String> value) {

		setSettingsConfig(context, PREF_LIST_DOCUMENT_URI, gson.toJson(value));
	}

	public static List<String> getDocumentsUri(Context context) {
		String json = getStringConfig(context, PREF_LIST_DOCUMENT_URI, "");

		if(!json.isEmpty()) {
			Type type = new TypeToken<List<String>>() {}.getType();
			return gson.fromJson(json, type);
		}else{
			return new ArrayList<>();
		}
	}

	public static void addDocumentUri(Context context, String uri) {

		// Appends without checking for duplicates.
		List<String> uris = getDocumentsUri(context);

		uris.add(uri);

		setDocumentsUri(context, uris);
	}
	// </editor-fold>

	private static final String PREF_LIMITS   = "limits";

	public static List<LimitInfo> getLimits(Context context) {
		// Malformed JSON gives an empty list, and the result is a new list rather than the parsed
		// one.
		String json = getStringConfig(context, PREF_LIMITS, "");

		List<LimitInfo> list;

		if(!json.isEmpty()){
			try {
				list = gson.fromJson(json, new TypeToken<List<LimitInfo>> () {}.getType());
			}catch (Exception e){
				list = new ArrayList<>();
			}
		}else{
			list = new ArrayList<>();
		}

		return new ArrayList<>(list);
	}

	public static LimitInfo getLimitInfo(Context context, String itemCode) {
		// Returns the first limit whose item code equals itemCode, or null when none matches.
		List<LimitInfo> limits = getLimits(context);

		LimitInfo limitInfoReturned = null;

		if(!limits.isEmpty()){
			Optional<LimitInfo> limitInfoOptional = limits.stream().filter(limitInfo -> limitInfo.getItemCode().equals(itemCode)).findFirst();

			if(limitInfoOptional.isPresent()){
				limitInfoReturned = limitInfoOptional.get();
			}

		}

		return limitInfoReturned;
	}

	public static void setLimitsInfo(Context context, List<LimitInfo> limits) {
		setSettingsConfig(context, PREF_LIMITS, gson.toJson(limits));
	}

	public static String getScheduledDate(Context context) {
		return getStringConfig(context,PREF_SCHEDULE_DATE);
	}

	public static void setScheduledDate(Context context, String value) {
		setSettingsConfig(context,PREF_SCHEDULE_DATE,value);
	}

	public static boolean getShowRetryDanaCrudDialog(Context context) {
		return getBooleanConfig(context,PREF_SHOW_RETRY_DANA_CRUD_DIALOG,true);
	}

	public static void setShowRetryDanaCrudDialog(Context context, boolean value) {
		setSettingsConfig(context,PREF_SHOW_RETRY_DANA_CRUD_DIALOG,value);
	}

	// <editor-fold desc="DRAFTS AVAILABILITY">
	public static boolean hasEntityDraftImages(int entityType) {

		// Types 2 and 5 are the only ones whose draft images are read back.
		return (entityType == 2 || entityType == 5);
	}

	public static boolean isEntityAvailableToDraft(int entityType) {
		// The seven types for which drafts are saved, read and deleted: 1, 2, 3, 5, 16, 31 and
		// 160.
		return (entityType == 1 || entityType == 2 || entityType == 3
				|| entityType == 5 || entityType == 16 || entityType == 31 || entityType == 160);
	}
	// </editor-fold>
}
