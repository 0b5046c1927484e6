/*
 * Opens a screen for writing or editing one comment, shown in a fragment built from three intent
 * extras that newInstance packs and getFragment reads back. The title switches between create and
 * edit depending on whether the incoming comment text is empty. A voice-recognition result manager
 * is set up before the base creation runs. On finish the keyboard is hidden and the screen slides
 * out downward.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.AddCommentFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class AddCommentActivity extends BaseListFragmentActivityContainer2 {

	public static final String ARG_COMMENT_TEXT = "ARG_COMMENT_TEXT";
	public static final String ARG_MAX_CHARS = "ARG_MAX_CHARS";
	public static final String ARG_VIEW_ID = "ARG_VIEW_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate so the base class already holds the manager when its own
        // creation code runs.
        activityResultManager = ActivityResultContractManager.Companion.createForActivity(this, this,
                ActivityResultContractManager.ActivityResultKey.VOICE_RECOGNITION);

        super.onCreate(savedInstanceState);
    }

	@Override
	protected String getActionBarTitle() {
		Bundle bundle = this.getIntent().getExtras();
	        
		// With no extras at all the title is an empty string rather than either the create or edit
		// text.
		if (bundle!=null) {
	        String commentText = bundle.getString(ARG_COMMENT_TEXT);
			// A null or empty comment counts as new, so it picks the create title; any text picks
			// the edit title.
			return StringsManager.getString(this, TextUtils.isEmpty(commentText)?
					R.string.key_title_create_comment: R.string.key_title_edit_comment);
		} else return "";
	}

	@Override
	protected int getCurrentEntity() {
		return 0;
	}

	@Override
	protected int getActionBarIcon() {
		return R.drawable.ic_close;
	}
	
    /**
     * The three extras written here are the ones getFragment reads back, so a key renamed in one
     * place must be renamed in both.
     */
    public static Intent newInstance(Context context, int viewID, String commentText, int maxChars) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra(ARG_VIEW_ID, viewID);
        intent.putExtra(ARG_COMMENT_TEXT, commentText);
        intent.putExtra(ARG_MAX_CHARS, maxChars);
        return intent;
    }

	
	 @Override
	    protected Fragment getFragment() {
	        // Stays null when the intent carries no extras, so no comment fragment is created in
	        // that case.
	        Fragment ret = null;

	        Intent intent = getIntent();
	        
	    	if (intent!=null && intent.getExtras()!=null) {
	    		// Missing view id or character limit fall back to -1 and are passed on unchanged
	    		// to the fragment.
	    		int viewID = intent.getIntExtra(ARG_VIEW_ID, -1);
		    	String commentText = intent.getStringExtra(ARG_COMMENT_TEXT);
		    	int maxChars = intent.getIntExtra(ARG_MAX_CHARS, -1);
	            ret = AddCommentFragment.newInstance(viewID, commentText, maxChars);
	    	}

	        return ret;
	    }
	    
		@Override
  		public void finish ()
  		{
  			super.finish();
  			// Runs after super.finish, so the keyboard is hidden and the slide animation set while
  			// the activity is already finishing.
  			UtilsFunctions.hideKeyboard(this);

  			FMExtensionsKt.slideOutFromBottom(this);
  		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Returning false reports every menu item as unhandled here and skips the superclass
			// handler entirely.
			return false;
		}
}
