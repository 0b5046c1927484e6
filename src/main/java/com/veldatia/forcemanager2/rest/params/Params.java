/*
 * Constant holder for the REST layer: relative endpoint path templates, absolute URLs of an
 * external vendor service, placeholder and JSON field names, HTTP header names or whole header
 * lines, and query parameter names. Several paths are composed from other constants by
 * compile-time concatenation. The braced placeholders inside templates reuse the FIELD_ values, so
 * a template and the name used to fill it share one spelling. With only a private constructor and
 * static finals, the class is used purely through its qualified constants.
 */
package com.veldatia.forcemanager2.rest.params;

public class Params {

    // Paths
    public static final String BASE_NYLAS_PATH = "/api/synchronize/v1";
    public static final String BASE_MAILING_PATH = "/api/mailing/v1";
    /**
     * Unlike the relative /api paths, the BASE_EXTERNAL_ constants and PATH_NEW_IMPLEMENTATION are
     * absolute https URLs that carry their own scheme and host.
     */
    public static final String BASE_EXTERNAL_SIGN_UP_PATH = "https://external.vendor-api.example/api/v1/implementation";
    public static final String BASE_EXTERNAL_AUTHENTICATION_PATH = "https://external.vendor-api.example/api/authentication/external/v2/login";
    /**
     * Same text as BASE_EXTERNAL_SIGN_UP_PATH followed by /{implementation}, but written out
     * literally, so a change to one does not carry to the other.
     */
    public static final String PATH_NEW_IMPLEMENTATION = "https://external.vendor-api.example/api/v1/implementation/{implementation}";
    public static final String PATH_ONLINE_MEETING_BASE = "/api/videocalls/v1";
    public static final String PATH_ONLINE_ROOM = "/api/videocalls/v1/room/{providerId}";
    public static final String PATH_NYLAS_SYNC_AUTH = "/api/synchronize/v1/auth";
    public static final String PATH_NYLAS_SYNC_STATUS = "/api/synchronize/v1/account";
    public static final String PATH_SYNC_USER_DATA = "/api/v1/sync/userdata";
    public static final String PATH_SYNC_CONFIG = "/api/v1/sync/config";

    public static final String PATH_INTERCOM_NOTIFICATION = "/api/notifications/v1/intercom";
    public static final String PATH_EXTERNAL_APPS_INFO = "/api/apps/v2/android/market";

    /**
     * Refers to FIELD_TABLE_NAME through the class name because that constant is declared further
     * down, and an unqualified forward reference in a static initializer would not compile. Both
     * are constant expressions, so the value is already resolved:
     * /api/v1/sync/fields/{table_name}.
     */
    public static final String PATH_SYNC_FIELDS = "/api/v1/sync/fields/" + "{" + Params.FIELD_TABLE_NAME + "}";
    public static final String PATH_SYNC_VALUE_LIST = "/api/v1/sync/valuelist/" + "{" + Params.FIELD_TABLE_NAME + "}";
    public static final String PATH_SYNC_ALL_FIELDS = "/api/v1/sync/fields";
    public static final String PATH_SYNC_PERMISSIONS = "/api/v1/sync/permissions";
    public static final String PATH_SYNC_SAGE = "/api/v1/sync/addonSage50";

    /**
     * Resolves to /api/activities/v1/email/{entity_id}. PATH_EMAIL_IMAGES_EXPAND below repeats the
     * same prefix literally instead of reusing this constant.
     */
    public static final String PATH_EMAIL = "/api/activities/v1/email/" + "{" + Params.FIELD_ENTITY_ID + "}";
    /**
     * Built on PATH_EMAIL, giving /api/activities/v1/email/{entity_id}/attachment/{idAttachment},
     * so the template has two placeholders to fill.
     */
    public static final String PATH_EMAIL_ATTACHMENTS = PATH_EMAIL + "/attachment/" + "{" + Params.FIELD_ATTACHMENT_ID + "}";
    /**
     * BASE_MAILING_PATH and PATH_MAILING_BASE hold the same text, so this upload path and
     * PATH_MAILING_SEND share the /api/mailing/v1 prefix even though they are built from different
     * constants.
     */
    public static final String PATH_EMAIL_ATTACHMENT_UPLOAD = BASE_MAILING_PATH + "/attachment";
    public static final String PATH_EMAIL_IMAGES_EXPAND = "/api/activities/v1/email/" + "{" + Params.FIELD_ENTITY_ID + "}" + "/expand";
    public static final String PATH_COPILOT = "/api/analyzer/v1/copilot";

