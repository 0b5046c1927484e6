/*
 * Groups string constants in nested interfaces, whose fields are implicitly public, static and
 * final. PushParser holds the keys GetPushParser reads plus action names, and COMMON holds a
 * shared name.
 */
package com.veldatia.forcemanager.client.parsers.json;

public interface JSONParserConstants {


    interface PushParser {
        public static final String ALERT = "alert";
        public static final String SOUND = "sound";
        public static final String BADGE = "badge";

        public static final String ACTION_LOGOUT = "logout";
        public static final String ACTION_CLEAN_CACHE = "clean-cache";
        public static final String ACTION_SYNC_CALLS = "sync-calls";
        public static final String ACTION_SYNC_DATA = "sync-data";
        public static final String ACTION_REMOVE_DATA = "remove-data";
    }

    interface COMMON {
        public static final String FOLLOWING_ITEM = "FollowingItem";
    }
}
