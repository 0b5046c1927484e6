/*
 * Phone specifics for the shared contact method adapter: the first phone number, every phone
 * entry, and the string resource for the label shown when there are several numbers.
 * Non-IContactable attendees fall back to an empty string and a fresh empty list.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_send_sms_fragment.ui.adapter;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.adapter.EventContactsContactMethodAdapter;

import java.util.ArrayList;

public class EventContactsPhoneAdapter extends EventContactsContactMethodAdapter {

    /**
     * Passes the listener on to the base adapter unchanged.
     */
    public EventContactsPhoneAdapter(ItemClickListener mClickListener) {
        super(mClickListener);
    }

    @Override
    public String getFirstContactMethod(IModel attendee) {
        if (attendee instanceof IContactable) {
            return ((IContactable) attendee).getFirstPhone().getMContacting();
        }
        return "";
    }

    @Override
    public ArrayList<ContactingField> getAllContactMethods(IModel attendee) {
        if(attendee instanceof IContactable) {
            return ((IContactable) attendee).getPhones();
        }
        return new ArrayList<>();
    }

    @Override
    public int getMoreThanOneResourceId() {
        return R.string.key_label_magic_card_more_than_one_phone;
    }
}
