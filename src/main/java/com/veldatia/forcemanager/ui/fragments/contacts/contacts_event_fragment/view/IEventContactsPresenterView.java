/*
 * View contract offering a Context and taking attendees either one at a time or as a whole list.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.view;

import android.content.Context;

import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.List;

public interface IEventContactsPresenterView {
    Context getContext();

    void addAttendee(IModel attendee);

    void setAttendees(List<IModel> attendees);
}
