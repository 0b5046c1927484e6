/*
 * Groups the app's shared string and numeric constants into nested interfaces by area: errors,
 * calendar, config, sort orders, intent extras, sharing and tutorials.
 */
package com.veldatia.forcemanager.utils;

/**
 * Base constants for the entire application.
 */
public interface BaseConstants {

    String START_DATE_1970 = "15248098597";

    String ANDROID_DEVICE_TYPE = "2";

    interface Errors {

		String ERROR_LOGIN = "error_login";
		String ERROR_LOGIN_BLOCKED = "error_login_blocked";
		String ERROR_EXPIRED_PASSWORD = "error_password_has_expired";
        String ERROR_DANA_EXCEEDED_CREDIT_LIMIT = "exceeded_credit_limit";

        String ERROR_NO_USER = "no user";

		int UNDEFINED_ERROR = -1;
	}

    interface CalendarConstants {
        int TYPE_TASK = 2;
        int TYPE_BOTH = 1;

        String CAL_LIST_TYPE = "listType";
        String STR_CALENDAR_FILTER_ALL = "0";
        String STR_CALENDAR_FILTER_TASK = "1";
        String STR_CALENDAR_FILTER_EVENT = "2";
        String STR_TASK_FILTER_COMPLETED = "3";

        String STR_TASK_COMPLETED = "1";
        String STR_TASK_NOT_COMPLETED = "0";

        /**
         * These durations are in milliseconds. DAY is a long, so MONTH (2,678,400,000) and YEAR
         * (31,536,000,000) are computed in long arithmetic, and both go past the int range.
         */
        long DAY = 86400000;
        long MONTH = DAY * 31;
        long YEAR = DAY * 365;

        int FIRST_YEAR = 1969;
    }

    /**
     * Config constants.
     */
    interface Config {
        String EVENT_SEPARATOR = "####";
    }

    /**
     * Keys to order data.
     */
    interface ORDER_KEYS {
        /**
         * Order keys are strings. ORDER_BY_DATE_FORECAST and ORDER_MODIFY both hold "5", so they
         * compare equal.
         */
        String ORDER_DATE_CONTACTS = "0";
        String ORDER_DISTANCE = "1";
        String ORDER_ALPHA = "2";
        String ORDER_DATE = "3";
        String ORDER_DATE_PROXIM = "7";
        String ORDER_DATE_CREATED = "101";
        String ORDER_PERSONALIZED = "6";
        String ORDER_BY_DATE_FORECAST = "5";
        String ORDER_MODIFY_OPP = "8";
        String ORDER_BY_COMPANY_ID = "9";
        String ORDER_BY_CAMPAIGN_STATUS_ID = "10";
        String ORDER_MODIFY = "5";

    }

    /**
     * Intent parameter constants.
     */
    interface IntentParams {

        /**
         * Value of fragment to be shown.
         */
        String FRAGMENT_TO_GO = "fragmentToGo";

    }

	/**
	 *  Share related values
	 */
    interface Share{
		/**
		 * 129,600 minutes is 90 days.
		 */
		int MAX_DURATION_IN_MINUTES = 129600;
		int MAX_DOWNLOADS = 3;
    }

    interface TutorialConstants {
        int TUTORIAL_CARROSELL_NEW_CUSTOMER = 8;
    }

}
