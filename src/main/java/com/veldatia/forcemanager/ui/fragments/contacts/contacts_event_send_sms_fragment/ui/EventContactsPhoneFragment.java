/*
 * Phone variant of the event contacts method screen. It gives the shared base fragment an adapter
 * that reads phone fields. sendToTargetMethods turns an array of numbers into one intent from
 * IntentManager's multiple-phone builder and starts it for a result. newInstance packs the
 * contacts and method flag 1 into the fragment arguments.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_send_sms_fragment.ui;

import android.content.Intent;
import android.os.Bundle;

import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.EventContactsMethodsFragment;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.adapter.EventContactsContactMethodAdapter;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_send_sms_fragment.ui.adapter.EventContactsPhoneAdapter;

import java.util.ArrayList;

public class EventContactsPhoneFragment extends EventContactsMethodsFragment {

    @Override
    protected EventContactsContactMethodAdapter getAdapter() {
        // Built on first call and cached in the inherited field; later calls reuse it, with this
        // fragment as click listener.
        if (adapter == null) {
            adapter = new EventContactsPhoneAdapter(this);
        }
        return adapter;
    }

    @Override
    protected void sendToTargetMethods(String[] targets) {
        Intent intent = IntentManager.getSendMultiplePhoneIntent(getActivity(), targets);
        // Shares request code 2011 with the email fragment.
        startActivityForResult(intent, 2011);
    }

    /**
     * Method that creates and return an instance of Event Contacts Phone Fragment
     *
     * @param contacts the contacts to list
     * @return Event Contacts Phone Fragment
     */
    public static EventContactsPhoneFragment newInstance(ArrayList<IContactable> contacts) {
        EventContactsPhoneFragment fragment = new EventContactsPhoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_CONTACT_LIST", contacts);
        // 1 marks the phone method, against 0 in the email fragment.
        args.putInt("ARG_METHOD", 1);
        fragment.setArguments(args);
        return fragment;
    }
}
