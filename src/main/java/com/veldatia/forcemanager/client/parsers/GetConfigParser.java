/*
 * Holds string constants spelling out configuration keys, plus one shared parser object whose only
 * input work is checking that a GetConfig reply is well-formed XML. getInstance lazily builds the
 * single instance, and every caller then shares its config field. parseXML clears that field,
 * pulls every XML event through to the end of the document, and sets it to TRUE only when nothing
 * threw. So getConfig reads null before any call or after a failed one, and TRUE after a
 * successful one. None of the constants is read by code in this class.
 */
package com.veldatia.forcemanager.client.parsers;

public class GetConfigParser {
	/**
	 * Each constant's string value is the literal key, and the Java name is only a handle:
	 * renaming a constant keeps the key, while editing the quoted text changes it. Values are
	 * case-sensitive and mix casing styles, such as camelCase here and capitalised or underscored
	 * forms further down, so they must be copied exactly.
	 */
	public static final String TOKEN_ENABLE_OPPORTUNITIES_PIPELINE = "enablePipelineOpportunities";
	public static final String TOKEN_ENABLE_CUSTOM_VALIDATIONS = "customValidations";
	public static final String TOKEN_CONTACT_CRUD_FROM_ACCOUNTS = "createContactAfterAccountCreation";
	public static final String TOKEN_WARNINGS_COMPANIES = "viewWarningsInEmpresas";
	public static final String TOKEN_WORKFLOWS_COMPANIES = "workflowsAccounts";
	public static final String TOKEN_WORKFLOWS_OPPORTUNITIES = "workflowsOpportunities";
	public static final String TOKEN_ELEMENT_PRINCIPAL_FILTER_OPPORTUNITIES = "principalFilterOpportunities";
	public static final String TOKEN_ELEMENT_PRINCIPAL_FILTER_COMPANIES = "principalFilterAccounts";
	/**
	 * The constant name and its value differ here: the name speaks of a principal filter while the
	 * string is enableSalesOrdersTypes, and anything matching on the key sees only the string.
	 */
	public static final String TOKEN_ELEMENT_PRINCIPAL_FILTER_SALES_ORDERS = "enableSalesOrdersTypes";
	public static final String TOKEN_TRACKING_EMAIL_DISCLAIMER_BUTTONS = "trackingEmailDisclaimerButtonsBehavior";
	public static final String TOKEN_DANA_ACTIVATED = "danaActivated";
	public static final String TOKEN_DANA_ACTIVATED_DISCLAIMER = "danaActivatedDisclaimer";
	/**
	 * Declared final static rather than static final like its neighbours; the two modifier orders
	 * mean the same in Java.
	 */
	public final static String TOKEN_IS_IMPERSONATED = "impersonated";
	public static final String TOKEN_VIEW_LIMITS_CONFIGURATION = "viewLimitsConfiguration";
	public static final String TOKEN_CONFIG_ENABLE_DUPLICATE_TYPE = "checkDuplicateFields";
	public final static String TOKEN_ROOT_SIGNATURE="Signature";
	public final static String TOKEN_SIGN_EXTERNAL_PROVIDER_CONF="signatureExternalProviderConfigured";
	public final static String TOKEN_SIGN_DOCUMENTS="signatureDocumentos";
	public final static String TOKEN_SIGN_SALES_ORDERS="signatureSalesOrders";
	public static final String TOKEN_ELEMENT_ENABLE_FORCE_ACADEMY = "enableForceAcademyOption";
	public static final String TOKEN_ELEMENT_ENABLE_BASE_KNOWLEDGE = "enableBaseKnowledgeOption";
	public static final String TOKEN_ELEMENT_ENABLE_SUPPORT_OPTION = "enableSupportOption";
	public static final String TOKEN_ELEMENT_ENABLE_INTERCOM = "enableIntercomOption";
	public static final String TOKEN_ELEMENT_ENABLE_WEBINAR = "enableWebinarOption";
	public static final String TOKEN_ELEMENT_ENABLE_SCHEDULE_FREE_SESSION = "enableScheduleFreeSessionOption";
	public static final String TOKEN_ELEMENT_ENABLE_KNOW_MORE_GOALS = "enableKnowMoreGoalsOption";
	public static final String TOKEN_ELEMENT_ENABLE_WHATS_NEW = "enableWhatsNewOption";
	/**
	 * These feature keys are distinct strings from the enable...Option keys above even where they
	 * share a topic, for example forceAcademy versus enableForceAcademyOption.
	 */
	public static final String TOKEN_FEATURE_FORCE_ACADEMY = "forceAcademy";
	public static final String TOKEN_FEATURE_BASE_KNOWLEDGE = "baseKnowledge";
	public static final String TOKEN_FEATURE_SUPPORT = "support";
	/**
	 * The value is spelled webminarSupport and has to stay that way to match the key, whatever the
	 * constant is called.
	 */
	public static final String TOKEN_FEATURE_WEBINAR = "webminarSupport";
	public static final String TOKEN_FEATURE_FREE_DEMO = "scheduleFreeSession";
	public static final String TOKEN_FEATURE_SUPPORT_EMAIL = "supportEmail";
	public static final String TOKEN_FEATURE_PRIVACY_POLICY = "privacyPolicy";
	public static final String TOKEN_FEATURE_TAC = "termsAndConditions";
	public static final String TOKEN_FEATURE_WHATS_NEW = "whatsNew";

