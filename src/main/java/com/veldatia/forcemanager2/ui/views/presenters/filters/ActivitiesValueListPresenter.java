/*
 * Loads the activity-type value list for a dialog and turns it into a two-level tree whose
 * children come from a second list, tblTiposGestion. getValueList starts the first fetch, and its
 * success callback hands the table to getChildren. getChildren records the top-level entries by
 * id, fetches the action types and attaches clones of them under the matching parents. It then
 * drops the top-level entries that settings or permissions disallow and passes the table to the
 * view. The inherited isLoadingValueList flag stays set across both fetches, so no new request can
 * start partway through.
 */
package com.veldatia.forcemanager2.ui.views.presenters.filters;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.WhatsappManager;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces.DialogValueListViewPresenter;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesValueListPresenter extends DialogValueListPresenter {
    /**
     * Top-level entries captured by id in getChildren so the second callback can name them as
     * parents. When a later load lacks an id, its field keeps the value from the previous load, or
     * null before the first load.
     */
    private ValueListEntry general;
    private ValueListEntry checkin;
    private ValueListEntry checkinOpp;
    private ValueListEntry fastCheckin;
    private ValueListEntry phoneCall;
    private ValueListEntry workflows;
    private ValueListEntry videogestion;
    private ValueListEntry videocheckin;
    private ValueListEntry whatsapp;

    /**
     * Table from the first fetch, held so the second callback can restructure and deliver it.
     */
    private ValueListTable table;

    public ActivitiesValueListPresenter(Context context, String listName, DialogValueListViewPresenter crudDialogValueListViewPresenter) {
        super(context, listName, crudDialogValueListViewPresenter);
    }

    /**
     * Overrides the base load so that success does not end it. The flag and progress indicator are
     * cleared here only on failure; otherwise the second fetch in getChildren clears them.
     */
    @Override
    public void getValueList() {
        if (!isLoadingValueList) {
            isLoadingValueList = true;
            crudDialogValueListViewPresenter.showProgress();
            ValuesListManager.getValueList(context, listName, true, (success, valueListTable) -> {
                if (success) {
                    getChildren(valueListTable);
                } else {
                    isLoadingValueList = false;
                    crudDialogValueListViewPresenter.hideProgress();
                    crudDialogValueListViewPresenter.showEmptyValues();
                }
            });
        }
    }

    /**
     * Runs as the first fetch's success callback and finishes the load that getValueList started.
     */
    private void getChildren(ValueListTable table) {
        this.table = table;
        // The parents must be recorded before the action types are requested, because the clone
        // loop reads these fields. Ids without a case stay in the table but are not captured.
        for (ValueListEntry valueListEntry : table.allValues()) {
            switch (valueListEntry.id) {
                case 1:
                    phoneCall = valueListEntry;
                    break;
                case 3:
                    general = valueListEntry;
                    break;
                case 4:
                    checkin = valueListEntry;
                    break;
                case 5:
                    checkinOpp = valueListEntry;
                    break;
                case 6:
                    fastCheckin = valueListEntry;
                    break;
                case 11:
                    workflows = valueListEntry;
                    break;
                case 12:
                    videogestion = valueListEntry;
                    break;
                case 13:
                    videocheckin = valueListEntry;
                    break;
                case 14:
                    whatsapp = valueListEntry;
                    break;
            }
        }
        // The flag is reset and progress hidden before success is checked, so either outcome
        // leaves the presenter ready for another getValueList.
        ValuesListManager.getValueList(context, "tblTiposGestion", true, (success, actionTypes) -> {
            isLoadingValueList = false;
            crudDialogValueListViewPresenter.hideProgress();
            if (success) {
                ArrayList<ValueListEntry> generalChildren = new ArrayList<>();
                ArrayList<ValueListEntry> checkinChildren = new ArrayList<>();
                ArrayList<ValueListEntry> checkinOppChildren = new ArrayList<>();
                ArrayList<ValueListEntry> fastCheckinChildren = new ArrayList<>();
                ArrayList<ValueListEntry> phoneCallChildren = new ArrayList<>();
                ArrayList<ValueListEntry> workflowChildren = new ArrayList<>();
                ArrayList<ValueListEntry> videoCheckinChildren = new ArrayList<>();
                ArrayList<ValueListEntry> videoGestionChildren = new ArrayList<>();
                ArrayList<ValueListEntry> whatsappChildren = new ArrayList<>();
                // A visible action type can qualify for several groups, and each match gets its
                // own clone so the parent pointer differs per group. For example, a type with
                // isGeneral and isCheckin true yields three entries: one under general, one under
                // checkin and one under checkinOpp.
                for (ValueListEntry actionType : actionTypes.allValues()) {
                    if (!actionType.isHidden()) {
                        if (actionType.isGeneral()) {
                            ValueListEntry valueList = actionType.clone();
                            valueList.setParentEntry(general);
                            generalChildren.add(valueList);
                        }
                        // Checkin types are listed under both the checkin and the checkinOpp
                        // parents, one clone for each.
                        if (actionType.isCheckin()) {
                            ValueListEntry valueList = actionType.clone();
                            valueList.setParentEntry(checkin);
                            checkinChildren.add(valueList);
                            valueList = actionType.clone();
                            valueList.setParentEntry(checkinOpp);
                            checkinOppChildren.add(valueList);
                        }
                        if (actionType.isFastCheckin()) {
                            ValueListEntry valueList = actionType.clone();
                            valueList.setParentEntry(fastCheckin);
                            fastCheckinChildren.add(valueList);
                        }
                        if (actionType.isWorkflow()) {
                            ValueListEntry valueList = actionType.clone();
                            valueList.setParentEntry(workflows);
                            workflowChildren.add(valueList);
                        }
                        if (actionType.isVideoCheckin()) {
                            ValueListEntry valueList = actionType.clone();
                            valueList.setParentEntry(videocheckin);
                            videoCheckinChildren.add(valueList);
                        }
                        if (actionType.isVideoGestion()) {
                            ValueListEntry valueList = actionType.clone();
                            valueList.setParentEntry(videogestion);
                            videoGestionChildren.add(valueList);
                        }
                        if (actionType.isWhatsapp()) {
                            actionType.setParentEntry(whatsapp);
                            whatsappChildren.add(actionType);
                        }
                    }
                }
                List<ValueListEntry> entriesToDelete = new ArrayList<>();
                // Every top-level entry is marked as a parent, including ids that get no children.
                for (ValueListEntry entry : this.table.allValues()) {
                    entry.setParent(true);
                    switch (entry.id) {
                        case 1:
                            // Gated entries still receive their children here; they are only
                            // collected and then removed after the loop.
                            if (!Settings.getPermissionValue(context, "GetPhoneCalls")) {
                                entriesToDelete.add(entry);
                            }
                            entry.setChildren(phoneCallChildren);
                            break;
                        // Id 2 takes two fixed children built from string resources, with ids 0
                        // and 1, instead of action types.
                        case 2:
                            ArrayList<ValueListEntry> children = new ArrayList<>();
                            ValueListEntry valueList = new ValueListEntry(0, StringsManager.getString(context, R.string.key_label_email_received));
                            ValueListEntry valueList2 = new ValueListEntry(1, StringsManager.getString(context, R.string.key_label_email_sent));
                            valueList.setParentEntry(entry);
                            valueList2.setParentEntry(entry);
                            children.add(valueList);
                            children.add(valueList2);
                            entry.setChildren(children);
                            break;
                        case 3:
                            entry.setChildren(generalChildren);
                            break;
                        case 4:
                            entry.setChildren(checkinChildren);
                            break;
                        case 5:
                            if (!Settings.getAllowOpportunityGeolocation(context)) {
                                entriesToDelete.add(entry);
                            }
                            entry.setChildren(checkinOppChildren);
                            break;
                        case 6:
                            if (!PermissionsManager.allowedRoot(context, 21)) {
                                entriesToDelete.add(entry);
                            }
                            entry.setChildren(fastCheckinChildren);
                            break;
                        case 11:
                            // Workflows are dropped when no action type qualifies, instead of
                            // being shown with an empty list.
                            if (workflowChildren.isEmpty()) {
                                entriesToDelete.add(entry);
                            } else {
                                entry.setChildren(workflowChildren);
                            }
                            break;
                        case 12:
                            // The two video entries depend on the same enableVideoCalls parameter.
                            if (!Settings.getParameterBoolean(context, "enableVideoCalls")) {
                                entriesToDelete.add(entry);
                            }
                            entry.setChildren(videoGestionChildren);
                            break;
                        case 13:
                            if (!Settings.getParameterBoolean(context, "enableVideoCalls")) {
                                entriesToDelete.add(entry);
                            }
                            entry.setChildren(videoCheckinChildren);
                            break;
                        case 14:
                            if (!WhatsappManager.isWhatsAppFeatureEnabled(context)) {
                                entriesToDelete.add(entry);
                            }
                            entry.setChildren(whatsappChildren);
                            break;
                    }
                }
                // Removing after the loop keeps the for-each from modifying the list it is
                // walking.
                if (!entriesToDelete.isEmpty()) this.table.allValues().removeAll(entriesToDelete);
                crudDialogValueListViewPresenter.setValuesListData(this.table);
            } else {
                // When the second fetch fails, the empty state is shown even though the first
                // table loaded.
                crudDialogValueListViewPresenter.showEmptyValues();
            }
        });
    }
}
