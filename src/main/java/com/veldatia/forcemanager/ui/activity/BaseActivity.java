/*
 * Base for view-binding activities that keep the breadcrumb "filter" extra across recreation and
 * route back presses through one overridable method. Creation restores a saved filter into the
 * intent and registers a back callback; saving copies the intent's filter into the state bundle.
 * Subclasses may assign a result-contract manager, which is handed out through the provider
 * interface.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.OnBackPressedCallback;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.utils.DebugLog;

abstract public class BaseActivity<B extends ViewBinding> extends EdgeToEdgeActivity implements ActivityResultManagerProvider {

	private static final String LOGTAG = "BaseActivity";
	protected B binding;
	protected boolean errorCreate = false;
    protected OnBackPressedCallback onBackPressedCallback;
    /**
     * Null unless a subclass assigns it, as AddCommentActivity does before calling super.onCreate.
     */
    protected ActivityResultContractManager activityResultManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreate_do(this, savedInstanceState);
        // The callback is registered with this activity as lifecycle owner, so the dispatcher
        // keeps it only while the activity is alive.
        setupOnBackPressedCallback();

	}

    private void setupOnBackPressedCallback() {
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Every back press goes to the overridable method below, which finishes by
                // default.
                BaseActivity.this.handleOnBackPressed();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public ActivityResultContractManager getActivityResultManager() {
        return activityResultManager;
    }

    /**
     * Override this method in derived classes to customize back press behavior
     */
    protected void handleOnBackPressed() {
        // Default implementation: call finish
        finish();
    }

    /**
     * Enables or disables the back press handling
     */
    protected void setBackPressEnabled(boolean enabled) {
        // The callback exists only after onCreate, so calls made earlier are ignored.
        if (onBackPressedCallback != null) {
            onBackPressedCallback.setEnabled(enabled);
        }
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		DebugLog.e(LOGTAG, "onConfig changed..."+newConfig.fontScale+" - "+newConfig.hardKeyboardHidden+" - "+
				newConfig.keyboard+" - "+newConfig.keyboardHidden+" - "+newConfig.orientation+" - "+newConfig.mcc+" - "+newConfig.navigation);
		
		super.onConfigurationChanged(newConfig);
	}
	
	public static void onStart_do (Activity activity)
	{
		Intent inState = activity.getIntent();
		if (inState.getExtras()!=null && inState.getExtras().containsKey("isAutomaticLogin")) {
			inState.getExtras().getBoolean("isAutomaticLogin");
		}
	}
	/**
	 * Restores the filter from saved state into the intent extras so code reading the intent sees
	 * it after recreation.
	 */
	public static void onCreate_do (Activity activity, Bundle savedInstanceState)
	{
    	if (savedInstanceState != null) {
    		Intent outState = activity.getIntent();
    		if (savedInstanceState.containsKey("filter")) {
    			outState.putExtra("filter", (Parcelable) savedInstanceState.getParcelable("filter"));
    		}
    	}
	}
    
    public static void doSaveInstance (Activity activity, Bundle outState)
    {
		Intent inState = activity.getIntent();
		if (inState.getExtras()!=null && inState.getExtras().containsKey("filter")) {
			Parcelable parcelableFilter = inState.getExtras().getParcelable("filter");
			outState.putParcelable("filter", parcelableFilter);
		}
    }
    
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after the superclass save, so the filter is added to the same bundle.
        doSaveInstance(this, outState);
        
    }

}
