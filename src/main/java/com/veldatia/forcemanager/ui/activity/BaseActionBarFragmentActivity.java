/*
 * Base for fragment activities that carry a breadcrumb filter in the intent's "filter" extra and
 * watch session state on each create and resume. The filter is copied from saved state into the
 * intent on creation and back into saved state on save, so it survives recreation. Resume checks
 * for a timed-out login, which triggers logout, and for a pending cache-wipe flag, which runs the
 * wipe behind a progress dialog. Pausing persists strings, recent values and filter models.
 */
package com.veldatia.forcemanager.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.AndroidHelper;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

abstract public class BaseActionBarFragmentActivity extends MapPermissionActivity implements IBreadCrumbFilter {

	/**
	 * Copies a saved filter back into the intent extras, so later reads from the intent, such as
	 * getFilters, see the restored value.
	 */
	public void onCreate_do (Activity activity, Bundle savedInstanceState)
	{
        checkIfUserHasToLogout();
    	if (savedInstanceState != null) {
    		Intent outState = activity.getIntent();
    		if (savedInstanceState.containsKey("filter")) {
    			outState.putExtra("filter", (Parcelable) savedInstanceState.getParcelable("filter"));
    		}
    	}
	}
    
    /**
     * Counterpart of onCreate_do: the filter stored in the intent is what gets saved.
     */
    public void doSaveInstance (Activity activity, Bundle outState)
    {
		Intent inState = activity.getIntent();
		if (inState.getExtras()!=null && inState.getExtras().containsKey("filter")) {
			outState.putParcelable("filter", inState.getExtras().getParcelable("filter"));
		}
    }
    
    
    //----------------------------------------------------------------------------------------
    // BreadCrumb filters
    //----------------------------------------------------------------------------------------
    
	private static final String LOGTAG = "BaseActivity";

    public EntityBreadCrumb getFilter() {return filter;}

    /**
     * Null until a subclass calls getFilters; after that call it is never null.
     */
    protected EntityBreadCrumb filter;

    
    	/**
    	 * Resolved through Koin on the first getValue call, not at construction.
    	 */
    	private final Lazy<AccountManager> accountManagerLazy = KoinJavaComponent.inject(AccountManager.class);

