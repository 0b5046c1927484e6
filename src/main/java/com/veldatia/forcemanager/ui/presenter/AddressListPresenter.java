/*
 * Cursor-based list presenter for ViewModel items that adds only a call to onCreate at the end of
 * construction.
 */
package com.veldatia.forcemanager.ui.presenter;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager2.ui.model.ViewModel;

public class AddressListPresenter extends ListEntitiesListCursorPresenter<ViewModel> {


    public AddressListPresenter(FragmentActivity activity, EntitiesListViewPresenter entitiesListViewPresenter, int bcType, int userId) {
        super(activity, entitiesListViewPresenter, bcType, userId);
        // Runs after the superclass constructor has set its fields.
        onCreate();
    }
}
