/*
 * Binds a Contacto to the contact edit form and builds it back from the form. findViewsCustom
 * caches the field views. configView hides the address section when the address permission is off.
 * setDataModel fills the fields from an existing contact. For a new contact,
 * setDataWithEmptyObject prefills from a vCard, an imported contact or a scanned card. getModel
 * writes the fields back into the same contacto instance, copying the address from the cached
 * company when the use-company-address switch is on. onSaveSuccess then passes pending camera
 * images to DocumentsManager. The JSON entry points parse a contact and send it through
 * setDataModel.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.DocumentsManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.DTO.Contact;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.VCardModel;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSwitchView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

/**
 * Edit widget for a single Contacto; the contacto field links setDataModel to getModel, so one
 * instance edits at most one contact at a time.
 */
public class ContactCrudEntityWidget extends BaseCrudEntityWidget2<Contacto> {

    private CrudEntityView entityCompany;
    private CrudTextView nombre;
    private CrudTextView apellidos;
    private CrudTextView telefono;
    private CrudTextView movil;
    private CrudTextView email;
    private CrudTextView skype;
    private CrudTextView comentarios;
    private CrudTextView address;
    private CrudTextView cp;
    private CrudTextView strPoblacion;
    private CrudTextView strProvincia;
    private CrudValueListView idCountry;
    private CrudSwitchView useCompanyAddress;
    private CrudCameraView crudCameraView;
    private CrudTextView linkedin;
    private UITitle direccionTitle;
    private CrudValueListView tipoContacto;
    private CrudValueListView gender;

    /**
     * Set by setDataModel and changed in place by getModel. While it is null, the next getModel
     * creates a fresh Contacto stamped with a creation time.
     */
    private Contacto contacto;

    /**
     * The three prefill sources are only read by setDataWithEmptyObject, which uses the first
     * non-null one in the order vCard, import, scan card and ignores the rest.
     */
    private VCardModel vCardModel;
    private Contacto contactFromScanCard;
    private Contacto contactFromImport;

    /**
     * Resolved through Koin only on the first getValue call, which happens in onSaveSuccess when
     * there are images to attach.
     */
    private Lazy<DocumentsManager> documentsManagerLazy = KoinJavaComponent.inject(DocumentsManager.class);

    public ContactCrudEntityWidget(Context context) {
        super(context);
    }

    public ContactCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViewsCustom() {
        // Every other method dereferences these fields, so this lookup has to run before them; all
        // ids come from the widget_crud_contact layout returned by getLayout.
        entityCompany = (CrudEntityView) findViewById(R.id.entityCompany);
        nombre = (CrudTextView) findViewById(R.id.nombre);
        apellidos = (CrudTextView) findViewById(R.id.apellidos);
        telefono = (CrudTextView) findViewById(R.id.telefono);
        movil = (CrudTextView) findViewById(R.id.movil);
        email = (CrudTextView) findViewById(R.id.email);
        skype = (CrudTextView) findViewById(R.id.skype);
        comentarios = (CrudTextView) findViewById(R.id.comentarios);
        crudCameraView = (CrudCameraView) findViewById(R.id.camera);
        direccionTitle = findViewById(R.id.direccion_title);
        address = (CrudTextView) findViewById(R.id.direccion);
        cp = (CrudTextView) findViewById(R.id.cp);
        strPoblacion = (CrudTextView) findViewById(R.id.poblacion);
        strProvincia = (CrudTextView) findViewById(R.id.provincia);
        idCountry = (CrudValueListView) findViewById(R.id.pais);
        linkedin = (CrudTextView) findViewById(R.id.linkedin);
        tipoContacto = (CrudValueListView) findViewById(R.id.tipoContacto);
        gender = (CrudValueListView) findViewById(R.id.gender);
        useCompanyAddress = (CrudSwitchView) findViewById(R.id.widget_crud_contact_use_company_address);
    }

