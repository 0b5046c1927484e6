/*
 * Binds an Expediente record to an editing form: setDataModel copies its values into the views,
 * and getModel reads them back into the same instance, validating each field when isMandatory is
 * set. One expediente field is shared by the data setters, the geocode handlers and getModel, so
 * address and position changes made from map results are kept on save. Change notifications from
 * the company, state and type views fill dependent fields such as invited users, rating and state.
 * The updateDependentFields flag and the inherited fieldsLoadedDana set decide when that filling
 * may overwrite a value. loadDanaModel fills the form from a JSON response and marks which of
 * those fields it supplied.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.DTO.Opportunity;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudRatingView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.map.BaseMapWidget;
import com.veldatia.forcemanager.ui.details.widgets.map.OpportunityMapWidget;
import com.veldatia.forcemanager.ui.presenter.interfaces.GeoCodeGoogleViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the geocode presenter that receives map results, and as the listener for changes to
 * the primary owner view.
 */
public class FolderCrudEntityWidget extends BaseCrudEntityWidget2<Expediente> implements GeoCodeGoogleViewPresenter, BaseCrudEntityView.ICrudEntityAdded {

    /**
     * Null until setDataModel, setData(GoogleGeoCodeModel) or getModel creates it; getModel
     * mutates and returns this same instance rather than a fresh copy.
     */
    private Expediente expediente;

    private UIVerticalTextValue statusDetails;
    private CrudEntityView company;
    private CrudEntityView company2;
    private CrudEntityView company3;
    private CrudMultipleEntity responsablesExtra;
    private CrudMultipleEntity invitedUsers;
    private CrudDateView fechaprev;
    private CrudTextView currencyAmount;
    private CrudValueListView currencySelector;
    private CrudTextView comentarios;
    private OpportunityMapWidget mapa;
    private CrudValueListView type;
    private CrudValueListView state;
    private CrudEntityView responsable1;
    private CrudRatingView rating;
    private CrudTextView referencia;

    /**
     * Supplied through setGeocodeModel and read only by setDataWithEmptyObject, when no Dana model
     * has been loaded.
     */
    private GoogleGeoCodeModel geoCodeModel;

    /**
     * Taken from the map result's "modifyAddress" extra and reset to true after every
     * setExpedienteMapDireccion call, so a false value affects only one geocode application.
     */
    private boolean modifyAddressFromGoogle = true;
    /**
     * Address sent back with a map result; setExpedienteMapDireccion copies it once and then
     * clears it.
     */
    private Address crudAddresFields = null;
    /**
     * Stays false while the form is first filled, so state and type notifications raised then do
     * not autofill rating or state; setDataModel and setDataWithEmptyObject turn it on.
     */
    private boolean updateDependentFields = false;
    /**
     * Set by loadDanaModel so that a later setDataWithEmptyObject leaves the map as the loaded
     * model drew it.
     */
    private boolean danaModelLoaded = false;
    private boolean salesProbabilityLoadedFromDana = false;

    public FolderCrudEntityWidget(Context context) {
        super(context);
    }

    public FolderCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderCrudEntityWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every id must exist in the layout from getLayout, since the other methods dereference these
     * fields without null checks.
     */
    @Override
    protected void findViewsCustom() {
        referencia = findViewById(R.id.referencia);

        state = findViewById(R.id.state);
        statusDetails = findViewById(R.id.statusDetails);
        fechaprev = findViewById(R.id.fechaprev);
        currencySelector = findViewById(R.id.currency_list);
        currencyAmount = findViewById(R.id.currency_amount);
        rating = findViewById(R.id.rating);
        responsable1 = findViewById(R.id.responsable1);
        responsablesExtra = findViewById(R.id.responsablesExtra);
        invitedUsers = findViewById(R.id.invitedUsers);

        company = findViewById(R.id.company);
        company2 = findViewById(R.id.company2);
        company3 = findViewById(R.id.company3);

        mapa = findViewById(R.id.map);
        comentarios = findViewById(R.id.comentarios);
        type = findViewById(R.id.type);
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_folders;
    }

