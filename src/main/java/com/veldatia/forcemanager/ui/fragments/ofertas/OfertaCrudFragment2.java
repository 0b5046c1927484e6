/*
 * Create or edit form for an offer, built on BaseCrudFragment2 with an OfertaCrudEntityWidget.
 * onCreate reads optional user, folder and contact ids from the arguments, each defaulting to -1.
 * fillDefaultViewValues then pushes the inherited company, the contact and the folder into the
 * widget when they are set, so a new offer starts linked to them.
 */
package com.veldatia.forcemanager.ui.fragments.ofertas;

import android.os.Bundle;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.OfertaCrudEntityWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;

public class OfertaCrudFragment2 extends BaseCrudFragment2 {

    /**
     * -1 means not given; fillDefaultViewValues skips any id still at -1.
     */
    private long folderId = -1;
    private long contactId = -1;
    private long userId = -1;


    public static OfertaCrudFragment2 newInstance(long id, long sqlId) {
        final OfertaCrudFragment2 fragment = OfertaCrudFragment2.newInstance();

        final Bundle args = new Bundle();
        args.putLong("ARG_ID", id);
        args.putLong("ARG_SQLID", sqlId);

        fragment.setArguments(args);
        return fragment;
    }

    public static OfertaCrudFragment2 newInstance() {
        return new OfertaCrudFragment2();
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong("USER_ID", -1);
            folderId = getArguments().getLong("FOLDER_ID", -1);
            contactId = getArguments().getLong("CONTACT_ID", -1);
        }
    }

    /**
     * Runs the base defaults first, then sets only the links whose id is not -1; for example, a
     * contactId of 42 with a folderId of -1 sets the contact and leaves the folder untouched.
     */
    @Override
    protected void fillDefaultViewValues() {
        super.fillDefaultViewValues();
        if (companyId != -1 ) {
            ((OfertaCrudEntityWidget)baseCrudEntityWidget).setCompanyId(companyId, companyName);
        }
        if (contactId != -1 ) {
            ((OfertaCrudEntityWidget)baseCrudEntityWidget).setContactId(contactId);
        }
        if (folderId != -1 ) {
            ((OfertaCrudEntityWidget)baseCrudEntityWidget).setFolderId(folderId);
        }

    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        return (OfertaCrudEntityWidget) content.findViewById(R.id.crud_widget);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_oferta;
    }
}
