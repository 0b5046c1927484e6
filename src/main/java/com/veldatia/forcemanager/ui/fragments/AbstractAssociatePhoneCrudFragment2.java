package com.veldatia.forcemanager.ui.fragments;

import android.os.Bundle;

import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;

/**
 * Edit form limited to adding a phone number (ARG_TEL) to an existing company or contact, used
 * when a call from an unknown number is associated.
 */
public abstract class AbstractAssociatePhoneCrudFragment2 extends BaseCrudFragment2 {

    protected static final String ARG_TEL = "ARG_TEL";

    protected String phone;

    /**
     * Called by getBaseCrudFragment; must pass phone on to the widget.
     */
    protected abstract BaseCrudEntityWidget2 getCrudWidget();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString(ARG_TEL);
        }
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        return getCrudWidget();
    }
}