    @Override
    protected void configView() {
        super.configView();

        // Hides the title, the switch and all five address fields. setDataModel and getModel check
        // the same permission, so hidden fields are never filled or read.
        if (!PermissionsManager.getAllowContactsAddress(getContext())) {
            direccionTitle.setVisibility(GONE);
            useCompanyAddress.setVisibility(GONE);

            manageAddressFieldsVisibility(false);
        }
    }

    @Override
    public void setDataModel(Contacto model) {
        this.contacto = model;

        // environment and statView are inherited views; ids are passed to the mediators as strings
        // through String.valueOf.
        environment.setData(new IdValueMediator(String.valueOf(model.getIdEnvironment()), model.getEnvironment()));
        nombre.setData(new StringMediator(model.getNombre()));
        apellidos.setData(new StringMediator(model.getApellidos()));
        entityCompany.setData(new IdValueMediator(String.valueOf(model.getIdEmpresa()), model.getEmpresa()));
        telefono.setData(new StringMediator(model.getTel()));
        movil.setData(new StringMediator(model.getMovil()));
        email.setData(new StringMediator(model.getEmail()));
        tipoContacto.setData(new IdValueMediator(String.valueOf(model.getIdTipoContacto()), model.getTipoContacto()));
        gender.setData(new IdValueMediator(model.getGenero(), model.getGeneroDesc()));
        comentarios.setData(new StringMediator(model.getObservaciones()));

        // The gallery is loaded only when the camera view exists in the layout and fromDana is
        // false.
        if (crudCameraView != null && !fromDana) {
            crudCameraView.getGallery(fragmentActivity, model);
        }
        skype.setData(new StringMediator(model.getSkype()));
        linkedin.setData(new StringMediator(model.getLinkedin()));

        // Address values are pushed into the form only when the address permission allows it,
        // matching the hidden fields from configView.
        if (PermissionsManager.getAllowContactsAddress(getContext())) {
            useCompanyAddress.setChecked( model.isUseCompanyAddress());

            address.setData(new StringMediator(model.getDireccionPart()));
            strPoblacion.setData(new StringMediator(model.getPoblacion()));
            cp.setData(new StringMediator(model.getCp()));
            strProvincia.setData(new StringMediator(model.getProvincia()));
            // The country arrives with a null id and only its display value, so getModel later
            // sees an empty id for it unless the user picks a country again.
            idCountry.setData(new IdValueMediator(null, model.getCountry()));
        }

        final ListMediator listMediator = new ListMediator<Stat>();
        listMediator.setList(model.getStats());
        statView.setData(listMediator);
    }

