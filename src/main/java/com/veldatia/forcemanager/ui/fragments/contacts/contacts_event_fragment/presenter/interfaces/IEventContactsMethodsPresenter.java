/*
 * Contract for the presenter that turns a list of contactables into attendee models.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.presenter.interfaces;

import com.veldatia.forcemanager.model.interfaces.IContactable;

import java.util.List;

public interface IEventContactsMethodsPresenter {
    void showDataFromContactables(List<IContactable> contactables);
}