    public static final String PATH_NPS = "/api/nps/v1/traits";
    public static final String PATH_DRILLDOWN_BASE = "/api/goals/v1/drilldown";
    public static final String PATH_GOALS_BASE = "/api/goals/v1";
    public static final String PATH_KPIS_BASE = "/api/kpis/v1";
    public static final String PATH_MAILING_BASE = "/api/mailing/v1";
    public static final String PATH_ANALYZER_BASE = "/api/analyzer/v1";

    public static final String PATH_QUICK_CREATION = "/api/analyzer/v1/textAnalyzer";
    public static final String PATH_ANALYZER_CREATE_ENTITY_INIT = "/api/analyzer/v1/create/entity/init";
    public static final String PATH_ANALYZER_CREATE_ENTITY = "/api/analyzer/v1/create/entity";
    /**
     * The {conversationId} and {uuid} placeholders match FIELD_CONVERSATION_ID and FIELD_UUID.
     */
    public static final String PATH_ANALYZER_CREATE_ENTITY_ACTION = "/api/analyzer/v1/create/entity/{conversationId}";
    public static final String PATH_ANALYZER_CREATE_ENTITY_CRUD_ACTION = "/api/analyzer/v1/create/entity/{conversationId}/{uuid}";
    public static final String PATH_API = "/api";

    public static final String PATH_CUSTOM_VALIDATIONS = "/api/customvalidations/v1";
    public static final String PATH_MAILING_SEND = PATH_MAILING_BASE + "/send";
    public static final String PATH_MAILING_TEMPLATE = PATH_MAILING_BASE + "/template";
    public static final String PATH_MAILING_SIGNATURE = PATH_MAILING_BASE + "/signature";

    public static final String PATH_TIMELINE_MESSAGES_BASE = "/api/messages/v2";
    /**
     * {entity_type} and {entity_id} match FIELD_ENTITY_TYPE and FIELD_ENTITY_ID, and {message_id}
     * below matches FIELD_MESSAGE_ID.
     */
    public static final String PATH_TIMELINE_MESSAGES = "/api/messages/v2/{entity_type}/{entity_id}";
    public static final String PATH_TIMELINE_MESSAGES_UNREAD = "/api/messages/v2/unread";
    public static final String PATH_TIMELINE_MESSAGES_SET_UNREAD = "/api/messages/v2/{entity_type}/{entity_id}/unread/{message_id}";

    /**
     * {operation} matches FIELD_OPERATION, so the caller chooses the last path segment.
     */
    public static final String PATH_TIMELINE_MESSAGES_MODIFY = "/api/messages/v2/{operation}";
    public static final String PATH_TIMELINE_MESSAGES_PARTICIPANTS = "/api/messages/v2/{entity_type}/{entity_id}/participants";
    public static final String PATH_TIMELINE_MESSAGES_DELETE_PARTICIPANT = "/api/messages/v2/{entity_type}/{entity_id}/participants/{userId}";

    public static final String PATH_TIMELINE_MESSAGES_DELETE = "/api/messages/v2/{message_id}";
    public static final String PATH_GOALS_DELETE_MULTIPLE = "/api/goals/v1/delete";
    public static final String PATH_LIMITS_BASE = "/api/limits/v1";
    public static final String PATH_LIMITS_SET = "/api/limits/v1/{key}";
    /**
     * These BASE constants end with a slash so that a version segment can be appended directly, as
     * the URL constants just below do.
     */
    public static final String PATH_ANALYTICS_BASE = "/api/analytics/";
    public static final String PATH_CAMPAIGNS_BASE = "/api/campaigns/";
    public static final String PATH_WORKFLOWS_BASE = "/api/workflows/";
    public static final String PATH_DOCUMENTS_BASE = "/api/documents/";
    /**
     * Uses qualified forward references to PATH_VERSION and PATH_ANALYTICS_END and resolves to
     * /api/analytics/v1/configuration.
     */
    public static final String PATH_ANALYTICS_BASE_URL = PATH_ANALYTICS_BASE + Params.PATH_VERSION + Params.PATH_ANALYTICS_END;
    /**
     * Writes the version v1 literally instead of using PATH_VERSION, giving
     * /api/campaigns/v1/campaign.
     */
    public static final String PATH_CAMPAIGNS_BASE_URL = PATH_CAMPAIGNS_BASE + "v1" + Params.PATH_CAMPAIGN_END;
    /**
     * Resolves to /api/documents/v1 with no trailing segment.
     */
    public static final String PATH_DOCUMENTS_CREATE = PATH_DOCUMENTS_BASE + Params.PATH_VERSION;
    /**
     * Resolves to /api/analytics/v1/dashboards/{id}/url, where {id} matches FIELD_ID.
     */
    public static final String PATH_ANALYTICS_DASHBOARD = PATH_ANALYTICS_BASE + Params.PATH_VERSION + "/dashboards/{id}/url";

