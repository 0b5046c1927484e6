/*
 * Hosts the chooser screen that opens when more than one email or phone is found for an event's
 * attendees. The intent carries the serialised contactables and a method flag, and getFragment
 * picks the email or phone fragment from that flag. The host base class shows whatever fragment
 * getFragment returns.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_send_email_fragment.ui.EventContactsEmailFragment;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_send_sms_fragment.ui.EventContactsPhoneFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class EventContactsMethodsActivity extends BaseListFragmentActivityContainer2 {
    public static final String ARG_CONTACT_LIST = "ARG_CONTACT_LIST";
    public static final String ARG_METHOD = "ARG_METHOD";
    /**
     * The only two valid values of ARG_METHOD, enforced at compile time by MethodTypeDef.
     */
    public static final int METHOD_EMAIL = 0;
    public static final int METHOD_PHONE = 1;

    @NonNull
    @Override
    protected String getActionBarTitle() {
        return StringsManager.getString(this, R.string.key_label_attendees);
    }

    /**
     * The list is stored as a Serializable extra, so every contactable in it must be serialisable
     * for the intent to be sent.
     */
    public static Intent newInstance(Context context, Serializable contactables, @MethodTypeDef int method) {
        return new Intent(context, EventContactsMethodsActivity.class)
                .putExtra(ARG_CONTACT_LIST, contactables)
                .putExtra(ARG_METHOD, method);
    }

    @Override
    protected Fragment getFragment() {
        Intent intent = getIntent();
        // It returns null when there are no extras, the list is null or empty, or the flag matches
        // neither method. Which fragment is shown depends on the base class.
        if (intent != null && intent.getExtras() != null) {
            ArrayList<IContactable> contactables = (ArrayList<IContactable>) intent.getSerializableExtra(ARG_CONTACT_LIST);
            if (contactables != null && !contactables.isEmpty()) {
                // A missing flag defaults to email.
                int methodType = intent.getIntExtra(ARG_METHOD, METHOD_EMAIL);
                if (methodType == METHOD_EMAIL) {
                    return EventContactsEmailFragment.newInstance(contactables);
                } else if (methodType == METHOD_PHONE) {
                    return EventContactsPhoneFragment.newInstance(contactables);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getCurrentEntity() {
        // This screen is not tied to any entity type.
        return 0;
    }

    /**
     * Source-only retention means only lint and the IDE check the flag; at runtime it is a plain
     * int.
     */
    @IntDef({METHOD_EMAIL, METHOD_PHONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MethodTypeDef {
    }
}