    @Override
    public int getEntityType() {
        // Fixed entity type code, also used by setDataWithEmptyObject to pick the base filter
        // model.
        return 3;
    }

    @Override
    protected void configView() {
        super.configView();

        // The title is chosen between the pipeline label and the type label from the opportunity
        // pipeline setting.
        type.setTitle(StringsManager.getStringByPermission(getContext(),
                Settings.getAllowOpportunityPipeline(getContext()),
                R.string.key_label_opportunity_pipeline,
                R.string.key_label_opportunity_type));

        boolean hasOpportunitiesMultipleOwnersEnabled = PermissionsManager.hasOpportunitiesMultipleOwnersEnabled(getContext());

        // Extra owners are shown only with the multiple-owners permission, and then capped at 4
        // entries.
        if (!hasOpportunitiesMultipleOwnersEnabled) {
            responsablesExtra.setVisibility(GONE);
        } else {
            responsablesExtra.setMaxEntities(4);
        }

        // Routes the primary owner view's callbacks to onEntityAdded, onEntityDeleted and
        // checkContainsId in this class.
        responsable1.setiCrudEntityAdded(this);
        // Keeps the currency selector from showing when its amount field is not visible.
        if (currencyAmount.getVisibility() != VISIBLE) {
            currencySelector.setVisibility(GONE);
        }
    }

    @Override
    public void configReadonlyMandatoryFields() {
        super.configReadonlyMandatoryFields();
        // A blank Expediente is passed, so the map's mandatory configuration does not depend on
        // the loaded record.
        mapa.configureMapMandatory(new Expediente());
    }

    @Override
    public void setData(IModel model) {
        super.setData(model);

        BaseCrudActivity baseCrudActivity = (BaseCrudActivity) getContext();
        // When duplicating, the copied state is dropped and the field's configured default is
        // shown instead. For example, a default of "5" is parsed to 5 and looked up in the value
        // list. If the entry, list or field entry is missing, the state is left cleared.
        if (baseCrudActivity.isDuplicateType()) {
            state.clearValue();
            FieldEntry fieldEntry = state.getFieldEntry();
            if (fieldEntry != null) {
                String defaultStatusId = fieldEntry.getDefaultValue();
                ValueListTable valueListTable = state.getValueListTable();
                if (valueListTable != null) {
                    ValueListEntry valueListEntry = valueListTable.getEntryId(FormatsUtils.parseInt(defaultStatusId));
                    if (valueListEntry != null) {
                        state.setData(valueListEntry.id + "", valueListEntry.getValue());
                    }
                }
            }
        }
    }

