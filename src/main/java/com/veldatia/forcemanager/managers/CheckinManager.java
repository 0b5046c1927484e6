/*
 * Drives check-in and check-out flows that may attach campaigns, and builds filter and lookup data
 * around agenda activities. showCampaignChooser decides whether to ask the user about campaigns,
 * and its paths end in process, which picks one of the presenter's entry points from the dana flag
 * and the campaign flags array. getFilterAssociated turns an agenda item into breadcrumb filter
 * keys, findCheckinInfoByActivityId searches stored check-in info, and PROCESS maps numeric
 * process ids to option ids.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.features.calendar_rsvp.managers.AttendeesManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.CheckinInfo;
import com.veldatia.forcemanager.ui.crud.CampaignsFlowHandler;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.presenter.CheckingPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.HashMap;

public class CheckinManager {

    public static String KEY_ID_TIPO_GESTION = "idTipoGestion";
    public static String KEY_NOTES = "notes";

    /**
     * Inside a campaign no choice is offered and all campaigns are marked. Otherwise null or empty
     * data skips campaigns, and with data present a bottom sheet offers a campaign path and a
     * plain path; when data[0].length is not 1 the campaign path asks for confirmation first.
     */
    public static void showCampaignChooser(@NonNull CheckingPresenter presenter,
                                           final int typeCheck, // Type check in or check out to save the process
                                           @Nullable final String[][] data,
                                           final Context context,
                                           final Boolean dana) {


        // There is one flag per id from getIds(data), and none when data is null. The lambdas
        // below share this array, and checkAllCampaigns is applied to it before it is passed on.
        final boolean[] allow = data == null ? new boolean[0]
                : new boolean[CampaignsFlowHandler.getIds(data).length];

        if (CampaignManager.Companion.isInsideCampaign()) {
            executeWithCampaigns(presenter, allow, data, typeCheck, dana);
        } else {
            if (data == null || data.length == 0) {
                // Passes dana through unchanged, unlike process(), which sends false for dana on
                // its no-campaign path.
                presenter.process(typeCheck, false, dana);
            } else {
                if (data[0].length == 1) {
                    BottomSheetDialogManager.showCheckInCampaignOptions(context, dana,
                            v -> {
                                executeWithCampaigns(presenter, allow, data, typeCheck, dana);
                            },
                            v-> {
                                // An empty flags array makes process() skip campaigns, or hand
                                // dana an empty selection.
                                process(presenter, data, new boolean[0], typeCheck, dana);
                            }, typeCheck);
                } else {
                    BottomSheetDialogManager.showCheckInCampaignOptions(context, dana,
                            v -> {
                                // The confirmation dialog supplies an accept action, which marks
                                // every campaign before processing.
                                DialogManager.createDialog(context,
                                        StringsManager.getString(context, R.string.key_label_campaigns_multiple_campaigns),
                                        StringsManager.getString(context, R.string.key_label_campaigns_active_campaigns_added),
                                        false,
                                        StringsManager.getString(context, R.string.key_action_accept),
                                        StringsManager.getString(context, R.string.key_action_cancel),
                                        "",
                                        () -> {
                                            CampaignsFlowHandler.checkAllCampaigns(allow);
                                            process(presenter, data, allow, typeCheck, dana);
                                        },
                                        null,
                                        null,
                                       null,
                                        -1,
                                        null,
                                        null,
                                        null)
                                        .show();
                            },
                            v-> {
                                process(presenter, data, new boolean[0], typeCheck, dana);
                            }, typeCheck);
                }

            }
        }
    }

    /**
     * Marks every flag in allow through checkAllCampaigns before processing, so all campaigns in
     * data are included. With data null, allow is empty and processing falls back to the plain
     * path, or to dana with an empty selection.
     */
    public static void executeWithCampaigns(CheckingPresenter presenter,
                                             boolean[]allow,
                                             String[][] data,
                                             int typeCheck,
                                             boolean dana) {

            CampaignsFlowHandler.checkAllCampaigns(allow);
            process(presenter, data, allow, typeCheck, dana);
    }

    /**
     * Dana true goes to processWithDana with data and flags as they are; otherwise an empty allow
     * array means a plain check without campaigns, and a non-empty one sends the ids from
     * getIds(data) with their matching flags.
     */
    public static void process(CheckingPresenter presenter, String[][] data, boolean[] allow, int typeCheck, boolean dana) {
        if (!dana) {
            if (allow.length == 0) {
                presenter.process(typeCheck, false, false);
            } else {
                presenter.processWithCampaign(typeCheck, CampaignsFlowHandler.getIds(data), allow);
            }
        } else {
            presenter.processWithDana(data, allow);
        }
    }

    /**
     * Returns an empty crumb when mAgenda is null. Each linked id is added only when it is not -1,
     * with a display name alongside for the company and opportunity; the management type,
     * currentEntityType and notes are always set. The agenda's own id goes under key 16, the same
     * value stored as currentEntityType.
     */
    public static EntityBreadCrumb getFilterAssociated(Agenda mAgenda) {
        EntityBreadCrumb associatedFilter = new EntityBreadCrumb();

        if (mAgenda != null) {
            // -1 marks an empty id; numeric keys are entity type ids
            long idEmpresa = mAgenda.getIdEmpresa();
            if (idEmpresa != -1L) {
                associatedFilter.put(1, idEmpresa);
                associatedFilter.put("companyName", mAgenda.getEmpresa());
            }

            long id = mAgenda.getId();
            if (id != -1L) {
                associatedFilter.put(16, id);
            }

            // Only the first contact attendee is used; other attendees are not added.
            long idContacto = AttendeesManager.obtainFirstContactAttendeeId(mAgenda.getAttendes());

            if (idContacto != -1L) {
                associatedFilter.put(2, idContacto);
            }

            long idExpediente = mAgenda.getIdExpediente();
            if (idExpediente != -1L) {
                associatedFilter.put(3, idExpediente);
                associatedFilter.put("opportunityName", mAgenda.getExpediente());
                // The opportunity id is also stored as a String under its own key, next to numeric
                // key 3.
                associatedFilter.put("opportunityId", Long.toString(idExpediente));
            }

            associatedFilter.put(KEY_ID_TIPO_GESTION, mAgenda.getIdTipoGestion());
            associatedFilter.put("currentEntityType", 16);
            associatedFilter.put(KEY_NOTES, mAgenda.getObservaciones());
        }

        return associatedFilter;
    }

    /**
     * Scans the values of the inner map for idEntity linearly, matching on the activity id held in
     * each CheckinInfo rather than on the map key; returns the first match, or null when nothing
     * is stored, the entity is absent or no entry matches.
     */
    public static CheckinInfo findCheckinInfoByActivityId(Context context, int idEntity, long idActivity) {
        HashMap<Integer, HashMap<Long, CheckinInfo>> checkInfoMap = Settings.getCheckinInfo(context);
        if (checkInfoMap != null && checkInfoMap.containsKey(idEntity)) {
            for (CheckinInfo checkinInfo : checkInfoMap.get(idEntity).values()) {
                if (checkinInfo.getIdActivityCheckin() == idActivity) {
                    return checkinInfo;
                }
            }
        }
        return null;
    }

    /**
     * The two constants swap their numbers: ANY_PROCESS has id 1 and option 2, CHECKIN_PROCESS id
     * 2 and option 1.
     */
    public enum PROCESS {
        ANY_PROCESS(1, 2),
        CHECKIN_PROCESS(2, 1);

        private final int id;
        private final int optionId;

        PROCESS(int id, int optionId) {
            this.id = id;
            this.optionId = optionId;
        }

        public int getId() {
            return id;
        }

        public int getOptionId() {
            return optionId;
        }

        /**
         * Unknown ids fall back to ANY_PROCESS, so getById(7) returns ANY_PROCESS and never null.
         */
        public static PROCESS getById(int id) {
            for (PROCESS p : values()) {
                if (p.getId() == id) return p;
            }
            return ANY_PROCESS;
        }
    }
}
