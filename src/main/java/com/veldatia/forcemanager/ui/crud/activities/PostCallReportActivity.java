package com.veldatia.forcemanager.ui.crud.activities;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * Report of a call just made to a company or contact: comment, activity type and follow-ups.
 */
public class PostCallReportActivity extends PostReportActivity {

    @Override
    protected Drawable getDrawable() {
        return ContextCompat.getDrawable(this, R.drawable.activity_call_out_24px);
    }

    @Override
    protected String getBarTitle() {
        return StringsManager.getString(this, R.string.key_label_made_a_call);
    }
}
