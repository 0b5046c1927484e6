/*
 * newInstance packs an event id and SQL id into the launch intent. getFragment reads both back and
 * passes them to EventContactsFragment under the localized attendees title.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.EventContactsFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * Attendees of an event (from the agenda magic cards) with email and message actions.
 */
public class EventContactsActivity extends BaseListFragmentActivityContainer2 {
    private static final String ARG_ID = "ARG_ID";
    private static final String ARG_SQLID = "ARG_SQLID";

    /**
     * Building the intent here keeps the extras under the same keys that getFragment reads.
     */
    public static Intent newInstance(Context context, long id, long sqlId) {
        return new Intent(context, EventContactsActivity.class)
                .putExtra(ARG_ID, id)
                .putExtra(ARG_SQLID, sqlId);
    }

    @NonNull
    @Override
    protected String getActionBarTitle() {
        return StringsManager.getString(this, R.string.key_label_attendees);
    }

    @Override
    protected Fragment getFragment() {
        Intent intent = getIntent();
        // A missing extra becomes -1, so a plain intent gives the fragment (-1, -1).
        return EventContactsFragment.newInstance(intent.getLongExtra(ARG_ID, -1), intent.getLongExtra(ARG_SQLID, -1));
    }

    @Override
    protected int getCurrentEntity() {
        return 0;
    }
}