    @Override
    protected void setDataWithEmptyObject() {
        super.setDataWithEmptyObject();

        // A new form starts with the company address switched on; an import or scan card with
        // address info turns it off below.
        useCompanyAddress.setChecked(true);
        if (vCardModel != null) {
            crudCameraView.updateImage(vCardModel.filePath);
            nombre.setData(new StringMediator(vCardModel.firstName));
            apellidos.setData(new StringMediator(vCardModel.lastName));
            telefono.setData(new StringMediator(vCardModel.phone));
            movil.setData(new StringMediator(vCardModel.phone2));
            email.setData(new StringMediator(vCardModel.email));
            comentarios.setData(new StringMediator(vCardModel.observaciones));
        } else if (contactFromImport != null) {
            nombre.setData(new StringMediator(contactFromImport.getNombre()));
            apellidos.setData(new StringMediator(contactFromImport.getApellidos()));
            movil.setData(new StringMediator(contactFromImport.getMovil()));
            telefono.setData(new StringMediator(contactFromImport.getTel()));
            email.setData(new StringMediator(contactFromImport.getEmail()));
            // When the imported contact has address info, all five address fields are copied. The
            // scan-card branch below copies only the street part.
            if (contactFromImport.hasAddressInfo()) {
                useCompanyAddress.setChecked(false);
                address.setData(new StringMediator(contactFromImport.getDireccionPart()));
                cp.setData(new StringMediator(contactFromImport.getCp()));
                strProvincia.setData(new StringMediator(contactFromImport.getProvincia()));
                strPoblacion.setData(new StringMediator(contactFromImport.getPoblacion()));
                idCountry.setData(new IdValueMediator(null, contactFromImport.getCountry()));
            }
            comentarios.setData(new StringMediator(contactFromImport.getObservaciones()));
        } else if (contactFromScanCard != null) {
            nombre.setData(new StringMediator(contactFromScanCard.getNombre()));
            apellidos.setData(new StringMediator(contactFromScanCard.getApellidos()));
            telefono.setData(new StringMediator(contactFromScanCard.getTel()));
            movil.setData(new StringMediator(contactFromScanCard.getMovil()));
            email.setData(new StringMediator(contactFromScanCard.getEmail()));
            comentarios.setData(new StringMediator(contactFromScanCard.getObservaciones()));

            if (contactFromScanCard.hasAddressInfo()) {
                useCompanyAddress.setChecked(false);
                address.setData(new StringMediator(contactFromScanCard.getDireccionPart()));
            }

            // Only the scan-card path presets the related company on a new form.
            entityCompany.setData(new IdValueMediator(String.valueOf(contactFromScanCard.getIdEmpresa()), contactFromScanCard.getEmpresa()));

            // The scanned image replaces the camera preview only when the card carries a path.
            if (contactFromScanCard.getScanPath() != null) {
                crudCameraView.updateImage(contactFromScanCard.getScanPath());
            }
        }
    }

