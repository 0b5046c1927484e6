/*
 * Contract for a view that supplies a Context and accepts attendee models one at a time.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.view;

import android.content.Context;

import com.veldatia.forcemanager.model.interfaces.IModel;

public interface IEventContactsMethodPresenterView {
    Context getContext();

    void addAttendee(IModel attendee);
}
