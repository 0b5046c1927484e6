/*
 * Binds a sales order to an Android edit form and reads the edited form back into a SalesOrder.
 * Loading flows through setData or setDataModel (or loadDanaModel and setDataDataFromCrud for JSON
 * input), which push each model value into a field view; getModel reverses the path and validates
 * through each view's getData. Changes in company, state, rate and currency views come back
 * through dataChanged_NotifyToObservables, which updates dependent views. The currency symbol, the
 * applied discount factor and the pending product-clear flag are shared across these paths, and
 * calculateTotal recomputes subtotal and total from the product list whenever products change.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.CrudManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudAddressView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCurrencyValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDiscounts;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudRatesValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSalesOrdersProductList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSignatureView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews;
import com.veldatia.forcemanager.ui.crud.interfaces.IExpandableSignature;
import com.veldatia.forcemanager.ui.crud.interfaces.IProductList;
import com.veldatia.forcemanager.ui.crud.interfaces.ISubtotals;
import com.veldatia.forcemanager.ui.details.objectsMediators.ByteArrayMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;
import com.veldatia.forcemanager.ui.interfaces.ICurrencyRates;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Base64;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit widget for a sales order; it also serves as the product list listener, the currency-rate
 * source for the currency view, and a subtotals receiver.
 */
