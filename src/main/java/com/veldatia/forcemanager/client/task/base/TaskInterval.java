/*
 * Static helpers for task timing. They hold fixed interval constants and read and write each
 * task's last success time, in milliseconds, under a task-name key in a private SharedPreferences
 * file.
 */
package com.veldatia.forcemanager.client.task.base;

import android.content.Context;
import android.content.SharedPreferences;

public class TaskInterval {
    private final static int SHORT_PERIOD = -1;
    private final static int LONG_PERIOD = -1;
    public final static int ENTITIES_COMPANY = -1;
    public final static int ENTITIES_CONTACTS = -1;
    /**
     * 10 * 60 * 1000 = 600,000 ms, ten minutes; the only constant here not set to -1.
     */
    public final static int GET_USER_STATICS = 10 * 60 * 1000;
    public final static int ENTITIES_PRODUCTS = -1;
    public final static int ENTITIES_ACTIVITIES = -1;
    public final static int ENTITIES_OPPORTUNITIES = -1;
    public final static int ENTITIES_USERS = -1;
    public final static int ENTITIES_DASHBOARDS = -1;
    public final static int ENTITIES_EMAILS = -1;
    public final static int ENTITIES_CALLS = -1;
    public final static int ENTITIES_DOCUMENTS = -1;
    public final static int ENTITIES_REPORTS = -1;
    public final static int ENTITIES_CHARTS = -1;

    /**
     * Every input reaches the switch's only branch and gives -1; a null Integer throws
     * NullPointerException when it is unboxed for the switch.
     */
    public static long getUpdateInterval(Integer constant){
        switch (constant){
            default:
                return -1;
        }
    }

    public static void setLastTimeSuccessExecuted(Context context, String file, String taskName, long mills){
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(taskName, mills);
        // commit blocks the calling thread until the write to storage ends.
        editor.commit();
    }

    public static long getLastTimeSuccessExecuted(Context context, String file,String taskName){
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // -1 means no time was ever stored for this task name.
        return prefs.getLong(taskName, -1);
    }
}
