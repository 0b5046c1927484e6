/*
 * String keys for Android Bundle extras, shared so that the code that puts a value and the code
 * that reads it agree on the key. Only the string value matters at runtime. The ARG_ and BUNDLE_
 * prefixes do not predict its form, which mixes snake case, camel case and upper case. No two
 * constants share a value, and that must hold: a Bundle keeps one value per key, so a duplicate
 * would make one extra overwrite another.
 */
package com.veldatia.forcemanager.utils.constants;

public class BundleConstants {

    public static final String ARG_URL = "arg_url";
    public static final String ARG_POSITION = "arg_position";
    public static final String ARG_REQUEST_CODE = "arg_request_code";
    public static final String ARG_ATTACHMENT = "arg_attachment";
    public static final String ARG_ATTACHMENTS = "arg_attachments";
    /**
     * Unlike the arg_ keys above, this stored key has no prefix. Renaming the constant is
     * harmless, but changing the string breaks any reader or writer still using the old one.
     */
    public static final String ARG_DELETED_ATTACHMENTS = "deleted_attachments";
    public static final String BUNDLE_VALUES = "values";
    public static final String BUNDLE_ENTITY_TYPE = "entityType";
    public static final String BUNDLE_ENTITY_ID = "entityId";
    public static final String BUNDLE_TIMELINE_MESSAGE_UUID_CLICKED = "timelineMessageUUID";
    public static final String BUNDLE_DANA_CAMPAIGNS_IDS = "danaCampaignsIds";
    public static final String BUNDLE_DANA_CHAT_SEND_MESSAGE = "danaChatSendMessage";
    public static final String BUNDLE_DANA_CHAT_SUMMARY = "danaChatSummary";


    public static final String BUNDLE_STATES_WITH_DEPENDENCIES = "statesWithDependencies";
    //For dana entities: Entity model
    public static final String BUNDLE_KEY_DANA_ENTITY_MODEL = "danaEntityModel";
    //For dana entities: SearchString
    public static final String BUNDLE_KEY_SEARCH_STRING = "searchString";
    //Json serialized model
    public static final String BUNDLE_SERIALIZED_MODEL = "serializedModel";
    /**
     * Keys are matched exactly, case included, so "isCrud" and "IsCrud" would be different extras.
     */
    public static final String BUNDLE_OUT_OF_RANGE = "outOfRange";
    public static final String BUNDLE_IS_CRUD = "isCrud";
    public static final String BUNDLE_ENTITY_SUBTYPE = "entitySubType";
    public static final String BUNDLE_ENTITY_SERVER_SUBTYPE = "entityServerSubtype";
    public static final String BUNDLE_OPPORTUNITY_ID = "opportunityId";
    public static final String BUNDLE_OPPORTUNITY_NAME = "opportunityName";
    public static final String BUNDLE_OPPORTUNITY_LOCATION = "opportunityLocation";
    public static final String BUNDLE_COMPANY_ID = "companyId";
    public static final String BUNDLE_COMPANY_NAME = "companyName";
    public static final String BUNDLE_COMPANY_LOCATION = "companyLocation";
    public static final String BUNDLE_ATTENDEES_LIST = "attendeesList";
    public static final String BUNDLE_FILL_STATE_ID = "fillStateId";
    public static final String BUNDLE_FILL_STATE_NAME = "fillStateName";
    public static final String BUNDLE_START_TIME = "startTime";
    public static final String BUNDLE_END_TIME = "endTime";
    /**
     * The short constant name stores the longer key "isPassword".
     */
    public static final String BUNDLE_IS_PWD = "isPassword";
    public static final String BUNDLE_DISTANCE_CHECKIN = "distanceCheckin";
    public static final String BUNDLE_CHECKIN = "checkin";
    public static final String BUNDLE_CHECKOUT = "checkout";
    public static final String BUNDLE_CHECKIN_COMPANY = "checkinCompany";
    public static final String BUNDLE_IS_EDIT_LINES = "isEditLines";
    public static final String BUNDLE_OPEN_KEYBOARD = "openKeyboard";

    /**
     * From here on most keys are upper case, and some equal the constant name, but none is derived
     * from it.
     */
    public static final String BUNDLE_CURRENT_ITEM = "CURRENT_ITEM";
    //For detail: Tab that must be open if specified
    public static final String ARG_TAB_TO_OPEN = "ARG_TAB_TO_OPEN";
    public static final String ARG_FILTER = "ARG_FILTER";
    public static final String ARG_MODEL = "ARG_MODEL";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_ID = "ARG_ID";
    public static final String ARG_DOC_TYPE = "ARG_DOC_TYPE";
    public static final String ARG_SUB_TYPE = "ARG_SUB_TYPE";
    public static final String ARG_REPORT = "ARG_REPORT";
    public static final String ARG_SQLID = "ARG_SQLID";
    public static final String ARG_IS_SIGN = "ARG_IS_SIGN";
    //Field id of server in action field
    public static final String ARG_SERVER_FIELD = "ARG_SERVER_FIELD";
    public static final String ARG_ENTITY_SHOW = "ARG_ENTITY_SHOW";
    public static final String BUNDLE_PHONE_NUMBER = "PHONE_NUMBER";
    public static final String BUNDLE_ONLY_MODIFY_PHONE = "ONLY_MODIFY_PHONE";
    public static final String BUNDLE_KEY_QUICK_CREATION_MODEL = "quickCreationModel";

    public static final String BUNDLE_IS_TASK = "isTask";

    public static final String BUNDLE_COPILOT_TASK = "COPILOT_TASK";
    public static final String BUNDLE_KEY_GEOCODE_MODEL = "geocodeModel";

    public static final String ARG_ACTIVITY_OWNER = "ARG_ACTIVITY_OWNER";
    public static final String BUNDLE_WORKFLOW_EDIT_READONLY_FIELDS = "workflow_readonly_fields";

    private BundleConstants() {
        //Avoid instances
    }
}
