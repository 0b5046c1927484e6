/*
 * Email specifics for the shared contact method adapter: an attendee's first email, all of its
 * emails, and the string resource for the label shown when there are several. An attendee that is
 * not IContactable gets an empty string and an empty list instead.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_send_email_fragment.ui.adapter;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.adapter.EventContactsContactMethodAdapter;

import java.util.ArrayList;

public class EventContactsEmailAdapter extends EventContactsContactMethodAdapter {

    /**
     * The listener is handed straight to the base adapter.
     */
    public EventContactsEmailAdapter(ItemClickListener mClickListener) {
        super(mClickListener);
    }

    @Override
    public String getFirstContactMethod(IModel attendee) {
        if(attendee instanceof IContactable){
            return ((IContactable) attendee).getFirstEmail().getMContacting();
        }
        return "";
    }

    @Override
    public ArrayList<ContactingField> getAllContactMethods(IModel attendee) {
        if(attendee instanceof IContactable){
            return ((IContactable) attendee).getEmails();
        }
        return new ArrayList<>();
    }

    @Override
    public int getMoreThanOneResourceId() {
        return R.string.key_label_magic_card_more_than_one_email;
    }
}
