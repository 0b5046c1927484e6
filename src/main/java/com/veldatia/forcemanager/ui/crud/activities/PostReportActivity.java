/*
 * Records the outcome of a call against the company, contact, activity or agenda entry passed in
 * the launching intent: a comment with a mandatory activity type and an optional opportunity, plus
 * an optional follow-up event and task. onCreate reads the entity ids from the extras, copies
 * company and contact data from EntitiesCache into fields, and wires six buttons to onClick. Each
 * save button creates the entity in EntitiesCache, calls SyncManager.syncPendingCrud and marks
 * itself saved; each "more" button opens the full CRUD screen through activityResultManager.
 * Results come back in onActivityResultReceived, which reloads the returned entity and refills and
 * locks the matching widgets. Subclasses supply only the header icon and the bar title.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.features.calendar_rsvp.managers.AttendeesManager;
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.activity.BaseFragmentActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudActivityTypeValueList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTimeView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.menu.ActionBar;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Abstract screen whose subclasses provide getDrawable and getBarTitle; it is also the click
 * listener for every save button and the handler for every registered result launcher.
 */
public abstract class PostReportActivity extends BaseFragmentActivity
        implements View.OnClickListener, CacheContentObserver.OnChangeView, IActivityResultHandler {

    protected CrudEntityView entityOpportunity;
    protected CrudActivityTypeValueList typeGestion;
    /**
     * These codes are never sent with the intent; openCrudForResult only uses them to choose which
     * launcher key to use.
     */
    private static final int ACTIVITY_REQUEST_CODE = 1001;
    private static final int EVENT_REQUEST_CODE = 1002;
    private static final int TASK_REQUEST_CODE = 1003;
    /**
     * Extra keys under which the lists of field names that the CRUD screen must show as read-only
     * or mandatory are passed.
     */
    public static final String CUSTOM_FIELD_CONFIGURATION_READONLY = "CUSTOM_FIELD_CONFIGURATION_READONLY";
    public static final String CUSTOM_FIELD_CONFIGURATION_MANDATORY = "CUSTOM_FIELD_CONFIGURATION_MANDATORY";
    /**
     * Set once this screen has created the event or task; isTaskOrEventValid then rejects a second
     * save without showing a dialog.
     */
    private boolean isEventCreated = false;
    private boolean isTaskCreated = false;
    private CrudNotesTextView mEditTextComment;
    private ActionBar mActionBar;
    private ImageView reportIcon;
    /**
     * Breadcrumb handed to IntentManager.intentCrud_Create; onClick sets its current entity just
     * before each launch.
     */
    private EntityBreadCrumb filter = new EntityBreadCrumb();
    /**
     * The -1 defaults hold only when the intent has no extras at all; if extras exist but a key is
     * missing, Bundle.getLong or getInt returns 0 instead.
     */
    private long mEntityId = -1;
    private int mEntityType = -1;
    private long mPreviousEntityId = -1;
    private int mPreviousEntityType = -1;
    /**
     * Substituted for "{0}" in the reminder subject templates used by getAgenda.
     */
    private String mSubjectToRecordInAgenda = "";
    private String mCompanyName = "";
    /**
     * Stays -1 until fillViewsWithInfo finds a company; a value above 0 locks the company field in
     * the child CRUD screens and limits the opportunity picker.
     */
    private long mCompanyId = -1;
    private String mContactName = "";
    private long mContactId = -1;
    /**
     * Stays -1 until saveComment stores the created activity; once it is above 0,
     * isActivityInitiated reloads the activity from the cache by this id.
     */
    private long mCommentSqlId = -1;
    private CrudDateView dateEvent;
    private CrudDateView dateTask;
    private CrudTimeView hourEvent;
    private CrudTimeView hourTask;
    /**
     * "-1" means no task or event yet; it is replaced by the created or returned agenda id, and
     * later passed to Long.valueOf and Long.parseLong, so it must stay numeric.
     */
    private String taskId = "-1";
    private String eventId = "-1";
    /**
     * Captured once when the screen is built, so the activity date and the default agenda start
     * are both the time the screen opened, not the time of saving.
     */
    private long currentTimeInMillis = DateTime.now().getMillis();
    /**
     * Built lazily by isActivityInitiated and replaced with the cached copy after saving or after
     * a child CRUD result.
     */
    private Activities activity;
    /**
     * Identifier returned by the activity CRUD screen; isActivityInitiated looks it up first as a
     * uuid and then as an id.
     */
    private String uuIdOrId;
    private TextWatcher watcher;
    /**
     * Rebuilt by prepareIntent before every launch, so extras from an earlier launch never carry
     * over.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The manager and its launchers are created before super.onCreate so they are registered
        // before the activity is started, as the Activity Result API requires.
        activityResultManager = ActivityResultContractManager.Companion.createForActivity(this, this);
        registerActivityResultLaunchers();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_call);

        final Bundle extras = getIntent().getExtras();
        if(extras != null){
            mEntityId = extras.getLong("currentEntityId");
            mEntityType = extras.getInt("currentEntityType");
            mPreviousEntityId = extras.getLong(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID);
            mPreviousEntityType = extras.getInt(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE);
        }

        // The views must exist before fillViewsWithInfo writes into them, and mCompanyId is only
        // known after it runs, which is why the opportunity dependency is set afterwards.
        configureActionBar();
        initViews();
        fillViewsWithInfo();
        // Restricts the opportunity picker to the call's company; this is -1 when no company was
        // resolved.
        entityOpportunity.setEntityIdDependency(mCompanyId);
        setListeners();
    }

    /**
     * Each of the four keys later arrives back in onActivityResultReceived together with its own
     * result.
     */
    private void registerActivityResultLaunchers() {
        activityResultManager.registerLaunchers(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION,
                ActivityResultContractManager.ActivityResultKey.ACTIVITY,
                ActivityResultContractManager.ActivityResultKey.EVENT,
                ActivityResultContractManager.ActivityResultKey.TASK);
    }

    @Override
    public void onActivityResultReceived(@NonNull ActivityResultContractManager.ActivityResultKey key, @NonNull ActivityResult result) {
        final Intent data = result.getData();
        final int resultCode = result.getResultCode();
        // Results that are cancelled or have no data are ignored for every key.
        if(resultCode == RESULT_OK && data != null){
            switch (key) {
                // This key carries either speech-recognition results or the result of one of the
                // form widgets, identified by the arg_request_code extra.
                case CRUD_ACTION:
                    if(data.hasExtra(RecognizerIntent.EXTRA_RESULTS)) {
                        // Only the first recognition result replaces the comment text; an empty or
                        // missing list shows an error toast instead.
                        if (data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) != null && data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).size() > 0) {
                            mEditTextComment.setData(new StringMediator(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0)));
                        } else
                            ToastUtils.makeText(this, StringsManager.getString(this, R.string.key_error_error), Toast.LENGTH_LONG).show();
                    } else {
                        // Stays -1 when the result has no extras, and is then compared against
                        // each widget's request code.
                        int arg_request_code = -1;
                        if(data.getExtras() != null) {
                            arg_request_code = data.getExtras().getInt("arg_request_code");
                        }
                        if (arg_request_code == mEditTextComment.requestCode()) {
                            if (data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) != null && !data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).isEmpty()) {
                                mEditTextComment.setData(new StringMediator(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0)));
                            } else
                                ToastUtils.makeText(this, StringsManager.getString(this, R.string.key_error_error), Toast.LENGTH_LONG).show();
                        } else if (arg_request_code == typeGestion.requestCode()) {
                            try {
                                if(data.getExtras() != null) {
                                    final ValueList value = data.getExtras().getParcelable("position");
                                    // The check runs before typeGestion.onActivityResult applies
                                    // the new value, so getData still returns the old type; a
                                    // different choice restores the comment button so the changed
                                    // comment can be saved again.
                                    if (!typeGestion.getData().getId().equalsIgnoreCase(String.valueOf(value.getId()))) {
                                        restoreButton(findViewById(R.id.button_save_call_comment));
                                    }
                                }
                            } catch (ValueCrudException e) {
                                e.printStackTrace();
                            }
                            typeGestion.onActivityResult(arg_request_code, "", data);
                        } else if (arg_request_code == entityOpportunity.requestCode()) {
                            entityOpportunity.onActivityResult(arg_request_code, "", data);
                        }
                        // The comment widget receives every widget result in this branch, whatever
                        // its request code.
                        mEditTextComment.onActivityResult(arg_request_code, "", data);
                    }
                    break;
                case ACTIVITY:
                    if(data.getExtras() != null) {
                        // The activity CRUD screen returns the generated identifier; the form is
                        // cleared and then refilled from the cached activity, and
                        // isActivityInitiated(false) reloads it without overwriting its values
                        // with the form's.
                        uuIdOrId = data.getExtras().getString("ID_SERIALIZED_OBJECT_GENERATED_ID");
                        clearViewsActivity();
                        if (isActivityInitiated(false)) {
                            updateViewsActivity();
                        }
                    }
                    break;
                case EVENT:
                    if (data.getExtras() != null) {
                        // The returned identifier is resolved to the cached agenda, and
                        // updateViewsEventTask replaces eventId with that agenda's sqlId.
                        eventId = data.getExtras().getString("ID_SERIALIZED_OBJECT_GENERATED_ID");
                        updateViewsEventTask(eventId, false);
                    }
                    break;
                case TASK:
                    if(data.getExtras() != null) {
                        taskId = data.getExtras().getString("ID_SERIALIZED_OBJECT_GENERATED_ID");
                        updateViewsEventTask(taskId, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void clearViewsActivity(){
        mEditTextComment.setData(new StringMediator(""));
        typeGestion.clearValue();
    }

    private void updateViewsActivity(){
        mEditTextComment.setData(new StringMediator(activity.getGestiones_Texto()));
        // The comment button is shown as saved only when the loaded activity has non-blank text
        // and a type id other than -1.
        if(!TextUtils.isEmpty(activity.getGestiones_Texto().trim()) && !"-1".equalsIgnoreCase(String.valueOf(activity.getGestiones_IDTipoGestion()).trim()))
            changeSaveButton(findViewById(R.id.button_save_call_comment));
        typeGestion.setData(new IdValueMediator(String.valueOf(activity.getGestiones_IDTipoGestion()),activity.getGestiones_TipoGestion()));
    }

    /**
     * Looks up the agenda by uuid first and then by id, shows its start timestamp in both date and
     * hour widgets and locks them. The id field is replaced by the sqlId, so a uuid returned by
     * the CRUD screen becomes a numeric id such as "42" that Long.valueOf can parse later.
     */
    private void updateViewsEventTask(String id, boolean task) {
        if(!TextUtils.isEmpty(id)) {
            Agenda agenda = (Agenda) EntitiesCache.getByUuId(this, 16, String.valueOf(id));
            if (agenda == null) {
                agenda = (Agenda) EntitiesCache.getById(this, 16, String.valueOf(id));
            }

            final StringMediator stringTimestamp = new StringMediator(String.valueOf(agenda.getStartDateTimestamp()));
            if (task) {
                taskId = String.valueOf(agenda.getSqlId());
                dateTask.setData(stringTimestamp);
                dateTask.blockCrud();
                hourTask.setData(stringTimestamp);
                hourTask.blockCrud();
            } else {
                eventId = String.valueOf(agenda.getSqlId());
                dateEvent.setData(stringTimestamp);
                dateEvent.blockCrud();
                hourEvent.setData(stringTimestamp);
                hourEvent.blockCrud();
            }
            // The button is marked saved and its "more" button hidden only when the agenda has
            // both a start and an end; otherwise the id goes back to "-1" so the next save creates
            // a new entry.
            if(agenda.getStartDateTimestamp() != -1 && agenda.getEndDateTimestamp() != -1) {
                if (task) {
                    changeSaveButton(findViewById(R.id.button_save_task));
                    findViewById(R.id.button_save_task_more).setVisibility(View.GONE);
                } else {
                    changeSaveButton(findViewById(R.id.button_save_event));
                    findViewById(R.id.button_save_event_more).setVisibility(View.GONE);
                }
            } else {
                if(task)
                    taskId = "-1";
                else
                    eventId = "-1";
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_save_call_comment:
                saveComment(view);
                break;
            case R.id.button_save_call_comment_more:
                // For the comment, the breadcrumb points at the saved activity's sqlId, which is
                // -1 before the first save; isActivityInitiated(true) copies the current form
                // values into activity before it is serialized into the intent.
                filter.setCurrentEntity(5, mCommentSqlId);
                openCrudForResult(5, ACTIVITY_REQUEST_CODE, view, isActivityInitiated(true), activity, getReadOnlyFieldsForActivity(), getMandatoryFieldsForActivity());
                break;
            case R.id.button_save_event:
                // Saving goes ahead only when no event was created yet and the date widget has a
                // value; otherwise the dialog or nothing is shown.
                if(isTaskOrEventValid(false)) {
                    saveEventTarea(false, view);
                }
                break;
            case R.id.button_save_event_more:
                // eventId is "-1" for an entry not yet saved; the agenda passed along is rebuilt
                // from the current date and hour widgets.
                filter.setCurrentEntity(16, Long.valueOf(eventId));
                openCrudForResult(16, EVENT_REQUEST_CODE, view, true, getAgenda(false), getReadOnlyFieldsForAgenda(), getMandatoryFieldsForAgenda());
                break;
            case R.id.button_save_task:
                if(isTaskOrEventValid(true))
                    saveEventTarea(true, view);
                break;
            case R.id.button_save_task_more:
                filter.setCurrentEntity(160, Long.valueOf(taskId));
                openCrudForResult(160, TASK_REQUEST_CODE, view, true, getAgenda(true), getReadOnlyFieldsForAgenda(), getMandatoryFieldsForAgenda());
                break;
            default:
                break;
        }
    }

    /**
     * In the activity CRUD screen only the activity type field is mandatory.
     */
    private ArrayList<String> getMandatoryFieldsForActivity() {

        final ArrayList<String> field = new ArrayList<>();
        field.add("idtipogestion");
        return field;
    }

    /**
     * The mandatory list for agenda screens is null, so that extra is put as null.
     */
    private ArrayList<String> getMandatoryFieldsForAgenda() {
        return null;
    }

    /**
     * Company and contact are locked only when they were resolved (ids above 0); the date is
     * always locked because it comes from currentTimeInMillis.
     */
    private ArrayList<String> getReadOnlyFieldsForActivity() {
        final ArrayList<String> field = new ArrayList<>();
        if (mCompanyId > 0) {
            field.add("idempresa");
        }
        if (mContactId > 0) {
            field.add("idcontacto");
        }
        field.add("fecha");
        return field;
    }

    /**
     * Same rule as for activities, but the agenda date stays editable.
     */
    private ArrayList<String> getReadOnlyFieldsForAgenda() {
        final ArrayList<String> field = new ArrayList<>();
        if (mCompanyId > 0) {
            field.add("idempresa");
        }
        if (mContactId > 0) {
            field.add("idcontacto");
        }
        return field;
    }

    /** preparar el intent con la configuración del CRUD */
    private void prepareIntent(Serializable serializableObject, ArrayList<String> readOnlyFields, ArrayList<String> mandatoryFields) {
        // The one-argument version replaces intent, so it must run before the field configuration
        // is added.
        prepareIntent(serializableObject);
        intent.putExtra(CUSTOM_FIELD_CONFIGURATION_READONLY, readOnlyFields);
        intent.putExtra(CUSTOM_FIELD_CONFIGURATION_MANDATORY, mandatoryFields);
    }

    /** preparar el intent */
    private void prepareIntent(Serializable serializableObject) {
        intent = IntentManager.intentCrud_Create(filter);
        intent.putExtra("ID_SERIALIZED_OBJECT", serializableObject);
    }

    /**
     * Launches nothing when canOpenActivity is false or when requestCode matches none of the three
     * codes, because key then stays null.
     */
    private void openCrudForResult(int entityType, int requestCode, View view, boolean canOpenActivity, Serializable serializableObject, ArrayList<String> readOnlyFields, ArrayList<String> mandatoryFields) {
        if (canOpenActivity) {
            prepareIntent(serializableObject, readOnlyFields, mandatoryFields);
            ActivityResultContractManager.ActivityResultKey key = null;
            switch (requestCode) {
                case ACTIVITY_REQUEST_CODE:
                    key = ActivityResultContractManager.ActivityResultKey.ACTIVITY;
                    break;
                case EVENT_REQUEST_CODE:
                    key = ActivityResultContractManager.ActivityResultKey.EVENT;
                    // These flags tell the shared CRUD screen whether the agenda is an event or a
                    // task.
                    intent.putExtra("isEvent", true);
                    break;
                case TASK_REQUEST_CODE:
                    key = ActivityResultContractManager.ActivityResultKey.TASK;
                    intent.putExtra("isTask", true);
                    break;
            }

            if (key != null) {
                activityResultManager.launchIntent(key, intent);
            }
        }
    }

    /**
     * Creates a new agenda from the current form, stores the returned id and syncs. Then it marks
     * the button saved, hides the "more" button, locks the date and hour widgets and sets the
     * created flag, so that a second click is rejected by isTaskOrEventValid.
     */
    private void saveEventTarea(boolean isTask, View view) {
        if (isTask) {
            taskId = String.valueOf(EntitiesCache.createEntity(this, getAgenda(true), true).getId());
        } else {
            eventId = String.valueOf(EntitiesCache.createEntity(this, getAgenda(false), true).getId());
        }
        SyncManager.syncPendingCrud(this);
        changeSaveButton(view);
        if (isTask) {
            isTaskCreated = true;
            findViewById(R.id.button_save_task_more).setVisibility(View.GONE);
            dateTask.blockCrud();
            hourTask.blockCrud();
        } else {
            isEventCreated = true;
            findViewById(R.id.button_save_event_more).setVisibility(View.GONE);
            dateEvent.blockCrud();
            hourEvent.blockCrud();
        }
    }

    private boolean isTaskOrEventValid(boolean isTask) {
        if (isTask && isTaskCreated) {
            return false;
        } else if(!isTask && isEventCreated) {
            return false;
        } else {
            try {
                if (!isTask) {
                    // The values are read only so that an empty date (a required row) throws and
                    // shows the required-fields dialog. An hour left empty reads as the current time.
                    dateEvent.getData();
                    hourEvent.getData();
                } else {
                    dateTask.getData();
                    hourTask.getData();
                }
            } catch (ValueCrudException e) {
                // An empty category is inserted into the required-fields message.
                showDialogErrorMessage("");
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new, uncached Agenda from the screen state. The contact, when one is known and
     * cached, becomes the only attendee, with all its email and phone strings and a not-answered
     * status.
     */
    private Agenda getAgenda(boolean isTask) {
        Agenda agenda = new Agenda();
        agenda.setIdEmpresa(mCompanyId);
        agenda.setEmpresa(mCompanyName);
        ArrayList<Attendee> attendeeAux = new ArrayList<>();
        if(mContactId != -1) {
            final Contacto contact = (Contacto) EntitiesCache.getById(this, 2, mContactId);
            if(contact != null) {
                final ArrayList<String> emailsAttendees = contact.getEmails().stream()
                        .map(ContactingField::getMContacting)
                        .collect(Collectors.toCollection(ArrayList<String>::new));
                final ArrayList<String> phonesAttendees = contact.getPhones().stream()
                        .map(ContactingField::getMContacting)
                        .collect(Collectors.toCollection(ArrayList<String>::new));
                attendeeAux.add(new Attendee(Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT, mContactId, contact.getFormattedAddress(), mContactName, contact.getFirstPhone().getMContacting(), phonesAttendees, emailsAttendees, contact.getEmpresa(), false, false, Attendee.AttendeeStatus.ATTENDEE_STATUS_NOT_ANSWERED, "", ""));
            }
        }
        agenda.setAttendees(attendeeAux);

        agenda.setCRUDStatus(1);
        agenda.setIdTipoGestion(-1);
        agenda.setTipoGestion("");
        // The agenda belongs to the logged-in user and is never all-day unless the event branch
        // below finds no hour.
        agenda.setIdUsuario(Settings.getUserId(this));
        agenda.setTodoDia(false);

        if (isTask) {
            // taskId is "-1" for a task not yet saved, or a numeric id after saving or after a
            // CRUD result.
            agenda.setId(Long.parseLong(taskId));
            agenda.setAsunto(StringsManager.getString(this, R.string.key_label_text_task_reminder)
                    .replace("{0}", mSubjectToRecordInAgenda));
            agenda.setTarea(true);
            agenda.setCompletado(false);
            // This default start stays in place, and no end is set, if reading the widgets throws.
            agenda.setStartDateTimestamp(currentTimeInMillis);
            try {
                final String hour = hourTask.getData().getText();
                final String date = dateTask.getData().getText();
                // The day comes from the date value and the time of day from the hour value: a
                // date value "<day>T00:00:00" and an hour value "<any day>T09:30:00" combine to
                // "<day>T09:30:00", which must match the yyyy_MM_ddTHH_mm_ss pattern.
                final String dateFormat = !TextUtils.isEmpty(hour) ? (date.split("T"))[0].concat("T").concat(hour.split("T")[1]) : date;
                final DateTime start = DateTimeFormat.forPattern(UtilsFunctions.yyyy_MM_ddTHH_mm_ss).parseDateTime(dateFormat);
                // Every task or event lasts one hour, so a 09:30 start gets a 10:30 end.
                final DateTime end = new DateTime(start).plusHours(1);
                agenda.setStartDateTimestamp(start.getMillis());
                agenda.setEndDateTimestamp(end.getMillis());
            } catch (ValueCrudException e) {
                DebugLog.e(this.getClass().getSimpleName(), "getAgenda -> " + e.getMessage());
            }
        } else {
            agenda.setId(Long.parseLong(eventId));
            agenda.setAsunto(StringsManager.getString(this, R.string.key_label_text_event_reminder)
                    .replace("{0}", mSubjectToRecordInAgenda));
            agenda.setTarea(false);
            agenda.setStartDateTimestamp(currentTimeInMillis);
            try {
                final String date = dateEvent.getData().getText();
                final String hour = hourEvent.getData().getText();
                final String dateFormat = !TextUtils.isEmpty(hour) ? (date.split("T"))[0].concat("T").concat(hour.split("T")[1]) : date;
                // An event without an hour is saved as all-day starting at the date value itself;
                // a task without an hour is not marked all-day.
                if (TextUtils.isEmpty(hour)) {
                    agenda.setTodoDia(true);
                }
                final DateTime start = DateTimeFormat.forPattern(UtilsFunctions.yyyy_MM_ddTHH_mm_ss).parseDateTime(dateFormat);
                final DateTime end = new DateTime(start).plusHours(1);
                agenda.setStartDateTimestamp(start.getMillis());
                agenda.setEndDateTimestamp(end.getMillis());
            } catch (ValueCrudException e) {
                e.printStackTrace();
            }
        }
        return agenda;
    }

    /**
     * Requires a valid activity type, refreshes activity from the form, creates it in the cache
     * and keeps its sqlId. Later calls to isActivityInitiated therefore reload this saved copy
     * instead of building a new one.
     */
    private void saveComment(View view){
        if(validateActivity() && isActivityInitiated(true)){
            activity = (Activities) EntitiesCache.createEntity(this,activity,true);
            mCommentSqlId = activity.getSqlId();
            SyncManager.syncPendingCrud(this);
            changeSaveButton(view);
        }
    }

    /**
     * Any negative type id, including the -1 that getGestionId returns when the widget throws,
     * shows the required-fields dialog naming the activity type.
     */
    private boolean validateActivity(){
        boolean validate = false;
        try {
            if(getGestionId() >= 0){
                validate = true;
            } else {
                showDialogErrorMessage(StringsManager.getString(this, R.string.key_label_activity_type));
            }
        } catch (ValueCrudException e) {
            DebugLog.e(this.getClass().getSimpleName(), "validate activity -> " + e.getMessage());
        }
        return validate;
    }

    /**
     * Picks the activity from one of three sources, in order: the saved sqlId, the identifier
     * returned by the CRUD screen (first as a uuid, then as an id), or a new object filled from
     * the header fields. It returns false only when a cache lookup finds nothing. With
     * updateValues, the form values and the screen-open time overwrite whatever was loaded.
     */
    private boolean isActivityInitiated(boolean updateValues) {
        if(activity == null){
            activity = new Activities();
        }
        if(mCommentSqlId > 0){
            activity = (Activities) EntitiesCache.getById(this, 5, String.valueOf(mCommentSqlId));
        } else if(!TextUtils.isEmpty(uuIdOrId)){
            activity = (Activities) EntitiesCache.getByUuId(this, 5, String.valueOf(uuIdOrId));
            if(activity == null)
                activity = (Activities) EntitiesCache.getById(this, 5, String.valueOf(uuIdOrId));
        } else {
            // In this branch mCommentSqlId is still -1 or 0, so the new activity has no real sqlId
            // yet.
            activity.setSqlId(mCommentSqlId);
            activity.setIdEmpresa(mCompanyId);
            activity.setEmpresa(mCompanyName);
            activity.setIdContacto(mContactId);
            activity.setContactoNombre(mContactName);
            activity.setUserCreado(Settings.getUserId(this));
        }
        if (activity != null && updateValues) {
            // One formatted timestamp fills the date, the hour and the order column, so all three
            // agree.
            String timestamp = FMExtensionsKt.toStringFormat(currentTimeInMillis, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true);
            activity.setGestiones_FechaGestion(timestamp);
            activity.setGestiones_HoraGestion(timestamp);
            activity.setGestiones_IDTipoGestion(getGestionId());
            activity.setGestiones_TipoGestion(getGestionValue());
            activity.setIdExpediente(getOpportunityId());
            activity.setExpediente(getOpportunityValue());
            activity.setCRUDStatus(1);
            activity.setTipoGestionSFM(Activities.ACTIVITY_TYPE.GESTION);
            activity.setGestiones_blnIsReportPhoneCall(true);
            try {
                activity.setGestiones_Texto(mEditTextComment.getData().getText());
            } catch (ValueCrudException e) {
                e.printStackTrace();
            }
            activity.setOrderDateColumn(timestamp);
        }
        return activity != null;
    }

    /**
     * Falls back to -1 when the widget throws, which validateActivity treats as no type chosen.
     */
    private Integer getGestionId() {
        try {
            return Integer.valueOf(typeGestion.getData().getId());
        } catch (ValueCrudException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private String getGestionValue() {
        try {
            return typeGestion.getData().getValue();
        } catch (ValueCrudException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * This getter and its neighbours return a fallback (-1, -1L or "") instead of propagating
     * ValueCrudException.
     */
    private Long getOpportunityId() {
        try {
            return FormatsUtils.parseLong(entityOpportunity.getData().getId());
        } catch (ValueCrudException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    private String getOpportunityValue() {
        try {
            return entityOpportunity.getData().getValue();
        } catch (ValueCrudException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The view must be a Button because of the cast; it gets the saved label, the positive colour
     * and a check icon at the end.
     */
    private void changeSaveButton(View view) {
        final Button button = (Button) view;

        button.setText(StringsManager.getString(this, R.string.key_label_saved));
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.positive_500));
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
        button.setCompoundDrawablePadding(10);
    }

    /**
     * Resets only the colour and the icon; the label keeps whatever text it had, and fullRestore
     * also puts back the save label.
     */
    private void restoreButton(View view){
        view.setBackgroundColor(ContextCompat.getColor(this,R.color.actionMajor_500));
        ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * The dialog is cancelable and has no buttons, so it is dismissed by tapping outside it or by
     * pressing back.
     */
    private void showDialogErrorMessage(String categoria){
        String message = StringsManager.getString(this,R.string.key_error_required_fields,categoria);

        new AlertDialog.Builder(this)
        .setMessage(message)
        .setCancelable(true)
        .create().show();
    }

    /**
     * Must run after setContentView, since every widget is looked up by id in that layout.
     */
    protected void initViews() {
        mEditTextComment = findViewById(R.id.edittext_call_comment);
        mEditTextComment.setTitleVisibility(View.GONE);
        mEditTextComment.setActivity(this);
        typeGestion = findViewById(R.id.tipoGestion);
        entityOpportunity = findViewById(R.id.entityFolder);
        dateEvent = findViewById(R.id.date_ini);
        dateTask = findViewById(R.id.task_date_ini);
        hourEvent = findViewById(R.id.hour_ini);
        hourTask = findViewById(R.id.task_hour_ini);
        reportIcon = findViewById(R.id.imageview_call);
        reportIcon.setImageDrawable(getDrawable());

        // Clearing the type or typing in the comment returns the comment button to its unsaved
        // look and label, so an edited comment can be saved again.
        typeGestion.setOnClearedValueListener(this::fullRestore);
        typeGestion.setRequired(true);
        mEditTextComment.getEditText().addTextChangedListener(getWatcher());
        // When the comment loses focus, the soft keyboard visibility is toggled; any failure is
        // only printed.
        mEditTextComment.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus){
                try{
                    final InputMethodManager imm =
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created once and reused, so the same watcher instance is returned on every call.
     */
    private TextWatcher getWatcher() {
        if(watcher == null) {
            watcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    fullRestore();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
            };
        }
        return watcher;
    }

    protected abstract Drawable getDrawable();

    private void fullRestore() {
        restoreButton(findViewById(R.id.button_save_call_comment));
        ((Button) findViewById(R.id.button_save_call_comment)).setText(StringsManager.getString(this, R.string.key_action_save));
    }

    /**
     * Fills the header and the company and contact fields according to mEntityType: 1 is read as a
     * Company, 2 as a Contacto, 5 as an Activities and 16 as an Agenda. Any other type, or a cache
     * miss, leaves the -1 and "" defaults.
     */
    private void fillViewsWithInfo(){
        if(mEntityType == 1){
            final Company company = (Company) EntitiesCache.getById(this, 1, mEntityId);
            if(company != null){
                ((TextView)findViewById(R.id.textview_company_name)).setText(StringsManager.getString(this, R.string.key_label_call_to) + " " + company.getNombre());
                mCompanyId = company.getId();
                mSubjectToRecordInAgenda = company.getNombre();
                mCompanyName = company.getNombre();
            } else {
                // For a missing company only the contact line is hidden; the company line keeps
                // its layout text.
                findViewById(R.id.textview_contact_name).setVisibility(View.GONE);
            }
        } else if(mEntityType == 2){
            final Contacto contact = (Contacto) EntitiesCache.getById(this, 2, mEntityId);
            if(contact != null){
                ((TextView)findViewById(R.id.textview_company_name)).setText(StringsManager.getString(this, R.string.key_label_call_to) + " " + contact.getEmpresa());
                ((TextView)findViewById(R.id.textview_contact_name)).setText(contact.getNombre() + " " + contact.getApellidos());
                mSubjectToRecordInAgenda = contact.getNombre() + " " + contact.getApellidos();
                mCompanyId = contact.getIdEmpresa();
                mCompanyName = contact.getEmpresa();
                mContactName = contact.getNombre() + " " + contact.getApellidos();
                mContactId = contact.getId();
            }
        } else if(mEntityType == 5){
            Activities baseObject = (Activities) EntitiesCache.getById(this, 5, mEntityId);
            if(baseObject != null){
                ((TextView)findViewById(R.id.textview_company_name)).setText(StringsManager.getString(this, R.string.key_label_call_to) + " " + (TextUtils.isEmpty(baseObject.getEmpresa()) ? baseObject.getPhoneCall_Numero() : baseObject.getEmpresa()));
                String contactName = TextUtils.isEmpty(baseObject.getContactoNombre()) ? baseObject.getPhoneCall_Numero() : baseObject.getContactoNombre();
                ((TextView)findViewById(R.id.textview_contact_name)).setText(contactName);
                mSubjectToRecordInAgenda = contactName;
                mCompanyId = baseObject.getIdEmpresa();
                mCompanyName = baseObject.getEmpresa();
                mContactName = contactName;
                mContactId = baseObject.getIdContacto();
            }
        } else if(mEntityType == 16){
            final Agenda agenda = (Agenda) EntitiesCache.getById(this, 16, mEntityId);
            if(agenda != null){
                ((TextView)findViewById(R.id.textview_company_name)).setText(agenda.getAsunto());
                ((TextView)findViewById(R.id.textview_contact_name)).setText(agenda.getTipoGestion());
                mCompanyId = agenda.getIdEmpresa();
                mCompanyName = agenda.getEmpresa();
                final Contacto contact = (Contacto) EntitiesCache.getById(this, 2,
                        AttendeesManager.obtainFirstContactAttendeeId(agenda.getAttendes()));
                if(contact != null){
                    mContactId = contact.getId();
                    mContactName = contact.getFormattedFullname();
                }
            }
        }

        // a previous opportunity preselects the folder field
        if(mPreviousEntityType == 3){
            entityOpportunity.setData(new IdValueMediator(String.valueOf(mPreviousEntityId),""));
        }
    }

    /**
     * All six buttons share onClick, which branches on the view id.
     */
    private void setListeners(){
        findViewById(R.id.button_save_call_comment).setOnClickListener(this);
        findViewById(R.id.button_save_call_comment_more).setOnClickListener(this);
        findViewById(R.id.button_save_event).setOnClickListener(this);
        findViewById(R.id.button_save_event_more).setOnClickListener(this);
        findViewById(R.id.button_save_task).setOnClickListener(this);
        findViewById(R.id.button_save_task_more).setOnClickListener(this);
    }

    /**
     * The title comes from the subclass; the extra action has no icon (-1) and no text, and it
     * sends the user home.
     */
    private void configureActionBar(){
        mActionBar = findViewById(R.id.actionBar);
        mActionBar.setVisibility(View.VISIBLE);
        mActionBar.setTitle(getBarTitle());

        mActionBar.setGenericHomeAction(this);
        mActionBar.addAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                UtilsFunctions.homeActionBar(PostReportActivity.this);
            }

            @Override
            public int getDrawable() {
                return -1;
            }

            @Override
            public String getText() {
                return "";
            }
        });
    }

    protected abstract String getBarTitle();

    /**
     * Handles results delivered with a plain request code. The routing mirrors the CRUD_ACTION
     * branch, except that a voice result with null data shows the error toast, and the comment
     * widget again receives every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final int REQUEST_VOICE_CODE = mEditTextComment.requestCode();
        if (requestCode == REQUEST_VOICE_CODE && resultCode == RESULT_OK){
            if (data != null && data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) != null && data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).size() > 0) {
                mEditTextComment.setData(new StringMediator(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0)));
            }
            else
                ToastUtils.makeText(this, StringsManager.getString(this, R.string.key_error_error), Toast.LENGTH_LONG).show();
        } else if(requestCode == typeGestion.requestCode()) {
            try {
                if(data != null && data.getExtras() != null) {
                    final ValueList value = data.getExtras().getParcelable("position");
                    if (!typeGestion.getData().getId().equalsIgnoreCase(String.valueOf(value.getId()))) {
                        restoreButton(findViewById(R.id.button_save_call_comment));
                    }
                }
            } catch (ValueCrudException e) {
                e.printStackTrace();
            }
            typeGestion.onActivityResult(requestCode,"", data);
        } else if(requestCode == entityOpportunity.requestCode()) {
            entityOpportunity.onActivityResult(requestCode,"", data);
        }
        mEditTextComment.onActivityResult(requestCode,"", data);
    }

    /**
     * Cache changes do not refresh this screen.
     */
    @Override
    public void onChange() {
    }
}
