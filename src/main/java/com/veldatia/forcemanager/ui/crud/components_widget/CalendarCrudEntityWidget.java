/*
 * Edits one Agenda item (an event or, when isTarea is set, a task) in a form of field views:
 * setDataModel or setDataWithEmptyObject fill the views, getModel reads them back into the same
 * agenda instance, and onSaveSuccess updates linked company data and the reminder alarm after a
 * save. While the user edits, hourChanged keeps the start and end hours linked, and
 * dataChanged_NotifyToObservables reacts to company, folder, meeting provider, type and all-day
 * changes by rebuilding the map widget, changing required fields or showing and hiding views.
 * Shared state lives in agenda, mMapWidget, companyModel, folderModel, startDate and
 * danaModelLoaded, so setIsTarea and setStartDate must be called before the form is filled for
 * their values to count. A connectivity receiver is registered on attach and the same instance is
 * unregistered on detach.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.features.calendar_rsvp.managers.AttendeesManager;
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee;
import com.veldatia.forcemanager.features.calendar_rsvp.model.AttendeeMapper;
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel;
import com.veldatia.forcemanager.features.calendar_rsvp.view.widgets.AttendeeCRUDWidget;
import com.veldatia.forcemanager.managers.CalendarManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.ReminderManager;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.DTO.CalendarItem;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.model.online_meeting.MeetingRoom;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IOnlineMeeting;
import com.veldatia.forcemanager.ui.crud.interfaces.ITime;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.map.BaseMapWidget;
import com.veldatia.forcemanager.ui.presenter.interfaces.GeoCodeGoogleViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.online_meeting.MeetingRoomCrudWidget;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.MapUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ITime so the two hour views report edits to hourChanged, GeoCodeGoogleViewPresenter
 * so geocoding results arrive in setData(GoogleGeoCodeModel), and IOnlineMeeting so the meeting
 * room widget can ask for the start time and report room requests.
 */
public class CalendarCrudEntityWidget extends BaseCrudEntityWidget2<Agenda> implements ITime, GeoCodeGoogleViewPresenter, IOnlineMeeting {

    /**
     * Every view field below is filled by ButterKnife.bind in findViewsCustom from the layout that
     * getLayout returns. Until then each is null, and setters such as setIsTarea must allow for
     * that.
     */
    @BindView(R.id.asunto)
    CrudTextView asunto;
    @BindView(R.id.tipo_gestion)
    CrudCalendarTypeValueList tipoGestion;
    @BindView(R.id.company)
    CrudEntityView company;
    @BindView(R.id.folder)
    CrudEntityView folder;
    @BindView(R.id.widget_crud_calendar_providers)
    CrudValueListView meetingProviders;
    @BindView(R.id.allday)
    CrudSwitchView allday;
    @BindView(R.id.date_ini)
    CrudDateView dateIni;
    @BindView(R.id.hour_ini)
    CrudTimeView hourIni;
    @BindView(R.id.hour_end)
    CrudTimeView hourEnd;
    @BindView(R.id.reminder)
    CrudValueListView reminder;
    @BindView(R.id.widget_crud_calendar_attendees_widget)
    AttendeeCRUDWidget mAttendeeCrudWidget;
    @BindView(R.id.responsable)
    CrudEntityView responsible;
    @BindView(R.id.comentarios)
    CrudTextView comentarios;
    @BindView(R.id.widget_crud_calendar_meeting_room)
    MeetingRoomCrudWidget meetingRoomCrudWidget;
    @BindView(R.id.widget_crud_calendar_map_container)
    LinearLayout mMapContainer;

    /**
     * Set through setIsTarea; it hides the all-day switch and end hour, is copied into the model
     * by getModel, and turns off the type-driven video-call handling.
     */
    private boolean isTarea;
    /**
     * The model being edited. getModel writes into this same instance rather than a copy, and
     * setData(GoogleGeoCodeModel) and getModel create it when it is still null.
     */
    private Agenda agenda;
    /**
     * Last company and folder looked up in the cache on selection; when one of them is cleared,
     * the other is used to rebuild the map.
     */
    private IModel companyModel;
    private IModel folderModel;
    /**
     * Created once by getBCConnection so that register and unregister always receive the same
     * instance.
     */
    private BroadcastReceiver connectionReceiver;
    /**
     * Replaced on every setMapWithVisibilities(IModel) call with a non-null model; null until a
     * map has been built or when MapUtils returns none.
     */
    private BaseMapWidget mMapWidget;

    /**
     * When false, setAgendaMapDireccion stores the address from crudAddresFields instead of the
     * geocoder's formatted address; it is set back to true after every use.
     */
    private boolean modifyAddressFromGoogle = true;
    /**
     * Address returned by the map screen; setAgendaMapDireccion consumes it once and then clears
     * it.
     */
    private Address crudAddresFields = null;
    /**
     * Set by loadDanaModel. It skips the defaults in setDataWithEmptyObject and the
     * end-before-start check in getModel, and it narrows when hourChanged moves the start hour
     * back.
     */
    private boolean danaModelLoaded = false;

    /**
     * Requested start time in millis, set by setStartDate; setDataWithEmptyObject treats -1 as
     * "use the current time".
     */
    private long startDate;

    public CalendarCrudEntityWidget(Context context) {
        super(context);
    }

