/*
 * Binds an activity record (entity type 5) to a set of CRUD form widgets, in both directions.
 * setDataModel or setDataInfo copy a loaded record into the type, company, contacts, folder,
 * comment, campaign, stat and attachment widgets. getModel reads those widgets back into an
 * Activities object and adds owner, date, location, environment and workflow data. Setters called
 * before the record loads (company, folder, notes, type, Dana JSON) preset values, and the
 * fromDana flag stops a later load from overwriting those presets. After a save, onSaveSuccess
 * queues new attachments and confirms pending deletions; refreshCompany can then strip finished
 * campaigns from the company's cached copy.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.DocumentsManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.workflow.models.ActionReadonlyField;
import com.veldatia.forcemanager.model.workflow.models.ActivityWorkflow;
import com.veldatia.forcemanager.model.workflow.models.WorkflowBundle;
import com.veldatia.forcemanager.model.workflow.models.WorkflowFieldProperty;
import com.veldatia.forcemanager.ui.activity.CampaignQuestionAnswerCrudActivity;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudActivityTypeValueList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDocumentSelectionView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.OnClickWithFilter;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.widget.UICampaignListDetailWidget;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

/**
 * Base widget for activity forms. Its click handler opens the agenda creation options, and
 * campaign question answers it receives start the answer editing screen.
 */
public abstract class BaseActivityCrudEntityWidget extends BaseCrudEntityWidget2<Activities> implements View.OnClickListener, UICampaignListDetailWidget.OnCampaignQuestionAnswerListener {
    /**
     * True when the form is used for a checkout; hasToSetDefaultValuesSpecialCondition reads it.
     */
    protected boolean isCheckout = false;
    protected CrudMultipleEntity entityContacto;

    protected CrudButton buttonAgenda;
    protected CrudActivityTypeValueList tipoGestion;
    protected CrudEntityView entityCompany;
    protected CrudEntityView entityFolder;
    protected CrudTextView comentarios;
    protected Activities activitiesUpdate;
    /**
     * Stays -1 unless setCalendarId is called; getModel copies it into the model as is.
     */
    protected long idCalendar = -1;
    protected String idTipoGestion;
    protected String notes;
    protected boolean isOutOfRange;
    /**
     * Starts empty rather than null so getModel always sends a string distance.
     */
    protected String distanceCheckIn = "";
    protected CrudCameraView crudCameraView;
    protected CrudDocumentSelectionView crudDocumentSelectionView;
    /**
     * JSON set through setDanaJson or setDataDataFromCrud; while it is non-null, setDate and
     * setLatitudeLongitude take date and location from it, and setDataInfo skips loading the
     * gallery and documents.
     */
    public String danaJson = null;

    /**
     * Holds the campaigns and campaign question stats of the last loaded record, so holdCampaigns
     * can put them back on the model when an existing record is edited.
     */
    private Activities loadedCampaigns;
    private OnClickWithFilter cognitiveListener;
    private PhotoPickerManager.OnPickPhotoClickListener pickPhotoClickListener;
    /**
     * Once set, setDataInfo keeps values the user or the JSON already placed in company, folder
     * and comments, and prefers the Dana stats.
     */
    private boolean fromDana = false;

    public boolean isCheckout() {
        return isCheckout;
    }

    public void setCognitiveListener(OnClickWithFilter cognitiveListener) {
        this.cognitiveListener = cognitiveListener;
    }

    public BaseActivityCrudEntityWidget(Context context) {
        super(context);
    }

    public BaseActivityCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActivityCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configView() {
        super.configView();
    }

    public void setCheckout(boolean checkout) {
        isCheckout = checkout;
    }

