/*
 * Shows a button labelled with a user's name and forwards its taps to a CalendarMenuCallback.
 * setFilter picks the user from the EntityBreadCrumb filter, or falls back to the user stored in
 * Settings and writes that id back into the filter. The button is enabled by the same entity-16
 * permission count as in CalendarMenu.
 */
package com.veldatia.forcemanager.ui.widget.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class UserCalendarMenu extends RelativeLayout implements View.OnClickListener {

    private Button btnUser;
    private CalendarMenuCallback calendarMenuCallback;
    private Context context;
    /**
     * Kept from the last setFilter call; setFilter also changes this same object.
     */
    private EntityBreadCrumb filter;

    public UserCalendarMenu(Context context) {
        super(context);
        inflateView(context);
    }

    public UserCalendarMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public UserCalendarMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public UserCalendarMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView(context);
    }

    private void inflateView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.calendar_user_menu_widget, this, true);
        findViews();
        configView();
    }

    private void findViews() {
        btnUser = findViewById(R.id.imagebutton_calendar_month_user);
    }

    private void configView() {
        // Shown and clickable only when the permission count for entity code 16 is positive; the
        // day-route text set here is replaced once setFilter runs.
        if (PermissionsManager.getUsersCounterByEntity(getContext(), 16) > 0) {
            btnUser.setVisibility(View.VISIBLE);
            btnUser.setOnClickListener(this);
        } else btnUser.setVisibility(View.INVISIBLE);
        btnUser.setText(StringsManager.getString(context, R.string.key_action_day_route));
    }

    public void setFilter(EntityBreadCrumb filter) {
        this.filter = filter;
        String firstname = Settings.getUserGivenName(getContext());
        String lastname = Settings.getUserLastName(getContext());
        Integer usersEntity = 12;
        // A positive id under key 12 selects a cached Usuario whose names replace the Settings
        // ones; with no cache entry the Settings names stay.
        if (filter.getLong(usersEntity) > 0L) {
            Usuario user = (Usuario) EntitiesCache.getById(context, 12, filter.getLong(usersEntity).longValue());
            if (user != null) {
                firstname = user.getNombre();
                lastname = user.getApellidos();
            }
        } else {
            // With no positive id, the Settings user id is stored in the caller's filter, so later
            // readers of that filter see it.
            filter.put(usersEntity, Settings.getUserId(getContext()));
        }

        String buttonText = "";

        // Each name gets its first letter upper-cased and the rest kept: "ana" and "lopez" give
        // "Ana Lopez"; with no last name the text ends in a space.
        if (!TextUtils.isEmpty(firstname)) {
            buttonText = firstname.substring(0, 1).toUpperCase() + firstname.substring(1) + " ";
        }
        if (!TextUtils.isEmpty(lastname)) {
            buttonText += lastname.substring(0, 1).toUpperCase() + lastname.substring(1);
        }
        btnUser.setText(buttonText);
    }

    public void setCalendarMenuCallback(CalendarMenuCallback calendarMenuCallback) {
        this.calendarMenuCallback = calendarMenuCallback;
    }

    @Override
    public void onClick(View v) {
        if (calendarMenuCallback != null) {
            // Only taps on the user button are forwarded, and only when a callback is set.
            if (v.getId() == btnUser.getId()) {
                calendarMenuCallback.onButtonUserClicked();
            }
        }
    }

    public void hideDialog(){}

    public void showDialog(){}

    public void setVisibleButtonToday(int visible){}

    public interface CalendarMenuCallback {
        void onButtonDayClicked();

        void onButtonUserClicked();
    }
}