    public CalendarCrudEntityWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarCrudEntityWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_calendar;
    }

    @Override
    protected void findViewsCustom() {
        // configView and every data method dereference the bound fields, so this binding has to
        // happen before they run.
        ButterKnife.bind(this);
    }

    @Override
    protected void configView() {
        super.configView();

        hourIni.setITime(this);
        hourEnd.setITime(this);
        meetingRoomCrudWidget.setiOnlineMeeting(this);

        // With the "enableVideoCalls" parameter off, both meeting views are hidden. setDataModel
        // and the type handling in dataChanged_NotifyToObservables check the same flag before
        // showing the provider list again.
        if (!Settings.getParameterBoolean(getContext(), "enableVideoCalls")) {
            meetingProviders.setVisibility(GONE);
            meetingRoomCrudWidget.setVisibility(GONE);
        }
        // The folder view is switched to the special-folder handling used for activities.
        if (folder != null) {
            folder.setActivitiesSpecialFoldersCase(true);
        }

        // The environment view is inherited; it is hidden when only one environment exists.
        if (!MultiEnvironmentManager.hasMultiEnvironment(getContext())) {
            environment.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach; onDetachedFromWindow removes it, so attach and detach calls
        // must stay paired.
        prepareAndRegisterBCReceiver();
    }

    private void prepareAndRegisterBCReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        ContextCompat.registerReceiver(getContext(), getBCConnection(), filter, ContextCompat.RECEIVER_EXPORTED);
    }

    private BroadcastReceiver getBCConnection() {
        if (connectionReceiver == null) {
            connectionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The connection state is read again through Util instead of from the intent
                    // extras.
                    boolean isConnected = Util.isDataConnectionEnabled(context);
                    if (isConnected) {
                        CalendarCrudEntityWidget.this.onInternetConnected();
                    } else {
                        CalendarCrudEntityWidget.this.onInternetDisconnected();
                    }
                }
            };
        }
        return connectionReceiver;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // getBCConnection returns the instance registered on attach. Android throws
        // IllegalArgumentException when asked to unregister a receiver that is not registered.
        getContext().unregisterReceiver(getBCConnection());
    }

    @Override
    public void setDataModel(Agenda model) {
        agenda = model;

        environment.setData(new IdValueMediator(String.valueOf(model.getIdEnvironment()), model.getEnvironment()));
        asunto.setData(new StringMediator(model.getAsunto()));
        tipoGestion.setData(new IdValueMediator(String.valueOf(model.getIdTipoGestion()), null));

        MeetingRoom meetingRoom = model.getMeetingRoom();
        // The provider list is shown only for a model that already has a meeting room while video
        // calls are enabled, and it is locked read-only for updates so the provider of a saved
        // item cannot change.
        if (meetingRoom != null && Settings.getParameterBoolean(getContext(), "enableVideoCalls")) {
            meetingProviders.setVisibility(VISIBLE);
            meetingProviders.setReadOnlyLock(isUpdate);

            Integer meetingProviderId = model.getMeetingProviderId();
            meetingProviders.setData(new IdValueMediator(String.valueOf(meetingProviderId), null));
            meetingRoomCrudWidget.setData(meetingProviderId, meetingRoom, model.getId(), getEntityType());
        }

        company.setData(new IdValueMediator(String.valueOf(model.getIdEmpresa()), model.getEmpresa()));
        allday.setData(new StringMediator(String.valueOf(model.isTodoDia())));
        // A timestamp of -1 means unset; the date and hour views then keep whatever they already
        // hold.
        if (model.getStartDateTimestamp() != -1) {
            dateIni.setData(new StringMediator(String.valueOf(model.getStartDateTimestamp())));
            hourIni.setData(new StringMediator(String.valueOf(model.getStartDateTimestamp())));
        }
        if (model.getEndDateTimestamp() != -1) {
            hourEnd.setData(new StringMediator(String.valueOf(model.getEndDateTimestamp())));
        }
        reminder.setData(new IdValueMediator(String.valueOf(model.getMinutosAviso()), null));

        // The map is built from the agenda itself. For an online meeting the map is then hidden
        // again, but the widget stays in mMapWidget.
        setMapWithVisibilities(model);
        if (model.isOnlineMeeting() && mMapWidget != null) {
            mMapWidget.setVisibility(GONE);
        }
        folder.setData(new IdValueMediator(String.valueOf(model.getIdExpediente()), model.getExpediente()));
        // An external owner locks the responsible view and shows that owner as a hint instead of
        // loading a user id and name.
        if (model.hasExternalOwner()) {
            responsible.lockAndSetHint(model.getExternalOwner());
        } else {
            responsible.setData(new IdValueMediator(String.valueOf(model.getIdUsuario()), model.getUsuarioNombre()));
        }
        comentarios.setData(new StringMediator(model.getObservaciones()));
        // Load stats
        ListMediator<Stat> statListMediator = new ListMediator<>();
        ArrayList<Stat> stats = model.getStats();
        statListMediator.setList(stats);
        statView.setData(statListMediator);

        // Each attendee row receives the event start and end, built from dateIni's day plus the
        // hour views' times, so these rows depend on the date and hour setData calls made above.
        ArrayList<AttendeeCRUDViewModel> attendeeCrudViewModels = AttendeeMapper.Companion.getAttendeeCrudViewModelList(model.getAttendes());
        for (AttendeeCRUDViewModel item : attendeeCrudViewModels) {
            item.setNewEventInitTime(getCorrectDateFromHour(hourIni.getDataLong()));
            item.setNewEventEndTime(getCorrectDateFromHour(hourEnd.getDataLong()));
        }
        this.mAttendeeCrudWidget.setData(new ListMediator<>(attendeeCrudViewModels));

        // The first argument is the model's notify-all flag; the second is true only when editing
        // an item that already has that flag on.
        mAttendeeCrudWidget.setNotifyAllSwitchEnabled(model.isNotifyAllParticipants(),
                isFromEdit && model.isNotifyAllParticipants());

        // Visibility is applied again here because isTarea and the folder permission may have
        // changed since configView.
        configFieldsVisibility();
    }

    @Override
    protected void setDataWithEmptyObject() {
        super.setDataWithEmptyObject();
        if (!danaModelLoaded) {
            Calendar c = Calendar.getInstance();
            // With no requested start, the current time is rounded by Util.getDateRoundedHalfHour
            // and written to both dateIni and hourIni through setDateTimeIni.
            if (startDate == -1) {
                startDate = System.currentTimeMillis();
                c.setTimeInMillis(System.currentTimeMillis());
                c.setTime(Util.getDateRoundedHalfHour(c.getTime()));
                setDateTimeIni(c.getTimeInMillis());
            } else {
                // A requested start is already in the date and hour fields
                // (CalendarCrudFragment2.fillDefaultViewValues) and is kept as given.
                c.setTimeInMillis(startDate);
                c.setTime(Util.getDateRoundedHalfHour(c.getTime()));
            }
            // "0" leaves the switch off; getModel parses this text as an int and treats only 1 as
            // all-day.
            allday.setData(new StringMediator("0"));
            // A positive userId opened from a detail screen becomes the responsible with an empty
            // name; otherwise the current user from Settings is used with the default name.
            if (userId > 0 && isFromDetail) {
                responsible.setData(new IdValueMediator(String.valueOf(userId), ""));
            } else {
                responsible.setData(new IdValueMediator(String.valueOf(Settings.getUserId(getContext())),
                        getResponsableDefaultName()));
            }
        }

        // These lines run even for a Dana-loaded form, so the reminder is reset to id "15" and the
        // notify-all switch is turned off in every case.
        configFieldsVisibility();
        reminder.setData(new IdValueMediator("15", null));
        // With createWithGeoPos false, setData writes no coordinates and only posts a map rebuild
        // from agenda.
        createWithGeoPos = false;
        setData(new GoogleGeoCodeModel());
        mAttendeeCrudWidget.setNotifyAllSwitchEnabled(false, false);
    }

    private void configFieldsVisibility() {
        // Tasks have no all-day switch and no end hour; events show both again, so calling this
        // again after setIsTarea brings the views up to date.
        if (isTarea) {
            allday.setVisibility(GONE);
            hourEnd.setVisibility(GONE);
        } else {
            allday.setVisibility(VISIBLE);
            hourEnd.setVisibility(VISIBLE);
        }
        // The folder view is only ever hidden here, never shown again, so once the permission
        // check fails it stays hidden until the view is built again.
        if (!PermissionsManager.allowedRoot(getContext(), 3)) {
            folder.setVisibility(GONE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Agenda getModel(boolean validateData) throws ValueCrudException {
        IdValueMediator mediator;

        // The previous owner is captured before any field is overwritten so the responsible
        // fallback at the end can restore it.
        Long previousUserId = -1L;
        String previousUserName = "";
        if (agenda == null) {
            agenda = new Agenda();
        } else {
            previousUserId = agenda.getIdUsuario();
            previousUserName = agenda.getUsuarioNombre();
        }
        agenda.setSqlId(sqlId);
        agenda.setId(id);
        agenda.setTarea(isTarea);
        mediator = environment.getData(validateData);
        if (mediator != null) {
            agenda.setIdEnvironment(FormatsUtils.parseInt(mediator.getId()));
            agenda.setEnvironment(mediator.getValue());
        }
        agenda.setAsunto(asunto.getData(validateData).getText());
        mediator = tipoGestion.getData(validateData);
        if (mediator != null) {
            agenda.setTipoGestion(mediator.getValue());
            // Long.parseLong throws NumberFormatException if the selected id is not numeric.
            agenda.setIdTipoGestion(Long.parseLong(mediator.getId()));
        }
        mediator = meetingProviders.getData(validateData);
        MeetingRoom meetingRoom = meetingRoomCrudWidget.getMeetingRoom();
        // The provider and room are written only when a real provider (id other than "-1") is
        // selected and the room widget holds a room; otherwise agenda keeps the provider and room
        // it had.
        if (mediator != null && !mediator.getId().equalsIgnoreCase("-1") && meetingRoom != null) {
            agenda.setMeetingProviderId(FormatsUtils.parseInt(mediator.getId(), -1));
            agenda.setMeetingRoom(meetingRoom);
        }

        Company company1 = null;
        mediator = company.getData(validateData);
        if (mediator != null) {
            agenda.setEmpresa(mediator.getValue());
            agenda.setIdEmpresa(mediator.getId());
            // A company found in the cache supplies coordinates, address and geocoded state; if it
            // is not cached, those fields keep their earlier values.
            company1 = (Company) EntitiesCache.getByServerId(getContext(), 1, mediator.getId());
            if (company1 != null) {
                agenda.setEmpresaLat(String.valueOf(company1.getLat()));
                agenda.setEmpresaLon(String.valueOf(company1.getLon()));
                agenda.setEmpresaDireccion(company1.getFormattedAddress());
                agenda.setEmpresaGeoCoded(company1.hasValidCoordinates());
            }
        } else {
            // Clearing the company resets every company location field so no stale coordinates
            // remain.
            agenda.setEmpresaGeoCoded(false);
            agenda.setEmpresa("");
            agenda.setIdEmpresa(-1);
            agenda.setEmpresaLat("");
            agenda.setEmpresaLon("");
            agenda.setEmpresaDireccion("");
        }
        // Only the text "1" sets all-day; any other integer clears it, and text that is not an
        // integer throws NumberFormatException.
        agenda.setTodoDia(1 == Integer.parseInt(allday.getData(validateData).getText()));
        String dateIniStr = dateIni.getData(validateData).getText();
        // A null or empty date leaves both timestamps as they were.
        if (dateIniStr != null && !dateIniStr.isEmpty()) {
            String dateIniToParse;
            // For all-day items the start and end are both parsed from the date text, so the end
            // timestamp equals the start.
            String dateEndToParse = dateIniStr;
            if (!agenda.isTodoDia()) {
                String hourIniStr = hourIni.getData(validateData).getText();
                String hourEndStr = hourEnd.getData(validateData).getText();
                // Takes the day from dateIni and the time of day from the hour field. Both texts
                // must contain a 'T'; for example, "<day>T00:00:00" and "<other>T09:30:00" give
                // "<day>T09:30:00". The end keeps its days after the start (see getCorrectDateFromHour).
                dateIniToParse = dateIniStr.split("T")[0] + "T" + hourIniStr.split("T")[1];
                // The end text comes from getCorrectDateFromHour, so an end hour that lies on a
                // later calendar day than the start hour is placed that many days after dateIni.
                dateEndToParse = FMExtensionsKt.toStringFormat(getCorrectDateFromHour(hourEnd.getDataLong()), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, false);
                long startTimeMillis = FMExtensionsKt.toMillis(dateIniToParse, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, -1L, false);
                long endTimeMillis = FMExtensionsKt.toMillis(dateEndToParse, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, -1L, false);
                // Example: start 10:00 and end 09:00 on the same day give end < start, so a toast
                // is shown and hourIni.throwException is called. A 23:30 start with a 00:30 end is
                // placed on the next day and passes. Dana-loaded forms skip this check.
                if (!danaModelLoaded && endTimeMillis < startTimeMillis) {
                    String errorValidationTimeMessage = StringsManager.getString(getContext(), R.string.key_error_validation_time_start);
                    ToastUtils.makeText(getContext(), errorValidationTimeMessage, Toast.LENGTH_LONG).show();
                    hourIni.throwException();
                }
            } else {
                dateIniToParse = dateIniStr;
            }
            // Joda's parseDateTime throws IllegalArgumentException when a text does not match the
            // pattern.
            DateTimeFormatter formatter = DateTimeFormat.forPattern(UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
            DateTime agendaStartDateTime = formatter.parseDateTime(dateIniToParse);
            DateTime agendaEndDateTime = formatter.parseDateTime(dateEndToParse);
            agenda.setStartDateTimestamp(agendaStartDateTime.getMillis());
            agenda.setEndDateTimestamp(agendaEndDateTime.getMillis());
        }
        mediator = reminder.getData(validateData);
        if (mediator != null) {
            agenda.setMinutosAviso(Integer.parseInt(mediator.getId()));
        }
        // The edited rows are merged with the attendees the item already had; company1 is null
        // when no company is selected or it is not cached.
        ListMediator<AttendeeCRUDViewModel> mListMediator = this.mAttendeeCrudWidget.getData(validateData);
        List<Attendee> originalAttendeesList = agenda.getAttendes();
        ArrayList<Attendee> finalListModified =
                AttendeesManager.getFinalAttendeesListModified(originalAttendeesList, mListMediator.getList(), company1);
        agenda.setAttendees(finalListModified);
        agenda.setNotifyAllParticipants(this.mAttendeeCrudWidget.getNotifyAllEnabled());
        // The map widget checks its own mandatory fields against agenda, with the same
        // validateData flag.
        if (mMapWidget != null) {
            mMapWidget.checkMandatoryFields(agenda, validateData);
        }
        mediator = folder.getData(validateData);
        if (mediator != null) {
            agenda.setExpediente(mediator.getValue());
            agenda.setIdExpediente(mediator.getId());
            // Opportunity coordinates are copied only when the setting allows opportunity
            // geolocation and the folder is cached; otherwise the earlier values stay.
            if (Settings.getAllowOpportunityGeolocation(getContext())) {
                Expediente expediente = (Expediente) EntitiesCache.getByServerId(
                        getContext(), 3, mediator.getId());
                if (expediente != null) {
                    agenda.setOppLat(String.valueOf(expediente.getLat()));
                    agenda.setOppLon(String.valueOf(expediente.getLon()));
                    agenda.setOppDireccion(expediente.getFormattedAddress());
                    agenda.setExpedienteGeoCoded(expediente.hasValidCoordinates());
                }
            }
        } else {
            agenda.setExpediente("");
            agenda.setIdExpediente(-1);
            agenda.setExpedienteGeoCoded(false);
            agenda.setOppLat("");
            agenda.setOppLon("");
            agenda.setOppDireccion("");
        }
        // The owner is chosen in this order: the responsible view, then the previous owner if its
        // id is positive, then the current user's first and last name and id.
        mediator = responsible.getData(validateData);
        if (mediator != null) {
            agenda.setUsuarioNombre(mediator.getValue());
            agenda.setIdUsuario(Long.parseLong(mediator.getId()));
        } else if (previousUserId > 0) {
            agenda.setUsuarioNombre(previousUserName);
            agenda.setIdUsuario(previousUserId);
        } else {
            agenda.setUsuarioNombre(
                    Settings.getUserName(getContext()) + " " + Settings.getUserLastName(getContext()));
            agenda.setIdUsuario(Settings.getUserId(getContext()));
        }
        agenda.setObservaciones(comentarios.getData(validateData).getText());
        agenda.setStats(statView.getData(validateData).getList());
        return agenda;
    }

    @Override
    public void onSaveSuccess(IModel model) {
        super.onSaveSuccess(model);
        Agenda agendaModel = (Agenda) model;

        if (agendaModel.getIdEmpresa() > 0) {
            agendaModel.setEmpresaGeoCoded(true);

            // symbolCurrency
            Company company = (Company) EntitiesCache.getByServerId(getContext(), 1, String.valueOf(agendaModel.getIdEmpresa()));
            if (company != null) {
                agendaModel.setSymbolCurrency(company.getSymbolCurrency(getContext()));
            }

            CalendarManager.updateCompanyWithAgendaEvent((FragmentActivity) getContext(), agendaModel.getIdEmpresa());
        }
        CalendarManager.prepareAgendaWithExpediente((FragmentActivity) getContext(), model);

        // An alarm is added only when the reminder is not negative and the current user is related
        // to the item.
        if (agendaModel.getMinutosAvisoLong() >= 0 && agendaModel.isCurrentUserRelated(getContext())) {
            ReminderManager.addEventToAlarmSystem(getContext(), agendaModel, false);
        }
    }

    /**
     * This may run before ButterKnife binding, hence the null check. The field visibility it
     * implies is applied later by configFieldsVisibility.
     */
    public void setIsTarea(boolean isTarea) {
        this.isTarea = isTarea;
        if (this.mAttendeeCrudWidget != null) {
            this.mAttendeeCrudWidget.setTask(isTarea);
        }
    }

    /**
     * These set particular default values for a new form; they do not change data already loaded
     * into the view.
     */
    public void setCompanyId(long companyId, String companyDesc) {
        company.setModelDesc(companyDesc);
        company.setParticularDefaultValue(String.valueOf(companyId));
    }

    public void setFolderId(long folderId) {
        folder.setParticularDefaultValue(String.valueOf(folderId));
    }

    public void setContacts(String[] contacts) {
        // Contacts are looked up synchronously in the cache; ids that are not cached or are not
        // Contacto are skipped, and the result replaces the whole attendee list. Each row starts
        // as not answered, with -1 for both times.
        ArrayList<AttendeeCRUDViewModel> attendeeCrudViewModels = new ArrayList<>();
        for (String id : contacts) {
            IModel contact = EntitiesCache.getByServerId(getContext(), 2, id);
            if (contact instanceof Contacto) {
                Contacto mContacto = ((Contacto) contact);
                AttendeeCRUDViewModel attendee = new AttendeeCRUDViewModel(mContacto.getId(),
                        Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT,
                        mContacto.getEmail(),
                        mContacto.getFormattedFullname(),
                        mContacto.getFirstPhone().getMContacting(),
                        mContacto.getEmpresa(),
                        Attendee.AttendeeStatus.ATTENDEE_STATUS_NOT_ANSWERED,
                        -1L,
                        -1L);
                attendeeCrudViewModels.add(attendee);
            }
        }
        this.mAttendeeCrudWidget.setData(new ListMediator<>(attendeeCrudViewModels));
    }

    public void setDanaContacts(String[] contacts) {
        // Same mapping as setContacts, but each contact is fetched through EntitiesManager's
        // callback. The counter counts every reply, including failures, so the list is published
        // once all contacts.length replies have arrived, and rows follow the order of the replies
        // rather than the input.
        ArrayList<AttendeeCRUDViewModel> attendeeCrudViewModels = new ArrayList<>();
        AtomicInteger counter = new AtomicInteger(0);
        int length = contacts.length;
        for (String id : contacts) {
            EntitiesManager.getInstance().getModelById(getContext(), 2, id, (success, model, error) -> {
                if (model instanceof Contacto) {
                    Contacto mContacto = ((Contacto) model);
                    AttendeeCRUDViewModel attendee = new AttendeeCRUDViewModel(mContacto.getId(),
                            Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT,
                            mContacto.getEmail(),
                            mContacto.getFormattedFullname(),
                            mContacto.getFirstPhone().getMContacting(),
                            mContacto.getEmpresa(),
                            Attendee.AttendeeStatus.ATTENDEE_STATUS_NOT_ANSWERED,
                            -1L,
                            -1L);
                    attendeeCrudViewModels.add(attendee);
                }
                if (counter.incrementAndGet() == length) {
                    mAttendeeCrudWidget.setData(new ListMediator<>(attendeeCrudViewModels));
                }
            });
        }
        // With no ids no callback will ever run, so the empty list is published here instead.
        if (length == 0) {
            mAttendeeCrudWidget.setData(new ListMediator<>(attendeeCrudViewModels));
        }
    }

    public void setAsunto(String asunto) {
        this.asunto.setParticularDefaultValue(asunto);
    }

    public void setDateTimeIni(Long dateTimeIni) {
        // One mediator feeds both views; the date view uses its day and the hour view its time of
        // day.
        StringMediator dateData = new StringMediator(String.valueOf(dateTimeIni));
        dateIni.setData(dateData);
        hourIni.setData(dateData);
    }

    /**
     * Read only by setDataWithEmptyObject, so it has to be called before that runs.
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    @Override
    public void hourChanged(String fieldTitle, long hour) {
        if (hour == -1) {
            return;
        }
        try {
            int hourm = 60 * 60 * 1000;
            // Fields are matched by title, so if both views had the same title, the start branch
            // would always run.
            if (fieldTitle.equalsIgnoreCase(hourIni.getTitle())) {
                // The other view's listener is removed while its value is set and restored
                // afterwards, so that update is not reported back here.
                hourEnd.setITime(null);
                if (hourEnd.getDataLong() > 0) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(hourEnd.getDataLong());
                    if (c.get(Calendar.HOUR_OF_DAY) == 0) {
                        hourEnd.setData(new StringMediator(String.valueOf(hour + hourm)));
                    } else {
                        hourEnd.setData(new StringMediator(String.valueOf(hour + hourm)));
                    }
                } else {
                    hourEnd.setData(new StringMediator(String.valueOf(hour + hourm)));
                }
                hourEnd.setITime(this);
            } else if (fieldTitle.equalsIgnoreCase(hourEnd.getTitle())) {
                hourIni.setITime(null);

                if (hourIni.getDataLong() > 0) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(hourIni.getDataLong());
                    if (c.get(Calendar.HOUR_OF_DAY) == 0) {
                        hourIni.setData(new StringMediator(String.valueOf(hour - hourm)));
                    } else {
                        if (hour < hourIni.getDataLong() && (!danaModelLoaded || hour > 0)) {
                            hourIni.setData(new StringMediator(String.valueOf(hour - hourm)));
                        }
                    }
                } else {
                    hourIni.setData(new StringMediator(String.valueOf(hour - hourm)));
                }
                hourIni.setITime(this);
            }

            // Set correct date to events
            Long correctStartDateTime = getCorrectDateFromHour(hourIni.getDataLong());
            Long correctEndDateTime = getCorrectDateFromHour(hourEnd.getDataLong());

            // Attendee rows get the new times, placed on the right days by getCorrectDateFromHour.
            this.mAttendeeCrudWidget.setEventHours(correctStartDateTime, correctEndDateTime);

        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void setData(GoogleGeoCodeModel googleGeoCodeModel) {
        try {
            if (agenda == null) {
                agenda = new Agenda();
            }
            if (createWithGeoPos) {
                setAgendaMapDireccion(googleGeoCodeModel);
            }

            Handler mainHandler = new Handler(getContext().getMainLooper());
            Runnable myRunnable = () -> {
                setMapWithVisibilities(agenda);
            };
            mainHandler.post(myRunnable);

        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    private void setAgendaMapDireccion(GoogleGeoCodeModel googleGeoCodeModel) {
        // A null model writes nothing, but the flag below is still set back to true.
        if (googleGeoCodeModel != null && agenda != null) {
            agenda.setAgendaGeocoded(true);
            agenda.setAgendaLat(String.valueOf(googleGeoCodeModel.getLat()));
            agenda.setAgendaLon(String.valueOf(googleGeoCodeModel.getLng()));
            // The address comes from the geocoder unless the map screen asked to keep its own; in
            // that case the saved Address is used once and then dropped.
            if (modifyAddressFromGoogle) {
                agenda.setAgendaAddress(googleGeoCodeModel.getFormatted_address());
            } else if (crudAddresFields != null) {
                agenda.setAgendaAddress(crudAddresFields.getAddress());
                crudAddresFields = null;
            }
        }
        modifyAddressFromGoogle = true;
    }

    private void onInternetDisconnected() {
        postDelayed(() -> Util.isDataConnectionEnabled(getContext()), 3 * 1000L);
    }

    private void onInternetConnected() {
        postDelayed(() -> Util.isDataConnectionEnabled(getContext()), 3 * 1000L);
    }

    @Override
    public void dataChanged_NotifyToObservables(BaseCrudView baseCrudView, Object object) {
        super.dataChanged_NotifyToObservables(baseCrudView, object);

        if (baseCrudView instanceof CrudEntityView) {
            int entityType = ((CrudEntityView) baseCrudView).getEntityType();
            String serverField = baseCrudView.getServerField();
            boolean isSelectedEmpresa = "IDEMPRESA".equalsIgnoreCase(serverField);
            boolean isSelectedFolder = "IDEXPEDIENTE".equalsIgnoreCase(serverField);
            // On selection the model is taken from the cache, and the map is rebuilt only if
            // mustUpdateMapWhenAddValue allows it: entity type 1 with the IDEMPRESA field, or 3
            // with IDEXPEDIENTE.
            if (((Integer) object) != -1) {
                if (isSelectedEmpresa) {
                    companyModel = EntitiesCache.getByServerId(getContext(), entityType, String.valueOf(object));
                } else if (isSelectedFolder) {
                    folderModel = EntitiesCache.getByServerId(getContext(), entityType, String.valueOf(object));
                }
                if (mustUpdateMapWhenAddValue(entityType)) {
                    if (entityType == 1 && isSelectedEmpresa) {
                        setMapWithVisibilities(companyModel, entityType, object);
                    } else if (entityType == 3 && isSelectedFolder) {
                        setMapWithVisibilities(folderModel, entityType, object);
                    }
                }
            } else {
                // On clearing, if the map shows the item's own address, both cached selections are
                // dropped and hideIsLocation keeps that map untouched. Otherwise the map moves to
                // the selection that remains; for example, clearing the company while a folder is
                // selected shows the folder's map.
                boolean hideIsLocation = false;
                if (mMapWidget != null && ForceManagerEntityManager.isAgendaOrTask(mMapWidget.getEntityType()) &&
                        agenda != null && !TextUtils.isEmpty(agenda.getAgendaAddress())) {
                    hideIsLocation = true;
                    companyModel = null;
                    folderModel = null;
                }
                if (isSelectedEmpresa) {
                    companyModel = null;
                    setUpMap(folderModel, hideIsLocation);
                } else if (isSelectedFolder) {
                    folderModel = null;
                    setUpMap(companyModel, hideIsLocation);
                }
            }
        } else if (baseCrudView.getId() == this.meetingProviders.getId()) {
            // Any provider other than -1 hides the map. Room info is requested only while the list
            // is not locked, that is not for a saved item.
            Integer providerId = (Integer) object;
            if (mMapWidget != null) {
                mMapWidget.setVisibility(providerId != -1 ? View.GONE : View.VISIBLE);
            }
            if (!this.meetingProviders.readOnlyLocked) {
                meetingRoomCrudWidget.getRoomInfo(providerId);
            }
        } else if (baseCrudView.getId() == this.tipoGestion.getId()) {
            // A type change is handled only while the provider is unlocked, video calls are
            // enabled and the item is not a task. A video check-in type makes the company
            // required; the provider list is shown only for video-call types that have providers
            // left after filtering, and the provider value is cleared every time.
            if (!this.meetingProviders.readOnlyLocked) {
                if (Settings.getParameterBoolean(getContext(), "enableVideoCalls") && !isTarea) {
                    Integer valueListId = (Integer) object;
                    ValueListEntry valueListTypeSelected = ValuesListManager.getValueListEntry(valueListId, tipoGestion.getValueListTable());
                    if (valueListTypeSelected != null) {
                        if (valueListTypeSelected.isVideoCheckin()) {
                            company.setDynamicRequired(true);
                        } else {
                            company.setDefaultRequired();
                        }
                        meetingProviders.filterByParent(meetingProviders.parentValueSelected);
                        meetingProviders.setVisibility(
                                valueListTypeSelected.isVideoCall() && !meetingProviders.filter(meetingProviders.valueListArrayList).isEmpty() ?
                                        View.VISIBLE :
                                        View.GONE
                        );
                    } else {
                        company.setDefaultRequired();
                        meetingProviders.setVisibility(View.GONE);
                    }
                    company.setViewRequirements();
                    meetingProviders.clearValue();
                }
            }
        } else if (baseCrudView.getId() == this.allday.getId()) {
            // A value of 1 means all-day, which hides both hour views.
            if ((Integer) object == 1) {
                hourIni.setVisibility(GONE);
                hourEnd.setVisibility(GONE);
            } else {
                hourIni.setVisibility(VISIBLE);
                hourEnd.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Combines the day of dateIni with the time of day of the given timestamp; for example, day D
     * and an hour of 14:15:00 give D at 14:15:00 in millis, moved by the days the timestamp lies
     * after hourIni's (an end an hour after a 23:30 start is on D + 1). It returns -1 when dateIni
     * cannot be read. The argument must be a Long.
     */
    private Long getCorrectDateFromHour(Object hour) {
        try {
            Long hourTime = (Long) hour;
            DateTime startDate = new DateTime(UtilsFunctions.getDate(dateIni.getData().getText(),
                    UtilsFunctions.yyyy_MM_ddTHH_mm_ss));
            DateTime startTimeHelp = new DateTime(hourTime);
            return startDate.plusDays(org.joda.time.Days.daysBetween(new DateTime(hourIni.getDataLong()).toLocalDate(), startTimeHelp.toLocalDate()).getDays())
                    .withHourOfDay(startTimeHelp.getHourOfDay())
                    .withMinuteOfHour(startTimeHelp.getMinuteOfHour())
                    .withSecondOfMinute(startTimeHelp.getSecondOfMinute())
                    .getMillis();
        } catch (ValueCrudException e) {
            // Only ValueCrudException is caught here; a ClassCastException from an argument that
            // is not a Long reaches the caller.
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Replaces the map container's content with a new map widget built for the model. A null model
     * leaves the current map as it is; if MapUtils returns none, the container stays empty and
     * mMapWidget becomes null.
     */
    private void setMapWithVisibilities(IModel mapModel) {
        if (mapModel != null) {
            mMapContainer.removeAllViews();

            mMapWidget = MapUtils.getMapFromModel(getContext(), mapModel);

            if (mMapWidget != null) {
                mMapWidget.hideAlwaysDeleteButton();
                // The mandatory-field setup gets a new empty Agenda rather than the edited one.
                mMapWidget.configureMapMandatory(new Agenda());
                mMapWidget.setMapDetail(false);
                mMapContainer.addView(mMapWidget);

                mMapWidget.setMapWithVisibilities(new EntityMediator<>(mapModel), true, true);
            }
        }
    }

    /**
     * If no model is given, it is looked up in the cache by entity type and id before the map is
     * built.
     */
    private void setMapWithVisibilities(IModel companyOrFolderModel, int entityType, Object id) {
        if (companyOrFolderModel == null) {
            companyOrFolderModel = EntitiesCache.getByServerId(getContext(), entityType, String.valueOf(id));
        }
        setMapWithVisibilities(companyOrFolderModel);
    }

    private void setUpMap(IModel companyOrFolderModel, boolean hideIsLocation) {
        // Without a model the map is reset, unless hideIsLocation says it shows the item's own
        // location.
        if (companyOrFolderModel != null) {
            setMapWithVisibilities(companyOrFolderModel);
        } else if (!hideIsLocation && mMapWidget != null) {
            mMapWidget.resetView();
        }
    }

    private boolean mustUpdateMapWhenAddValue(int entityTypeAdded) {
        // With no map, or a map that is not a location, any selection rebuilds it. A location of
        // this agenda or task is never replaced. Otherwise a folder (3) always replaces it, and a
        // company (1) only when the map is not showing a folder; for example, a company chosen
        // while a folder map is shown leaves that map in place.
        if (mMapWidget != null && mMapWidget.isLocation()) {
            if (ForceManagerEntityManager.isAgendaOrTask(mMapWidget.getEntityType())) {
                return false;
            }
            if (entityTypeAdded == 3) {
                return true;
            } else return entityTypeAdded == 1 && mMapWidget.getEntityType() != 3;
        }
        return true;
    }

    @SuppressWarnings("squid:S3776")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) return;
        // The handled request is read from the "arg_request_code" extra, not from the requestCode
        // argument; results with no data or other than RESULT_OK are ignored.
        int request = data.getIntExtra("arg_request_code", -1);
        if (resultCode == Activity.RESULT_OK) {
            switch (request) {
                case BaseMapWidget.REQUEST_CODE_CREATE_COMP_FROM_MAP_CHANGE_POSITION:
                    onActivityResultForCreatingCompanyFromMapPosition(data);
                case 2510:
                    onActivityResultForFindATime(data);
            }
        }
    }

    private void onActivityResultForFindATime(@NonNull Intent data) {
        // Both extras must be present. The start value fills both the hour and the date view, so
        // the date follows the chosen start.
        Long startTimeTime = data.getLongExtra("startTime", -1L);
        Long endTimeTime = data.getLongExtra("endTime", -1L);
        if (startTimeTime != -1 && endTimeTime != -1) {
            StringMediator startDate = new StringMediator(String.valueOf(startTimeTime));
            hourIni.setData(startDate);
            hourEnd.setData(new StringMediator(String.valueOf(endTimeTime)));
            dateIni.setData(startDate);
        }
    }

    private void onActivityResultForCreatingCompanyFromMapPosition(@NonNull Intent data) {
        // The address flag and Address are saved before the geocode check so setAgendaMapDireccion
        // can use them. A geocode with a formatted address turns on createWithGeoPos; with only an
        // Address, setData(null) posts a map rebuild from agenda.
        GoogleGeoCodeModel googleGeoCodeModel = data.getParcelableExtra("geocodeModel");
        modifyAddressFromGoogle = data.getBooleanExtra("modifyAddress", true);
        crudAddresFields = (Address) data.getSerializableExtra("address");
        if (googleGeoCodeModel != null && !TextUtils.isEmpty(googleGeoCodeModel.getFormatted_address())) {
            createWithGeoPos = true;
            setData(googleGeoCodeModel);
        } else if (crudAddresFields != null) {
            // Prepare simple address for view
            setData((GoogleGeoCodeModel) null);
        }
    }

    @Override
    public String getStartTime() {
        // Saving is disabled while the meeting room is requested; onErrorRequestingRoom and
        // onSuccessRequestingRoom enable it again.
        iCrudSave.disableSave(false);
        String startDateTimeStr;
        try {
            String startDateStr = dateIni.getData().getText();
            String hourStartStr = hourIni.getData().getText();
            // As in getModel, the day comes from dateIni and the time of day from hourIni, and
            // both texts must contain 'T'. If a view cannot be read, the current time is returned
            // in the same pattern.
            startDateTimeStr = startDateStr.split("T")[0] + "T" + hourStartStr.split("T")[1];
            startDateTimeStr = FMExtensionsKt.toAnotherDateFormat(startDateTimeStr, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, false, true);
        } catch (ValueCrudException e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
            startDateTimeStr = FMExtensionsKt.toStringFormat(DateTime.now(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true);
        }
        return startDateTimeStr;
    }

    @Override
    public void onErrorRequestingRoom(int fmErrorCode) {
        // On failure the provider selection is cleared, and the error is shown only when the
        // context is an Activity.
        iCrudSave.enableSave();
        meetingProviders.clearValue();

        if (getContext() instanceof Activity) {
            ToastUtils.showErrorInfo((Activity) getContext(), fmErrorCode);
        }
    }

    @Override
    public void onSuccessRequestingRoom() {
        iCrudSave.enableSave();
    }

    @Override
    public void showCopilotGradientFields(JSONObject mDanaModel) {
        super.showCopilotGradientFields(mDanaModel);
        if (!mDanaModel.optString("startDate").isEmpty()) {
            dateIni.showCopilotDivider();
            hourIni.showCopilotDivider();
        }
        if (!mDanaModel.optString("asunto").isEmpty() || !mDanaModel.optString("subject").isEmpty()) {
            asunto.showCopilotDivider();
        }
    }

    /**
     * The flag is set before parsing, so the form counts as Dana-loaded even if the JSON is
     * invalid. The parsed Agenda goes through setDataModel, which stores it in the agenda field;
     * "contactId" must be an array of objects, each with an "id". A JSONException is only printed,
     * and the steps after it are skipped.
     */
    public void loadDanaModel(String mValueAsString) {
        try {
            danaModelLoaded = true;
            JSONObject mDanaModel = new JSONObject(mValueAsString);
            Agenda agenda = CalendarItem.getAgenda(mDanaModel, true);
            setDataModel(agenda);
            if (mDanaModel.has("contactId")) {
                List<String> contactList = new ArrayList<>();
                JSONArray mContacts = mDanaModel.getJSONArray("contactId");
                for (int i = 0; i < mContacts.length(); i++) {
                    contactList.add(mContacts.getJSONObject(i).getString("id"));
                }
                setDanaContacts(contactList.toArray(new String[0]));
            }
            // The stats are kept in statView.statsDana and passed to setDataDana as well as loaded
            // through setDataModel.
            this.statView.statsDana = new ListMediator<>(agenda.getStats());
            this.statView.setDataDana(this.statView.statsDana);
            showCopilotGradientFields(mDanaModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a wrapper object whose "form" member holds the JSON for loadDanaModel; without it a
     * JSONException is printed and nothing is loaded.
     */
    public void setDataDataFromCrud(String mValueAsString) {
        try {
            JSONObject jsonObject = new JSONObject(mValueAsString);
            loadDanaModel(jsonObject.getJSONObject("form").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEntityType() {
        return 16;
    }

    @Override
    public boolean isStoreInMainThread() {
        return true;
    }
}
