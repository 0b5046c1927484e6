/*
 * Base fragment activity that keeps the "filter" intent extra across recreation.
 * onSaveInstanceState copies it from the intent into the saved state, and onCreate copies it back
 * into the new intent before subclass code reads it. It also logs resume, pause and configuration
 * changes, and exposes an ActivityResultContractManager that is null until a subclass assigns it.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.tracking.TraceLogger;
import com.veldatia.forcemanager.utils.DebugLog;

public abstract class BaseFragmentActivity extends FragmentActivity
	implements ActivityResultManagerProvider {

    private static final String LOGTAG = "BaseActivity";


    /**
     * Stays null unless a subclass assigns it; getActivityResultManager returns it unchanged.
     */
    protected ActivityResultContractManager activityResultManager;

    protected boolean errorCreate=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so subclass onCreate code already sees the restored
        // filter in its intent.
        onCreate_do(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TraceLogger.getInstance().append(getClass().getSimpleName(), "onResume!");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TraceLogger.getInstance().append(getClass().getSimpleName(), "pause!");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Logs the new configuration's values at error level before delegating to the superclass.
        DebugLog.e(LOGTAG, "onConfig changed..." +
            newConfig.fontScale +" - " +
            newConfig.hardKeyboardHidden + " - " +
            newConfig.keyboard + " - " +
            newConfig.keyboardHidden + " - " +
            newConfig.orientation + " - " +
            newConfig.mcc+ " - " +
            newConfig.navigation);
        super.onConfigurationChanged(newConfig);
    }

    public static void onStart_do(Activity that)
    {
        Intent in=that.getIntent();
        if(in.getExtras()!=null && in.getExtras().containsKey("isAutomaticLogin"))
        {
            in.getExtras().getBoolean("isAutomaticLogin");
        }
    }

    /**
     * Restores the saved "filter" extra into the activity's intent.
     */
    public static void onCreate_do(Activity that, Bundle savedInstanceState)
    {
        // On first creation there is no saved state, and the intent keeps its original extras.
        if(savedInstanceState!=null)
        {
            Intent in=that.getIntent();
            if(savedInstanceState.containsKey("filter"))
                in.putExtra("filter", (Parcelable) savedInstanceState.getParcelable("filter"));
        }
    }

    public static void doSaveInstance(Activity that, Bundle outState)
    {
        Intent in=that.getIntent();
        // Writes only when the intent currently holds a filter extra; otherwise outState is left
        // untouched.
        if(in.getExtras()!=null && in.getExtras().containsKey("filter"))
        {
            outState.putParcelable("filter", in.getExtras().getParcelable("filter"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        doSaveInstance(this, outState);
    }

    @Override
    public ActivityResultContractManager getActivityResultManager() {
        return activityResultManager;
    }
}