    @Override
    public Contacto getModel(boolean checkMandatory) throws ValueCrudException {
        // A new contact gets this timestamp as its creation time. An existing one gets it as its
        // modification time, so every call on an edited contact refreshes that time.
        final String now = FMExtensionsKt.toStringFormat(DateTime.now(), UtilsFunctions.dd_MM_yyyy_HH_mm_ss, false);
        if (contacto == null) {
            contacto = new Contacto();
            contacto.setFcreado(now);
        } else {
            contacto.setFmodificado(now);
        }

        // sqlId and id are inherited and copied onto the model on each call.
        contacto.setSqlId(sqlId);
        contacto.setId(id);

        // Any getData(checkMandatory) here can throw ValueCrudException; fields already written to
        // contacto before the throw stay written.
        final IdValueMediator environmentData = environment.getData(checkMandatory);
        if (environmentData != null) {
            // The environment id is held as a string in the mediator and converted back with
            // FormatsUtils.parseInt.
            contacto.setIdEnvironment(FormatsUtils.parseInt(environmentData.getId()));
            contacto.setEnvironment(environmentData.getValue());
        }

        IdValueMediator idValueMediator1 = entityCompany.getData(checkMandatory);
        if (idValueMediator1 != null) {
            contacto.setEmpresa(idValueMediator1.getValue());
            contacto.setIdEmpresa(idValueMediator1.getId());
        }

        contacto.setNombre(nombre.getData(checkMandatory).getText());
        contacto.setApellidos(apellidos.getData(checkMandatory).getText());

        contacto.setNombre(nombre.getData(checkMandatory).getText());
        contacto.setApellidos(apellidos.getData(checkMandatory).getText());
        contacto.setTel(telefono.getData(checkMandatory).getText());
        contacto.setMovil(movil.getData(checkMandatory).getText());
        contacto.setEmail(email.getData(checkMandatory).getText());

        contacto.setSkype(skype.getData(checkMandatory).getText());
        contacto.setLinkedin(linkedin.getData(checkMandatory).getText());

        final IdValueMediator contactTypeData = tipoContacto.getData(checkMandatory);
        if (contactTypeData != null) {
            contacto.setTipoContacto(contactTypeData.getValue());
            // Integer.valueOf requires a numeric id string whenever a contact type is selected; a
            // non-numeric id throws NumberFormatException.
            contacto.setIdTipoContacto(Integer.valueOf(contactTypeData.getId()));
        }

        final IdValueMediator genderData = gender.getData(checkMandatory);
        // Gender id and description are copied as the mediator holds them, without conversion.
        contacto.setGenero(genderData.getId());
        contacto.setGeneroDesc(genderData.getValue());

        // A non-mandatory pass acts as a draft save. The camera's pending images are stored as
        // draft images under this widget's entity type.
        if (!checkMandatory){
            Settings.saveDraftImagesForEntity(getContext(), getEntityType(), this.crudCameraView.getImagesToSave());
        }
        if (PermissionsManager.getAllowContactsAddress(getContext())) {
            // The switch reports its state as text. "1", compared case-insensitively, means use
            // the company address; any other text, such as "0", reads the address from the form
            // fields.
            boolean isChecked = "1".equalsIgnoreCase(useCompanyAddress.getData(checkMandatory).getText());
            contacto.setUseCompanyAddress(isChecked);
            if (isChecked) {
                // The copy comes from the cached company record, not from the hidden form fields.
                fillContactAddressInfoWithRelatedCompanyInfo();
            } else {
                contacto.setDireccionPart(address.getData(checkMandatory).getText());
                contacto.setPoblacion(strPoblacion.getData(checkMandatory).getText());
                contacto.setCp(cp.getData(checkMandatory).getText());
                contacto.setProvincia(strProvincia.getData(checkMandatory).getText());

                // The country name is always overwritten. idCountry changes only when the selected
                // country has a non-empty id, so a country set without an id keeps the contact's
                // previous idCountry.
                contacto.setCountry(idCountry.getData(checkMandatory).getValue());
                if (!TextUtils.isEmpty(idCountry.getData(checkMandatory).getId())) {
                    contacto.setIdCountry(Integer.valueOf(idCountry.getData(checkMandatory).getId()));
                }
            }
        } else {
            // Without the address permission the contact is always marked as using the company
            // address, and its stored address fields are left untouched.
            contacto.setUseCompanyAddress(true);
        }
        contacto.setObservaciones(comentarios.getData(checkMandatory).getText());

        Long responsableId;
        String responsableNombre;
        if (contacto != null) {
            responsableId = contacto.getResponsableEmpresaId();
            responsableNombre = contacto.getResponsableEmpresa();
        } else {
            if (userId > 0L) {
                responsableId = userId;
                responsableNombre = "";
            } else {
                responsableId = Settings.getUserId(getContext());
                responsableNombre = getResponsableDefaultName();
            }
        }
        contacto.setResponsableEmpresaId(responsableId);
        contacto.setResponsableEmpresa(responsableNombre);

        // Stats come back from statView as a list; the serverOrder reset below runs on every
        // build.
        contacto.setStats(statView.getData(checkMandatory).getList());

        contacto.setServerOrder(0);

        return contacto;
    }

    private void fillContactAddressInfoWithRelatedCompanyInfo() {
        // Entity type 1 is the company
        final IModel modelById = EntitiesCache.getById(getContext(), 1, contacto.getIdEmpresa().longValue());
        if (modelById instanceof Company) {
            final Company relatedCompany = (Company) modelById;
            contacto.setDireccionPart(relatedCompany.getDireccion());
            contacto.setCp(relatedCompany.getCp());
            contacto.setPoblacion(relatedCompany.getPoblacion());
            contacto.setProvincia(relatedCompany.getProvincia());
            contacto.setCountry(relatedCompany.getCountry());
        }
    }

    @Override
    public void onSaveSuccess(IModel model) {
        // The parent's save handling runs first. Images are then attached to the id and entity
        // type of the saved model, not of the edited contacto.
        super.onSaveSuccess(model);

        final List<AttachmentImage> imagesToSave = crudCameraView.getImagesToSave();
        // An empty image list skips the DocumentsManager call entirely.
        if (imagesToSave.size() > 0)
            documentsManagerLazy.getValue().setPendingAttachmentImages(getContext(), imagesToSave, model.getId(), model.getEntityType());
    }

