/*
 * Screen for shipment addresses, entity type 39. The fragment is built from the edit id alone, the
 * edit title is fixed, and the delay is turned off. isEditionAction also counts a positive current
 * entity id in the filter as an edit.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.fragments.address.AddressCrudFragment2;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class AddressCrudActivity extends BaseCrudActivity {
    @Override
    protected int getEntityType() {
        return 39;
    }

    @Override
    public boolean isEditionAction() {
        // Example: a current entity id of 7 makes this an edit even when the parent says
        // otherwise. getFilter() must not be null.
        return getFilter().getCurrentEntityID() > 0 || super.isEditionAction();
    }

    @Override
    protected String getEditTitle() {
        return StringsManager.getString(this, R.string.key_title_action_edit_shipment_address);
    }

    @Override
    protected Fragment getConfiguredFragment(Long idEdit, String idLocal) {
        return AddressCrudFragment2.newInstance(idEdit);
    }

    @Override
    protected boolean addDelay() {
        return false;
    }

}