    @Override
    public void setDataModel(Expediente expediente) {

        // Stored first because checkGeolocationPermission and getModel both use this instance.
        this.expediente = expediente;

        environment.setData(createIdValueMediator(String.valueOf(expediente.getIdEnvironment()), expediente.getEnvironment()));

        String strReferencia = expediente.getReferencia();
        // A duplicate gets the localized duplicate label and a space in front of its reference.
        if (getIsDuplicated()) {
            strReferencia = StringsManager.getString(R.string.key_label_duplicate) + " " + strReferencia;
        }

        referencia.setData(createStringMediator(strReferencia));
        type.setData(createIdValueMediator(String.valueOf(expediente.getIdTipoExpediente()), expediente.getTipoExpediente()));
        state.setData(createIdValueMediator(String.valueOf(expediente.getIdEstado()), expediente.getEstado()));

        // A value of -1 means there is no state to autofill. Otherwise the autofill state is
        // displayed in place of the record's state, and the record's own state id is kept as the
        // original selection.
        if (stateIdToAutofill != -1) {
            state.setData(new IdValueMediator(String.valueOf(stateIdToAutofill), stateNameToAutofill));
            state.setOriginalValueSelected(expediente.getIdEstado());
        }

        // Only a positive timestamp is shown; 0 or a negative value leaves the date view empty.
        if (expediente.getLongPrevFechaVenta() > 0) {
            fechaprev.setData(createStringMediator(String.valueOf(expediente.getLongPrevFechaVenta())));
        }
        setCurrency(expediente);
        rating.setData(createStringMediator(String.valueOf(expediente.getRatioFloat(getContext()))));

        responsable1.setData(createIdValueMediator(String.valueOf(expediente.getIdUsuario()), expediente.getResponsable()));

        // setUpdate(true) is called on each multi-entity view before its ids and names are passed
        // in.
        responsablesExtra.setUpdate(true);
        responsablesExtra.setData(expediente.getIdResponsables(), expediente.getResponsablesExtra());

        invitedUsers.setUpdate(true);
        invitedUsers.setData(expediente.getIdInvitedUsers(), expediente.getInvitedUsers());

        company.setData(createIdValueMediator(String.valueOf(expediente.getIdEmpresa()), expediente.getEmpresa1()));
        company2.setData(createIdValueMediator(String.valueOf(expediente.getIdEmpresa2()), expediente.getEmpresa2()));
        company3.setData(createIdValueMediator(String.valueOf(expediente.getIdEmpresa3()), expediente.getEmpresa3()));

        comentarios.setData(createStringMediator(expediente.getObservaciones()));
        ListMediator<Stat> statListComplex = new ListMediator<>();
        statListComplex.setList(expediente.getStats());

        statView.setData(statListComplex);

        // Turned on only after every view is filled, so dependent-field autofill starts with the
        // user's edits and not during loading.
        updateDependentFields = true;

        // Runs last because it needs this.expediente to be assigned.
        checkGeolocationPermission();
    }

    private void checkGeolocationPermission() {
        // The map is drawn only when opportunity geolocation is allowed; otherwise it is hidden.
        // With no expediente yet, nothing is drawn.
        if (Settings.getAllowOpportunityGeolocation(getContext())) {
            if (expediente != null) {
                mapa.setMapWithVisibilities(new EntityMediator<>(expediente), true, true);
            }
        } else {
            hideLocationFields();
        }
    }

    /**
     * Sets both the selector, with currency id and symbol, and the amount; a null record leaves
     * both untouched.
     */
    private void setCurrency(Expediente expediente) {
        if (expediente != null) {
            String nameCurrency = expediente.getSymbolCurrency(getContext());
            Long idCurrency = expediente.getIdCurrency();
            currencySelector.setData(createIdValueMediator(String.valueOf(idCurrency), nameCurrency));
            currencyAmount.setData(new StringMediator(expediente.getDblValor()));
        }
    }

