/*
 * A list row for one agenda event, showing its name, description, time remaining, duration and a
 * date cell. getView inflates the row layout and fills it; child views are bound in
 * onFinishInflate, before setData uses them. A tap opens CalendarDetailActivity for the event's
 * ids, with the occurrence date for recurrent events added by RRuLeManager. The activity opens
 * with a slide-from-right transition when the context is an Activity.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.RRuLeManager;
import com.veldatia.forcemanager.ui.activity.CalendarDetailActivity;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.model.AgendaViewModel;

public class CalendarRowWidget extends LinearLayout implements View.OnClickListener{
    private TextView title;
    private TextView info2;
    private TextView info3;
    private TextView info4;
    private View divider;
    private CalendarNumberRowWidget calendarNumberRowWidget;
    /**
     * Event shown by this row; null until setData runs, and onClick depends on it.
     */
    private AgendaViewModel agenda;

    public CalendarRowWidget(Context context) {
        super(context);
    }

    public CalendarRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The row is found by id inside the inflated layout; its onFinishInflate has already run
     * during inflation, so the child views are ready for setData.
     */
    public static CalendarRowWidget getView(LayoutInflater inflater, ViewGroup parent, AgendaViewModel agenda) {
        CalendarRowWidget view = inflater.inflate(R.layout.widget_last_info_call_row, parent, false).findViewById(R.id.widget_last_info_calendar_row);
        view.setData(agenda);
        return view;
    }
    private void setData(AgendaViewModel agenda){
        this.agenda = agenda;
        title.setText(agenda.mTextViewEventName);
        info2.setText(agenda.mTextViewDescription);
        info3.setText(agenda.mTextViewTimeRemaning);
        info4.setText(agenda.duration);

        // The date cell is filled by RRuLeManager from the agenda rather than here.
        RRuLeManager.modifyAgendaRow(calendarNumberRowWidget, agenda);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        divider = findViewById(R.id.divider);
        title = findViewById(R.id.widget_last_info_calendar_row_info);
        info2 = findViewById(R.id.widget_last_info_calendar_row_info2);
        info3 = findViewById(R.id.widget_last_info_calendar_row_info3);
        info4 = findViewById(R.id.widget_last_info_calendar_row_info4);
        calendarNumberRowWidget = findViewById(R.id.calendar_number_row_widget);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();

        // Requires setData to have run, since agenda is read without a null check.
        Intent intent = CalendarDetailActivity.newInstance(context, agenda.getId(), agenda.getSqlId());
        // v is normally this row, because the listener is registered on itself in onFinishInflate.
        if (v instanceof CalendarRowWidget) {
            CalendarRowWidget lastInfoRow = (CalendarRowWidget) v;
            RRuLeManager.modifyCalendarWeekIntent(intent, lastInfoRow.getAgenda().dateIniToShowWhenIsRecurrentEvent);
        }
        context.startActivity(intent);

        if(context instanceof Activity) {
            FMExtensionsKt.pushFromRight((Activity) context);
        }
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }
    public AgendaViewModel getAgenda() {
        return agenda;
    }
}
