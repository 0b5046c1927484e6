/*
 * Email variant of the event contacts method screen. It gives the shared base fragment an adapter
 * that reads email fields. sendToTargetMethods turns an array of target addresses into one email
 * intent and starts it for a result. newInstance packs the contact list and a method flag into the
 * fragment arguments, which Android keeps when the fragment is re-created.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_send_email_fragment.ui;

import android.content.Intent;
import android.os.Bundle;

import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.EventContactsMethodsFragment;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.adapter.EventContactsContactMethodAdapter;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_send_email_fragment.ui.adapter.EventContactsEmailAdapter;

import java.util.ArrayList;

public class EventContactsEmailFragment extends EventContactsMethodsFragment {

    @Override
    protected EventContactsContactMethodAdapter getAdapter() {
        // Created once and cached in the inherited adapter field, so every call returns the same
        // instance; this fragment serves as its click listener.
        if (adapter == null) {
            adapter = new EventContactsEmailAdapter(this);
        }
        return adapter;
    }

    @Override
    protected void sendToTargetMethods(String[] targets) {
        Intent intent = IntentManager.getIntentSendEmails(getActivity(), targets);
        // Request code 2011 is also the one the phone fragment uses.
        startActivityForResult(intent, 2011);
    }

    /**
     * Method that creates and return an instance of Event Contacts Email Fragment
     *
     * @param contacts the contacts to list
     * @return Event Contacts Email Fragment
     */
    public static EventContactsEmailFragment newInstance(ArrayList<IContactable> contacts) {
        EventContactsEmailFragment fragment = new EventContactsEmailFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_CONTACT_LIST", contacts);
        // 0 marks the email method; the phone fragment writes 1 under the same key.
        args.putInt("ARG_METHOD", 0);
        fragment.setArguments(args);
        return fragment;
    }
}