    /**
     * Parses each string as a Uri and hands the whole list to the camera view. An empty list
     * passes an empty Uri list through.
     */
    public void setImagesImported(List<String> imagesImported) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String image : imagesImported) {
            Uri imageUri = Uri.parse(image);
            uris.add(imageUri);
        }
        crudCameraView.saveImagesReceived(uris);
    }

    public String getIdTipoGestion() {
        return idTipoGestion;
    }

    /**
     * Storing the id first matters, because setDataWithEmptyObject then pushes it into the type
     * widget.
     */
    public void setIdTipoGestion(String idTipoGestion) {
        this.idTipoGestion = idTipoGestion;
        setDataWithEmptyObject();
    }

    /**
     * Expects a JSON object with a "form" object, for example {"form":{"date":"..."}}; the inner
     * object's text becomes danaJson. If parsing or the "form" lookup fails, the exception is
     * logged and neither danaJson nor the form is changed.
     */
    public void setDataDataFromCrud(String editedData){
        try {
            JSONObject jsonObject = new JSONObject(editedData);
            setDanaJson(jsonObject.getJSONObject("form").toString());
            setDataWithEmptyObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setIsOutOfRange(boolean isOutOfRange) {
        this.isOutOfRange = isOutOfRange;
    }

    public void setDistanceCheckIn(String distanceCheckIn) {
        this.distanceCheckIn = distanceCheckIn;
    }

    /**
     * An id of -1 leaves the company editable; any other id locks it. The id is also passed to the
     * contacts and folder widgets as their dependency, so their choices follow this company.
     */
    public void setCompanyId(long companyId, String desc) {
        this.companyId = companyId;
        entityCompany.setModelDesc(desc);
        entityCompany.setParticularDefaultValue(String.valueOf(companyId));
        if (companyId != -1) {
            entityCompany.setReadOnlyXml(true);
        }

        if (entityContacto != null) {
            entityContacto.setEntityIdDependency(companyId);
        }

        if (entityFolder != null) {
            entityFolder.setEntityIdDependency(companyId);
        }


    }

    /**
     * Marks the stat view as well as this widget, so both keep Dana-provided values when a record
     * is loaded later.
     */
    public void setDanaJson(String danaJson){
        if (statView != null){
            statView.fromDana = true;
        }
        fromDana = true;
        this.danaJson = danaJson;
    }

    /**
     * Assumes entityContacto is already built, because it is used here without a null check.
     */
    public void setContactId(long contactId) {
        entityContacto.setParticularDefaultValue(String.valueOf(contactId));
    }

    /**
     * As with the company, -1 keeps the folder editable and any other id makes it read-only.
     */
    public void setFolderId(long folderId) {
        entityFolder.setParticularDefaultValue(String.valueOf(folderId));
        if (folderId != -1) {
            entityFolder.setReadOnlyXml(true);
        }
    }

    public void setCalendarId(long idCalendar) {
        this.idCalendar = idCalendar;
    }

    /**
     * Uses a temporary Activities only to turn the contact list into its string form, then passes
     * that string to the bottom sheet through the breadcrumb. For example, with environmentId 0
     * the "environmentId" key is left out completely.
     */
    private void addEventOrTask(final Long idEmpresa, final Long idActividad, final ArrayList<IdValueMediator> idContactos, final Long idExpediente, final Integer type) {
        Activities activity = new Activities();
        activity.setContactsFromListToString(idContactos);

        final EntityBreadCrumb breadcrumb = new EntityBreadCrumb();
        // The numeric entity and key values are passed through exactly as the agenda options
        // expect them.
        breadcrumb.setCurrentEntity(16);
        breadcrumb.put(1, idEmpresa);
        breadcrumb.put(5, idActividad);

        breadcrumb.put("ID_CONTACTS_LIST_STRING", activity.getUserContacts());
        breadcrumb.put(3, idExpediente);
        breadcrumb.put("activityType", type.intValue());
        breadcrumb.put("fromActivity", 1);
        if(environmentId> 0)breadcrumb.put("environmentId",environmentId);
        BottomSheetDialogManager.showAgendaCreationOptions((Activity) getContext(), breadcrumb, cognitiveListener);

    }

    @Override
    protected void getModelPresenter() {
        // Asks the presenter for the record by server id, local sql id and subType; the result
        // comes back asynchronously through the base class.
        EntityBreadCrumb breadCrumb = new EntityBreadCrumb();
        breadCrumb.setCurrentEntity(getEntityType());
        breadCrumb.put("currentEntityId", String.valueOf(id));
        breadCrumb.setCurrentSqlId(String.valueOf(sqlId));
        breadCrumb.put("typeId", subType);
        baseEntityPresenter.getEntity(breadCrumb);
    }

    @Override
    public void onClick(View v) {
        // Defaults of -1 and an empty contact list remain for every field read after the first one
        // that throws.
        long idEmpresa = -1;
        long idExpediente = -1;
        ArrayList<IdValueMediator> idContacts = new ArrayList<>();
        int type = -1;
        // Fields are read in order, so a ValueCrudException on the folder still keeps the company
        // and contacts that were already read.
        try {
            idEmpresa = FormatsUtils.parseLong(entityCompany.getData().getId());
            idContacts = ((ListMediator<IdValueMediator>) entityContacto.getData()).getList();
            idExpediente = FormatsUtils.parseLong(entityFolder.getData().getId());
            type = FormatsUtils.parseInt(tipoGestion.getData().getId());
        } catch (ValueCrudException e) {
            DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
        }
        // A new, unsaved form has no activitiesUpdate, so -1 is sent as the activity id.
        long idActividad = (activitiesUpdate != null) ? activitiesUpdate.getId() : -1;
        addEventOrTask(idEmpresa, idActividad, idContacts, idExpediente, type);
    }

    /**
     * Does nothing when there is no company widget or isException is false; otherwise it lets the
     * company widget raise its own exception.
     */
    protected void handleCompanyCase(boolean isException) throws ValueCrudException {
        if (entityCompany == null) return;
        if (isException) {
            ToastUtils.makeTextAndShowShortSafeDebug(getContext(), "ERROOOOOOR AVISARRRR ANDROIDES!");
            entityCompany.throwException();
        }
    }

    /**
     * The listener is forwarded only when the camera view exists; it is not stored on this widget.
     */
    public void setOnPickPhotoClickListener(PhotoPickerManager.OnPickPhotoClickListener pickPhotoClickListener) {
        if (crudCameraView != null) {
            crudCameraView.setOnPickPhotoClickListener(pickPhotoClickListener);
        }
    }

    @Override
    public void setDataModel(Activities data) {
        // An empty checkin record is fetched in full from the server and shown once it arrives. If
        // its CRUD status is not 0 or it has a fake id, nothing is loaded at all.
        if (data.isEmptyCheckin()) {
            if (data.getCRUDStatus() == 0 && !data.hasFakeId()) {
                EntityBreadCrumb breadcrumb = new EntityBreadCrumb();
                breadcrumb.setCurrentEntity(data.getEntityType());
                breadcrumb.setCurrentEntityId(data.getId());
                // The callback runs after this method returns, so the form fills in later; a
                // failure only shows an error.
                EntitiesManager.getInstance().getModelServer(getContext(), new EntityBreadCrumb(breadcrumb), (success, model, error) -> {
                    if (success) {
                        Activities activityDetails = (Activities) model;
                        refreshSetData(activityDetails);
                    }else{
                        showError(new Exception("Cannot get checkin details"));
                    }

                });
            }
        } else {
            refreshSetData(data);
        }
    }

    @Override
    public Activities getModel(boolean validate) throws ValueCrudException {
        Activities model = activitiesUpdate != null ? activitiesUpdate : new Activities();
        model.setSqlId(sqlId);
        model.setId(id);
        model.setIdCalendar(idCalendar);
        model.setDistanceCheckin(distanceCheckIn);
        // -1 means no workflow action, and the model's own value is left alone.
        if (workflowActionId != -1) model.setWorkflowActionId(workflowActionId);
        // The out-of-range flag is written only when a new record is created, never on update.
        if (!isUpdate) model.setOutOfRange(isOutOfRange);

        if (tipoGestion != null) {
            IdValueMediator mediator = tipoGestion.getData(validate);
            if (mediator != null) {
                // The type id is parsed as an int; a null mediator stores -1 and a null type name.
                model.setGestiones_IDTipoGestion(Integer.parseInt(mediator.getId()));
                model.setGestiones_TipoGestion(mediator.getValue());
            } else {
                model.setGestiones_IDTipoGestion(-1);
                model.setGestiones_TipoGestion(null);
            }
        }

        if (entityCompany != null) {
            IdValueMediator companyMediator = entityCompany.getData(validate);
            if (companyMediator != null) {
                model.setIdEmpresa(Long.parseLong(companyMediator.getId()));
                model.setEmpresa(companyMediator.getValue());
            } else {
                model.setIdEmpresa(-1L);
                model.setEmpresa("");
            }
        }

        if (entityContacto != null) {
            // The first contact becomes the main contact and is removed from the list, so only the
            // other contacts go into the string field. For example, [A, B, C] gives the main
            // contact A and the string "B, C" in the model's own format. An empty list stores -1
            // and an empty name.
            ArrayList<IdValueMediator> contacts = entityContacto.getData(validate).getList();
            if (contacts != null) {
                if (!contacts.isEmpty()) {
                    model.setIdContacto(FormatsUtils.parseLong(contacts.get(0).getId()));
                    model.setContactoNombre(contacts.get(0).getValue());
                    contacts.remove(0);
                } else {
                    model.setIdContacto(-1L);
                    model.setContactoNombre("");
                }
                model.setContactsFromListToString(contacts);
            }

        }

        if (entityFolder != null) {
            IdValueMediator folderMediator = entityFolder.getData(validate);
            if (folderMediator != null) {
                model.setIdExpediente(Long.parseLong(folderMediator.getId()));
                model.setExpediente(folderMediator.getValue());
            } else {
                model.setExpediente(null);
                model.setIdExpediente(-1L);
            }
        }

        if (comentarios != null) {
            String comment = comentarios.getData(validate).getText();
            model.setGestiones_Texto(comment);
        }
        if (this.crudStatsCampaignsQuestions != null) {
            model.setCampaignsQuestionsStats(crudStatsCampaignsQuestions.getData(validate).getList());
            model.setCampaigns(crudStatsCampaignsQuestions.getCampaigns(model));
        }
        if (this.statView != null) {
            model.setStats(statView.getData(validate).getList());
        }

        // A build without validation is treated as a draft, and the pending images and documents
        // are saved under this entity type. Both views are used here without null checks.
        if (!validate) {
            Settings.saveDraftImagesForEntity(getContext(), getEntityType(), crudCameraView.getImagesToSave());
            Settings.saveDraftDocumentsForEntity(getContext(), getEntityType(), crudDocumentSelectionView.getListUriDocuments());
        }

        // This runs after the campaign stats were read from the widget, so when an existing record
        // is edited, the campaigns loaded with it take the place of what the widget returned.
        holdCampaigns(model);

        fillHiddenFields(model);

        // Null unless the host screen supplies a workflow bundle.
        ActivityWorkflow workflow = generateWorkFlowAction();
        model.setmActivityWorkflow(workflow);

        return model;
    }

    /**
     * Builds the workflow from the bundle's from and to states and the names of its read-only
     * field properties. For example, properties [name(readonly), phone] give one
     * ActionReadonlyField, "name".
     */
    private ActivityWorkflow generateWorkFlowAction() {
        ActivityWorkflow workflow = null;
        // Only a BaseCrudActivity with a filter can provide the workflow bundle
        if (getContext() != null && (getContext() instanceof BaseCrudActivity && ((BaseCrudActivity) getContext()).getFilter() != null)) {
            WorkflowBundle bundle = ((BaseCrudActivity) getContext()).getFilter().getWorkflowBundle();
            if (bundle != null) {
                workflow = new ActivityWorkflow();
                workflow.setFrom(String.valueOf(bundle.getmAction().getFrom()));
                workflow.setTo(String.valueOf(bundle.getmAction().getTo()));
                ArrayList<ActionReadonlyField> readOnlyFields = new ArrayList<ActionReadonlyField>();
                for (WorkflowFieldProperty workflowFieldProperty : bundle.getmAction().getmFieldProperties()) {
                    if (workflowFieldProperty.getmReadOnly()) {
                        ActionReadonlyField readonlyField = new ActionReadonlyField();
                        readonlyField.setServerfield(workflowFieldProperty.getmName());
                        readOnlyFields.add(readonlyField);
                    }
                }
                workflow.setActionReadonlyFields(readOnlyFields);
                workflow.setValueListTable(bundle.getmValieListTableName());
            }
        }
        return workflow;
    }

    /**
     * Keeps the loaded record as activitiesUpdate, which switches getModel and the hidden-field
     * setters to reuse its values. It also snapshots its campaigns before the form is filled.
     */
    protected void refreshSetData(Activities data) {
        activitiesUpdate = data;
        loadedCampaigns = new Activities();
        loadedCampaigns.setCampaigns(data.getCampaigns());
        loadedCampaigns.setCampaignsQuestionsStats(data.getCampaignsQuestionsStats());
        setDataInfo(activitiesUpdate);
    }

    /**
     * Each field is written only under its own condition. When getData throws ValueCrudException,
     * the field is written anyway. Assumes tipoGestion, uiListCampaigns and entityCompany exist,
     * because they are used without null checks further down.
     */
    public void setDataInfo(Activities data) {
        tipoGestion.setData(new IdValueMediator(String.valueOf(data.getGestiones_IDTipoGestion()), null));
        try {
            // With fromDana, the company is replaced only while its current id is "-1", so a
            // company that is already set survives the load.
            if (entityCompany != null && (!fromDana || Objects.equals(entityCompany.getData().getId(), "-1"))) {
                entityCompany.setData(new IdValueMediator(String.valueOf(data.getIdEmpresa()), data.getEmpresa()));
            }
        } catch (ValueCrudException e) {
            entityCompany.setData(new IdValueMediator(String.valueOf(data.getIdEmpresa()), data.getEmpresa()));
        }

        try {
            // Contacts are loaded only when the widget's list is still empty, so contacts picked
            // earlier are kept. The widget is shown only when the record's idEmpresa is positive.
            if (entityContacto != null && ((ListMediator<IdValueMediator>) entityContacto.getData()).getList() != null && (((ListMediator<IdValueMediator>) entityContacto.getData()).getList().isEmpty())) {
                entityContacto.setUpdate(true);
                entityContacto.setData(data.getContactsFromStringToList());

                if (data.getIdEmpresa() != null && data.getIdEmpresa() > 0) {
                    entityContacto.setVisibility(VISIBLE);
                }
            }
        } catch (ValueCrudException e) {
            entityContacto.setUpdate(true);
            entityContacto.setData(data.getContactsFromStringToList());

            if (data.getIdEmpresa() != null && data.getIdEmpresa() > 0) {
                entityContacto.setVisibility(VISIBLE);
            }
        }

        try {
            // The folder is skipped when the record has no positive folder id, and the fromDana
            // rule is the same as for the company.
            if (entityFolder != null && data.getIdExpediente() > 0 && (!fromDana || Objects.equals(entityFolder.getData().getId(), "-1"))) {
                entityFolder.setData(new IdValueMediator(String.valueOf(data.getIdExpediente()), data.getExpediente()));
            }
        } catch (ValueCrudException e) {
            entityFolder.setData(new IdValueMediator(String.valueOf(data.getIdExpediente()), data.getExpediente()));
        }

        try {
            // An empty comment is always filled from the record. A non-empty one is overwritten
            // only when the form is not from Dana.
            if (comentarios != null && (comentarios.getData() == null || comentarios.getData().getText() == null || comentarios.getData().getText().isEmpty())) {
                comentarios.setData(new StringMediator(data.getGestiones_Texto()));
            } else if (comentarios != null && !fromDana) {
                comentarios.setData(new StringMediator(data.getGestiones_Texto()));
            }
        } catch (ValueCrudException e) {
            comentarios.setData(new StringMediator(data.getGestiones_Texto()));
        }

        // Existing images and documents are loaded only when no Dana JSON is present.
        if (crudCameraView != null && danaJson == null) {
            crudCameraView.getGallery(fragmentActivity, data);
            crudCameraView.setFromActivityTab(true);
        }

        if (crudDocumentSelectionView != null && danaJson == null) {
            crudDocumentSelectionView.getDocuments(fragmentActivity, data);
        }

        uiListCampaigns.init(data, this);
        // If any campaign is listed, the company is locked, so the campaigns stay tied to it.
        if (!uiListCampaigns.isEmpty()) {
            entityCompany.setReadOnlyLock(true);
        }
        uiListCampaigns.setVisibility(VISIBLE);

        // The record's stats are set first; with fromDana, any Dana stats then replace them.
        ListMediator<Stat> statsMediator = new ListMediator<>();
        statsMediator.setList(data.getStats());
        if (statView != null) {
            statView.setData(statsMediator);
            if (fromDana && statView.statsDana != null) {
                statView.setData(statView.statsDana);
            }
        }
    }

    private void holdCampaigns(Activities activitiesTemp) {
        // Acts only for a loaded record that reports isUpdate. The campaign list is copied only
        // when it is non-null, while the question stats are always copied, even when null.
        if (activitiesUpdate != null && activitiesUpdate.isUpdate() && loadedCampaigns != null) {
            if (loadedCampaigns.getCampaigns() != null)
                activitiesTemp.setCampaigns(loadedCampaigns.getCampaigns());
            activitiesTemp.setCampaignsQuestionsStats(loadedCampaigns.getCampaignsQuestionsStats());
        }
    }

    /**
     * Fills the fields that have no widget. Each helper prefers the loaded record when there is
     * one.
     */
    private void fillHiddenFields(Activities activities) {
        setResponsable(activities);
        setDate(activities);
        setLatitudeLongitude(activities);
        setEntorno(activities);
    }

    /**
     * Uses the user's saved environment for new records and the record's own environment for
     * loaded ones.
     */
    private void setEntorno(Activities activities) {
        String environmentName = Settings.getUserEnvironment(getContext());
        Integer environmentId = Settings.getUserEnvironmentId(getContext());
        if (activitiesUpdate != null) {
            environmentName = activitiesUpdate.getEnvironment();
            environmentId = activitiesUpdate.getIdEnvironment();
        }

        activities.setIdEnvironment(environmentId);
        activities.setEnvironment(environmentName);
    }

    /**
     * Owner resolution order: the loaded record's owner and creator, then a positive userId (which
     * leaves the name empty), then the default name and the stored user id. The same id and name
     * go into both the owner fields and the creator fields.
     */
    private void setResponsable(Activities activities) {
        String assignedTo = "";
        Long usuarioId = null;

        if (activitiesUpdate != null) {
            assignedTo = activitiesUpdate.getActivityOwner();
            usuarioId = activitiesUpdate.getUserCreado();
        } else if (userId  > 0) {
            //TODO: setear el nombre del asignado que llega de getFilter
            usuarioId = userId;
        } else {
            assignedTo = getResponsableDefaultName();
            usuarioId = Settings.getUserId(getContext());
        }

        activities.setIdUsuario(usuarioId);
        activities.setUserCreado(usuarioId);
        activities.setUsuarioNombre(assignedTo);
        activities.setUsrCreadorName(assignedTo);
        activities.setActivityOwner(assignedTo);

    }

    /**
     * For a loaded record, the dates and order columns are copied and only the update time is set
     * to now. With Dana JSON, the "date" string fills both the date and the time fields and the
     * order columns stay unset; a missing "date" key leaves every date unset.
     */
    private void setDate(Activities activities) {
        if (activitiesUpdate != null) {
            activities.setGestiones_FechaGestion(activitiesUpdate.getGestionesFechaGestion());
            activities.setGestiones_HoraGestion(activitiesUpdate.getGestiones_HoraGestion());
            activities.setOrderDateColumn_timestamp(activitiesUpdate.getOrderDateColumn_timestamp());
            activities.setOrderDateColumn(activitiesUpdate.getOrderDateColumn());
            activities.setUpdateTime(System.currentTimeMillis());
        }else if(danaJson != null && !danaJson.isEmpty()){
            try {

                JSONObject dateKey = new JSONObject(danaJson);
                if(dateKey.has("date")){
                    activities.setGestiones_FechaGestion(dateKey.getString("date"));
                    activities.setGestiones_HoraGestion(dateKey.getString("date"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            // For a new record, the current time is formatted once, so the date, the time and the
            // order column all hold the same string.
            String actualDate = FMExtensionsKt.toStringFormat(DateTime.now(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss,true);
            activities.setGestiones_FechaGestion(actualDate);
            activities.setGestiones_HoraGestion(actualDate);
            activities.setOrderDateColumn_timestamp(System.currentTimeMillis());
            activities.setOrderDateColumn(actualDate);
        }
    }

    /**
     * Loaded records keep their coordinates and accuracy. With Dana JSON, latitude and longitude
     * come from its "location" object; org.json optDouble returns NaN for a missing key, and
     * accuracy is not set. Otherwise the last known device location is used, and with none
     * available the coordinates are left unset.
     */
    private void setLatitudeLongitude(Activities activities) {
        if (activitiesUpdate != null) {
            activities.setGestiones_Lat(activitiesUpdate.getGestiones_Lat());
            activities.setGestiones_Lon(activitiesUpdate.getGestiones_Lon());
            activities.setGestiones_GeoAccuracy(activitiesUpdate.getAccuracy());
        }else if(danaJson != null && !danaJson.isEmpty()){
            try {
                JSONObject locationKey = new JSONObject(danaJson);
                if(locationKey.has("location")){
                    JSONObject objectLocation = locationKey.getJSONObject("location");
                    activities.setGestiones_Lat(objectLocation.optDouble("latitude"));
                    activities.setGestiones_Lon(objectLocation.optDouble("longitude"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Location lastKnownLocation = LocationManager.getLastKnownLocation(getContext());
            if (lastKnownLocation != null) {
                activities.setGestiones_Lat(lastKnownLocation.getLatitude());
                activities.setGestiones_Lon(lastKnownLocation.getLongitude());
                activities.setGestiones_GeoAccuracy((int) lastKnownLocation.getAccuracy());
            }
        }

    }

    @Override
    public void onSaveSuccess(IModel modelSaved) {
        super.onSaveSuccess(modelSaved);
        saveNewAttachedImages(modelSaved);
        saveNewAttachedDocuments(modelSaved);
        deleteImagesIfNeeded();
        deleteDocumentsIfNeeded();
    }

    private void deleteImagesIfNeeded() {
        if (crudCameraView != null) {
            crudCameraView.confirmDeletionOfImages();
        }
    }

    private void deleteDocumentsIfNeeded() {
        if (crudDocumentSelectionView != null) {
            crudDocumentSelectionView.confirmDeletion();
        }
    }

    /**
     * Activities use the fixed entity type 5 for image documents; any other model passes its own
     * entity type. Nothing is queued when the list is empty.
     */
    protected void saveNewAttachedImages(IModel modelSaved) {
        if (crudCameraView != null) {
            List<AttachmentImage> imagesToSave = crudCameraView.getImagesToSave();
            if (!imagesToSave.isEmpty()) {
                if (modelSaved instanceof Activities) {
                    documentsManagerLazy.getValue().setPendingEntityDocumentImages(getContext(), imagesToSave, modelSaved.getId(), 5);
                } else {
                    documentsManagerLazy.getValue().setPendingAttachmentImages(getContext(), imagesToSave, modelSaved.getId(), modelSaved.getEntityType());
                }
            }
        }
    }


    /**
     * Only documents the view reports as new are queued, keyed by the saved id alone.
     */
    protected void saveNewAttachedDocuments(IModel modelSaved) {
        if (crudDocumentSelectionView != null) {
            List<DocumentEntry> documentsToSave = crudDocumentSelectionView.newDocumentsToSave();
            if (!documentsToSave.isEmpty()) {
                documentsManagerLazy.getValue().setPendingAttachmentDocuments(getContext(), documentsToSave, modelSaved.getId());
            }
        }
    }

    /**
     * Koin resolves the manager on the first getValue call, not when the widget is built.
     */
    private Lazy<DocumentsManager> documentsManagerLazy = KoinJavaComponent.inject(DocumentsManager.class);

    /**
     * Takes campaign ids from the saved activity, falling back to the ids found in its question
     * answers when the first string is empty. Each matched campaign is marked completed in the
     * cache and removed from the company's list.
     */
    protected void deleteCompletedCampaignsFromCompany(Company company, IModel modelSaved) {
        if (modelSaved instanceof Activities) {
            Activities activity = (Activities) modelSaved;
            String campaignsId = activity.getCampaignsIds();

            if (TextUtils.isEmpty(campaignsId))
                campaignsId = activity.getCampaignsIdsFromQuestions();

            Map<Integer, Integer> campaignsUpdated = new HashMap<>();
            updateCampaigns(company, campaignsUpdated, campaignsId);
            updateCampaignsOnCompany(company, campaignsUpdated);
        }
    }

    /**
     * Splits the ids on commas and skips empty pieces. For example, "12,,40" matches campaigns 12
     * and 40 when the company has them. Each match records the campaign id and its index, and adds
     * one to that campaign's completed count.
     */
    private void updateCampaigns(Company company, Map<Integer, Integer> campaignsUpdated, String campaignsId) {
        for (String idCampaign : campaignsId.split(",")) {
            if (!TextUtils.isEmpty(idCampaign)) {
                for (IModel campaign : company.getCampaigns()) {
                    if (Long.valueOf(idCampaign).longValue() == campaign.getId()) {
                        campaignsUpdated.put((int) campaign.getId(), company.getCampaigns().indexOf(campaign));
                        updateCampaignId(campaign.getId(), company.getId());
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the company's campaign list without the matched ids. For example, campaigns [12,
     * 40, 7] with 12 and 40 matched leave [7].
     */
    private void updateCampaignsOnCompany(Company company, Map<Integer, Integer> campaignsUpdated) {
        List<Campaign> campaignFiltered = new ArrayList<>();
        for (IModel campaignObject : company.getCampaigns()) {
            Campaign campaign = (Campaign) campaignObject;
            if (!campaignsUpdated.keySet().contains((int) campaign.getId())) {
                campaignFiltered.add(campaign);
            }
        }
        company.setCampaigns(campaignFiltered);
    }

    /**
     * Loads the campaign from the cache as entity 43, adds one to its completed total and adds the
     * company id to its completed accounts only if it is missing, then saves it. The total
     * therefore rises on each call, even when the id was already listed.
     */
    private void updateCampaignId(long campaignId, long companyId) {
        Campaign campaign = (Campaign) EntitiesCache.getById(getContext(), 43, campaignId, String.valueOf(campaignId));
        campaign.setTotalAccountsCampaignCompleted(campaign.getTotalAccountsCampaignCompleted() + 1);
        if (!campaign.getAccountsCompleted().contains((int) companyId)) {
            campaign.getAccountsCompleted().add((int) companyId);
        }
        EntitiesCache.save(getContext(), campaign, true);
    }

    /**
     * Fetches the company by the activity's idEmpresa as entity 1. Only a successful, non-null
     * result goes on to onCompanyRetrieved.
     */
    protected void refreshCompany(IModel modelSaved) {
        if (modelSaved instanceof Activities) {
            Activities activity = (Activities) modelSaved;
            EntitiesManager.getInstance().getModelById(getContext(), 1, String.valueOf(activity.getIdEmpresa()), (success, model, error) -> {
                if (success && model != null) {
                    Company company = (Company) model;
                    onCompanyRetrieved(company, modelSaved);
                }
            });
        }
    }

    /**
     * Campaigns are removed from the company before the company is written to the cache, so the
     * cached copy no longer lists them.
     */
    protected void onCompanyRetrieved(Company company, IModel modelSaved) {
        deleteCompletedCampaignsFromCompany(company, modelSaved);
        EntitiesCache.createEntity(getContext(), company, true);
    }

    @Override
    protected void setDataWithEmptyObject() {
        super.setDataWithEmptyObject();
        if (tipoGestion != null)
            tipoGestion.setData(new IdValueMediator(idTipoGestion, null));
        if (comentarios != null)
            comentarios.setData(new StringMediator(notes));

    }

    @Override
    public int getEntityType() {
        return 5;
    }

    @Override
    public void onCampaignQuestionAnswer(Campaign campaign, ArrayList<CampaignQuestionAnswer> questionsAnswers) {
        Context context = getContext();
        if (context instanceof Activity) {
            CampaignQuestionAnswerCrudActivity.startForResult((Activity) context, questionsAnswers, campaign.getTitle());
        }
    }

    @Override
    protected boolean hasToSetDefaultValuesSpecialCondition() {
        return isCheckout() && !Settings.getShowCheckinForm(getContext()) && Settings.getPermissionValue(getContext(), "Show_CheckIn_Form_When_Checkout");
    }

    public boolean isFromDana() {
        return fromDana;
    }

    public void setFromDana(boolean fromDana) {
        this.fromDana = fromDana;
    }

    /**
     * Passes the Uris straight to the camera view, which must already exist.
     */
    public void setSelectedImages(ArrayList<Uri> imagesUri) {
        crudCameraView.saveImagesReceived(imagesUri);
    }
}