    /**
     * Each getData(isMandatory) call may throw ValueCrudException, which stops the build and
     * leaves the fields set before it already written to the instance. The type, reference,
     * rating, currency, amount, date, multi-entity, comment and stat views are dereferenced
     * directly, so they must return non-null data.
     */
    @Override
    public Expediente getModel(boolean isMandatory) throws ValueCrudException {
        // With no loaded record, a new one is created and given a creation date.
        if (expediente == null) {
            expediente = new Expediente();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            expediente.setFcreado(dateFormat.format(cal.getTime()));
        }
        // sqlId and id are inherited values that tie the result to the stored record.
        expediente.setSqlId(sqlId);
        expediente.setId(id);

        IdValueMediator environmentIvm = environment.getData(isMandatory);
        if (environmentIvm != null) {
            expediente.setIdEnvironment(FormatsUtils.parseInt(environmentIvm.getId()));
            expediente.setEnvironment(environmentIvm.getValue());
        }

        expediente.setReferencia(referencia.getData(isMandatory).getText());

        IdValueMediator typeIvm = type.getData(isMandatory);
        // The type id must be numeric, because Integer.parseInt rejects anything else.
        expediente.setIdTipoExpediente(Integer.parseInt(typeIvm.getId()));
        expediente.setTipoExpediente(typeIvm.getValue());

        IdValueMediator stateIvm = state.getData(isMandatory);
        if (stateIvm != null) {
            // The state's name and numeric id are stored together, and the context is passed along
            // with them.
            expediente.setEstado(stateIvm.getValue(), Integer.parseInt(String.valueOf(stateIvm.getId())), getContext());
        }

        expediente.setRatio(rating.getData(isMandatory).getText());

        IdValueMediator currencyIvm = currencySelector.getData(isMandatory);
        expediente.setSymbolCurrency(currencyIvm.getValue());
        expediente.setIdCurrency(FormatsUtils.parseLong(currencyIvm.getId()));

        expediente.setDblValor(currencyAmount.getData(isMandatory).getText());
        expediente.setDtprevfechaventa(fechaprev.getData(isMandatory).getText());

        // The owner, environment, state and company fields are set only when their view returns
        // data, so empty views keep the record's previous values.
        IdValueMediator responsableIvm = responsable1.getData(isMandatory);
        if (responsableIvm != null) {
            expediente.setIdUsuario(Long.valueOf(responsableIvm.getId()));
            expediente.setResponsable(responsableIvm.getValue());
        }

        expediente.setResponsablesExtraList(responsablesExtra.getData(isMandatory).getList());
        expediente.setInvitedUsersList(invitedUsers.getData(isMandatory).getList());

        IdValueMediator idValueMediatorCompany = company.getData(isMandatory);
        if (idValueMediatorCompany != null) {
            expediente.setIdEmpresa1(idValueMediatorCompany.getId());
            expediente.setEmpresa1(idValueMediatorCompany.getValue());
        }

        IdValueMediator idValueMediatorCompany2 = company2.getData(isMandatory);
        if (idValueMediatorCompany2 != null) {
            expediente.setIdEmpresa2(idValueMediatorCompany2.getId());
            expediente.setEmpresa2(idValueMediatorCompany2.getValue());
        }
        IdValueMediator idValueMediatorCompany3 = company3.getData(isMandatory);
        if (idValueMediatorCompany3 != null) {
            expediente.setIdEmpresa3(idValueMediatorCompany3.getId());
            expediente.setEmpresa3(idValueMediatorCompany3.getValue());
        }

        // The map checks and writes its own mandatory location fields against the model.
        mapa.checkMandatoryFields(expediente, isMandatory);

        expediente.setObservaciones(comentarios.getData(isMandatory).getText());

        expediente.setStats(statView.getData(isMandatory).getList());

        // A new record gets this timestamp as its creation date, replacing the one set above; an
        // existing record updates only its modification date.
        String currentDate = FMExtensionsKt.toStringFormat(DateTime.now(), UtilsFunctions.dd_MM_yyyy_HH_mm_ss, false);
        if (expediente.isUpdate()) {
            expediente.setFmodificado(currentDate);
        } else {
            expediente.setFcreado(currentDate);
        }
        return expediente;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes deliver the same extras.
        if (resultCode == Activity.RESULT_OK) {
            if (BaseCrudActivity.REQUEST_CODE_CREATE_COMP_FROM_MAP == requestCode ||
                    requestCode == BaseMapWidget.REQUEST_CODE_CREATE_COMP_FROM_MAP_CHANGE_POSITION) {
                // The geocode model, the address-override flag and the address are read from the
                // same extras for either request code.
                GoogleGeoCodeModel geocodeData = data.getParcelableExtra("geocodeModel");
                modifyAddressFromGoogle = data.getBooleanExtra("modifyAddress", true);
                crudAddresFields = (Address) data.getSerializableExtra("address");

                // A geocode with a non-empty formatted address is applied first. If there is none,
                // a returned address alone is applied by passing a null geocode, which skips
                // latitude and longitude and takes the crudAddresFields branch in
                // setExpedienteMapDireccion.
                if (geocodeData != null && !TextUtils.isEmpty(geocodeData.getFormatted_address())) {
                    createWithGeoPos = true;
                    setData(geocodeData);
                } else if (crudAddresFields != null) {
                    createWithGeoPos = true;
                    setData((GoogleGeoCodeModel) null);
                }
            }
        }
    }

