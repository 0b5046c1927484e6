/*
 * Resolves each contactable passed to the chooser screen into a full model and hands it to the
 * view through addAttendee. It runs one lookup per contactable and leaves out the signed-in user.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.presenter.implementation;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.presenter.interfaces.IEventContactsMethodsPresenter;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.view.IEventContactsMethodPresenterView;
import com.veldatia.forcemanager.utils.FormatsUtils;

import java.util.List;

public class EventContactsMethodsPresenter implements IEventContactsMethodsPresenter {
    private IEventContactsMethodPresenterView view;

    public EventContactsMethodsPresenter(IEventContactsMethodPresenterView view) {
        this.view = view;
    }

    @Override
    public void showDataFromContactables(List<IContactable> contactables) {
        for (IContactable contactable : contactables) {
            EntityBreadCrumb crumb = new EntityBreadCrumb();
            // The crumb is keyed by entity type plus the numeric id parsed from the contactable.
            crumb.setCurrentEntity(contactable.getEntityType(), FormatsUtils.parseLong(contactable.getId()));
            EntitiesManager.getInstance().getModelById(view.getContext(), crumb, (success, m, error) -> {
                Long id = Settings.getUserId(view.getContext());
                // A null model from a failed lookup is dropped silently. The current user is
                // filtered out so they are never listed as a recipient.
                if (m != null && m.getId() != id) {
                    view.addAttendee(m);
                }
            });
        }
    }
}