		@Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            onCreate_do(this, savedInstanceState);
        }
		

        @Override
        protected void onResume() {
            super.onResume();
            checkIfUserHasToLogout();
            checkIfHasToRemoveAllDataAndClearCache ();
        }

        
        private void checkIfHasToRemoveAllDataAndClearCache() {

            // The flag is cleared before the wipe starts, so a later resume does not run it a
            // second time even while this one is still in progress.
            if (Settings.getLogged(this) && Settings.getMustRemoveAndClearCache(this)) {
            	Settings.setMustRemoveAndClearCache(this,false);
            	
            	AlertDialog progressDialog = DialogManager.createProgressDialog(this, 
            			StringsManager.getString(this, R.string.key_wait_in_progress), StringsManager.getString(this, R.string.key_label_updating_forcemanager));
            	
            	// show() is skipped on a finishing activity, but the cleanup still runs and its
            	// callback still calls dismiss().
            	if (!isFinishing())
            		progressDialog.show();
            	
            	accountManagerLazy.getValue().deleteAndClearLocalCache(this, b -> {
            		progressDialog.dismiss();
            	});
            }
        }

        @Override
        protected void onPause() {
        	// Preferences are written before super.onPause, on every pause.
        	saveSharedPreferencesValues(this);
            super.onPause();
        }
        
    	@Override
    	public void onConfigurationChanged(Configuration newConfig) {

    		DebugLog.e(LOGTAG, "onConfig changed..."+newConfig.fontScale+" - "+newConfig.hardKeyboardHidden+" - "+
    				newConfig.keyboard+" - "+newConfig.keyboardHidden+" - "+newConfig.orientation+" - "+newConfig.mcc+" - "+newConfig.navigation);
    		
    		super.onConfigurationChanged(newConfig);
    	}
    	
        @Override
        protected void onSaveInstanceState(Bundle outState) {
        	outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
            super.onSaveInstanceState(outState);
            // Runs after super.onSaveInstanceState, adding the filter to the same bundle.
            doSaveInstance(this, outState);
            
        }

     
        
    	private void saveSharedPreferencesValues (Context context)
    	{
    		StringsManager.saveStrings(context);
    		ValuesListManager.saveRecentValuesMapToSharedPreferences(context);
            App.saveFilterModels(context);
    	}
    	
        /**
         * For search intents the filter is first moved into the intent, either from the "app_data"
         * bundle or via IntentManager when a query is present; in every case the field is then
         * reassigned from IntentManager.getFilter on the intent, falling back to an empty
         * breadcrumb.
         */
        protected void getFilters() {
            Intent intent = getIntent();
            if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            	Bundle appData = intent.getExtras();

            	if (appData.containsKey("app_data")) {
            		appData = appData.getBundle("app_data");
            		filter = (EntityBreadCrumb) appData.getParcelable("filter");
            		if(filter != null)
            			getIntent().putExtra("filter", filter);
            	} else if (appData.containsKey(SearchManager.QUERY)) {
                	filter = IntentManager.getFilter(getIntent());
                	getIntent().putExtra("filter", filter);
            	}
            }
            this.filter = IntentManager.getFilter(getIntent());
            
            if (filter == null) {
            	filter = new EntityBreadCrumb();
            }
        }
        
        
  		public void checkIfUserHasToLogout()
  		{
  			// realizo el logout del usuario luego de un timeout global configurable. (en horas)
  			final Context context = this;
  			if (Settings.getLogged(this)){
  				Long actualTime = Calendar.getInstance().getTimeInMillis();
  				Long loginTime = Settings.getLoginTimeInMillis(context);
  				// Example: a userTimeout of 8 gives 28,800,000 ms, so a login nine hours old is
  				// logged out; a value of 0 or the -1 default disables the check.
  				int timeOutH = Settings.getParameterInteger(this, "userTimeout", -1);
  				long timeOutInMillis = TimeUnit.HOURS.toMillis(timeOutH);
  				
  				if (timeOutH > 0 && actualTime - loginTime >= timeOutInMillis) {

  					// The activity finishes only if logout reports success.
  					accountManagerLazy.getValue().logout(context, success -> {
  						if (success) {
  							finish();
  						}
  					}, false);
  				}
  			}
  		}

  		/**
  		 * Walks the view tree recursively; each view that is not an EditText gets a touch listener
  		 * hiding the keyboard, and ViewGroups pass the call to every child.
  		 */
  		@SuppressLint("ClickableViewAccessibility")
		@SuppressWarnings("all")
  		public void setupUI(View view) {

  		    //Set up touch listener for non-text box views to hide keyboard.
  		    if(!(view instanceof EditText)) {

  		        view.setOnTouchListener(new View.OnTouchListener() {

  		            public boolean onTouch(View v, MotionEvent event) {
  		            	if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null ) {
  		            		AndroidHelper.hideSoftKeyboard(BaseActionBarFragmentActivity.this);
  		            	}
  		            	// Returning false leaves the touch unconsumed, so the view still handles
  		            	// it normally.
  		            	return false;
  		            }


  		        });
  		    }

  		    //If a layout container, iterate over children and seed recursion.
  		    if (view instanceof ViewGroup) {

  		        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

  		            View innerView = ((ViewGroup) view).getChildAt(i);

  		            setupUI(innerView);
  		        }
  		    }
  		}

		/**
		 * A null context does nothing; otherwise the extras are copied into a new explicit intent
		 * for theClass.
		 */
		public static void startWith(Context context, Bundle extras, Class<?> theClass) {
    		if(context == null)
    			return;
    		
    		Intent result = new Intent(context, theClass);
    		result.putExtras(extras);
    		context.startActivity(result);
    	}
}