    @Override
    public void dataChanged_NotifyToObservables(BaseCrudView baseCrudViewSender, Object value) {
        super.dataChanged_NotifyToObservables(baseCrudViewSender, value);
        if (value != null) {
            // Invited users depend on the selected company.
            if (company.equals(baseCrudViewSender)) {
                long oldDependency = invitedUsers.getEntityIdDependency();
                String newDependencyString = String.valueOf(value);
                // -1 means no company dependency has been set yet. For example, an old dependency
                // of 12 and a new value "15" clears the invited users, while "12" keeps them.
                if (oldDependency != -1 && !String.valueOf(oldDependency).equalsIgnoreCase(newDependencyString)){
                    invitedUsers.clearValue();
                }

                // Invited users are shown only when the opportunityMultipleContacts parameter is
                // on and the company value is not "-1".
                boolean showInvitedUsers = Settings.getParameterBoolean(getContext(), "opportunityMultipleContacts");
                showInvitedUsers = showInvitedUsers && !"-1".equalsIgnoreCase(String.valueOf(value));

                invitedUsers.setVisibility(showInvitedUsers ? VISIBLE : GONE);
                invitedUsers.setEntityIdDependency(FormatsUtils.parseLong(newDependencyString));
                invitedUsers.setMaxEntities(5);
            } else if (state.equals(baseCrudViewSender)) {
                // The state view must send an Integer id here; it is looked up in the state's
                // value list.
                ValueListEntry valueListEntry = ValuesListManager.getValueListEntry((Integer) value, state.getValueListTable());
                if (valueListEntry != null) {
                    // A state with a ratio sets the rating to that ratio divided by ten, so 80
                    // gives 8. This happens only once dependent updates are on, the list is loaded
                    // and the rating did not come from a Dana response. A state without a ratio
                    // that is an end state sets 10 when endStateType is 1 and 0 otherwise, without
                    // those checks.
                    if (valueListEntry.ratioStatus != -1) {
                        if (updateDependentFields && state.isValueListLoaded() && !fieldsLoadedDana.contains(rating.getFieldEntry().getFieldId())) {
                            rating.setData(createStringMediator(String.valueOf(valueListEntry.ratioStatus / 10)));
                        }
                    } else {
                        if (valueListEntry.endState) {
                            rating.setData(createStringMediator(valueListEntry.endStateType == 1 ? "10" : "0"));
                        }
                    }
                    // Status details are shown only for states that have text for them.
                    if (!TextUtils.isEmpty(valueListEntry.statusDetails)) {
                        statusDetails.setVisibility(VISIBLE);
                        statusDetails.setData(new StringMediator(valueListEntry.statusDetails));
                    } else {
                        statusDetails.setVisibility(GONE);
                    }
                }

                // The rating is locked for end states and unlocked when no entry is found.
                rating.setReadOnlyLock(valueListEntry != null && valueListEntry.endState);
            } else if (type.equals(baseCrudViewSender)) {
                // A type change sets the state to the type's default status. If the type has none
                // and pipelines are enabled, the first state is used instead. It is skipped when
                // the state came from a Dana response.
                if (updateDependentFields && state.isValueListLoaded() && !fieldsLoadedDana.contains(state.getFieldEntry().getFieldId())) {
                    ValueListEntry valueListEntry = ValuesListManager.getValueListEntry((Integer) value, type.getValueListTable());
                    if (valueListEntry != null && valueListEntry.defaultStatusId != -1) {
                        state.setData(createIdValueMediator(String.valueOf(valueListEntry.defaultStatusId), ""));
                    } else if (isMultiplePipelineEnabled()) {
                        state.setDataFirstValue();
                    }
                }

            }
        }
    }