	public static final String TOKEN_ELEMENT_CUSTOMER_LOGO_URL = "customerLogoUrl";
	public static final String TOKEN_ELEMENT_CUSTOMER_BRAND_COLOR = "brandingAppColor";
	public static final String TOKEN_ELEMENT_CUSTOMER_DASHBOARD_LOGO_URL_ANDROID = "customerDashboardLogoUrlAndroid";

	public static final String TOKEN_ELEMENT_ENV_SIGNUP_DATE = "environmentSignupDate";
	public static final String TOKEN_QUOTE_PRODUCT_BY_ENVIRONMENT = "quoteProductByEnvironment";
	public static final String TOKEN_SHOW_VAT_NUMBER = "ShowVATNumber";
	public static final String TOKEN_ELEMENT_PRODUCT_MODE_CODE = "ProductModeCode";
	public static final String TOKEN_SHOW_FAX_NUMBER = "ShowFAX";
	public final static String TOKEN_MANAGE_MY_ACCOUNT_INFO = "AdministrarInformacionDeMiEmpresa";
	public static final String TOKEN_LOGO_PROVIDER_URL = "logoImageProviderUrl";
	public static final String TOKEN_LOGO_PROVIDER_TOKEN = "logoImageProviderToken";
	public static final String TOKEN_IS_FAKE_DATA_DELETED = "isDeletedWalkThroughData";
	public static final String TOKEN_TOUR_MODE = "tourMode";

	/**
	 * The PREF_ prefix, like the unprefixed names in the next group, is only part of the constant
	 * name; the values follow the same camelCase style as the TOKEN_ keys.
	 */
	public static final String PREF_NYLAS_SYNC_EMAIL = "syncEmailWithNylas";
	public static final String PREF_NYLAS_SYNC_CALENDAR = "syncCalendarWithNylas";


	public static final String ALLOW_SEND_EMAIL = "allowSendEmails";
	public static final String DUPLICATE_SALES_ORDERS = "duplicateSalesOrders";
	public static final String SEND_EMAIL_MOBILE = "sendEmailMobile";

	public static final String TOKEN_ELEMENT_ALLOW_VIEWS_PERMISSION = "ViewsPermission";

	public static final String LANG_ISO_DB = "LangISODDBB";

	public static final String TOKEN_CAMCARD_SETTINGS = "camcard_contacto";
	public static final String TRIAL_PERIOD_DAYS_REMAINING = "trialPeriodDaysRemaining";

	public static final String PREF_SHOW_NYLAS_GET_STARTED_SCREEN = "mustShowNylasGetStartedScreen";
	public static final String TOKEN_ENABLE_CONVERSATIONS_ACTIVITIES = "conversationsInActivities";

	public static final String TOKEN_PUSH_NOTIFICATIONS_IN_ACTIVITIES = "receivePushNotificationsInActivities";
	public static final String TOKEN_USER_TIMEZONE = "UserOffsetFromServer";

	public static final String TOKEN_MULTI_ENVIRONMENT = "multiEnvironment";
	public static final String TOKEN_USER_TIMEOUT = "userTimeout";

	public static final String TOKEN_CREATE_EVENT_BULK = "createEventBulk";

	public static final String TOKEN_ENABLE_CHECK_AVAILABILITY = "enableCheckAvailabilityInvitees";
	public static final String TOKEN_ATTRIBUTE_NOTIFICATIONS = "Notifications";
	public static final String TOKEN_ATTRIBUTE_NOTIFICATIONS_UNREAD = "unreadNotifications";

	public static final String TOKEN_OPP_MULTIPLE_OWNERS = "opportunityMultipleOwners";

