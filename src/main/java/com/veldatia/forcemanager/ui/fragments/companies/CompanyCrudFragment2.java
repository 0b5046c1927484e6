/*
 * Creates the company create and edit form and configures its CompanyCrudEntityWidget from the
 * fragment arguments. One factory sets up creation, with a location flag and an optional geocode
 * result. The other two set up editing by server id and local id, and one of those also pre-fills
 * a company state. getBaseCrudFragment reads those arguments back when the base class asks for the
 * widget, and setDanaData passes text to that widget once it exists.
 */
package com.veldatia.forcemanager.ui.fragments.companies;

import android.os.Bundle;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.CompanyCrudEntityWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;

public class CompanyCrudFragment2 extends BaseCrudFragment2 {

    public static CompanyCrudFragment2 newInstance() {
        return new CompanyCrudFragment2();
    }

    public static CompanyCrudFragment2 newInstance(String type, GoogleGeoCodeModel googleGeoCodeModel) {
        CompanyCrudFragment2 fragment = newInstance();
        Bundle bundle = new Bundle();
        // Only type "2" stores false; any other value, null included, stores true.
        bundle.putBoolean("ARG_WITHOUT_LOCATION", !"2".equals(type));
        bundle.putParcelable("geocodeModel", googleGeoCodeModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CompanyCrudFragment2 newInstance(long id, long sqlId) {
        CompanyCrudFragment2 fragment = newInstance();
        Bundle bundle = new Bundle();
        bundle.putLong("ARG_ID", id);
        bundle.putLong("ARG_SQLID", sqlId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CompanyCrudFragment2 newInstance(long id, long sqlId, int idStateCompany, String nameStateCompany) {
        CompanyCrudFragment2 companyCrudFragment = newInstance(id, sqlId);
        Bundle args = companyCrudFragment.getArguments();
        // The fallback only matters if newInstance(id, sqlId) ever returns without arguments; the
        // state id and name are added next to ARG_ID and ARG_SQLID.
        Bundle arguments = args != null ? args : new Bundle();
        arguments.putInt("fillStateId", idStateCompany);
        arguments.putString("fillStateName", nameStateCompany);
        companyCrudFragment.setArguments(arguments);
        return companyCrudFragment;
    }

    @Override
    protected String getLimitKey() {
        return ForceManagerEntityManager.getLimitKeyByEntity(1)
                ;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_company;

    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        CompanyCrudEntityWidget baseCrudEntityWidget = content.findViewById(R.id.crud_widget);
        // Defaults to true when the key is absent, as in both edit factories, and there the
        // geocode model read next is null.
        boolean withoutLocation = getArguments().getBoolean("ARG_WITHOUT_LOCATION", true);
        GoogleGeoCodeModel geocodeModel = getArguments().getParcelable("geocodeModel");
        baseCrudEntityWidget.setCreateWithGeoPos(withoutLocation);
        baseCrudEntityWidget.setGeocodeModel(geocodeModel);
        return baseCrudEntityWidget;
    }

    public void setDanaData(String danaData) {
        // Does nothing until the base class has built a CompanyCrudEntityWidget, because
        // instanceof is false for null.
        if (baseCrudEntityWidget instanceof CompanyCrudEntityWidget) {
            CompanyCrudEntityWidget widget = (CompanyCrudEntityWidget) baseCrudEntityWidget;
            widget.setDataDataFromCrud(danaData);
        }
    }

    @Override
    protected boolean isLimitViewEntityEnabled() {
        // Turns on the view limit that the base class checks through the key from getLimitKey,
        // which it gets for entity 1.
        return true;
    }
}
