/*
 * Routes a request to create an entity. Any entity code other than 5 goes straight to
 * EntitiesManager.addEntity. Code 5 is handed to a CampaignsFlowHandler that is created on first
 * use and receives this object as its callback. onClick stores the context, entity code and filter
 * in fields that showCampaignChooser and executeNormalProcess read later, so it has to run before
 * them. Depending on the campaign state and the ids, the flow continues with every campaign
 * marked, asks the user through bottom sheets and a confirmation dialog, or falls back to the
 * normal creation screen.
 */
package com.veldatia.forcemanager.ui.crud;

import android.app.Activity;
import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.CampaignManager;
import com.veldatia.forcemanager.managers.CheckinManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.presenter.interfaces.CampaignChooserI;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

/**
 * Clase para realizar la gestion del flujo a seguir cuando se solicita la creacion
 * de una entidad; en el caso de las actividades es posible que haya campañas
 * vigentes que se deban ofrecer antes de continuar
 */
public class CrudInterceptor implements CampaignChooserI, CampaignsFlowHandler.ProcessCallback {

    /**
     * Cast to Activity both in onClick and in executeNormalProcess, so the caller must pass an
     * Activity or a ClassCastException is thrown.
     */
    private Context context;
    /**
     * Entity code from the latest onClick; executeNormalProcess opens this entity, not one passed
     * to it.
     */
    private int entitySelected;
    /**
     * May be null; executeNormalProcess either adopts the incoming filter or merges it into this
     * one with addFilter.
     */
    private EntityBreadCrumb filter;
    /**
     * Created on the first activity request and reused by later ones, so it keeps the context it
     * was built with then.
     */
    private CampaignsFlowHandler campaignsFlowHandler;

    /**
     * Entry point for a creation request; the fields must be set first because the campaign
     * callbacks rely on them.
     */
    public void onClick(Context context, int entity, EntityBreadCrumb filter) {
        this.context = context;
        this.entitySelected = entity;
        this.filter = filter;
        // 5 = actividad
        if (entity != 5) {
            EntitiesManager.getInstance().addEntity((android.app.Activity) context, entity, filter);
        } else {
            handleActivityCase(context, filter);
        }
    }

    /**
     * Este método permite manejar el flujo para proporcionar el UI de las campaigns si es que 
     * se debe de mostrar cuando se invoca la creacion de una actividad
     */
    private void handleActivityCase(Context context, EntityBreadCrumb filter) {
        if (campaignsFlowHandler == null) {
            campaignsFlowHandler = new CampaignsFlowHandler(context, this);
        }

        // Passes this object as the chooser, so the campaign flow can end in showCampaignChooser
        // or executeNormalProcess.
        campaignsFlowHandler.process(CheckinManager.PROCESS.ANY_PROCESS.getId(), true, this, null, filter, false);
    }

    /**
     * chooseWithCampaigns() from interface
     */
    @Override
    public void chooseWithCampaigns(String[][] ids, int processType, Boolean isMandatoryToCheckIn) {
        // Uses the context stored by onClick, since the interface call carries no context of its
        // own.
        showCampaignChooser(processType, ids, context, isMandatoryToCheckIn);
    }

    @Override
    public void showCampaignChooser(final int processType, String[][] ids, Context context, Boolean isMandatoryToCheckIn) {
        // One flag per id returned by getIds, all false at first; checkAllCampaigns sets them
        // before any campaign processing.
        final boolean[] campaigns = new boolean[CampaignsFlowHandler.getIds(ids).length];

        // Already inside a campaign: no prompt is shown, and every campaign is marked and
        // processed.
        if (CampaignManager.Companion.isInsideCampaign()) {
            executeWithCampaigns(campaigns, processType, ids);
        } else {
            // No ids means there is nothing to offer, so creation continues without campaigns.
            if (ids.length == 0) {
                executeNormalProcess(filter);
            } else {
                // When the first row of ids holds exactly one entry, choosing campaigns in the
                // bottom sheet processes at once; otherwise a confirmation dialog comes first.
                if (ids[0].length == 1) {
                    BottomSheetDialogManager.showCheckInCampaignOptions(
                            context,
                            false,
                            v -> executeWithCampaigns(campaigns, processType, ids),
                            v -> executeNormalProcess(filter),
                            processType
                    );
                } else {
                    BottomSheetDialogManager.showCheckInCampaignOptions(
                            context,
                            false,
                            v -> {

                                // Accepting this dialog marks every campaign and processes them,
                                // the same steps as executeWithCampaigns. No cancel handler is
                                // supplied here.
                                DialogManager.createDialog(context,
                                        StringsManager.getString(context, R.string.key_label_campaigns_multiple_campaigns),
                                        StringsManager.getString(context, R.string.key_label_campaigns_active_campaigns_added),
                                        false,
                                        StringsManager.getString(context, R.string.key_action_accept),
                                        StringsManager.getString(context, R.string.key_action_cancel),
                                        "",
                                        () -> {

                                            CampaignsFlowHandler.checkAllCampaigns(campaigns);

                                            campaignsFlowHandler.processWithCampaign(processType, CampaignsFlowHandler.getIds(ids), campaigns, this);
                                        },
                                        null,
                                        null,
                                        null,
                                        -1,
                                        null,
                                        null,
                                        null
                                ).show();
                            },
                            v -> executeNormalProcess(filter),
                            processType
                    );
                }
            }
        }
    }

    /**
     * Marks all flags, so the user never selects a subset on this path, then continues through
     * processWithCampaign with this object as callback.
     */
    private void executeWithCampaigns(boolean[] campaigns, int processType, String[][] ids) {

        CampaignsFlowHandler.checkAllCampaigns(campaigns);

        campaignsFlowHandler.processWithCampaign(processType, CampaignsFlowHandler.getIds(ids), campaigns, this);
    }

    /**
     * Este metodo configura el filtro y la entidad para abrir la que corresponda
     */
    @Override
    public void executeNormalProcess(EntityBreadCrumb filter) {
        // When onClick received no filter, the incoming one is used as it is. Otherwise its values
        // are merged into the stored filter.
        if (this.filter == null) {
            this.filter = filter;
        } else {
            this.filter.addFilter(filter);
        }
        EntitiesManager.getInstance().addEntity((Activity) context, entitySelected, this.filter);
    }
}
