/*
 * Shows a contact detail view that is built in code rather than inflated. It is filled from a
 * Contacto given at construction or later through setModel.
 */
package com.veldatia.forcemanager.ui.fragments.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.activity.IBaseDetailFragment;
import com.veldatia.forcemanager.ui.widget.ContactDetailWidget;

public class ContactDetailFragment extends Fragment implements IBaseDetailFragment {

    private Contacto contact;
    private ContactDetailWidget contactDetailWidget;

    /**
     * Used only by newInstance. The contact lives in a field, not in the arguments, so a fragment
     * recreated through the public no-argument constructor has no contact until setModel is
     * called.
     */
    private ContactDetailFragment(Contacto contact) {
        this.contact = contact;
    }

    public ContactDetailFragment() {

    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contactDetailWidget = new ContactDetailWidget(getActivity());
        if (contact != null) {
            contactDetailWidget.setData(contact);
        }
        return contactDetailWidget;
    }

    public static Fragment newInstance(Contacto contacto) {
        return new ContactDetailFragment(contacto);
    }

    /**
     * Works before or after the view exists: the model is always stored, and it is applied to the
     * widget only once onCreateView has built it. A model that is not a Contacto throws
     * ClassCastException.
     */
    @Override public void setModel(IModel model) {
        this.contact = (Contacto) model;
        if (contactDetailWidget != null){
            contactDetailWidget.setData(contact);
        }
    }
}
