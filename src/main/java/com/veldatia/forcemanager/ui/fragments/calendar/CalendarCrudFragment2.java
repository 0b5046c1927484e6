/*
 * Edits a calendar event or task in a CRUD form backed by a CalendarCrudEntityWidget. Static
 * helpers write values into the fragment's argument Bundle before it is shown, onCreate copies
 * them into fields, and fillDefaultViewValues pushes each value that was set into the widget.
 * getBaseCrudFragment gives the widget the task flag and start date when it is looked up in the
 * layout. addDataFromQuickCreationResponse maps a quick-creation response onto company, contact,
 * opportunity, subject and start-date arguments. The arguments must be in place before onCreate,
 * since that is the only place this class reads them.
 */
package com.veldatia.forcemanager.ui.fragments.calendar;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.model.quickCreation.QuickCreationEntity;
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse;
import com.veldatia.forcemanager.ui.crud.components_widget.CalendarCrudEntityWidget;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import org.joda.time.DateTime;

public class CalendarCrudFragment2 extends BaseCrudFragment2 {
    /**
     * -1 and "" mean "not supplied"; fillDefaultViewValues skips any value still at its sentinel.
     */
    private long contactId = -1;
    private String contactListId = "";
    private long folderId = -1;
    private boolean isTarea;
    private long startDate = -1;
    protected static final String ARG_ASUNTO = "ARG_ASUNTO";
    private String mAsunto = "";
    private static final String ARG_START_DATE = "ARG_START_DATE";
    private static String ARG_DANA_JSON = "ARG_DANA_JSON";
    private static String ARG_TAREA = "ARG_TAREA";

    private String danaModel = null;

    public CalendarCrudFragment2() {
    }

    public static CalendarCrudFragment2 newInstance() {
        return new CalendarCrudFragment2();
    }

