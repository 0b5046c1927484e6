/*
 * Loads an event by its local id and turns it into attendee models for the view. It first fetches
 * the agenda record, then pushes the linked company if there is one, and then resolves each
 * attendee by type and id.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.presenter.implementation;

import android.util.Log;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.presenter.interfaces.IEventContactsPresenter;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.view.IEventContactsPresenterView;

import java.util.List;

public class EventContactsPresenter implements IEventContactsPresenter {

    private IEventContactsPresenterView view;

    public EventContactsPresenter(IEventContactsPresenterView view) {
        this.view = view;
    }

    @Override
    public void loadAttendees(long id, long sqlId) {
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        // 16: entity type of the agenda event
        entityBreadCrumb.setCurrentEntity(16, id, String.valueOf(sqlId));
        EntitiesManager.getInstance().getModelBySqlId(view.getContext(), entityBreadCrumb, (success, model, error) -> {
            // On failure nothing is added and the list stays empty.
            if (success) {
                // The model is assumed to be an Agenda because the crumb names the event entity
                // type.
                Agenda agenda = (Agenda) model;
                IModel empresa = agenda.getEmpresaBasicModel();
                if (empresa != null) {
                    // The company is added before any attendee lookups are started.
                    view.addAttendee(empresa);
                }
                loadEventUsers(agenda.getAttendes());
            }
        });
    }

    private void loadEventUsers(List<Attendee> attendees) {
        // Each attendee's type object gives the entity type used for its own lookup, so contacts
        // and users resolve from their own sources.
        for (Attendee attendee : attendees) {
            EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
            int entityType = attendee.getMAttendeeType().getEntityType();
            entityBreadCrumb.setCurrentEntity(entityType, attendee.getMId());
            EntitiesManager.getInstance().getModelById(view.getContext(), entityBreadCrumb, (success, model, error) -> {
                Long id = Settings.getUserId(view.getContext());
                if (model != null) {
                    // The signed-in user is skipped, so the organiser does not appear among the
                    // recipients.
                    if (model.getId() != id) {
                        view.addAttendee(model);
                    }
                } else {
                    // A missing model is only logged, with its type and id, and the rest of the
                    // attendees continue.
                    Log.e("EventContactsPresenter", "loadEventUsers: object from entityType: " + entityType + ", with id: " + attendee.getMId() + " is null ", error);
                }
            });
        }
    }
}
