/*
 * Android form widget for creating and editing a company: findViewsCustom binds the field views,
 * setDataModel wraps each company value in a mediator for its view, and getModel writes the views
 * back into the same company instance with optional required-field checks. Geocoding results
 * arrive through onActivityResult or setGeocodeModel and go through setData(GoogleGeoCodeModel),
 * which copies coordinates and address into the company and then redraws the map. idsResponsables
 * tracks the user ids held by the five responsable pickers, so checkContainsId can answer whether
 * a user is already assigned. loadDanaModel and setDataDataFromCrud fill the form from JSON
 * instead of a loaded model.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.DTO.Account;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.map.BaseMapWidget;
import com.veldatia.forcemanager.ui.details.widgets.map.CompanyMapWidget;
import com.veldatia.forcemanager.ui.presenter.interfaces.GeoCodeGoogleViewPresenter;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyCrudEntityWidget extends BaseCrudEntityWidget2<Company> implements GeoCodeGoogleViewPresenter, BaseCrudEntityView.ICrudEntityAdded {

    /**
     * Sentinel for an unset user id; addUserIdIfNotYet does not record it.
     */
    private static final Long UNDEFINED_ID = -1L;

    private CrudTextView nombre;
    private CrudValueListView state;
    private CrudValueListView type;
    private CrudValueListView calification;
    private CrudEntityView responsable1;
    private CrudEntityView responsable2;
    private CrudEntityView responsable3;
    private CrudEntityView responsable4;
    private CrudEntityView responsable5;
    private CrudTextView email;
    private CrudTextView fax;
    private CrudTextView web;
    private CrudTextView cif;
    private CrudTextView telefono1;
    private CrudTextView telefono2;
    private CrudTextView telefono3;
    private CompanyMapWidget mapa;
    private CrudTextView comentarios;
    /**
     * User ids currently placed in the responsable slots, without duplicates; it grows through
     * setDataModel, setDataWithEmptyObject and onEntityAdded, and shrinks through onEntityDeleted.
     */
    private List<Long> idsResponsables = new ArrayList<>();

    /**
     * Company being edited; null until setDataModel, setData(GoogleGeoCodeModel) or getModel
     * creates or assigns one, and reused from then on so values without a view survive.
     */
    private Company company;
    /**
     * Whether a geocode result may overwrite the address text; setCompanyMapDireccion resets it to
     * true after each use.
     */
    private boolean modifyAddressFromGoogle = true;
    /**
     * Address entered on the map screen, used when the geocode result is missing or must not
     * overwrite the address; cleared once it has been copied.
     */
    private Address crudAddresFields = null;
    /**
     * Geocode handed in before the form is shown; setDataWithEmptyObject applies it.
     */
    private GoogleGeoCodeModel geoCodeModel;
    private boolean danaModelLoaded = false;

    public CompanyCrudEntityWidget(Context context) {
        super(context);
    }

    public CompanyCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds each field to its layout view; telefono3 is bound to the movil3 view but holds the
     * company's mobile number in setDataModel and getModel.
     */
    @Override
    protected void findViewsCustom() {
        nombre = findViewById(R.id.name);

        state = findViewById(R.id.state);
        type = findViewById(R.id.type);
        calification = findViewById(R.id.calification);

        responsable1 = findViewById(R.id.responsable1);
        responsable2 = findViewById(R.id.responsable2);
        responsable3 = findViewById(R.id.responsable3);
        responsable4 = findViewById(R.id.responsable4);
        responsable5 = findViewById(R.id.responsable5);

        email = findViewById(R.id.email);
        fax = findViewById(R.id.fax);
        web = findViewById(R.id.web);
        cif = findViewById(R.id.cif);

        telefono1 = findViewById(R.id.movil);
        telefono2 = findViewById(R.id.movil2);
        telefono3 = findViewById(R.id.movil3);

        mapa = findViewById(R.id.map);

        comentarios = findViewById(R.id.comentarios);
    }

    /**
     * Registers this widget as the add/delete listener of every responsable picker, which keeps
     * idsResponsables in step through onEntityAdded and onEntityDeleted.
     */
    @Override
    protected void configView() {
        super.configView();
        responsable1.setiCrudEntityAdded(this);
        responsable2.setiCrudEntityAdded(this);
        responsable3.setiCrudEntityAdded(this);
        responsable4.setiCrudEntityAdded(this);
        responsable5.setiCrudEntityAdded(this);
    }

    /**
     * Keeps the model so getModel writes into the same instance; numeric ids become strings for
     * IdValueMediator, e.g. a type id of 3 becomes "3", and getModel parses it back with
     * Integer.parseInt.
     */
    @Override
    public void setDataModel(Company model) {

        this.company = model;
        environment.setData(new IdValueMediator(String.valueOf(model.getIdEnvironment()), model.getEnvironment()));
        nombre.setData(new StringMediator(model.getNombre()));

        type.setData(new IdValueMediator(String.valueOf(model.getIdTipoEmpresa()), model.getTipoEmpresa()));
        state.setData(new IdValueMediator(String.valueOf(model.getIdEstadoEmpresa()), model.getEstadoEmpresa()));
        if (stateIdToAutofill != -1) { // Autofilled state replaces the model's one, which is kept as the original value
            state.setData(new IdValueMediator(String.valueOf(stateIdToAutofill), stateNameToAutofill));
            state.setOriginalValueSelected(model.getIdEstadoEmpresa());
        }
        calification.setData(new IdValueMediator(String.valueOf(model.getIdCalificacion()), model.getCalificacion()));

        web.setData(new StringMediator(model.getWebpage()));
        // Visibility follows the "ShowVATNumber" setting, and getModel reads cif only while it is
        // visible, so a hidden field keeps the model's value.
        cif.setVisibility(Settings.getParameterBoolean(getContext(), "ShowVATNumber") ? VISIBLE : GONE);
        cif.setData(new StringMediator(model.getCif()));

        responsable1.setData(new IdValueMediator(String.valueOf(model.getIdResponsable()), model.getResponsable()));
        responsable2.setData(new IdValueMediator(String.valueOf(model.getIdresponsable2()), model.getResponsable2()));
        responsable3.setData(new IdValueMediator(String.valueOf(model.getIdresponsable3()), model.getResponsable3()));
        responsable4.setData(new IdValueMediator(String.valueOf(model.getIdresponsable4()), model.getResponsable4()));
        responsable5.setData(new IdValueMediator(String.valueOf(model.getIdresponsable5()), model.getResponsable5()));
        // Records the loaded responsables so a picker can find out whether a user is already
        // assigned.
        fillIdsResponsablesArray(model);

        telefono1.setData(new StringMediator(model.getTel()));
        telefono2.setData(new StringMediator(model.getTel2()));
        telefono3.setData(new StringMediator(model.getMovil()));

        // Unlike cif, fax is read back by getModel whether or not it is visible.
        fax.setVisibility(Settings.getParameterBoolean(getContext(), "ShowFAX") ? VISIBLE : GONE);
        fax.setData(new StringMediator(model.getFax()));
        email.setData(new StringMediator(model.getEmail()));

        // The map widget gets the whole company so it can show the address and position fields.
        mapa.setMapWithVisibilities(new EntityMediator<Company>(model), true, true);
        comentarios.setData(new StringMediator(model.getObservaciones()));

        ListMediator<Stat> statsMediators = new ListMediator<>();
        statsMediators.setList(model.getStats());
        statView.setData(statsMediators);
    }

    /**
     * Adds each of the five ids once, so two slots holding the same user produce one entry, and
     * unset slots are skipped.
     */
    private void fillIdsResponsablesArray(Company model) {
        addUserIdIfNotYet(model.getIdResponsable());
        addUserIdIfNotYet(model.getIdresponsable2());
        addUserIdIfNotYet(model.getIdresponsable3());
        addUserIdIfNotYet(model.getIdresponsable4());
        addUserIdIfNotYet(model.getIdresponsable5());
    }

    /**
     * Fields are copied from the views onto the existing company, so values with no view here,
     * such as coordinates from setData(GoogleGeoCodeModel), carry over unchanged.
     */
    @Override
    public Company getModel(boolean checkRequiredFields) throws ValueCrudException {

        if (company == null)
            company = new Company();
        else
            company.setLogo(company.getLogo());

        // sqlId and id come from the base widget and identify the stored row.
        company.setSqlId(sqlId);
        company.setId(id);
        // Only environment and the responsables are null-guarded; state, type and calification are
        // dereferenced at once, and their ids must be numeric strings or Integer.parseInt throws
        // NumberFormatException.
        IdValueMediator environmentData = environment.getData(checkRequiredFields);
        if (environmentData != null) {
            company.setIdEnvironment(FormatsUtils.parseInt(environmentData.getId()));
            company.setEnvironment(environmentData.getValue());
        }
        company.setNombre(nombre.getData(checkRequiredFields).getText());

        company.setWebpage(web.getData(checkRequiredFields).getText());
        company.setTel(telefono1.getData(checkRequiredFields).getText());
        company.setTel2(telefono2.getData(checkRequiredFields).getText());
        company.setMovil(telefono3.getData(checkRequiredFields).getText());
        company.setFax(fax.getData(checkRequiredFields).getText());
        company.setEmail(email.getData(checkRequiredFields).getText());

        // Direccion, CP, poblacion, provincia
        mapa.checkMandatoryFields(company, checkRequiredFields);

        IdValueMediator state = this.state.getData(checkRequiredFields);
        company.setEstadoEmpresa(state.getValue(), Integer.parseInt(state.getId()), getContext());

        IdValueMediator type = this.type.getData(checkRequiredFields);
        company.setIdTipoEmpresa(Integer.parseInt(type.getId()));
        company.setTipoEmpresa(type.getValue());

        IdValueMediator idValueMediator = this.calification.getData(checkRequiredFields);
        company.setIdCalificacion(Integer.parseInt(idValueMediator.getId()));
        company.setCalificacion(idValueMediator.getValue());

        // A hidden VAT field leaves the company's cif untouched.
        if (cif.getVisibility() == VISIBLE)
            company.setCif(this.cif.getData(checkRequiredFields).getText());

        // An empty picker leaves the previous responsable on the company; the id string is parsed
        // with Long.valueOf.
        IdValueMediator idValueMediator1 = this.responsable1.getData(checkRequiredFields);
        if (idValueMediator1 != null) {
            company.setIdResponsable(Long.valueOf(idValueMediator1.getId()));
            company.setResponsable(idValueMediator1.getValue());
        }

        IdValueMediator idValueMediator2 = this.responsable2.getData(checkRequiredFields);
        if (idValueMediator2 != null) {
            company.setIdresponsable2(Long.valueOf(idValueMediator2.getId()));
            company.setResponsable2(idValueMediator2.getValue());
        }

        IdValueMediator idValueMediator3 = this.responsable3.getData(checkRequiredFields);
        if (idValueMediator3 != null) {
            company.setIdresponsable3(Long.valueOf(idValueMediator3.getId()));
            company.setResponsable3(idValueMediator3.getValue());
        }

        IdValueMediator idValueMediator4 = this.responsable4.getData(checkRequiredFields);
        if (idValueMediator4 != null) {
            company.setIdresponsable4(Long.valueOf(idValueMediator4.getId()));
            company.setResponsable4(idValueMediator4.getValue());
        }

        IdValueMediator idValueMediator5 = this.responsable5.getData(checkRequiredFields);
        if (idValueMediator5 != null) {
            company.setIdresponsable5(Long.valueOf(idValueMediator5.getId()));
            company.setResponsable5(idValueMediator5.getValue());
        }

        if (!isUpdateEntity()) {
            company.setIdResponsable(Settings.getUserId(getContext()));
            company.setResponsable(Settings.getUserGivenName(getContext()) + " " + Settings.getUserLastName(getContext()));
        }

        company.setObservaciones(comentarios.getData(checkRequiredFields).getText());

        company.setStats(statView.getData(checkRequiredFields).getList());

        // Stamps the current time: the modification date when company.isUpdate() is true,
        // otherwise the creation date.
        String sfecha = FMExtensionsKt.toStringFormat(DateTime.now(), UtilsFunctions.dd_MM_yyyy_HH_mm_ss, false);

        if (company.isUpdate()) {
            company.setFmodificado(sfecha);
        } else {
            company.setFcreado(sfecha);
        }
        return company;
    }

    private boolean isUpdateEntity() {
        return this.company != null;
    }

    /**
     * Handles only successful results from the two map request codes; a geocode with a non-empty
     * formatted address wins, otherwise a manual address alone still calls setData(null) so
     * setCompanyMapDireccion copies crudAddresFields; "modifyAddress" defaults to true when
     * absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (BaseCrudActivity.REQUEST_CODE_CREATE_COMP_FROM_MAP == requestCode || requestCode == BaseMapWidget.REQUEST_CODE_CREATE_COMP_FROM_MAP_CHANGE_POSITION)) {
            GoogleGeoCodeModel googleGeoCodeModel = data.getParcelableExtra("geocodeModel");
            modifyAddressFromGoogle = data.getBooleanExtra("modifyAddress", true);
            crudAddresFields = (Address) data.getSerializableExtra("address");
            if (googleGeoCodeModel != null && !TextUtils.isEmpty(googleGeoCodeModel.getFormatted_address())) {
                // createWithGeoPos must be set before setData, which applies the address only when
                // it is true.
                createWithGeoPos = true;
                setData(googleGeoCodeModel);
            } else if (crudAddresFields != null) {
                createWithGeoPos = true;
                setData((GoogleGeoCodeModel)null);
            }
        }
    }

    /**
     * Map mandatory-field setup is driven by a blank Company.
     */
    @Override
    public void configReadonlyMandatoryFields() {
        super.configReadonlyMandatoryFields();
        mapa.configureMapMandatory(new Company());
    }

    /**
     * New-company setup: a negative userId means none was supplied, so slot 1 gets the logged-in
     * user with the default name; otherwise slot 1 gets the given userId with an empty name.
     * Either id is recorded in idsResponsables.
     */
    @Override
    public void setDataWithEmptyObject() {
        super.setDataWithEmptyObject();
        if (Settings.getParameterBoolean(getContext(), "ShowVATNumber"))
            cif.setVisibility(VISIBLE);
        else
            cif.setVisibility(GONE);

        if (userId < 0) {
            userId = Settings.getUserId(getContext());
            responsable1.setData(new IdValueMediator(String.valueOf(Settings.getUserId(getContext())), getResponsableDefaultName()));
            addUserIdIfNotYet(Settings.getUserId(getContext()));
        } else {
            responsable1.setData(new IdValueMediator(String.valueOf(userId), ""));
            addUserIdIfNotYet(userId);
        }

        // A pending geocode is applied through setData, which still needs createWithGeoPos to copy
        // the address.
        if (geoCodeModel != null) {
            setData(geoCodeModel);
        } else {
            mapa.setMapWithVisibilities(new EntityMediator<Company>(new Company()), true, true);
        }
    }

    /**
     * Creates the company if needed, applies the address only when createWithGeoPos is set, and
     * posts the map redraw to the main looper so it runs on the UI thread whichever thread calls
     * this; any exception is printed and swallowed.
     */
    @Override
    public void setData(GoogleGeoCodeModel model) {
        try {
            if (company == null)
                company = new Company();

            if (createWithGeoPos) {
                setCompanyMapDireccion(model);
            }

            Handler handler = new Handler(getContext().getMainLooper());
            handler.post(() -> mapa.setMapWithVisibilities(new EntityMediator<Company>(company), true, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coordinates come from the geocode whenever one is given, and the address text comes from it
     * only if modifyAddressFromGoogle; e.g. a geocode with modifyAddress false plus a manual
     * address gives geocoded lat/lon with the manual street, city and country.
     */
    private void setCompanyMapDireccion(GoogleGeoCodeModel googleGeoCodeModel) {
        if (googleGeoCodeModel != null) {
            company.setLat(googleGeoCodeModel.getLat());
            company.setLon(googleGeoCodeModel.getLng());
            company.setAccuracy(googleGeoCodeModel.getIntGeoAccuracy());
        }

        if (googleGeoCodeModel != null && modifyAddressFromGoogle) { //fill direction fields
            company.setDireccion(googleGeoCodeModel.getAdressWithNumber());
            company.setDireccion2(googleGeoCodeModel.getAdministrative_area_level_3());
            company.setPoblacion(googleGeoCodeModel.getLocality());
            company.setCp(googleGeoCodeModel.getPostal_code());
            company.setProvincia(googleGeoCodeModel.getAdministrative_area_level_2());
            company.setCountry(googleGeoCodeModel.getCountry());
            // The country id is looked up by name in "tblCountries"; the callback sets it whatever
            // the found flag says.
            ValuesListManager.getIdFromValue(getContext(), "tblCountries", googleGeoCodeModel.getCountry(), (found, id) -> {
                company.setIdCountry(id);
            });
        } else if (crudAddresFields != null) {
            company.setDireccion(crudAddresFields.getAddress());
            company.setDireccion2(crudAddresFields.getAddress2());
            company.setPoblacion(crudAddresFields.getCity());
            company.setCp(crudAddresFields.getPostCode());
            company.setProvincia(crudAddresFields.getProvince());
            company.setCountry(crudAddresFields.getCountry());
            company.setIdCountry(crudAddresFields.getIdCountry());
            crudAddresFields = null;
        }
        // Restores the default so the next geocode overwrites the address unless its own result
        // says otherwise.
        modifyAddressFromGoogle = true;
    }

    public void setCreateWithGeoPos(boolean createWithGeoPos) {
        this.createWithGeoPos = createWithGeoPos;
    }

    public void setGeocodeModel(GoogleGeoCodeModel model) {
        geoCodeModel = model;
    }

    @Override
    public int getEntityType() {
        return 1;
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_company;
    }

    @Override
    public void onEntityAdded(Long id) {
        addUserIdIfNotYet(id);
    }

    @Override
    public void onEntityDeleted(Long id) {
        // id is a Long, so List.remove(Object) is chosen and the matching id is removed, not an
        // index.
        idsResponsables.remove(id);
    }

    @Override
    public boolean checkContainsId(Long id) {
        return idsResponsables.contains(id);
    }

    /**
     * Skips the unset sentinel and ids already present, keeping the list free of duplicates.
     */
    private void addUserIdIfNotYet(Long id) {
        if (id != UNDEFINED_ID && !idsResponsables.contains(id)) {
            idsResponsables.add(id);
        }
    }

    @Override
    public boolean isStoreInMainThread() {
        return true;
    }

    /**
     * Expects the response to hold a "form" object, which is re-serialized and passed to
     * loadDanaModel; malformed JSON is printed and the form is left unchanged.
     */
    public void setDataDataFromCrud(String jsonRs) {
        try {
            JSONObject model = new JSONObject(jsonRs).getJSONObject("form");
            loadDanaModel(model.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the company through Account.getCompany and fills the form via setDataModel, which
     * makes the parsed instance the edited company; stats also go to statView's Dana path, and the
     * raw JSON goes to showCopilotGradientFields. JSON errors are logged only.
     */
    public void loadDanaModel(String jcompany) {
        try {
            danaModelLoaded = true;
            JSONObject json = new JSONObject(jcompany);
            Company company = Account.getCompany(json, true);
            setDataModel(company);
            statView.statsDana = new ListMediator<>(company.getStats());
            statView.setDataDana(statView.statsDana);
            showCopilotGradientFields(json);
        } catch (JSONException e) {
            DebugLog.e(CompanyCrudEntityWidget.class.getSimpleName(), e.getMessage());
        }
    }


}