    /**
     * Installs a fresh Bundle through setArguments, so any static helper applied before this call
     * loses its value; apply the helpers to the returned fragment instead.
     */
    public static CalendarCrudFragment2 newInstance(long id, long sqlId, boolean isTarea, long startDate) {
        CalendarCrudFragment2 fragment = CalendarCrudFragment2.newInstance();
        Bundle args = new Bundle();
        args.putLong("ARG_ID", id);
        args.putLong("ARG_SQLID", sqlId);
        args.putBoolean(ARG_TAREA, isTarea);
        args.putLong(ARG_START_DATE, startDate);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_calendar;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Absent keys fall back to -1, "" or false, but contactListId and danaModel become
            // null when their keys are missing, which the later isEmpty and null checks handle.
            startDate = getArguments().getLong(ARG_START_DATE, -1);
            isTarea = getArguments().getBoolean(ARG_TAREA);
            contactId = getArguments().getLong("CONTACT_ID", -1);
            contactListId = getArguments().getString("CONTACT_LIST_ID");
            folderId = getArguments().getLong("FOLDER_ID", -1);
            mAsunto = getArguments().getString(ARG_ASUNTO, "");
            danaModel = getArguments().getString(ARG_DANA_JSON);
        }

    }

    @Override
    protected void fillDefaultViewValues() {
        super.fillDefaultViewValues();
        // companyId and companyName are inherited from BaseCrudFragment2; each cast below relies
        // on the layout widget being a CalendarCrudEntityWidget.
        if (companyId != -1) {
            ((CalendarCrudEntityWidget) baseCrudEntityWidget).setCompanyId(companyId, companyName);
        }

        // A semicolon-separated contactListId takes precedence over a single contactId. For
        // example, "12;40" gives {"12","40"}, contactId 7 alone gives {"7"}, and with neither set,
        // setContacts is not called.
        String[] contacts = null;
        if (!TextUtils.isEmpty(contactListId)) {
            contacts = contactListId.split(";");
        } else if (contactId != -1) {
            contacts = new String[]{String.valueOf(contactId)};
        }

        if (contacts != null)
            ((CalendarCrudEntityWidget) baseCrudEntityWidget).setContacts(contacts);

        if (!TextUtils.isEmpty(mAsunto)) {
            ((CalendarCrudEntityWidget) baseCrudEntityWidget).setAsunto(mAsunto);
        }

        if (folderId != -1) {
            ((CalendarCrudEntityWidget) baseCrudEntityWidget).setFolderId(folderId);
        }

        if (startDate != -1) {
            ((CalendarCrudEntityWidget) baseCrudEntityWidget).setDateTimeIni(startDate);
        }

        if (danaModel != null) {
            ((CalendarCrudEntityWidget) baseCrudEntityWidget).loadDanaModel(danaModel);
        }
    }


    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        // The cast here is implicit in findViewById's generic return, so a crud_widget of another
        // view type throws ClassCastException.
        CalendarCrudEntityWidget calendarCrudEntityWidget = content.findViewById(R.id.crud_widget);
        calendarCrudEntityWidget.setIsTarea(isTarea);
        calendarCrudEntityWidget.setStartDate(startDate);
        return calendarCrudEntityWidget;
    }

    /**
     * Does nothing while baseCrudEntityWidget is still null or of another type; to supply the data
     * before the view exists, use addDataFromDanaModel.
     */
    public void setDanaData(String danaJson) {
        if (baseCrudEntityWidget instanceof CalendarCrudEntityWidget) {
            ((CalendarCrudEntityWidget) baseCrudEntityWidget).setDataDataFromCrud(danaJson);
        }
    }


    /**
     * A null response returns the fragment unchanged. Each present entity id is parsed with
     * FormatsUtils.parseLong. The start date is assembled as "date hour", and each missing half is
     * filled from the current time. For example, an empty date with hour "10:30:00" yields today's
     * date in the DD_MM_YYYY web-service format, a space, then "10:30:00".
     */
    public static Fragment addDataFromQuickCreationResponse(Fragment fragment, QuickCreationResponse response) {

        if (response != null) {
            QuickCreationEntity quickCreationAccount = response.getMAccount();
            if (quickCreationAccount != null) {
                BaseCrudFragment2.setCompanyId(fragment, FormatsUtils.parseLong(quickCreationAccount.getId()), quickCreationAccount.getName());
            }

            QuickCreationEntity quickCreationContact = response.getMContact();
            if (quickCreationContact != null) {
                BaseCrudFragment2.setContactId(fragment, FormatsUtils.parseLong(quickCreationContact.getId()));
            }

            QuickCreationEntity quickCreationOpportunity = response.getMOpportunity();
            if (quickCreationOpportunity != null) {
                BaseCrudFragment2.setOpportunityId(fragment, FormatsUtils.parseLong(quickCreationOpportunity.getId()));
            }

            setAsunto(fragment, response.getMAsunto());
            String date = response.getMDate();
            String hour = response.getMHour();

            // Captured once so the date and hour fallbacks come from the same instant.
            DateTime currentTime = DateTime.now();
            setStartDate(fragment, (TextUtils.isEmpty(date) ? FMExtensionsKt.toStringFormat(currentTime, FormatManager.FORMAT_DATE_WEBSERVICES.getFormat(FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY), false) : date) + " " + (TextUtils.isEmpty(hour) ? FMExtensionsKt.toStringFormat(currentTime, FormatManager.FORMAT_DATE_WEBSERVICES.getFormat(FormatManager.FORMAT_DATE_WEBSERVICES.HH_MM_SS), false) : hour));
        }
        return fragment;
    }

    /**
     * A null subject leaves the arguments untouched; otherwise the existing Bundle is reused so
     * keys set by other helpers survive.
     */
    public static Fragment setAsunto(Fragment fragment, String asunto) {
        if (asunto != null) {
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putString(ARG_ASUNTO, asunto);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    public static Fragment setStartDate(Fragment fragment, String date) {
        if (date != null) {
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            // The string must match the combined DD_MM_YYYY_HH_MM_SS web-service format; the -1L
            // passed here equals the sentinel that fillDefaultViewValues treats as no start date.
            arguments.putLong(ARG_START_DATE, FMExtensionsKt.toMillis(date, FormatManager.FORMAT_DATE_WEBSERVICES.getFormat(FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS), -1L, false));
            fragment.setArguments(arguments);
        }

        return fragment;
    }


    /**
     * The JSON is stored as-is; onCreate reads it into danaModel and fillDefaultViewValues passes
     * it to loadDanaModel.
     */
    public static Fragment addDataFromDanaModel(Fragment fragment, String danaModel) {
        if (danaModel != null) {
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }

            arguments.putString(ARG_DANA_JSON, danaModel);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

}
