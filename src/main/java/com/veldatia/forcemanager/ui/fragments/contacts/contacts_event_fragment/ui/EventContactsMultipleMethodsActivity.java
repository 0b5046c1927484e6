/*
 * Hosts the screen for picking several addresses or phones of one attendee. The intent carries the
 * parcelled fields, the values already chosen and the method flag, which sets both the title and
 * the fragment mode. Back presses go to the hosted fragment.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;

public class EventContactsMultipleMethodsActivity extends BaseListFragmentActivityContainer2 {
    public static final String ARG_LIST = "ARG_LIST";
    public static final String ARG_SELECTED = "ARG_SELECTED";

    @NonNull
    @Override
    protected String getActionBarTitle() {
        Intent intent = getIntent();
        // Any flag other than METHOD_EMAIL, or none at all, falls back to the email or phone title
        // accordingly: missing means email, any other value means phone.
        int type = intent.getIntExtra(EventContactsMethodsActivity.ARG_METHOD, EventContactsMethodsActivity.METHOD_EMAIL);
        if (type == EventContactsMethodsActivity.METHOD_EMAIL) {
            return StringsManager.getString(this, R.string.key_label_magic_card_select_email);
        } else {
            return StringsManager.getString(this, R.string.key_label_magic_card_select_phone);
        }
    }

    /**
     * The fields travel as parcelables and the selection as plain strings, so the fields must be
     * Parcelable.
     */
    public static Intent newInstance(Context context, ArrayList<ContactingField> methods, ArrayList<String> selected, int method) {
        return new Intent(context, EventContactsMultipleMethodsActivity.class)
                .putParcelableArrayListExtra(ARG_LIST, methods)
                .putStringArrayListExtra(ARG_SELECTED, selected)
                .putExtra(EventContactsMethodsActivity.ARG_METHOD, method);
    }

    @Override
    protected Fragment getFragment() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            ArrayList<ContactingField> methods = intent.getParcelableArrayListExtra(ARG_LIST);
            ArrayList<String> selected = intent.getStringArrayListExtra(ARG_SELECTED);
            // Only an empty or missing field list yields null. A null selection is still passed on
            // to the fragment.
            if (methods != null && !methods.isEmpty()) {
                int method = intent.getIntExtra(EventContactsMethodsActivity.ARG_METHOD, EventContactsMethodsActivity.METHOD_EMAIL);
                return EventContactsMultipleMethodsFragment.newInstance(methods, selected, method);
            }
        }
        return null;
    }

    @Override
    protected void handleOnBackPressed() {
        // Back is forwarded only when the hosted fragment is the multiple-selection one; otherwise
        // nothing is done here.
        if (fragment instanceof EventContactsMultipleMethodsFragment) {
            ((EventContactsMultipleMethodsFragment) fragment).onBackPressed();
        }
    }

    @Override
    protected int getCurrentEntity() {
        // This screen is not tied to any entity type.
        return 0;
    }
}
