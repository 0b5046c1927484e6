/*
 * Sets up the opportunity create and edit screen on top of BaseCrudFragment2. The factories put
 * ids, prefill state or a geocode into the arguments, and getBaseCrudFragment passes the location
 * flag and geocode to the FolderCrudEntityWidget in its layout. Saving logs a won event when the
 * saved opportunity reports end-state type 1.
 */
package com.veldatia.forcemanager.ui.fragments.folders;

import android.os.Bundle;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.tracking.IntercomManager;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.FolderCrudEntityWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;

public class FoldersCrudFragment2 extends BaseCrudFragment2 {

    /**
     * Carries the ids of an existing record for editing.
     */
    public static FoldersCrudFragment2 newInstance(long id, long sqlId) {
        FoldersCrudFragment2 fragment = newInstance();
        Bundle args = new Bundle();
        args.putLong("ARG_ID", id);
        args.putLong("ARG_SQLID", sqlId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds prefill state to the id-based arguments; the null check guards against an empty bundle.
     */
    public static FoldersCrudFragment2 newInstance(long id, long sqlId, int fromEntityType, String name) {
        FoldersCrudFragment2 fragment = newInstance(id, sqlId);
        Bundle arguments = fragment.getArguments();
        if (arguments == null)
            arguments = new Bundle();
        arguments.putInt("fillStateId", fromEntityType);
        arguments.putString("fillStateName", name);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static FoldersCrudFragment2 newInstance(String fromEntityType, GoogleGeoCodeModel geocodeModel) {
        Bundle arguments = new Bundle();
        // Any value other than "2" gives true; for example "2" gives false and null gives true.
        boolean createWithoutLocation = !"2".equals(fromEntityType);
        arguments.putBoolean("ARG_WITHOUT_LOCATION", createWithoutLocation);
        arguments.putParcelable("geocodeModel", geocodeModel);

        FoldersCrudFragment2 fragment = newInstance();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static FoldersCrudFragment2 newInstance() {
        return new FoldersCrudFragment2();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_folders;
    }

    @Override
    protected void fillDefaultViewValues() {
        super.fillDefaultViewValues();
        // A companyId of -1 means no company to preset.
        if (companyId != -1) {
            ((FolderCrudEntityWidget) baseCrudEntityWidget).setCompanyId(companyId, companyName);
        }
    }

    @Override
    protected boolean isLimitViewEntityEnabled() {
        return true;
    }

    @Override
    protected String getLimitKey() {
        // 3 = opportunity entity type
        return ForceManagerEntityManager.getLimitKeyByEntity(3);
    }

    @Override
    protected void trackSaveOrCreateEvent(IModel model) {
        super.trackSaveOrCreateEvent(model);
        Expediente opportunity = (Expediente) model;
        // Runs after the base tracking; only an end-state type of 1 logs the won event.
        if(opportunity.isEndStateType() == 1){
            IntercomManager.logEvent(getContext(), IntercomManager.INTERCOM_EVENT_NAME.OPPORTUNITY_WON.getEventName(), true);
        }
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        FolderCrudEntityWidget fragment = (FolderCrudEntityWidget) content.findViewById(R.id.crud_widget);
        // Falls back to true when the id-based factories left the flag unset; the geocode may be
        // null.
        boolean isCreateWithoutLocation = getArguments().getBoolean("ARG_WITHOUT_LOCATION", true);
        GoogleGeoCodeModel geocodeModel = (GoogleGeoCodeModel) getArguments().getParcelable("geocodeModel");
        fragment.setCreateWithGeoPos(isCreateWithoutLocation);
        fragment.setGeocodeModel(geocodeModel);
        return fragment;
    }

    public void setDanaData(String data) {
        // Forwards the data only when the widget is a FolderCrudEntityWidget; otherwise the call
        // is ignored.
        if (baseCrudEntityWidget instanceof FolderCrudEntityWidget) {
            ((FolderCrudEntityWidget) baseCrudEntityWidget).setDataDataFromCrud(data);
        }
    }
}
