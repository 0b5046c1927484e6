/*
 * Shows a day-route button for a selected calendar day and starts the day-route request when it is
 * tapped. changeDay stores the day and hides the whole menu for past days. onClick turns that day
 * into a Calendar, shows loading through the optional ActivityDefault listener, disables the menu
 * and calls CalendarManager.showRouteDay, whose callback undoes both and reports failures in a
 * toast.
 */
package com.veldatia.forcemanager.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.CalendarManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.Calendar;

public class CalendarMenu extends RelativeLayout implements View.OnClickListener {

    /**
     * Optional; onClick calls the loading methods only when it is set.
     */
    private ActivityDefault calendarMenuListener;

    private Button btnUser;

    private Context context;

    /**
     * Milliseconds of the chosen day; stays 0 until changeDay is called.
     */
    private long mDaySelected;

    public CalendarMenu(Context context) {
        super(context);
        inflateView(context);
    }

    public CalendarMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public CalendarMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public CalendarMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView(context);
    }

    private void inflateView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.calendar_menu_widget, this, true);
        findViews();
        configView();
    }

    public void setCalendarMenuListener(ActivityDefault calendarMenuListener) {
        this.calendarMenuListener = calendarMenuListener;
    }

    private void findViews() {
        btnUser = findViewById(R.id.imagebutton_calendar_month_user);
    }

    private void configView() {
        // The button is shown and clickable only when the permission count for entity code 16 is
        // positive; INVISIBLE keeps its space in the layout.
        if (PermissionsManager.getUsersCounterByEntity(getContext(), 16) > 0) {
            btnUser.setVisibility(View.VISIBLE);
            btnUser.setOnClickListener(this);
        } else btnUser.setVisibility(View.INVISIBLE);
        btnUser.setText(StringsManager.getString(context, R.string.key_action_day_route));
    }

    @Override
    public void onClick(View v) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(mDaySelected);
        if (this.calendarMenuListener != null) {
            this.calendarMenuListener.showLoading();
        }
        // Disables this menu rather than the button; the completion callback re-enables it.
        this.setEnabled(false);
        CalendarManager.showRouteDay(getContext(), date, null, new Callback.SuccessException() {
            @Override
            public void completion(boolean isSuccess, Exception ex) {
                if (CalendarMenu.this.calendarMenuListener != null) {
                    CalendarMenu.this.calendarMenuListener.hiddenLoading();
                }
                CalendarMenu.this.setEnabled(true);
                if (!isSuccess) {
                    // Shown only on failure, using the message of the exception handed to the
                    // callback.
                    ToastUtils.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Removing the listener and restoring it after 1000 ms drops repeated taps during that
        // second, even if the request is still running.
        v.setOnClickListener(null);
        v.postDelayed(() -> v.setOnClickListener(CalendarMenu.this), 1000);
    }

    public void changeDay(long daySelected){
        mDaySelected = daySelected;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mDaySelected);
        Calendar calendarNow = Calendar.getInstance();
        // Today or any later day shows the menu; yesterday hides it with GONE, which also frees
        // its space.
        if(DateUtils.isSameDay(calendar, calendarNow) || DateUtils.isAfterDay(calendar, calendarNow)){
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
    }

    /**
     * Uses GONE, unlike configView, so a hidden button takes no space.
     */
    public void setDayRouteButtonVisibility(boolean visible){
        btnUser.setVisibility(visible ? VISIBLE : GONE);
    }

}
