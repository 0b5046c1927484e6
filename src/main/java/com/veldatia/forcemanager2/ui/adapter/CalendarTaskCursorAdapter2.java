/*
 * Shows agenda entries as rows in which tasks get a completion checkbox and other entries get an
 * image in its place. Ticking the box opens a confirmation dialog, and accepting it calls
 * runAction. runAction loads the full Agenda entity through the view model, flips its completed
 * flag and saves it to the cache asynchronously. On success it vibrates and syncs pending changes
 * when there is a data connection. Each row shows a date header when its formatted start date
 * differs from that of the neighbouring model passed as the second bind argument.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.AgendaViewModel;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class CalendarTaskCursorAdapter2 extends BaseIModelAdapter<AgendaViewModel> {
    /**
     * Can be null if the system service is unavailable; runAction checks it before vibrating.
     */
    Vibrator vibrator;

    public CalendarTaskCursorAdapter2(Context context) {
        super(context);
        init();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_agenda_events_tasks, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected int getEntityModel() {
        return 16;
    }

    public class ViewHolder extends BaseViewHelper<AgendaViewModel> {
        public TextView mTextViewEventName, mTextViewTime, mTextViewEventOwner, mTextViewEventDescription, mTextViewDuration, sectionText;
        public ImageView mIcon_no_sync, mImageViewReadOnly, image;
        public CheckBox mCheckBoxCompletedTask;
        public View sectionView;

        public ViewHolder(View v) {
            super(v);
            mIcon_no_sync = v.findViewById(R.id.icon_no_sync);
            mTextViewTime = v.findViewById(R.id.textview_row_calendar_date);
            mTextViewEventName = v.findViewById(R.id.textview_row_calendar_name);
            mTextViewEventOwner = v.findViewById(R.id.textview_row_calendar_owner);
            mTextViewEventDescription = v.findViewById(R.id.textview_row_calendar_description);
            mTextViewDuration = v.findViewById(R.id.textview_row_calendar_duration);
            mCheckBoxCompletedTask = v.findViewById(R.id.checkbox_row_calenar_completed);
            mImageViewReadOnly = v.findViewById(R.id.imageview_row_empresa_read_only);
            sectionView = v.findViewById(R.id.row_separator);
            sectionText = v.findViewById(R.id.separatorText);
            image = v.findViewById(io.noties.markwon.R.id.image);
        }

        @Override
        public void bindView(AgendaViewModel model, AgendaViewModel agendaViewModel2) {

            mTextViewTime.setVisibility(model.mTextViewTimeVisibility);
            mTextViewTime.setText(model.mTextViewTime);

            mTextViewDuration.setVisibility(model.mTextViewDurationVisibility);
            mTextViewDuration.setText(model.mTextViewDuration);

            mTextViewEventName.setText(model.mTextViewEventName);

            mTextViewEventOwner.setText(model.mTextViewEventOwner);

            mTextViewEventDescription.setText(model.mTextViewDescription);

            mTextViewEventDescription.setVisibility(model.mTextViewDescriptionVisibility);

            if (!model.isTarea) {
                image.setVisibility(View.VISIBLE);
                mCheckBoxCompletedTask.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.GONE);
                mCheckBoxCompletedTask.setChecked(model.isCompletado);
                mCheckBoxCompletedTask.setFocusable(false);
                // A new listener is set on every bind, so a reused holder acts on its current
                // model. The checkbox has already toggled itself when this runs, so the question
                // is chosen from the model's stored flag, not from the box.
                mCheckBoxCompletedTask.setOnClickListener(v -> {
                    String msg = StringsManager.getString(context, R.string.key_confirm_complete_task_question);
                    if (model.isCompletado) {
                        msg = StringsManager.getString(context, R.string.key_confirm_uncomplete_task_question);
                    }
                    // Captured at click time, so cancelling puts the box back to the state the
                    // model had when it was tapped.
                    boolean isCompletado = model.isCompletado;
                    DialogManager.createDialog(context, "", msg, false, StringsManager.getString(context, R.string.key_label_accept),
                            StringsManager.getString(context, R.string.key_action_cancel),"",
                            () -> runAction(model,this),
                            () -> {
                                mCheckBoxCompletedTask.setSelected(isCompletado);
                                mCheckBoxCompletedTask.setChecked(isCompletado);
                            },null,null,-1,null,null,null).show();
                });
                mCheckBoxCompletedTask.setVisibility(View.VISIBLE);
            }

            mIcon_no_sync.setVisibility(model.isSync ? View.VISIBLE : View.GONE);

            if (model.isReadOnly) mImageViewReadOnly.setVisibility(View.VISIBLE);
            else mImageViewReadOnly.setVisibility(View.GONE);

            // Rows are grouped by the day label DateUtils produces. With no neighbour, -1L is
            // formatted instead, so the header appears unless that label equals the current one.
            // Two timestamps on the same day give the same label and hide the header.
            String currentGroupName = DateUtils.getDateAsStringHeaderFormat(context, model.mStartTimestamp);
            Long previousStartTimestamp = -1L;
            if (agendaViewModel2 != null) {
                previousStartTimestamp = agendaViewModel2.mStartTimestamp;
            }
            String prevGroupName = DateUtils.getDateAsStringHeaderFormat(context, previousStartTimestamp);

            if (!currentGroupName.equalsIgnoreCase(prevGroupName)) {
                sectionView.setVisibility(View.VISIBLE);
                sectionText.setText(currentGroupName);
            } else sectionView.setVisibility(View.GONE);

        }

        /**
         * Works on the freshly loaded entity, not on the view model, so model.isCompletado is not
         * changed here; the checkbox's selected state follows the entity. Only a successful load
         * continues, and tracking happens before the save, so it is recorded even if saving fails.
         */
        private void runAction(AgendaViewModel eventTaskViewModel, ViewHolder viewHolder) {
            eventTaskViewModel.getModel(context, (success, result, exception) -> {
                if (success) {
                    Agenda event = (Agenda) result;
                    TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getCompleteOrIncompleteEvent(),
                            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                    event.setCompletado(!event.isCompletado());
                    event.setCRUDStatus(1);
                    viewHolder.mCheckBoxCompletedTask.setSelected(event.isCompletado());
                    EntitiesManager.getInstance().saveCacheAsync(context, event, success1 -> {
                        if (success1) {
                            // Vibrates for 100 ms as feedback, and syncs pending changes only when
                            // a data connection is available.
                            if (vibrator != null) vibrator.vibrate(100);
                            if (Util.isDataConnectionEnabled(context))
                                SyncManager.syncPendingCrud(context);
                        } else {
                            event.setCompletado(!event.isCompletado());
                            viewHolder.mCheckBoxCompletedTask.setSelected(event.isCompletado());
                        }
                    });
                }
            });
        }

    }
}
