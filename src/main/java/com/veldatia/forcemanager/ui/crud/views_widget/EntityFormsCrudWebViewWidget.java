/*
 * A widget that shows a web-page form for a record attached to another entity, and saves what the
 * page sends back. initModel starts up to two loads through two presenters, and setData collects
 * the form record and the target entity as each one arrives. Once both are present, it asks a
 * form-types presenter for types; its callbacks pick one by dialog, by single match or by id, and
 * showForm loads that type's URL with a JSON payload. The page then calls saveData, which updates
 * the record, stores it through EntitiesCache and queues new camera images. After a save, the next
 * setData call is skipped.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.DocumentsManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.EntityForm;
import com.veldatia.forcemanager.model.FormType;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudWebViewForms;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.CrudEntityFormsTypesViewPresenter;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IFormsWidget;
import com.veldatia.forcemanager.ui.crud.components_widget.presenter.CrudEntityFormsTypesPresenter;
import com.veldatia.forcemanager.ui.crud.interfaces.IFormsWebView;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.presenter.BaseEntityPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseEntityViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.NoInternetConnectionWidget;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

public class EntityFormsCrudWebViewWidget extends FrameLayout implements BaseEntityViewPresenter, CrudEntityFormsTypesViewPresenter, IFormsWidget {

    /**
     * Web view that renders the form; configViews registers this widget with it so the page's
     * save, finish and camera calls come back here.
     */
    private CrudWebViewForms crudWebViewForms;
    /**
     * Set by saveData just before the record is stored, so the next setData call ignores its
     * value; setData clears it on every call.
     */
    private boolean isPartialUpdate = false;
    private boolean isReadonly;
    /**
     * Built again inside setData each time both the form record and the target entity are present.
     */
    protected CrudEntityFormsTypesPresenter getFormsPresenter;
    /**
     * The form record: created empty in initModel for a new form, otherwise delivered through
     * setData, and replaced by the stored copy in saveData.
     */
    private EntityForm entityFormsModel;
    /**
     * Id and type of the entity the form belongs to, used when saveData creates a new record.
     */
    private long entityIdToPass;
    private int entityTypeToPass;
    /**
     * Both presenters report to this widget, so every loaded value ends in setData, which tells
     * them apart by entity type.
     */
    protected BaseEntityPresenter baseEntityPresenterEntityForms;
    protected BaseEntityPresenter baseEntityPresenterEntityToGet;
    private IModel entityToPassModel;
    /**
     * Images already queued for upload, so repeated saves queue only those not queued before;
     * matching uses AttachmentImage equality.
     */
    private final List<AttachmentImage> mImagesCaptured = new ArrayList<>();
    private CrudCameraView camera;
    private NoInternetConnectionWidget noInternetConnectionWidget;
    private AlertDialog dialog;
    private UIExpandableGroup sectionViewCamera;
    /**
     * Resolved through Koin on first getValue, which happens only in saveData.
     */
    private Lazy<DocumentsManager> documentsManagerLazy = KoinJavaComponent.inject(DocumentsManager.class);

    public EntityFormsCrudWebViewWidget(Context context) {
        super(context);
        init(context);
    }

    public EntityFormsCrudWebViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EntityFormsCrudWebViewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with attach set to true, then finds views before configuring them, because
     * configViews uses every view findViews looks up.
     */
    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_crud_entity_forms, this, true);
        findViews();
        configViews();
    }

    private void configViews() {
        // Both presenters cast the context to FragmentActivity, so the widget must live in one.
        baseEntityPresenterEntityForms = new BaseEntityPresenter((FragmentActivity) getContext(), this);
        baseEntityPresenterEntityToGet = new BaseEntityPresenter((FragmentActivity) getContext(), this);
        crudWebViewForms.setiFormsWidget(this);
        camera.setActivity((FragmentActivity) getContext());
        // The message label comes from entity type 35, the same type setData casts to EntityForm.
        noInternetConnectionWidget.setNoConnectionMessageKey(R.string.key_label_entity_only_online, ForceManagerEntityManager.getEntityLabel(getContext(), 35));
    }

    private void findViews() {
        crudWebViewForms = findViewById(R.id.crudWebViewForms);
        camera = findViewById(R.id.camera);
        sectionViewCamera = findViewById(R.id.sectionView);
        noInternetConnectionWidget = findViewById(R.id.widget_crud_entity_forms_no_internet);
    }

    /**
     * For a new form, for example entityIdFrom 0 and entityFormId 0, a blank EntityForm is made
     * locally and only the target entity is requested; otherwise the form record is requested as
     * well. The target entity is requested in both cases.
     */
    public void initModel(int entityTypeFrom, long entityIdFrom, long entityFormId, long entityIdToPass, int entityTypeToPass, boolean isReadonly) {
        this.entityIdToPass = entityIdToPass;
        this.entityTypeToPass = entityTypeToPass;
        this.isReadonly = isReadonly;
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.setCurrentEntity(entityTypeFrom, entityIdFrom, String.valueOf(entityFormId));
        EntityBreadCrumb entityBreadCrumbEntityToGet = new EntityBreadCrumb();
        entityBreadCrumbEntityToGet.setCurrentEntity(entityTypeToPass, this.entityIdToPass, "-1");

        // Si es nueva lo creamos
        if (entityIdFrom <= 0 && entityFormId <= 0) {
            entityFormsModel = new EntityForm();
        } else {
            baseEntityPresenterEntityForms.getEntity(entityBreadCrumb);
        }

        baseEntityPresenterEntityToGet.getEntity(entityBreadCrumbEntityToGet);
    }

    /**
     * The progress, message, error and empty-state callbacks have empty bodies, so this widget
     * shows none of these states.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String messageKey) {

    }

    @Override
    public void showError(Exception exception) {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public boolean hasPermission(IModel entityValue) {
        // Grants every value.
        return true;
    }

    @Override
    public void permissionDenied(IModel entityValue) {

    }

    @Override
    public void objectDelete(IModel entityValue) {

    }

    /**
     * Merges the two loads: a value of type 35 becomes the form record and triggers another
     * request for the entity that record points to; any other value becomes the target entity.
     * Only when both are held are form types requested.
     */
    @Override
    public void setData(IModel entityValue) {
        try {
            if (entityValue != null && !isPartialUpdate) {
                if (entityValue.getEntityType() == 35) {
                    entityFormsModel = (EntityForm) entityValue;
                    EntityBreadCrumb entityBreadCrumbEntityToGet = new EntityBreadCrumb();
                    entityBreadCrumbEntityToGet.setCurrentEntity(entityFormsModel.getEntityTypeFrom(), entityFormsModel.getEntityId(), "-1");
                    baseEntityPresenterEntityToGet.getEntity(entityBreadCrumbEntityToGet);
                } else
                    entityToPassModel = entityValue;

                if (entityFormsModel != null && entityToPassModel != null) {
                    getFormsPresenter = new CrudEntityFormsTypesPresenter(getContext(), EntityFormsCrudWebViewWidget.this);
                    // A new, editable form passes -1 as the type id; an existing or read-only form
                    // passes the stored form type id.
                    if (entityFormsModel.getId() <= 0 && !isReadonly)
                        getFormsPresenter.getEntityFormsTypes(entityToPassModel, -1L);
                    else
                        getFormsPresenter.getEntityFormsTypes(entityToPassModel, entityFormsModel.getIdForm());

                }
            }
        } catch (Exception e) {
            // Errors are only printed, and the flag below is still cleared.
            e.printStackTrace();
        }
        isPartialUpdate = false;
    }

    /**
     * Builds the payload the page reads: the target entity under "company", user data, the chosen
     * type id, the extra fields, read-only mode, and either edition data or creation mode. A JSON
     * error stops the building, but the partly built payload is still sent.
     */
    private void showForm(FormType idFormType) {
        JSONObject data = new JSONObject();
        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            data.put("company", new JSONObject(new Gson().toJson(entityToPassModel)));
            data.put("user", getUserData());
            data.put("idPreSelectedFormType", idFormType.getId());
            data.put("entityFormExtraFields", Settings.getExtraFieldsByEntity(getContext(), "tblFormsTemplate"));
            data.put("isReadonly", isReadonly);
            // A record with id above 0 opens in edition mode with its full Gson form; an id of 0
            // or below opens in creation mode.
            if (entityFormsModel.getId() > 0) {
                data.put("id", entityFormsModel.getId());
                data.put("mode", "edition");
                data.put("entityForm", new JSONObject(new Gson().toJson(entityFormsModel)));
                data.put("idFormType", entityFormsModel.getIdForm());
            } else {
                // org.json removes a key when given a null value, so in creation mode "id" and
                // "entityForm" are absent rather than null.
                data.put("id", null);
                data.put("mode", "creation");
                data.put("entityForm", null);
            }
            // Falls back to an empty string when the telephony service is unavailable.
            data.put("imei", (manager != null) ? manager.getDeviceId() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loads the image gallery for the current record before the page is shown.
        camera.getGallery((FragmentActivity) getContext(), entityFormsModel);
        // The payload is set before loadUrl so the page can read it on load.
        crudWebViewForms.setData(new StringMediator(data.toString()));
        crudWebViewForms.loadUrl(idFormType.getFormUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results never reach the camera; an empty string is passed as its second
        // argument.
        if (camera != null && resultCode != Activity.RESULT_CANCELED) {
            camera.onActivityResult(requestCode, "", data);
        }
    }

    private JSONObject getUserData() throws Exception {
        JSONObject userData = new JSONObject();
        Context ctx = getContext();
        userData.put("username", Settings.getUserName(ctx));
        userData.put("userId", Settings.getUserId(ctx));
        userData.put("name", Settings.getUserGivenName(ctx));
        userData.put("lang", Settings.getUserLanguage(ctx));
        // The database language falls back to the user's language when "LangISODDBB" is not set.
        userData.put("langDB", Settings.getUserDataString(ctx, "LangISODDBB", Settings.getUserLanguage(ctx)));
        userData.put("locale", Settings.getParameter(ctx, "Locale", ""));
        return userData;
    }

    @Override
    public void setFormsTypesList(ArrayList<FormType> list) {
        // Offers the types read from Settings with an empty filter and -1, not the list passed in.
        this.openOptionsDialog(Settings.getFilteredFormTypes(getContext(), "", -1));
    }

    @Override
    public void setFormsTypesListWithIdForm(ArrayList<FormType> list, long idForm) {
        // A negative id shows nothing; otherwise the first type matching the id is shown, and an
        // empty match shows nothing.
        if (idForm >= 0) {
            ArrayList<FormType> elements = Settings.getFilteredFormTypesById(getContext(), FormatsUtils.parseInt(idForm));

            if (!elements.isEmpty()) {
                this.showForm(elements.get(0));
            }
        }
    }

    /**
     * More than one type opens a choice dialog; exactly one is shown directly; a null or empty
     * list shows the offline widget when there is no data connection, plus a "no results" toast in
     * every case.
     */
    private void openOptionsDialog(final ArrayList<FormType> lstPossibles) {
        String texto;
        if (lstPossibles != null && lstPossibles.size() > 1) { //Si tenemos mas de un valor, mostramos un alert con las distintas opciones
            // A dialog already on screen is left as it is rather than opening a second one.
            if (dialog != null && dialog.isShowing()) return;
            String[] strings = new String[lstPossibles.size()];
            for (int i = 0; i < lstPossibles.size(); i++) strings[i] = lstPossibles.get(i).getDescription();
            texto = StringsManager.getString(getContext(), R.string.key_placeholder_valuelist_field);

            // Closing the dialog finishes the host activity; picking entry i shows the type at
            // index i, since the labels follow list order.
            dialog = DialogManager.createDialog(
                    getContext(),
                    texto, //titulo
                    "", //description,
                    true,//hasClose,
                    "",
                    "",
                    "",
                    null,
                    null,
                    null,
                    dialogInterface -> ((Activity) getContext()).finish(),
                    -1,//drawable
                    null,//selectedValue,
                    strings,
                    ((dialogInterface, i) -> showForm(lstPossibles.get(i))) //MultiSelect

            );
            dialog.show();
        } else { //Si solo tenemos un resultado lo mostramos, si no, mostramos un Toast
            if (lstPossibles != null && lstPossibles.size() == 1) showForm(lstPossibles.get(0));
            else {
                if (!Util.isDataConnectionEnabled(getContext()))
                    noInternetConnectionWidget.setVisibility(VISIBLE);
                ToastUtils.showInfo(getContext(), R.string.key_error_notresultfound);
            }
        }
    }

    public void setIFormsWebView(IFormsWebView iFormsWebView) {
        crudWebViewForms.setIFormsWebview(iFormsWebView);
    }

    /**
     * Turns the page's JSON into the stored record. A held record with id 0 or above only gets a
     * new modification date; a missing one or a negative id gives a fresh record with ids -1, a
     * creation date, the current user as owner and a link to the target entity.
     */
    @Override
    public void saveData(String objectJson) {
        try {
            JSONObject entityFormJson = new JSONObject(objectJson);

            String dateTime = FMExtensionsKt.toStringFormat(DateTime.now(), UtilsFunctions.dd_MM_yyyy_HH_mm_ss, false);
            // Creamos si es nueva o marcamos la fecha modificada con el
            // tiempo correcto
            if (entityFormsModel != null && entityFormsModel.getId() >= 0) {
                entityFormsModel.setFmodificado(dateTime);
            } else {
                entityFormsModel = new EntityForm();
                entityFormsModel.setSqlId(-1L);
                entityFormsModel.setId(-1L);
                entityFormsModel.setFcreado(dateTime);
                entityFormsModel.setResponsableId(Settings.getUserId(getContext()));
                entityFormsModel.setEntityTypeFrom(entityTypeToPass);
                entityFormsModel.setEntityId(entityIdToPass);
            }

            // Obtiene los detalles para guardarlo como nuevo campo
            if (entityFormJson.has("detailObject")) {
                // "detailObject" holds a JSON string that is parsed a second time.
                JSONObject detailJson = new JSONObject(entityFormJson.optString("detailObject"));

                // Si tiene titulo lo establecemos
                if (detailJson.has("detailTitle"))
                    entityFormsModel.setTitle(detailJson.optString("detailTitle"));
                // Si tiene el objeto de detalles, lo envia en json
                if (detailJson.has("detailValues"))
                    entityFormsModel.setDetailObject(detailJson.optString("detailValues"));
            }

            // Missing keys become an empty string or 0 through the opt getters.
            entityFormsModel.setListObject(entityFormJson.optString("listObject"));
            entityFormsModel.setFullObject(objectJson);
            entityFormsModel.setIdForm(entityFormJson.optInt("idFormType"));
            entityFormsModel.setIdState(entityFormJson.optInt("idState"));
            entityFormsModel.setEndState(entityFormJson.optInt("endState"));

            // CRUD status and the skip flag are set before storing, so the reload that follows the
            // save does not rebuild the form.
            entityFormsModel.setCRUDStatus(1);
            isPartialUpdate = true;
            // The record is replaced by the stored copy so the image queue and later saves use its
            // id.
            entityFormsModel = (EntityForm) EntitiesCache.createEntity(getContext(), entityFormsModel, true);
            // Success is reported only after storing; any exception reports failure with its
            // message instead.
            crudWebViewForms.notifySaveOK();

            // Guardamos por separado las imagenes nuevas
            if (camera != null && camera.getVisibility() == VISIBLE) {
                List<AttachmentImage> imagesToSave = camera.getImagesToSave();
                List<AttachmentImage> changes = new ArrayList<>();
                for (AttachmentImage img : imagesToSave) {
                    if (!mImagesCaptured.contains(img)) {
                        changes.add(img);
                    }
                }
                //Guardamos las imagenes que faltan
                if (changes.size() > 0) {
                    documentsManagerLazy.getValue().setPendingAttachmentImages(getContext(), changes, entityFormsModel.getId(), entityFormsModel.getEntityType());
                    mImagesCaptured.addAll(changes);
                }
                // New images are cleared and the gallery reloaded with the stored record.
                camera.clearNewImages();
                camera.getGallery((FragmentActivity) getContext(), entityFormsModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
            crudWebViewForms.notifySaveNOK(e.getMessage());
        }
    }

    @Override
    public void finishActivity() {
        // Pending changes are sent to sync before the host activity closes.
        SyncManager.syncPendingCrud(getContext());
        ((Activity) getContext()).finish();
    }

    @Override
    public void showCamera() {
        sectionViewCamera.setVisibility(VISIBLE);
    }

    @Override
    public void hideCamera() {
        sectionViewCamera.setVisibility(GONE);
    }

    @Override
    public void expandImages() {
        sectionViewCamera.setOpen();
    }

    @Override
    public void collapseImages() {
        sectionViewCamera.setClosed();
    }

    public void setClearCache(boolean clearCache) {
        crudWebViewForms.clearCache(clearCache);
    }

    /**
     * Only a record whose id is negative or above 1000000000 takes the new id: -1 becomes the
     * given id, while 57 stays 57.
     */
    public void setCurrentFormId(long id) {
        // Si el id es negativo o mayor que 1000000000, lo actualizamos
        if (entityFormsModel != null && (entityFormsModel.getId() > 1000000000L || entityFormsModel.getId() < 0)) {
            entityFormsModel.setId(id);
        }
    }

    /**
     * Passes the listener to the camera view.
     */
    public void setOnPickPhotoClickListener(PhotoPickerManager.OnPickPhotoClickListener listener) {
        camera.setOnPickPhotoClickListener(listener);
    }

    /**
     * Hands images picked outside this widget to the camera view.
     */
    public void setSelectedImages(ArrayList<Uri> selectedImages) {
        camera.saveImagesReceived(selectedImages);
    }
}