    private boolean isMultiplePipelineEnabled() {
        return Settings.getAllowOpportunityPipeline(getContext());
    }

    @Override
    public void setDataWithEmptyObject() {
        super.setDataWithEmptyObject();
        updateDependentFields = true;
        // Without a loaded Dana model, the map shows the preset geocode if there is one, or else a
        // blank record.
        if (!danaModelLoaded) {
            if (geoCodeModel != null) {
                setData(geoCodeModel);
            } else {
                mapa.setMapWithVisibilities(new EntityMediator<>(new Expediente()), true, true);
            }
        }
        // A preset userId above zero becomes the owner with an empty name. Otherwise the signed-in
        // user is the owner, with the default name. In both cases that id is also given to the
        // extra owners view as its main id.
        if (userId > 0) {
            responsable1.setData(createIdValueMediator(String.valueOf(userId), ""));
            responsablesExtra.setMainId(String.valueOf(userId));
        } else {
            responsable1.setData(createIdValueMediator(String.valueOf(Settings.getUserId(getContext())), getResponsableDefaultName()));
            responsablesExtra.setMainId(String.valueOf(Settings.getUserId(getContext())));
        }
        // A fast filter option active for this entity type preselects the type.
        FastFilterOptionI fastFilterOption = App.getBaseFilterModel(getEntityType()).getmFastFilterOption();
        if (fastFilterOption != null) {
            type.setData(String.valueOf(fastFilterOption.getOptionId()), "");
        }
    }

