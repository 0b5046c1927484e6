/*
 * Contract for loading an event's attendees by server and local id.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.presenter.interfaces;

public interface IEventContactsPresenter {
    void loadAttendees(long id, long sqlId);
}