	public static final String TOKEN_OPP_MULTIPLE_CONTACTS = "opportunityMultipleContacts";

	public static final String TOKEN_KPIS_PREMIUM = "KpisPremium";

	/**
	 * Unlike the other keys, this value is a dotted path, and the whole string including the dots
	 * is one constant.
	 */
	public static final String TOKEN_AVOID_GOALS_PERMISSION = "config.goals.avoidRequestGoals";
	public static final String TOKEN_ALLOW_VIDEOCALLS = "enableVideoCalls";
	public static final String TOKEN_ELEMENT_SHOW_CHECKIN_FORM_WHEN_CHECKIN = "Show_CheckIn_Form_When_Checkin";
	public static final String TOKEN_ELEMENT_SHOW_CHECKIN_FORM_WHEN_CHECKOUT = "Show_CheckIn_Form_When_Checkout";
	/**
	 * Units appear only in the names and key text, minutes here and meters on the next line; the
	 * constants hold no numbers themselves.
	 */
	public static final String TOKEN_ELEMENT_MAX_CHECKIN_MINUTES = "maxCheckInMinutes";
	public static final String TOKEN_ELEMENT_MAX_CHECKIN_DISTANCE = "maxCheckInDistanceMeters";
	public static final String TOKEN_ELEMENT_CHECKIN_OUTRANGE = "AllowOutOfRangeCheckin";

	public static final String TOKEN_ELEMENT_MAX_CHECKOUT_MINUTES = "maxCheckoutMinutes";

	/**
	 * Another case where the name and value diverge: the value is incomingCallInformation.
	 */
	public static final String TOKEN_ALLOW_FLOATING_CALLS = "incomingCallInformation";
	/**
	 * These document keys, like the report and geocode keys below, pair an English constant name
	 * with values that mix Spanish and English parts, such as Documentos_empresas and
	 * Documentos_salesorders; only the exact value text counts.
	 */
	public static final String TOKEN_DOCUMENTS_EMPRESAS="Documentos_empresas";
	public static final String TOKEN_DOCUMENTS_OPORTUNIDADES="Documentos_oportunidades";
	public static final String TOKEN_DOCUMENTS_GENERAL="Documentos_general";
	public static final String TOKEN_DOCUMENTS_PRODUCTOS="Documentos_productos";
	public static final String TOKEN_DOCUMENTS_SALES_ORDERS="Documentos_salesorders";
	public static final String TOKEN_DOCUMENTS_MANAGER="Documentos_manager";


	/**
	 * The first report key differs in form from the rest of its group, being lower-case
	 * reportar_llamadas rather than Reports_ followed by a module name.
	 */
	public static final String TOKEN_REPORTS_LLAMADAS="reportar_llamadas";
	public static final String TOKEN_REPORTS_EMPRESAS="Reports_empresas";
	public static final String TOKEN_REPORTS_OPORTUNIDADES="Reports_oportunidades";
	public static final String TOKEN_REPORTS_GENERAL="Reports_general";
	public static final String TOKEN_REPORTS_PRODUCTOS="Reports_productos";
	public static final String TOKEN_REPORTS_SFM="Reports_sfm";
	public static final String TOKEN_REPORTS_SALES_ORDERS="Reports_salesorders";

	public static final String TOKEN_GEOCODE_EMPRESAS = "GeoCodeEmpresas";
	public static final String TOKEN_GEOCODE_OPPORTUNITY = "GeoCodeOpportunities";
	public static final String TOKEN_GEOCODE_OPPORTUNITY_CRUD = "GeoCodeOpportunitiesCrud";
	public static final String TOKEN_GEOCODE_COMPANY_CRUD = "GeoCodeEmpresasCrud";
	public static final String TOKEN_WARNINGS_GENERAL = "Warnings";