    public void setVcard(VCardModel vCardModel) {
        // Only stores the vCard; it takes effect the next time setDataWithEmptyObject runs.
        // setContactFromImport below refills the form immediately.
        this.vCardModel = vCardModel;
    }

    public void setContactFromScanCard(Contacto contact) {
        this.contactFromScanCard = contact;
    }

    public void setContactFromImport(Contacto contact) {
        this.contactFromImport = contact;
        setDataWithEmptyObject();
    }

    public void setCompanyId(long idCompany, String empresaDesc) {
        // The description and the company id are set separately as the company field's display
        // text and default value.
        entityCompany.setModelDesc(empresaDesc);
        entityCompany.setParticularDefaultValue(String.valueOf(idCompany));
    }

    @Override
    public void dataChanged_NotifyToObservables(BaseCrudView crudView, Object newValue) {
        super.dataChanged_NotifyToObservables(crudView, newValue);

        // The switch reports an Integer here: 0 (off) shows the address fields and any other value
        // hides them, since the company address is used instead.
        if (crudView.getId() == useCompanyAddress.getId()) {
            manageAddressFieldsVisibility(((Integer) newValue) == 0);
        }
    }

    private void manageAddressFieldsVisibility(boolean visible) {
        // Applies one visibility to all five address inputs. The section title and the switch are
        // only hidden by configView.
        final int visibility = visible? VISIBLE : GONE;

        address.setVisibility(visibility);
        strPoblacion.setVisibility(visibility);
        cp.setVisibility(visibility);
        strProvincia.setVisibility(visibility);
        idCountry.setVisibility(visibility);
    }

    /*************************************************************************************************
     *************************************************************************************************
     * IMAGEN
     *************************************************************************************************
     ************************************************************************************************/

    public void setOnPickPhotoClickListener(PhotoPickerManager.OnPickPhotoClickListener listener) {
        // Photo picking is fully delegated to the camera view, which also keeps the received
        // images for getModel and onSaveSuccess.
        crudCameraView.setOnPickPhotoClickListener(listener);
    }

    public void setSelectedImages(ArrayList<Uri> imagesUri) {
        crudCameraView.saveImagesReceived(imagesUri);
    }

    /**
     * Expects a JSON object holding a "form" object, whose text is passed to loadDanaModel.
     * Malformed JSON or a missing "form" key is printed and the form is left unchanged.
     */
    public void setDataDataFromCrud(String crud) {
        try {
            JSONObject json = new JSONObject(crud);
            json = json.getJSONObject("form");
            loadDanaModel(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadDanaModel(String dana) {
        try {
            final JSONObject json = new JSONObject(dana);
            // The contact is parsed with Contact.getContact and shown through setDataModel. Its
            // stats are then also given to statView as its dana list, and
            // showCopilotGradientFields gets the raw JSON.
            final Contacto model = Contact.getContact(json, true);
            setDataModel(model);

            statView.statsDana = new ListMediator<Stat>(model.getStats());
            statView.setDataDana(statView.statsDana);

            showCopilotGradientFields(json);

        } catch (JSONException e) {
            // A JSON error is logged and the form keeps whatever the steps before the failure had
            // already filled in.
            DebugLog.e("SalesOrderCrudEntityWidget", e.getMessage());
        }
    }

    @Override
    public int getEntityType() {
        // This fixed type is what getModel passes when saving draft images.
        return 2;
    }

    @Override
    public boolean isStoreInMainThread() {
        return true;
    }

    @Override
    protected int getLayout() {
        // This layout must contain every id looked up in findViewsCustom.
        return R.layout.widget_crud_contact;
    }
}
