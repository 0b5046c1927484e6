/*
 * Adds a string cache to a client. Values are kept in SharedPreferences under the subclass's
 * getNameCache() key. Each setCache also records the current time through TaskInterval in a
 * separate preferences file. needUpdate compares that stored time with getTimeToRefreshCache() to
 * decide whether the cached value is stale.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldatia.forcemanager.client.task.base.TaskInterval;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public abstract class BaseClientCache extends BaseClient {

    protected abstract long getTimeToRefreshCache();

    protected boolean needUpdate(Context context){
        long lastTimeSuccessExecuted = lastTimeSuccessExecuted(context);
        // A stored time of -1 is treated as never saved. For example, a 60000 ms refresh time and
        // a save 90000 ms ago give 90000 >= 60000, so an update is due.
        return lastTimeSuccessExecuted == -1 || (System.currentTimeMillis() - lastTimeSuccessExecuted) >= getTimeToRefreshCache();
    }

    protected long lastTimeSuccessExecuted(Context context){
        return TaskInterval.getLastTimeSuccessExecuted(context, LAST_TIME_FILE, getNameCache());
    }

    protected static final String LAST_TIME_FILE = "lastTimeBaseClient";
    private static String file = "BASE_CLIENT_CACHE";

    public BaseClientCache(ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
    }

    public void setCache(Context context, String value){
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(getNameCache(), value);
        // commit() writes synchronously, so the value is stored before its timestamp is recorded.
        editor.commit();
        TaskInterval.setLastTimeSuccessExecuted(context, LAST_TIME_FILE, getNameCache(), System.currentTimeMillis());
    }

    public abstract String getNameCache();
    public String getCache(Context context){
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(getNameCache(), null);
    }

    /**
     * Empties both the value file and the timestamp file, for every subclass at once rather than
     * one cache name.
     */
    public static void clearAllCache(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();

        editor = context.getSharedPreferences(LAST_TIME_FILE, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }
}