    public static final String PATH_USERS_BASE = "/api/users/";

    // Fields
    public static final String FIELD_ATTACHMENT_ID = "idAttachment";
    /**
     * Values in this group serve both as JSON keys (DeleteGoalsBody takes FIELD_IDS) and as
     * placeholder names inside the path templates above.
     */
    public static final String FIELD_ENTITY_ID = "entity_id";
    public static final String FIELD_ENTITY_TYPE = "entity_type";
    public static final String FIELD_TABLE_NAME = "table_name";
    public static final String FIELD_ID = "id";
    public static final String FIELD_COUNT = "count";
    public static final String FIELD_CONVERSATION_ID = "conversationId";
    public static final String FIELD_MESSAGE_ID = "message_id";
    public static final String FIELD_SHOW = "show";
    public static final String FIELD_GOAL_ID = "goalId";
    public static final String FIELD_TIME = "time";
    public static final String FIELD_KPI_ID = "kpiId";
    public static final String FIELD_DOMAIN = "domain";
    public static final String FIELD_VALUE = "fieldValues";
    public static final String FIELD_IDS = "ids";
    public static final String FIELD_LAST_SYNC_TIME = "lastSyncTime";

    public static final String FIELD_USER_ID = "userId";
    public static final String FIELD_KEY = "key";
    public static final String FIELD_OPERATION = "operation";
    public static final String FIELD_PROVIDER_ID = "providerId";
    public static final String FIELD_IMPLEMENTATION = "implementation";
    public static final String FIELD_MEETING_ID = "meetingId";
    public static final String FIELD_UUID = "uuid";

    // Headers
    public static final String HEADER_AUTHORIZATION = "Authorization";
    /**
     * HEADER_AUTHORIZATION and the other bare names hold only a header name. This constant,
     * HEADER_STREAM, HEADER_STREAM_CACHE and HEADER_ACCEPT_DOCUMENTS hold a complete "name: value"
     * line, so the two kinds cannot be swapped for each other.
     */
    public static final String HEADER_CONTENT_TYPE_APP_JSON = "Content-Type: application/json";
    public static final String HEADER_STREAM = "Accept: text/event-stream";
    public static final String HEADER_STREAM_CACHE = "Cache-Control: no-cache";
    public static final String HEADER_DB_SERVER = "x-fm-db-server";
    public static final String HEADER_DEVICE = "device";
    public static final String HEADER_ACCEPT_DOCUMENTS = "Accept: */*";
    public static final String HEADER_VERSION = "version";
    public static final String FIELD_CLIENT_VERSION = "clientVersion";
    public static final String FIELD_DEVICE_TYPE = "deviceType";
    public static final String FIELD_DISABLE_READ = "disableRead";

    // Parameters
    public static final String SEARCH_PARAM = "MatchingName";
    public static final String SEARCH_TITLE_PARAM = "title";
    public static final String HEADER_DEVICE_TYPE_B2 = "x-fm-device-type";
    public static final String HEADER_NEW_STATS = "useNewStats";
    public static final String HEADER_DB_SERVER_DEFAULT = "default";

    public static final String FOLDER_ID_PARAM = "folderId";
    public static final String STATUS_ID_PARAM = "statusId";
    public static final String FIELD_START_DATE = "startDate";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_OFFSET = "offset";
    /**
     * Version segments without slashes. The slash-ended bases and slash-led _END suffixes supply
     * the separators, as in PATH_ANALYTICS_BASE_URL.
     */
    public static final String PATH_VERSION_V2 = "v2";
    public static final String PATH_VERSION = "v1";
    /**
     * Slash-led suffixes meant to follow a version segment, as PATH_CAMPAIGN_END and
     * PATH_ANALYTICS_END do above.
     */
    public static final String PATH_WORKFLOW_END = "/workflow";
    public static final String PATH_CAMPAIGN_END = "/campaign";
    /**
     * Holds a whole key=value query pair rather than just a key.
     */
    public static final String PARAM_FORMAT = "format=mobile";
    public static final String PATH_ANALYTICS_END = "/configuration";
    public static final String PATH_INTERCOM_PROVIDERS = "/api/providers/v1/info";
    public static final String PATH_USERS_DATES_END = "/availability";
    public static final String PATH_USERS_END = "/areavailable";

    /**
     * Private and empty so the class cannot be instantiated from outside and serves only its
     * static constants.
     */
    private Params() {
    }
}