    @Override
    public void setData(GoogleGeoCodeModel geoCodeModel) {
        // Any exception here is printed and swallowed, so a failed geocode leaves the form as it
        // was.
        try {
            if (expediente == null) {
                expediente = new Expediente();
            }

            // Address and position are copied only when creating with a geographic position;
            // otherwise just the map is refreshed.
            if (createWithGeoPos) {
                setExpedienteMapDireccion(geoCodeModel);
            }

            // The map update is posted to the main looper, so it runs on the UI thread whichever
            // thread calls this method.
            Handler handler = new Handler(getContext().getMainLooper());
            handler.post(() -> mapa.setMapWithVisibilities(new EntityMediator<>(expediente), true, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setExpedienteMapDireccion(GoogleGeoCodeModel geoCodeModel) {
        // Latitude and longitude come from any non-null geocode, even when its address is not
        // used.
        if (geoCodeModel != null) {
            expediente.setLat(geoCodeModel.getLat());
            expediente.setLon(geoCodeModel.getLng());
        }

        // The geocoded address wins unless the result asked to keep its own address. The country
        // id is set from the callback of a lookup of the country name in tblCountries.
        if (geoCodeModel != null && modifyAddressFromGoogle) {
            expediente.setDireccion(geoCodeModel.getAdressWithNumber());
            expediente.setDireccion2(geoCodeModel.getAdministrative_area_level_3());
            expediente.setPoblacion(geoCodeModel.getLocality());
            expediente.setCp(geoCodeModel.getPostal_code());
            expediente.setProvincia(geoCodeModel.getAdministrative_area_level_2());
            expediente.setCountry(geoCodeModel.getCountry());
            ValuesListManager.getIdFromValue(getContext(), "tblCountries", geoCodeModel.getCountry(),
                    (found, idCountry) -> expediente.setIdCountry(idCountry));
        } else {
            // Otherwise a returned address is copied, including its country id, and cleared so it
            // is applied only once.
            if (crudAddresFields != null) {
                expediente.setDireccion(crudAddresFields.getAddress());
                expediente.setDireccion2(crudAddresFields.getAddress2());
                expediente.setPoblacion(crudAddresFields.getCity());
                expediente.setCp(crudAddresFields.getPostCode());
                expediente.setProvincia(crudAddresFields.getProvince());
                expediente.setCountry(crudAddresFields.getCountry());
                expediente.setIdCountry(crudAddresFields.getIdCountry());
                crudAddresFields = null;
            }
        }
        modifyAddressFromGoogle = true;
    }

    /**
     * Shows the given name and sets the company id as this view's particular default value.
     */
    public void setCompanyId(long companyId, String nameDefaultCompany) {
        company.setModelDesc(nameDefaultCompany);
        company.setParticularDefaultValue(String.valueOf(companyId));
    }

    public void setCreateWithGeoPos(boolean createWithGeoPos) {
        this.createWithGeoPos = createWithGeoPos;
    }

    public void setGeocodeModel(GoogleGeoCodeModel geoCodeModel) {
        this.geoCodeModel = geoCodeModel;
    }

    private void hideLocationFields() {
        mapa.setVisibility(GONE);
    }

    @Override
    public void onEntityDeleted(Long deletedId) {
    }

    @Override
    public void onEntityAdded(Long addedId) {
        // The newly chosen primary owner becomes the main id of the extra owners view.
        responsablesExtra.setMainId(String.valueOf(addedId));
    }

    /**
     * Returns true when the id matches any extra owner entry, comparing both as strings. The first
     * ValueCrudException ends the scan, which then returns false.
     */
    @Override
    public boolean checkContainsId(Long id) {
        for (CrudEntityView crudEntityView : responsablesExtra.getCrudEntityViewList()) {
            try {
                if (String.valueOf(id).equalsIgnoreCase(String.valueOf(crudEntityView.getData().getId()))) {
                    return true;
                }
            } catch (ValueCrudException e) {
                e.printStackTrace();
                break;
            }
        }
        return false;
    }

    @Override
    public boolean isStoreInMainThread() {
        // Always true for this form.
        return true;
    }

    /**
     * Expects a JSON object with a "form" object, whose text is passed to loadDanaModel; parse
     * errors are printed and ignored.
     */
    public void setDataDataFromCrud(String danaOutput) {
        try {
            loadDanaModel(new JSONObject(danaOutput).getJSONObject("form").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCopilotGradientFields(JSONObject fields) {
        super.showCopilotGradientFields(fields);
        // optString returns an empty string for a missing key, so the comment divider appears when
        // either "comments" or "comment" holds text.
        String copilotComments = fields.optString("comments");
        String copilotComment = fields.optString("comment");

        if (!(copilotComments.isEmpty() && copilotComment.isEmpty()))
            comentarios.showCopilotDivider();
    }

    public void loadDanaModel(String danaResponse) {
        try {
            // Set before parsing, so setDataWithEmptyObject skips its map setup even if parsing
            // then fails.
            danaModelLoaded = true;
            JSONObject rootJsonObject = new JSONObject(danaResponse);
            Expediente expediente = Opportunity.getOpportunities(rootJsonObject, true);

            // Each key present in the response records its field id before setDataModel runs.
            // Change notifications raised while the views fill then already skip rating and state
            // autofill for those fields.
            if (rootJsonObject.has("salesProbability")) {
                fieldsLoadedDana.add(rating.getFieldEntry().getFieldId());
                salesProbabilityLoadedFromDana = true;
            }

            if (rootJsonObject.has("typeId")) {
                fieldsLoadedDana.add(type.getFieldEntry().getFieldId());
            }

            if (rootJsonObject.has("statusId")) {
                fieldsLoadedDana.add(state.getFieldEntry().getFieldId());
            }

            setDataModel(expediente);

            // Stats from the response are also kept on the stat view as its Dana stats.
            statView.statsDana = new ListMediator<>(expediente.getStats());
            statView.setDataDana(statView.statsDana);

        } catch (JSONException e) {
            // A malformed response is logged and leaves the form as it was before setDataModel.
            DebugLog.e("SalesOrderCrudEntityWidget", e.getMessage());
        }
    }
}