	/**
	 * The constant name ends in SUCURSAL but the value is idEntorno; go by the value.
	 */
	public static final String TOKEN_ELEMENT_ID_SUCURSAL="idEntorno";
	public static final String TOKEN_ELEMENT_ID_USUARIO = "idUsuario";
	public static final String TOKEN_ELEMENT_ID_TIPO_USUARIO = "idTipoUsuario";
	public static final String TOKEN_ELEMENT_FOTO = "foto";
	public static final String TOKEN_ELEMENT_NOMBRE = "Nombre";
	public static final String TOKEN_ELEMENT_APELLIDOS = "Apellidos";
	public static final String TOKEN_ELEMENT_CAN_UPDATE_PICTURE = "User_Upload_Picture";
	public static final String TOKEN_ELEMENT_CAN_UPDATE_PROFILE = "CanUpdateProfile";
	public static final String TOKEN_ELEMENT_CURRENCY ="CurrencySymbol";
	public static final String TOKEN_ELEMENT_CURRENCY_ID ="CurrencyId";
	public static final String TOKEN_ELEMENT_IS_IMPERIAL ="blnImperialLengthSystem";
	public static final String TOKEN_ELEMENT_LOCALE = "Locale";
	public static final String TOKEN_ELEMENT_FAST_CHECKIN ="blnAllowFastCheckin";
	public static final String TOKEN_ELEMENT_ALLOW_CHECKOUT="blnAllowCheckout";
	public static final String TOKEN_ELEMENT_VIEW_GEOTRACKING = "GeoTrackViewEnabled";

	public static final String TOKEN_ELEMENT_ID_COUNTRY = "DefaultCountryId";

	public static final String TOKEN_ELEMENT_SUBSCRIPTION_MODE_CODE = "SubscriptionModeCode";
	public static final String TOKEN_ELEMENT_LICENSE_EDITION_CODE = "LicenseEditionCode";
	public static final String TOKEN_ELEMENT_BILLING_PLATFORM_PLAN_CODE = "BillingPlatformPlanCode";

	public static final String TOKEN_ELEMENT_IMPLEMENTACION = "Implementacion";
	public static final String TOKEN_ELEMENT_ENTORNO = "Entorno";

	public static final String TOKEN_ELEMENT_ID_IMPLEMENTACION = "idImplementacion";
	public static final String TOKEN_ELEMENT_LANG = "LangISOInterface";

	public static final String TOKEN_ELEMENT_PREFIX = "idPrefix";

	public static final String TOKEN_ELEMENT_GESTIONES = "Gestiones";
	public static final String TOKEN_ELEMENT_EMPRESAS = "Empresas";
	public static final String TOKEN_ELEMENT_MOVIL ="Movil";
	public static final String TOKEN_ELEMENT_INFORMES = "Informes";
	public static final String TOKEN_ELEMENT_NIC = "Nic";
	public static final String TOKEN_ELEMENT_SFM = "SFM";

	public static final String TOKEN_ELEMENT_LDAP = "LDAP";

	// Token que contendrá el valor de la tarifa
	public static final String TOKEN_ELEMENT_TARIFA = "Tarifa";
	/**
	 * Differs from the key above only by the Id prefix, so the two are easy to swap by mistake.
	 */
	public static final String TOKEN_ELEMENT_IDTARIFA = "IdTarifa";

	// Token para Rutas
	public static final String TOKEN_ELEMENT_GET_ROUTES = "Routes";
	// Token Salesorders
	public static final String TOKEN_ELEMENT_SALES_ORDERS ="SalesOrders";
	public static final String TOKEN_ELEMENT_SALES_ORDERS_MANUAL_PRICES = "salesOrderManualPrices";

	// Campaigns general permission
	public static final String TOKEN_ELEMENT_CAMPAIGNS = "Campaigns";

	// Expedientes Permission
	public static final String TOKEN_ELEMENT_EXPEDIENTES = "Expedientes";

	// Contactos permission
	public static final String TOKEN_ELEMENT_CONTACTOS = "Contactos";

	// Entity forms
	public static final String TOKEN_ELEMENT_ENTITY_FORMS = "Forms";

	// Document Management
	public static final String TOKEN_ELEMENT_DOCUMENT = "DocumentManagement";

	// Calendar
	public static final String TOKEN_ELEMENT_CALENDAR = "Calendar";

	// Possibility to send emails
	public static final String TOKEN_ELEMENT_EMAIL = "Email";
	
	// Possibility to send SMS
	public static final String TOKEN_ELEMENT_ALLOW_SMS = "allowSMS";
	
	// Possibility to send whatsapp
	public static final String TOKEN_ELEMENT_ALLOW_WHATSAPP = "allowWhatsapp";
	
	// Possibility to attach files to emails
	public static final String TOKEN_ELEMENT_ALLOW_EMAIL_ATTACHMENTS = "allowEmailAttachments";
	
	public static final String TOKEN_ELEMENT_BILLBOARD = "Billboard";

	public static final String TOKEN_ELEMENT_GET_PHONECALLS = "GetPhoneCalls";
	public static final String TOKEN_ELEMENT_LOG_PHONE_CALLS = "LogPhoneCalls";
	public static final String TOKEN_ELEMENT_ALLOW_CONTACTS_ADDRESS = "ShowAddressContact";

