/*
 * Shows calendar events as list rows built from a generated view binding, copying the texts,
 * visibilities and background colour that each AgendaViewModel already carries, so the holder
 * makes few decisions of its own. The decisions it does make are the all-day day-number widget and
 * a coloured separator header. The header comes from the pair of showSection overloads, which
 * compare the row's model with the neighbouring model supplied as the second bind argument.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.RowAgendaEventsBinding;
import com.veldatia.forcemanager.managers.RRuLeManager;
import com.veldatia.forcemanager.ui.widget.CalendarNumberRowWidget;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.AgendaViewModel;

public class CalendarEventCursorAdapter2 extends BaseIModelAdapter<AgendaViewModel> {

    public CalendarEventCursorAdapter2(Context context) {
        super(context);
        init();
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RowAgendaEventsBinding binding = RowAgendaEventsBinding.inflate(mInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    protected int getEntityModel() {
        return 16;
    }

    public class ViewHolder extends BaseViewHelper<AgendaViewModel> {

        public View view;
        public CalendarNumberRowWidget calendarNumberRowWidget;
        public TextView mTextViewEventName, mtextSeparator, mTextViewTime, mTextViewDescription, mTextViewActivityType,
                mTextViewOwner, mTextViewDuration;
        public ImageView mImageViewReadOnly, mIconNoSync, mVideocallIcon, mCheckinIcon;
        public View separator;
        public RelativeLayout calendarWidget, relativewDuration;

        public ViewHolder(RowAgendaEventsBinding binding) {
            super(binding.getRoot());
            view = binding.getRoot();
            mTextViewEventName = binding.textviewRowCalendarName;
            mTextViewTime = binding.textviewRowCalendarDate;
            mTextViewDescription = binding.textviewRowCalendarDescription;
            mTextViewActivityType = binding.tvRowCalendarActivityType;
            mTextViewOwner = binding.textviewRowCalendarOwner;
            mTextViewDuration = binding.textviewRowCalendarDuration;
            mIconNoSync = binding.iconNoSync;
            mCheckinIcon = binding.imageviewRowCalendarCheckin;
            mVideocallIcon = binding.imageviewRowCalendarVideocall;
            mtextSeparator = binding.separatorText;
            separator = binding.separator;
            relativewDuration = binding.rlRowCalendarTimeInfoDuration;
            calendarWidget = binding.rlRowCalendarTimeInfoCalendarWidget;
            calendarNumberRowWidget = binding.calendarNumberRowWidget;
        }

        /**
         * Visibility fields of the model go straight to setVisibility, so they must hold
         * View.VISIBLE, View.INVISIBLE or View.GONE.
         */
        @Override
        public void bindView(AgendaViewModel model, AgendaViewModel nextModel) {
            view.setBackgroundColor(model.viewColor);
            mTextViewTime.setVisibility(model.mTextViewTimeVisibility);
            mTextViewTime.setText(model.mTextViewTime);
            relativewDuration.setVisibility(model.relativewDurationVisibility);
            calendarWidget.setVisibility(model.calendarWidgetVisibility);
            mCheckinIcon.setVisibility(model.mCheckinIconVisibility);
            mVideocallIcon.setVisibility(model.mVideocallIconVisibility);
            mTextViewDuration.setVisibility(model.mTextViewDurationVisibility);
            mTextViewDuration.setText(model.mTextViewDuration);
            mTextViewDescription.setText(model.mTextViewDescription);
            mTextViewEventName.setText(model.mTextViewEventName);
            mTextViewDescription.setVisibility(model.mTextViewDescriptionVisibility);
            String actividad = model.mActivityType;
            // A null or empty activity type is shown as a dash.
            mTextViewActivityType.setText(TextUtils.isEmpty(actividad) ? "-" : actividad);
            mTextViewOwner.setText(model.owner);

            // For all-day events the day-number widget is filled with the start date, adjusted for
            // this row by RRuLeManager, and shown without its month; for other events it is
            // hidden.
            if (model.isTodoDia) {
                calendarNumberRowWidget.setData(model.fechaStart);
                RRuLeManager.modifyAgendaRow(calendarNumberRowWidget, model);
                calendarNumberRowWidget.hideMonth();
                calendarNumberRowWidget.setVisibility(View.VISIBLE);
            } else calendarNumberRowWidget.setVisibility(View.GONE);

            if (model.isSync) mIconNoSync.setVisibility(View.VISIBLE);
            else mIconNoSync.setVisibility(View.GONE);
            // The read-only icon is not bound from the layout binding
            if (mImageViewReadOnly != null) {
                mImageViewReadOnly.setVisibility(model.isReadOnly ? View.VISIBLE : View.GONE);
            }
            if (showSection(model, nextModel)) {
                separator.setVisibility(View.VISIBLE);
                mtextSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.actionMajor_500));
                mtextSeparator.setText(model.header);
            } else separator.setVisibility(View.GONE);
        }

        /**
         * The header is shown only on a qualifying row whose neighbour does not qualify. Example:
         * this row qualifies and the next one qualifies too, giving false; this row qualifies and
         * the next is all-day, giving true; this row does not qualify, giving false whatever the
         * next is. With no neighbour, this row's own result decides.
         */
        private boolean showSection(AgendaViewModel model, AgendaViewModel next) {
            boolean bToday1 = showSection(model);
            if (next != null && bToday1) return !showSection(next);
            return bToday1;
        }

        /**
         * A row qualifies only when it is not all-day and its recurrence-or-start time falls on
         * today and is still later than now, so events that already began today never get the
         * header. The current time is read at bind time, so the same row can give a different
         * result when rebound later.
         */
        private boolean showSection(AgendaViewModel model) {
            if (model.isTodoDia) return false;
            return FMExtensionsKt.isToday(model.getRecurrentDateOrFini()) && model.getRecurrentDateOrFini() > System.currentTimeMillis();
        }
    }

}
