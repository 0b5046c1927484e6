/*
 * Lists available time slots for users, each row showing the slot's day, its start and end time
 * and a calendar number widget, with a section header above the first row of each day group. Taps
 * on any row go through the adapter's own onClick to an optional listener, which receives the
 * tapped view rather than a position or item. Headers depend on list order: one shows whenever an
 * item's date header text differs from the previous item's, so the list must already be grouped
 * for each header to appear only once.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.users.UsersDatesAvailabilityEntity;
import com.veldatia.forcemanager.ui.widget.CalendarNumberRowWidget;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.List;

import org.joda.time.DateTime;

public class DateTimeCursorAdapter extends RecyclerView.Adapter<DateTimeCursorAdapter.DateTimeViewHolder> implements View.OnClickListener{

    public class DateTimeViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView date;
        public CalendarNumberRowWidget calendarNumberRowWidget;
        public TextView row;
        public View sectionView;
        public TextView sectionText;

        public DateTimeViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.widget_last_info_calendar_row_info);
            date = view.findViewById(R.id.widget_last_info_calendar_row_info2);
            calendarNumberRowWidget = view.findViewById(R.id.calendar_number_row_widget);
            row = view.findViewById(R.id.widget_last_info_calendar_row_info4);

            sectionView = view.findViewById(R.id.row_separator);
            sectionText = view.findViewById(R.id.separatorText);
        }
    }

    private java.util.List<UsersDatesAvailabilityEntity> datesList;
    /**
     * Slot length in milliseconds, added to each start time to produce the end time shown.
     */
    private Long duration;
    private Context context;


    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view);
        }
    }

    public DateTimeCursorAdapter(Context context, List<UsersDatesAvailabilityEntity> list, Long duration) {
        this.datesList = list;
        this.duration = duration;
        this.context = context;
    }

    @Override
    public DateTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_last_info_call_row, parent, false);

        itemView.setOnClickListener(this);

        return new DateTimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DateTimeViewHolder holder, int position) {
        UsersDatesAvailabilityEntity item = datesList.get(position);
        // The previous item decides whether this row starts a new section; the first row has none.
        UsersDatesAvailabilityEntity sibling = position > 0 ? datesList.get(position - 1) : null;

        DateTime dateTimeInit = new DateTime(item.getStartDate().getTimeStamp());
        holder.name.setText(dateTimeInit.toString(UtilsFunctions.EEEE_dd_MMMM_yyyy));
        // The end time is start plus duration: a 09:00 start with a duration of 1800000 ms shows
        // "09:00 - 09:30".
        Long vEndTimeTimeMlls = dateTimeInit.getMillis() + duration;
        String dateTime = dateTimeInit.toString(UtilsFunctions.HH_mm) + " - " + new DateTime(vEndTimeTimeMlls).toString(UtilsFunctions.HH_mm);
        holder.date.setText(dateTime);

        // The fourth info line of the shared row layout is not used here.
        holder.row.setVisibility(View.GONE);
        holder.calendarNumberRowWidget.setData(dateTimeInit.getMillis());

        // Visibility is set in both branches because recycled holders may still show a header from
        // an earlier row.
        if (showSection(item, sibling)) {
            holder.sectionView.setVisibility(View.VISIBLE);
            holder.sectionText.setText(item.getDateHeaders(context).toUpperCase());
        } else {
            holder.sectionView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return datesList.size();
    }

    /**
     * Headers are compared case-insensitively, matching the upper-cased text shown; the first row
     * always gets one.
     */
    private boolean showSection(UsersDatesAvailabilityEntity item, UsersDatesAvailabilityEntity siblingItem) {
        return siblingItem == null ||
                !item.getDateHeaders(context).equalsIgnoreCase(siblingItem.getDateHeaders(context));
    }
}
