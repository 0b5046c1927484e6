/*
 * Handles creating and editing a contact. It chooses the form fragment from intent extras and
 * filter values, and validates and saves through the fragment when the save menu item is tapped.
 * While resumed, a broadcast receiver updates originalId from a server id sent with
 * BROADCAST_ACTION. When the filter marks the flow as adding from the device agenda, it asks for
 * contacts permission. Once granted, it opens the system contact picker, fills the form from the
 * picked contact, and closes the screen if picking is cancelled.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.AndroidPermissionManager;
import com.veldatia.forcemanager.managers.ContactsProviderManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.VCardModel;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;
import com.veldatia.forcemanager.ui.fragments.contacts.ContactAssociatePhoneCrudFragment2;
import com.veldatia.forcemanager.ui.fragments.contacts.ContactCrudFragment2;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;

public class ContactCrudActivity extends BaseCrudActivity {

    public static final String ADD_CONTACT_FROM_AGENDA = "addContactFromAgenda";
    public static final int PICK_CONTACT = 1994;

    /**
     * Written only by the broadcast receiver when it gets a positive server id.
     */
    private long originalId;
    public static String BROADCAST_ACTION = "com.forcemanager.UPDATE_SERVER_ID";
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The new id is read from the "formId" extra; zero or negative values leave
                // originalId unchanged.
                long newServerId = intent.getExtras().getLong("formId");
                if (newServerId > 0) {
                    originalId = newServerId;
                }
            }
        }
    };

    @Override
    protected void onContactPermissionGranted() {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        if (activityResultManager != null)
            activityResultManager.launchIntent(ActivityResultContractManager.ActivityResultKey.CONTACT_PICKER, contactPickerIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        // The receiver is registered as not exported, so broadcasts from other apps are not
        // delivered to it.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so each resume registers the
        // receiver exactly once.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_entity_options:
                if (fragment instanceof ICrudEntitySave) {
                    // A disabled save button shows its message and reports the item as unhandled.
                    if (saveButtonDisabled) {
                        ToastUtils.makeText(this, getDisabledSaveButtonMessage(), Toast.LENGTH_LONG).show();
                        return false;
                    } else if (isSaveClickable()) {
                        // Save is made unclickable before validation, so repeated taps only show
                        // the debug toast.
                        setSaveClickable(false);
                        try {
                            ((ICrudEntitySave) fragment).validateEntity((valid, model) -> {
                                ((ICrudEntitySave) fragment).saveEntity(model, null);
                                // The result reuses the launching intent, with the saved model
                                // attached.
                                setResultOk(getIntent(), model);
                            });
                        } catch (ValueCrudException e) {
                            handleError(e);
                        }
                    } else {
                        ToastUtils.makeTextAndShowShortSafeDebug(this, "DEBUG: Save button is disabled (multiple click)");
                    }
                } else {
                    // The save action requires the fragment to implement ICrudEntitySave and fails
                    // loudly otherwise.
                    throw new RuntimeException("_You must implement ICrudSave interface in this class");
                }
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected int getEntityType() {
        return 2;
    }

    @Override
    protected Fragment getConfiguredFragment(Long id, String idContact) {
        Bundle args = getIntent().getExtras();
        // The phone-only form wins over every other choice and uses the PHONE_NUMBER extra.
        if (getIntent().getBooleanExtra("ONLY_MODIFY_PHONE", false)) {
            return ContactAssociatePhoneCrudFragment2.newInstance(id, idContact, args.getString("PHONE_NUMBER"));
        } else {
            VCardModel vCardModel = null;
            Contacto contactFromVcard = null;
            // A vCard string in the filter takes precedence over a Contacto passed in the
            // "contact_vcard" extra; only one of the two is read.
            if (filter.containsKey("vcard")) {
                vCardModel = VCardModel.setString(filter.getString("vcard"));
            } else if (getIntent() != null && args != null && args.get("contact_vcard") != null) {
                contactFromVcard = (Contacto) args.get("contact_vcard");
            }

            // An existing contact (positive id and non-empty contact id) is edited even when vCard
            // data is also present.
            if (id > 0 && !TextUtils.isEmpty(idContact)) {
                return ContactCrudFragment2.newInstance(id, FormatsUtils.parseLong(idContact));
            } else if (vCardModel != null) {
                return ContactCrudFragment2.newInstance(vCardModel);
            } else {
                // With no vCard string, the form is built from the extra's Contacto, or from null
                // when there was none.
                ContactCrudFragment2 contactCrudFragment = ContactCrudFragment2.newInstance(contactFromVcard);

                if (contactFromVcard != null) {
                    // A contact taken from the extra also pre-selects its company in the form.
                    BaseCrudFragment2.setCompanyId(contactCrudFragment, contactFromVcard.getIdEmpresa(), contactFromVcard.getEmpresa());
                }

                return contactCrudFragment;
            }
        }
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        if (requestCode == PICK_CONTACT) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The picked contact is read through the contacts provider. A null result
                    // still resets the form with an empty Contacto.
                    Contacto contact = ContactsProviderManager.readContactNumber(this, uri);

                    if (fragment instanceof ContactCrudFragment2) {
                        ((ContactCrudFragment2) fragment).setContact(contact == null ? new Contacto() : contact);
                    }
                }
            }
        } else {
            super.onActivityResultOk(requestCode, data);
        }
    }

    @Override
    protected void onActivityResultCancelled(int requestCode) {
        // Cancelling the contact picker closes this screen; other cancelled requests go to the
        // base handling.
        if (requestCode == PICK_CONTACT) {
            finish();
        } else {
            super.onActivityResultCancelled(requestCode);
        }
    }

    @Override
    protected void needStartPreviousActivity() {
        // Permission is only requested when extras exist and the filter's addContactFromAgenda
        // value is the string "1".
        if (getIntent().getExtras() != null && "1".equals(getFilter().getString(ADD_CONTACT_FROM_AGENDA))) {
            AndroidPermissionManager.getInstance().askPermissions(this, new String[]{Manifest.permission.READ_CONTACTS});
        }
    }
}