	public static final String TOKEN_ELEMENT_ALLOW_GEOLOCALIZED_FOLDERS = "opportunitiesGeolocation";

	public static final String TOKEN_ELEMENT_LOG_LOCATION_COORDINATES = "LogLocationCoordinates";
	public static final String TOKEN_ELEMENT_LOG_LOCATION_COORDINATES_METERS = "LogLocationCoordinatesMeters";
	public static final String TOKEN_ELEMENT_LOG_LOCATION_COORDINATES_PERIOD_SECONDS = "LogLocationCoordinatesPeriodSeconds";

	public static final String TOKEN_ELEMENT_HANDLER_DOMAIN_NAME = "handlerDomainName";
	// api rest
	public static final String TOKEN_ELEMENT_API_DOMAIN_NAME = "apiDomainName";
	public static final String TOKEN_ELEMENT_API_PATH = "apiPath";
	public static final String TOKEN_ELEMENT_API_PORT = "apiPort";
	public static final String TOKEN_ELEMENT_API_HEADER_ROUTING = "apiHeaderRouting";
	public static final String TOKEN_ELEMENT_API_GET_IMAGE_PATH = "apiGetImagePath";
	public static final String TOKEN_ELEMENT_API_UPLOAD_FILE_PATH = "apiUploadFilePath";

	// imagenes
	public static final String TOKEN_ELEMENT_UPLOADE_CONTACT_IMAGE = "upload_contact_image";
	public static final String TOKEN_ELEMENT_DELETE_CONTACT_IMAGE = "delete_contact_image";
	public static final String TOKEN_ELEMENT_UPLOADE_ACTIVITY_IMAGE = "upload_activity_image";
	public static final String TOKEN_ELEMENT_DELETE_ACTIVITY_IMAGE = "delete_activity_image";

	// Related Companies permission
	public static final String TOKEN_ELEMENT_RELATED_COMPANIES = "empresas_relacionadas";


	/**
	 * The value AddUser shares nothing with the constant name, so tracing this key means searching
	 * for the quoted string.
	 */
	public static final String TOKEN_ELEMENT_CLOUD_OWNER = "AddUser";

	public static final String TOKEN_ELEMENT_DASHBOARDS_ANALYTICS_VIEWER = "lookerAnalyticsViewer";
	public static final String TOKEN_ELEMENT_DASHBOARDS_ANALYTICS_PRO = "analyticsPro";

	public static final String TOKEN_ELEMENT_HAS_PHONE="hasPhone";

	public static final String TOKEN_ELEMENT_WHATSAPP_ENABLED="whatsappFeature";
	public static final String TOKEN_ELEMENT_WHATSAPP_BUTTON_POSITION="whatsappFeatureButtonPosition";

	/**
	 * Single shared instance, created on the first getInstance call and kept in a static field for
	 * as long as the class stays loaded.
	 */
	private static GetConfigParser instance;
	/**
	 * Result of the last parseXML call: null before any call and after a failure, Boolean.TRUE
	 * after success; it is never set to FALSE.
	 */
	private Boolean config;

	/**
	 * synchronized stops two threads from each seeing null and building separate instances. The
	 * context argument is not used, so any value, including null, returns the same object.
	 */
	public static synchronized GetConfigParser getInstance(android.content.Context context) {
		if (instance == null) instance = new GetConfigParser();
		return instance;
	}

	/**
	 * Accepts a well-formed GetConfig answer. The settings themselves come from the REST sync config.
	 */
	public boolean parseXML(String xml) {
		// Cleared first so that a failed parse cannot leave the TRUE from an earlier successful
		// call in place.
		config = null;
		try {
			org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
			// A null xml makes the StringReader constructor throw NullPointerException, which the
			// catch below turns into a false result.
			parser.setInput(new java.io.StringReader(xml));
			// The loop body is empty: stepping through every event to END_DOCUMENT makes the pull
			// parser read the whole text, and malformed markup surfaces as an exception along the
			// way. No element or attribute values are kept.
			while (parser.next() != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
			}
			// Reached only when every event was pulled without an exception.
			config = Boolean.TRUE;
		} catch (Exception e) {
			// The exception is printed and swallowed; config stays null, so the method returns
			// false instead of throwing.
			e.printStackTrace();
		}
		return config != null;
	}

	/**
	 * Returns the shared field as a Boolean, so callers must handle null; unboxing it directly
	 * throws NullPointerException before a successful parse.
	 */
	public Boolean getConfig() {
		return config;
	}

}
