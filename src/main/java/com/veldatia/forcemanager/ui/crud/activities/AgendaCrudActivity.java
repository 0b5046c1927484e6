/*
 * Builds the calendar edit screen and, on save, checks the owner's availability before handing off
 * to the base save. getConfiguredFragment creates the CalendarCrudFragment2, pre-filled from a
 * quick-creation response or a Dana model when the filter carries one. It keeps that fragment in
 * agendaFragment, and saveProgress later reads the model from it, so the fragment must be built
 * before any save. For task entries saveProgress goes straight to the base save. For other entries
 * it validates first, then queries availability when online. If the slot is occupied it asks the
 * user whether to save anyway, cancel or open the calendar; otherwise it saves.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.UsersAvailabilityManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse;
import com.veldatia.forcemanager.model.users.UserAvailabilityEntity;
import com.veldatia.forcemanager.ui.activity.CustomFragmentActivity;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarCrudFragment2;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.views.managers.DanaManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class AgendaCrudActivity extends BaseCrudActivity {

    /**
     * Set by getConfiguredFragment and read in saveProgress to get the Agenda model.
     */
    CalendarCrudFragment2 agendaFragment;

    private Lazy<UsersAvailabilityManager> usersAvailabilityManagerLazy = KoinJavaComponent.inject(UsersAvailabilityManager.class);

    @Override
    protected String getEditTitle() {
        // When in task mode the singular label is looked up for entity type 160 instead of
        // getEntityType().
        return StringsManager.getString(AgendaCrudActivity.this, R.string.key_title_update_entity, ForceManagerEntityManager.getEntitySingularLabel(AgendaCrudActivity.this, isTaskCrud() ? 160 : getEntityType()));
    }

    @Override
    protected int getEntityType() {
        return 16;
    }

    @Override
    protected Fragment getConfiguredFragment(Long entityId, String idAgenda) {
        // An empty or null agenda id becomes -1 rather than being parsed.
        long nullableAgendaId = TextUtils.isEmpty(idAgenda) ? -1 : FormatsUtils.parseLong(idAgenda);
        Long dateFormatted = getFilter().getLong("orderDate");
        // When the copilot floating button applies to this entity type, the filter's orderDate is
        // dropped and -1 is passed as the date.
        dateFormatted = DanaManager.shouldShowCopilotFloatingButton(this, getEntityType()) ? -1L : dateFormatted;
        agendaFragment = CalendarCrudFragment2.newInstance(entityId, nullableAgendaId, isTaskCrud(), dateFormatted);

        QuickCreationResponse quickCreationResponse = filter.getQuickCreationResponse();
        String danaEntityModel = filter.getDanaEntityModel();
        // A quick-creation response takes precedence over a Dana model. A Dana model is only used
        // when it is non-null and non-empty; with neither, the plain fragment is returned.
        if (quickCreationResponse != null)
            return CalendarCrudFragment2.addDataFromQuickCreationResponse(agendaFragment, quickCreationResponse);
        else if (danaEntityModel != null && !danaEntityModel.isEmpty())
            return CalendarCrudFragment2.addDataFromDanaModel(agendaFragment, danaEntityModel);
        else
            return agendaFragment;
    }

    private boolean isTaskCrud() {
        // Task mode is on if the intent's "isTask" extra is true or the filter's current entity
        // type is 160; either one is enough.
        return getIntent().getBooleanExtra("isTask", false) || filter.getCurrentEntityType() == 160;
    }

    @Override
    protected void saveProgress() throws ValueCrudException {
        if (this.isTaskCrud()) {
            super.saveProgress();
        } else {
            final Dialog progressDialog = DialogManager.createProgressDialog(AgendaCrudActivity.this, StringsManager.getString(AgendaCrudActivity.this, R.string.key_label_loading_availability), StringsManager.getString(AgendaCrudActivity.this, R.string.key_label_getting_availability_desc));
            final Agenda agenda = (Agenda) agendaFragment.getModel();
            agenda.getDuration(this);
            // The owner, end time and start time are written into the filter before validation
            // runs. Both timestamps are converted from local to UTC milliseconds and stored as
            // strings.
            filter.put("ownerUserId", String.valueOf(agenda.getIdUsuario()));
            filter.put("ffin", String.valueOf(FormatManager.convertLocalMillisToUTCMillis(agenda.getEndDateTimestamp())));
            filter.put("orderDate", String.valueOf(FormatManager.convertLocalMillisToUTCMillis(agenda.getStartDateTimestamp())));

            ((ICrudEntitySave) this.fragment).validateEntity((valid, model) -> {
                // Without a data connection the availability check is skipped and the entity is
                // saved directly.
                if (Util.isDataConnectionEnabled(AgendaCrudActivity.this)) {
                    progressDialog.show();
                    // Only the owner's id is queried, narrowed to an int, over the agenda's
                    // start-to-end range. The agenda's own id is passed along with the fixed value
                    // 60.
                    usersAvailabilityManagerLazy.getValue().getUserAvailabilityEvents(new Integer[]{(int) agenda.getIdUsuario()}, agenda.getStartDateTimestamp(), agenda.getEndDateTimestamp(), 60, agenda.getId(), new Observer<List<UserAvailabilityEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<UserAvailabilityEntity> userAvailabilityEntities) {
                            // Dismissing the progress dialog and showing further dialogs are
                            // posted to the UI thread, whatever thread the observer is called on.
                            runOnUiThread(() -> {
                                progressDialog.dismiss();
                                // Only the first entry in the list decides. A null or empty list,
                                // or a first entry that is available, falls through to a normal
                                // save.
                                if (userAvailabilityEntities != null && !userAvailabilityEntities.isEmpty() && !userAvailabilityEntities.get(0).isAvailable()) {
                                    // In order, the callbacks save anyway, re-enable the save
                                    // button, and re-enable it, log a tracking event and open the
                                    // calendar at the agenda's start time. The dialog-taking
                                    // callback also re-enables the save button.
                                    DialogManager.createDialog(
                                            AgendaCrudActivity.this,
                                            StringsManager.getString(AgendaCrudActivity.this, R.string.key_label_time_ocuppied),
                                            StringsManager.getString(AgendaCrudActivity.this, R.string.key_label_time_ocuppied_desc),
                                            true, StringsManager.getString(AgendaCrudActivity.this, R.string.key_action_accept),
                                            StringsManager.getString(AgendaCrudActivity.this, R.string.key_action_cancel),
                                            StringsManager.getString(AgendaCrudActivity.this, R.string.key_action_go_calendar),
                                            () -> AgendaCrudActivity.super.saveProgress(),
                                            () -> setSaveClickable(true),
                                            () -> {
                                                setSaveClickable(true);
                                                TrackerGlobalManager.trackEvent(AgendaCrudActivity.this, TrackedIdEventsManager.trackSeeCalendarEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                                                Intent i = new Intent(AgendaCrudActivity.this, CustomFragmentActivity.class);
                                                i.putExtra("eventsCrudCheckDate", agenda.getStartDateTimestamp());
                                                AgendaCrudActivity.this.startActivity(i);
                                            },
                                            dialog -> setSaveClickable(true),
                                            -1, null, null, null).show();
                                } else {
                                    AgendaCrudActivity.super.saveProgress();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {

                            // A failed availability lookup does not block the user; the entry is
                            // saved as if the slot were free.
                            runOnUiThread(() -> {
                                progressDialog.dismiss();
                                AgendaCrudActivity.super.saveProgress();
                            });

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    runOnUiThread(() -> AgendaCrudActivity.super.saveProgress());
                }
            });
        }

    }
}