public class SalesOrderCrudEntityWidget extends
                                        BaseCrudEntityWidget2<SalesOrder> implements ISubtotals, IProductList, ICurrencyRates {

    /**
     * Model being edited; stays null until setDataModel or getModel runs, and getModel uses that
     * null to decide between updating it and creating a new one.
     */
    private SalesOrder salesOrders;
    private CrudTextView reference;
    private CrudValueListView state;
    private CrudValueListView type;
    private CrudDateView validdate;
    private CrudCurrencyValueListView divisa;
    private UIVerticalTextValue statusDetails;
    private CrudRatesValueListView tarifa;
    private CrudEntityView responsable;
    private CrudEntityView company;
    private CrudAddressView address;
    private CrudEntityView folder;
    private CrudEntityView contact;
    private CrudNotesTextView notes;
    private CrudNotesTextView internalNotes;
    private CrudSalesOrdersProductList products;
    private CrudDiscounts discounts;
    private UISalesOrderSection subtotal;
    private UISalesOrderSection total;
	private CrudSignatureView signature;

    /**
     * Currency symbol shared by the loading, currency-change, total and save paths; when empty,
     * calculateTotal and getModel fall back to the symbol in Settings.
     */
    private String temporalCurrencySymbol;
    private UIExpandableGroup expandableSignature;
    private UIExpandableGroup expandableComment;

    /**
     * Only forwards the listener when the signature group has been found; calling this before
     * findViewsCustom leaves it unset.
     */
    public void setiExpandableSignature(IExpandableSignature iExpandableSignature) {
        if (expandableSignature != null) {
            expandableSignature.setiExpandableSignature(iExpandableSignature);
        }
    }

    public SalesOrderCrudEntityWidget(Context context) {
        super(context);
    }

    public SalesOrderCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesOrderCrudEntityWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // fill views references
    @Override
    protected void findViewsCustom() {
        // Every field used later is looked up here, so the other methods rely on this running
        // first; a view missing from the layout would leave its field null.
        reference = findViewById(R.id.reference);
        state = findViewById(R.id.state);
        type = findViewById(R.id.type);
        statusDetails = findViewById(R.id.statusDetails);
        validdate = findViewById(R.id.validdate);
        divisa = findViewById(R.id.divisa);
        tarifa = findViewById(R.id.tarifa);
        responsable = findViewById(R.id.responsable1);
        company = findViewById(R.id.entityCompany);
        address = (CrudAddressView) findViewById(R.id.entityAddress);
        folder = findViewById(R.id.entityFolder);
        contact = findViewById(R.id.entityContact);
        notes = findViewById(R.id.comentarios);
        internalNotes = findViewById(R.id.comentarios_internos);
        signature = findViewById(R.id.signature);
        statView = findViewById(R.id.stats);
        products = findViewById(R.id.products);
        discounts = findViewById(R.id.subtotals);
        subtotal = findViewById(R.id.subtotal);
        total = findViewById(R.id.total);
        expandableSignature = findViewById(R.id.expandable_signature);
        expandableComment = findViewById(R.id.expandableComment);
    }

    @Override
    public void setData(IModel object) {
        super.setData(object);
        // In duplicate mode the copied state and responsible are discarded: the state falls back
        // to the field's configured default and the responsible becomes the current user.
        if (((BaseCrudActivity)getContext()).isDuplicateType()) {
            state.clearValue();
            FieldEntry state_field = state.getFieldEntry();
            if (state_field != null) {
                String state_id = state_field.getDefaultValue();
                ValueListTable state_vlt = state.getValueListTable();
                if (state_vlt != null) {
                    // The default is stored as a string id; it is parsed and looked up in the
                    // state value list, and if any of field entry, table or entry is missing the
                    // state stays cleared.
                    ValueListEntry state_vle = state_vlt.getEntryId(FormatsUtils.parseInt(state_id));
                    if (state_vle != null) {
                        state.setData("" + state_vle.id, state_vle.getValue());
                    }
                }
            }
            responsable.clearValue();
            // The empty name leaves only the user id set on the responsible view.
            responsable.setData(new IdValueMediator(Settings.getUserId(getContext()).toString(), ""));
        }
    }

    @Override
    public void setDataModel(SalesOrder salesOrders) {
        this.salesOrders = salesOrders;
        // Every id is turned into a string, so a model id of -1 reaches the views as "-1".
        environment.setData(new IdValueMediator(String.valueOf(this.salesOrders.getIdEnvironment()), this.salesOrders.getEnvironment()));
        reference.setData(new StringMediator(salesOrders.getReference()));
        state.setData(new IdValueMediator(String.valueOf(this.salesOrders.getIdStateSalesOrder()), this.salesOrders.getStateSalesOrder()));
        type.setData(new IdValueMediator(String.valueOf(this.salesOrders.getSalesOrderType()), this.salesOrders.getSalesOrderTypeDescription()));
        // The closing date is set only when it converts to a positive epoch value; otherwise the
        // date view keeps whatever it had.
        if (salesOrders.getDateLong(salesOrders.getExpectedClosedDate()) > 0) {
            validdate.setData(new StringMediator(String.valueOf(this.salesOrders.getDateLong(this.salesOrders.getExpectedClosedDate()))));
        }
        temporalCurrencySymbol = this.salesOrders.getSymbolCurrency(getContext());
        tarifa.setData(new IdValueMediator(String.valueOf(this.salesOrders.getIdRate()), this.salesOrders.getRate()));
        divisa.setData(new IdValueMediator(String.valueOf(this.salesOrders.getIdCurrency()), this.salesOrders.getCurrency(getContext())));
        responsable.setData(new IdValueMediator(String.valueOf(this.salesOrders.getIdResponsible()), this.salesOrders.getResponsible()));
        company.setData(new IdValueMediator(String.valueOf(this.salesOrders.getIdCompany()), this.salesOrders.getCompany()));
        // An id of -1 means no company, so the address is cleared rather than filled with an
        // address that has no owning account.
        if (this.salesOrders.getIdCompany() != -1) {
            address.setData(new IdValueMediator(String.valueOf(this.salesOrders.getIdAddress()), this.salesOrders.getAddress()));
        } else {
            address.clearValue();
        }
        contact.setData(new IdValueMediator(String.valueOf(this.salesOrders.getIdContacto()), this.salesOrders.getContacto()));
        folder.setData(new IdValueMediator(String.valueOf(this.salesOrders.getIdOpportunity()), this.salesOrders.getOpportunity()));
        // Exactly four discount slots are built, in order; getModel later reads indexes 0 to 3
        // back from this same list.
        ArrayList<String> listDiscounts = new ArrayList<>();
        listDiscounts.add(String.valueOf(this.salesOrders.getDiscount1()));
        listDiscounts.add(String.valueOf(this.salesOrders.getDiscount2()));
        listDiscounts.add(String.valueOf(this.salesOrders.getDiscount3()));
        listDiscounts.add(String.valueOf(this.salesOrders.getDiscount4()));
        ListMediator dataListDiscounts = new ListMediator();
        dataListDiscounts.setList(listDiscounts);
        discounts.setData(dataListDiscounts);

        ListMediator dataListProducts = new ListMediator();

        // Each line gets the order's currency symbol before the list reaches the product view, so
        // line prices render with the order currency.
        for (SalesOrderLines line: salesOrders.getSalesOrderLines()) {
            line.setSymbolCurrency(salesOrders.getSymbolCurrency(getContext()));
        }

        // The cast requires getSalesOrderLines to return an ArrayList; another List implementation
        // would throw ClassCastException here.
        dataListProducts.setList((ArrayList<SalesOrderLines>) this.salesOrders.getSalesOrderLines());
        products.setData(dataListProducts);
        products.setCurrencySymbolSelected(salesOrders.getSymbolCurrency(getContext()));

        subtotal.showTopLine();

        // The subtotal row appears only when the order has an active discount; its value is the
        // product view's discounted total formatted with the order currency.
        if(this.salesOrders.getSalesOrderActiveDiscount() > 0) {
            String formattedTotal = FormatTo4DigitsManager.getCurrencyStringByUserLocale(this.salesOrders.getSymbolCurrency(getContext()), products.getTotalWithDiscount()+"",false);
            subtotal.setValueText(formattedTotal);
            subtotal.setVisibility(View.VISIBLE);
        }else {
            subtotal.setVisibility(View.GONE);
        }

        total.setValueText(this.salesOrders.getFormattedTotalValueK(getContext()));
        // The formatted total is also pushed to the registered subtotals listener so the screen
        // outside the widget can show it.
        if (iSubtotals != null) iSubtotals.onTotalChanged(this.salesOrders.getFormattedTotalValueK(getContext()));

        notes.setData(new StringMediator(salesOrders.getComments()));
        internalNotes.setData(new StringMediator(salesOrders.getInternalComment()));
        ListMediator statsList = new ListMediator();
        statsList.setList((ArrayList<Stat>) this.salesOrders.getStats());

        // A result of 0 from the signature permission check shows the signature and its group and
        // loads the stored image; any other value hides both.
        if(PermissionsManager.signSalesOrdersByProvider(getContext()) == 0){
            expandableSignature.setVisibility(View.VISIBLE);
            signature.setVisibility(View.VISIBLE);
            signature.setData(new ByteArrayMediator(this.salesOrders.getSignatureImage()));
        } else {
            signature.setVisibility(View.GONE);
            expandableSignature.setVisibility(View.GONE);
        }

        // Stats are applied last, after the list is built earlier in the method.
        statView.setData(statsList);
    }

    @Override
    protected void setDataWithEmptyObject() {
        super.setDataWithEmptyObject();
        // Skipped after a JSON model has been loaded, so that model's responsible is not replaced
        // by a default.
        if (!danaModelLoaded) {
            // A negative userId means none was supplied, so the current user's id and default name
            // are used; a supplied id is set with an empty name.
            if (userId < 0) {
                userId = Settings.getUserId(getContext());
                responsable.setData(new IdValueMediator(String.valueOf(userId), getResponsableDefaultName()));
            } else {
                responsable.setData(new IdValueMediator(String.valueOf(userId), ""));
            }
        }
        // Subtotal, discounts and total are hidden when every stored discount is "0" or empty.
        if (hideDiscountsNoDanaData()) {
            subtotal.setVisibility(View.GONE);
            discounts.setVisibility(View.GONE);
            total.setVisibility(View.GONE);
        }

        if(PermissionsManager.signSalesOrdersByProvider(getContext()) == 0){
            signature.setVisibility(View.VISIBLE);
            expandableSignature.setVisibility(View.VISIBLE);
        } else {
            signature.setVisibility(View.GONE);
            expandableSignature.setVisibility(View.GONE);
        }
    }


    /**
     * Returns true when no discount carries a value: a null list, a list like ["0","","0","0"] or
     * a failing read all give true, while ["0","5","0","0"] gives false at the second entry.
     */
    private boolean hideDiscountsNoDanaData() {
        try {
            List<String> discounts = ((ListMediator<String>)this.discounts.getData()).getList();
            if (discounts != null) {
                for (String discount : discounts) {
                    if (!Objects.equals(discount, "0") && !Objects.equals(discount, "")) {
                        return false;
                    }
                }
            }
            return true;
        } catch (ValueCrudException e) {
            DebugLog.d(getClass().getName(), "No discounts, hide discounts");
            return true;
        }
    }

    @Override
    protected void fillCustomDynamicFieldsMap() {
        // Registers the contact view as dependent on the company view, so a company change can
        // drive the contact field.
        ArrayList<IDependenciesDynamicsViews> listFields = new ArrayList<IDependenciesDynamicsViews>();
        listFields.add(contact);
        customDynamicsMap.put(company, listFields);
    }


    /**
     * Set from configuration in configView; controls both the environment-based product filtering
     * and the company pre-click warning.
     */
    private boolean productsByEnvironmentEnabled = false;

    // configuration of this view
    @Override
    protected void configView() {
        super.configView();

        // Read before configureCompanyPreClickCallbackIfNeeded below, since that method only
        // installs the callback when this flag is true.
        productsByEnvironmentEnabled = Settings.getConfigPermissionValue(getContext(), "quoteProductByEnvironment");
        // Registering this widget makes product edits call onProductListChanged and currency
        // lookups call getRateCurrencySelected.
        products.setIProductList(this);
        divisa.setICurrencyRates(this);

        internalNotes.setTitleVisibility(View.GONE);
        internalNotes.setAddCommentText(R.string.key_action_add_internal_comment);
        // The comments group starts collapsed, while the signature group starts open only when
        // signing is enabled.
        expandableComment.setClosed();

        if (!PermissionsManager.isSalesRecordsEnabled(getContext())) {
            type.setVisibility(View.GONE);
        }
        company.setSalesOrderWithRateCase(true);
        configureCompanyPreClickCallbackIfNeeded();
        responsable.setSalesOrderWithRateCase(true);
        if(folder != null){
            folder.setActivitiesSpecialFoldersCase(true);
        }
        if(PermissionsManager.signSalesOrdersByProvider(getContext()) == 0){
            expandableSignature.setOpen();
        }
    }

    @Override
    public SalesOrder getModel(boolean considerObligatory) throws ValueCrudException{
        // True when a model was loaded earlier and is updated in place; false when a fresh
        // SalesOrder is created here.
        boolean newSales = true;
        if (salesOrders == null) {
            salesOrders = new SalesOrder();
            newSales = false;
        }

        salesOrders.setSqlId(sqlId);
        salesOrders.setId(id);

        // Each getData call validates its field when considerObligatory is true and may throw
        // ValueCrudException, which aborts the whole read.
        IdValueMediator environment_location = environment.getData(considerObligatory);
        if(environment_location!= null) {
            salesOrders.setIdEnvironment(FormatsUtils.parseInt(environment_location.getId()));
            salesOrders.setEnvironment(environment_location.getValue());
        }

        salesOrders.setReference(reference.getData(considerObligatory).getText());
        IdValueMediator type_value = type.getData(considerObligatory);
        if(type_value != null) {
            // Ids come back as strings and are parsed; a non-numeric id throws
            // NumberFormatException.
            salesOrders.setSalesOrderType(Integer.parseInt(String.valueOf(type_value.getId())));
            salesOrders.setSalesOrderTypeDescription(type_value.getValue());
        }
        IdValueMediator state_value = state.getData(considerObligatory);
        if(state_value != null) {
            salesOrders.setIdStateSalesOrder(Integer.parseInt(String.valueOf(state_value.getId())));
            salesOrders.setStateSalesOrder(state_value.getValue());
        }
        salesOrders.setExpectedClosedDate(validdate.getData(considerObligatory).getText());
        IdValueMediator divisa_value = divisa.getData(considerObligatory);
        if(divisa_value != null) {
            salesOrders.setIdCurrency(Integer.parseInt(String.valueOf(divisa_value.getId())));
            salesOrders.setCurrency(divisa_value.getValue());
            // The symbol saved is the one last resolved by the currency-change path, not re-read
            // from the currency view.
            salesOrders.setSymbolCurrency(temporalCurrencySymbol);
        }
        IdValueMediator tarifa_value = tarifa.getData(considerObligatory);
        if(tarifa_value != null) {
            salesOrders.setIdRate(Integer.parseInt(String.valueOf(tarifa_value.getId())));
            salesOrders.setRate(tarifa_value.getValue());
        }

        IdValueMediator responsubleValue = responsable.getData(considerObligatory);
        if(responsubleValue != null) {
            salesOrders.setIdResponsible(Long.parseLong(responsubleValue.getId()));
            salesOrders.setResponsible(responsubleValue.getValue());
        }
        IdValueMediator companyValue = company.getData(considerObligatory);
        if(companyValue != null) {
            salesOrders.setIdCompany(Long.parseLong(companyValue.getId()));
            salesOrders.setCompany(companyValue.getValue());
        }
        IdValueMediator addressValue = address.getData(considerObligatory);
        if(addressValue != null) {
            salesOrders.setAddress(addressValue.getValue());
            // The address keeps its id as the string from the view, unlike the other references,
            // which are parsed to long.
            salesOrders.setIdAddress(addressValue.getId());
        }
        IdValueMediator folderValue = folder.getData(considerObligatory);
        if(folderValue != null) {
            salesOrders.setIdOpportunity(Long.parseLong(folderValue.getId()));
            salesOrders.setOpportunity(folderValue.getValue());
        }
        IdValueMediator contactValue = contact.getData(considerObligatory);
        if(contactValue != null) {
            salesOrders.setIdContacto(Long.parseLong(contactValue.getId()));
            salesOrders.setContacto(contactValue.getValue());
        }

        // The current time, formatted as day-month-year with time, goes to the modified date for a
        // previously loaded order and to the creation date for a new one.
        DateTime date = DateTime.now();
        String fmodificado = FMExtensionsKt.toStringFormat(date, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, false);
        if (newSales) {
            salesOrders.setFmodificado(fmodificado);
        } else {
            salesOrders.setFcreado(fmodificado);
        }

        final ArrayList<SalesOrderLines> list = products.getData(considerObligatory).getList();

        // Resolve a symbol before the lines below are stamped with it, so no line is saved with an
        // empty symbol.
        if(TextUtils.isEmpty(temporalCurrencySymbol)){
            temporalCurrencySymbol = Settings.getCurrencySymbol(getContext());
        }

        if(list != null) {
            for (SalesOrderLines line: list) {
                // A line with server order -1 takes its list position as found by indexOf, so a
                // new line third in the list gets 2.
                if(line.getServerOrder() == -1){ // new lines take their position in the list as order
                    line.setServerOrder(list.indexOf(line));
                }
                line.setSymbolCurrency(temporalCurrencySymbol);
            }
            salesOrders.setSalesOrderLines(list);
            salesOrders.setLinesCount(list.size());
        }

        salesOrders.setComments(notes.getData(considerObligatory).getText());
        salesOrders.setInternalComment(internalNotes.getData(considerObligatory).getText());

        salesOrders.setStats(statView.getData(considerObligatory).getList());

        // The list must hold at least four entries, as setDataModel builds it; fewer would throw
        // IndexOutOfBoundsException.
        final ArrayList<String> discountValues = discounts.getData(considerObligatory).getList();

        if(discountValues != null)
        {
            salesOrders.setDiscount1(discountValues.get(0));
            salesOrders.setDiscount2(discountValues.get(1));
            salesOrders.setDiscount3(discountValues.get(2));
            salesOrders.setDiscount4(discountValues.get(3));
        }

        // The saved amount applies discountApplied as a fraction of the products total: 200.0 with
        // 0.1 gives 200 - 20 = 180, written with two decimals.
        double total = products.getTotalWithDiscount();
        double discount = discountApplied * total;
        salesOrders.setAmountStateSalesOrder(String.format("%.2f", total - discount));

        // The signature is encoded to Base64 only when signing is enabled, matching the visibility
        // rule used when loading.
        if(PermissionsManager.signSalesOrdersByProvider(getContext()) == 0) {
            salesOrders.setSignature(Base64.encodeBytes(signature.getData(considerObligatory).getByteArray()));
        }

        return salesOrders;
    }


    @Override
    public void dataChanged_NotifyToObservables(BaseCrudView baseCrudView, Object value) {
        super.dataChanged_NotifyToObservables(baseCrudView, value);
        // A null value stops here, so none of the dependent updates below runs for a cleared
        // field.
        if (value == null) return;

        if (company.equals(baseCrudView)) {
            // The company change value must be an Integer holding the company id, with -1 meaning
            // no company.
            int valueCompany = (int) value;
            // The flag is set only when the user accepted the warning dialog, so products are
            // cleared once for that change and the flag is reset.
            if (pendingCleanProductsCompanyChange) {
                pendingCleanProductsCompanyChange = false;
                clearProductsValues();
            }
            // esta habilitado productos por canal y el usuario ya NO pertenece a mas de uno entonces:
            if (productsByEnvironmentEnabled && !MultiEnvironmentManager.hasMultiEnvironment(getContext())) {
                // With environment-based products and a single environment, no company resets the
                // product filter to -1; otherwise the company's environment, when both its id and
                // name are present, fills the environment field and filters products.
                if (valueCompany == -1) {
                    products.setIdEnvironment(-1);
                } else {
                    //SE PONE EL ENVIRONMENT SEGUN LA CUENTA
                    IModel company = EntitiesCache.getByServerId(getContext(), 1, valueCompany+"");
                    if(company!= null) {
                        if(((Company)company).getIdEnvironment() != null && ((Company)company).getEnvironment() != null) {
                            environment.setData(new IdValueMediator(String.valueOf(((Company)company).getIdEnvironment()), ((Company)company).getEnvironment()));
                            products.setIdEnvironment(((Company)company).getIdEnvironment());
                        }
                    }
                }
            }
        } else if (state.equals(baseCrudView)) {
            // The state value is the chosen entry id; its status details text is shown below the
            // state, or the details view is hidden when there is none.
            ValueListEntry selectedEntry = ValuesListManager.getValueListEntry(((Integer) value), state.getValueListTable());
            if (selectedEntry != null && !TextUtils.isEmpty(selectedEntry.statusDetails)) {
                statusDetails.setVisibility(View.VISIBLE);
                statusDetails.setData(new StringMediator(selectedEntry.statusDetails));
            } else {
                statusDetails.setVisibility(View.GONE);
            }
        }  else if (tarifa.equals(baseCrudView)) {
            // A new rate can change the currency, so the currency view is refreshed from the rate.
            divisa.updateCurrencyValueFromRate();
        } else if (divisa.equals(baseCrudView)) {
            setCurrencyProducts(value);
        }
    }

    /**
     * An id of "-1" uses the default symbol from Settings; any other id is looked up in the
     * currency value list, and the first entry with a matching id supplies the symbol, which is
     * then pushed to the product list.
     */
    private void setCurrencyProducts(Object currency){
        String id_currency = String.valueOf(currency);
        if(id_currency.equalsIgnoreCase("-1")){
            temporalCurrencySymbol = Settings.getCurrencySymbol(getContext());
            products.setCurrencySymbolSelected(temporalCurrencySymbol);
        } else {
            try {
                ValuesListManager.getValueList(getContext(), "tblcurrency", true, (setFieldInFieldEntry, vlt) -> {
                    for (ValueListEntry entry : vlt.values) {
                        if (id_currency.equalsIgnoreCase(String.valueOf(entry.id))) {
                            temporalCurrencySymbol = entry.symbol;
                            products.setCurrencySymbolSelected(temporalCurrencySymbol);
                            // Ends only the callback's loop once a match is found; with no match
                            // the previous symbol stays.
                            return;
                        }
                    }
                });
            }catch (Exception e)
            {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    /**
     * Empties the products, hides discounts, recomputes the total for the empty list and then
     * hides the total row.
     */
    private void clearProductsValues() {
        products.clearValue();
        discounts.setVisibility(GONE);
        calculateTotal();
        total.setVisibility(GONE);
    }

    /**
     * Presets the company and its address by company id and makes the contact field depend on that
     * company.
     */
    public void setCompanyId(long companyId, String companyName){
    	address.setParticularDefaultValue(String.valueOf(companyId));
        company.setModelDesc(companyName);
    	company.setParticularDefaultValue(String.valueOf(companyId));
    	if(contact != null){
    		contact.setEntityIdDependency(companyId);
    	}
    }

    public void setContactId(long contactId){
        contact.setParticularDefaultValue(String.valueOf(contactId));
    }

    public void setFolderId(long folderId){
        folder.setParticularDefaultValue(String.valueOf(folderId));
    }

    /**
     * Fraction of the products total taken off by the order-level discount, set from outside
     * through setDiscountApplied; 0 means no discount.
     */
    private double discountApplied = 0;
    private ISubtotals iSubtotals;

    @Override
    public void onDiscountChanged(double percentage) {
    }

    @Override
    public void onTotalChanged(String total) {
    }

    /**
     * The same listener is passed to the discounts view so discount edits report to it as well.
     */
    public void setiSubtotals(ISubtotals iSubtotals) {
        this.iSubtotals = iSubtotals;
        discounts.setiSubtotals(iSubtotals);
    }

    @Override
    public int getEntityType() {
        return 31;
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_sales_orders;
    }

    @Override
    public boolean isStoreInMainThread() {
        return true;
    }

    @Override
    public void showCopilotGradientFields(JSONObject json) {
        // optString returns an empty string for a missing key, so either spelling of each comment
        // key being non-empty is enough to show that view's divider.
        super.showCopilotGradientFields(json);
        if (!json.optString("comments").isEmpty() || !json.optString("comment").isEmpty()) {
            notes.showCopilotDivider();
        }

        if (!json.optString("internalComments").isEmpty() || !json.optString("internalComment").isEmpty()) {
            internalNotes.showCopilotDivider();
        }
    }

    /**
     * Set once a JSON model is loaded and never reset here; setDataWithEmptyObject checks it to
     * keep the loaded responsible.
     */
    private boolean danaModelLoaded = false;


    public void loadDanaModel(String danaModel) {
        try {
            // The flag is set before parsing, so it stays true even when the JSON is invalid and
            // the error is only logged.
            danaModelLoaded = true;
            SalesOrder salesOrder = com.veldatia.forcemanager.model.DTO.SalesOrder.getSalesOrder(new JSONObject(danaModel), true);
            setDataModel(salesOrder);
            // The parsed stats are kept on the stats view as well as shown through setDataDana.
            statView.statsDana = new ListMediator<>(salesOrder.getStats());
            statView.setDataDana(statView.statsDana);
        } catch (JSONException e) {
            DebugLog.e("SalesOrderCrudEntityWidget", e.getMessage());
        }
    }

    /**
     * Any product edit recomputes subtotal and total; the arguments are not used because
     * calculateTotal reads the product view directly.
     */
    @Override
    public void onProductListChanged(ArrayList<SalesOrderLines> data, String currencySymbolSelected) {
        calculateTotal();
    }

    @Override
    public void fillCrossEntityDynamismMap() {
        // Collects, for each field of the entity named by getCrudString(32) whose dynamic parent
        // is this widget's entity type 31, the current value of the parent view here, keyed by the
        // parent field name, and hands the map to CrudManager.
        HashMap<String, String> crossEntityDynamismMap = new HashMap<>();
        List<FieldEntry> fieldEntries = Settings.getAllFieldsByEntity(getContext(), ForceManagerEntityManager.getCrudString(32), false);
        for (FieldEntry f: fieldEntries) {
            String parentId = f.getDynamismParentName();
            if (!TextUtils.isEmpty(parentId) && f.getDynamicParentEntity().equalsIgnoreCase(ForceManagerEntityManager.getCrudString(31))) {
                crossEntityDynamismMap.put(parentId, getBaseCrudViewValue(findBaseCrudViewById(parentId)));
            }
        }
        CrudManager.setCrossEntityDynamismMap(crossEntityDynamismMap);
    }

    /**
     * With products at 200.0 and discountApplied 0.1, the total shows 180.00, the subtotal shows
     * the undiscounted 200.00, and discounts are visible because the products total is above zero.
     */
    public void calculateTotal() {
        if (TextUtils.isEmpty(temporalCurrencySymbol))
            temporalCurrencySymbol = Settings.getCurrencySymbol(getContext());

        double totalFormatted = products.getTotalWithDiscount();
        double totalWithDiscounts = totalFormatted - (discountApplied * totalFormatted);
        String value = FormatTo4DigitsManager.getCurrencyStringByUserLocale(temporalCurrencySymbol, String.format("%.2f", totalWithDiscounts),false);
        total.setValueText(value);
        // The formatted total is reported to the outside listener after every recomputation.
        if (iSubtotals != null)
            iSubtotals.onTotalChanged(value);

        if(discountApplied > 0) {
            subtotal.setValueText(FormatTo4DigitsManager.getCurrencyStringByUserLocale(temporalCurrencySymbol, String.format("%.2f", totalFormatted), false));
            subtotal.setVisibility(View.VISIBLE);
            subtotal.showTopLine();
        } else{
            subtotal.setVisibility(View.GONE);
        }

        // Discounts are shown only when there is a positive products total, so an empty or
        // zero-value order hides them.
        if(totalFormatted > 0){
            discounts.setVisibility(View.VISIBLE);
        }else {
            discounts.setVisibility(View.GONE);
        }
    }

    @Override
    public int getRateCurrencySelected() {
        // Called by the currency view through ICurrencyRates to learn which currency the selected
        // rate uses.
        return tarifa.getCurrencySelected();
    }

    public String getTotal() {
        return total.getValue().getText().toString();
    }

    public CrudDiscounts getDiscounts() {
        return discounts;
    }

    public void setDiscountApplied(double discountApplied) {
        this.discountApplied = discountApplied;
    }

    /**
     * Set by the warning dialog's accept action and consumed by the next company change, which
     * then clears the products.
     */
    private boolean pendingCleanProductsCompanyChange = false;

    public void configureCompanyPreClickCallbackIfNeeded() {
        if (productsByEnvironmentEnabled) {
            // The callback runs before a company is chosen; the warning appears only when products
            // exist and a real company (id other than "-1") is already set, otherwise selection
            // continues at once.
            company.setOnPreClickCallback(callback -> {
                List<SalesOrderLines> list = ((ListMediator) products.getData()).getList();
                if (list != null && !list.isEmpty()) {
                    // Si la compañía seleccionada es un -1 no enviamos warning
                    if (!Objects.equals(company.getData().getId(), String.valueOf(-1))) {
                        showWarningProductsDialog(callback);
                    } else {
                        callback.run();
                    }
                } else {
                    callback.run();
                }
            });
        }
    }

    private void showWarningProductsDialog(Runnable callback) {
        DialogManager.createDialog(
                getContext(),
                "",
                StringsManager.getString(getContext(), R.string.key_warning_account_change_environment_orders),
                false,
                StringsManager.getString(getContext(), R.string.key_action_accept),
                StringsManager.getString(getContext(), R.string.key_action_cancel),
                "",
                () -> {
                    // Accept marks the products for clearing before continuing the selection;
                    // cancel has no action, so the selection callback is not run.
                    pendingCleanProductsCompanyChange = true;
                    callback.run();
                },
                null,
                null,
                null,
                -1,
                null,
                null,
                null
        ).show();
    }

    public void setDataDataFromCrud(String data) {
        try {
            // Expects the payload under a "form" key; a missing key or malformed JSON is caught
            // and the form is left as it was.
            JSONObject jsonObject = new JSONObject(data);
            jsonObject = jsonObject.getJSONObject("form");
            loadDanaModel(jsonObject.toString());
            // Runs after the model load, so with the loaded flag now set it keeps the loaded
            // responsible but still applies discount hiding and signature visibility.
            setDataWithEmptyObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
