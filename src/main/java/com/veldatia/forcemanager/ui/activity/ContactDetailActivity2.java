/*
 * Shows one contact's detail screen. newInstance puts the two ids in the launch intent, and
 * getFragment builds the contact tabs fragment from getId() and getSqlId(). The options menu is
 * shaped from the contact that fragment has loaded. Choosing the email item logs a tracking event
 * and opens the email composer with the current contact as the recipient.
 */
package com.veldatia.forcemanager.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EmailManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch;
import com.veldatia.forcemanager.ui.fragments.contacts.ContactTabsFragment;

import java.util.ArrayList;

public class ContactDetailActivity2 extends BaseDetailActivity2 {

    /**
     * Set in getFragment and read by both menu methods to reach the loaded contact, so it stays
     * null until the base class has asked for the fragment.
     */
    private ContactTabsFragment fragment;

    /**
     * The ids are stored under "ARG_ID" and "ARG_SQLID", the keys a caller must use when starting
     * this screen.
     */
    public static Intent newInstance(Context packageContext, long id, long sqlId) {
        Intent i = new Intent(packageContext, ContactDetailActivity2.class);
        i.putExtra("ARG_ID", id);
        i.putExtra("ARG_SQLID", sqlId);
        return i;
    }

    @Override
    protected Fragment getFragment() {
        // A new, empty EntityBreadCrumb is passed, so the tabs open without any parent entity
        // context.
        fragment = ContactTabsFragment.newInstance(new EntityBreadCrumb(), getId(), getSqlId());
        return fragment;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_contacts_menu, menu);

        // If the fragment or its model isn't ready yet, the inflated menu is kept as it is and
        // none of the addOptionMenu adjustments below are applied.
        if (fragment != null) {
            Contacto model = fragment.getMModel();
            if (model != null) {
                int entityType = model.getEntityType();
                boolean mailsArEmpty = model.getFirstEmail().getMContacting().isEmpty();
                MenuItem emailItem = menu.findItem(R.id.action_email);
                // The email item is only adjusted when the first email's contacting list is
                // non-empty; in that case it follows whether EmailManager reports that this device
                // can send email.
                if (!mailsArEmpty) {
                    boolean canAddEmail = EmailManager.canSendEmail(this);
                    addOptionMenu(emailItem, canAddEmail);
                }
                // Edit and delete follow the update and delete permissions for the model's own
                // entity type, not for getCurrentEntityType().
                addOptionMenu(menu.findItem(R.id.action_edit), hasUpdatePermission(entityType));
                addOptionMenu(menu.findItem(R.id.action_delete), hasDeletePermission(entityType));
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Contacto currentContact = fragment.getMModel();
        // The recipient list is built for every selected item, not only email. It holds one entry
        // when a contact is loaded and none otherwise.
        ArrayList<FuzzySearch> recipients = new ArrayList<>();
        if (currentContact != null) {
            // The third argument, 2, is the same constant that getCurrentEntityType returns.
            FuzzySearch selectedContact = new FuzzySearch(currentContact.getId(), currentContact.getEmail(), 2);
            selectedContact.setRecipientName(currentContact.getFormattedFullname());
            recipients.add(selectedContact);

        }

        switch (item.getItemId()) {
            case R.id.action_email:
                TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getSendEmailEvent(2, TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE, TrackerMixPanelManager.FB_SUBMODULE.SEND_EMAIL), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                EmailManager.openEmailComposer(this, getCurrentEntityType(), recipients, "", "", false);

                break;

        }

        // Every item, including email, is also passed to the superclass, and its return value is
        // the result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the fixed entity type 2, which is also used for the composer call above.
     */
    @Override
    public int getCurrentEntityType() {
        return 2;
    }
}
