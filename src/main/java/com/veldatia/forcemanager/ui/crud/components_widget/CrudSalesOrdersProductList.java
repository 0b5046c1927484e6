/*
 * An order-lines field for a sales-order form. Its add button opens a product picker with the
 * current currency, tariff and, where needed, environment. The picked lines return through
 * onActivityResult. When a parent field named "idtarifa" changes, the tariff is stored, and
 * CrudRatePresenter may be asked for new prices; these come back through newTarifasByProduct. The
 * shared salesOrderLinesArrayList is the single source of the lines. Every change goes through
 * setData, which pushes the list to the on-screen product list and reports it to the IProductList
 * callback.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Rate2;
import com.veldatia.forcemanager.model.RatesProduct;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.ui.activity.ProductsListSalesOrdersActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.CrudRateViewPresenter;
import com.veldatia.forcemanager.ui.crud.components_widget.presenter.CrudRatePresenter;
import com.veldatia.forcemanager.ui.crud.interfaces.IProductList;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderProductList;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CrudSalesOrdersProductList extends BaseCrudView<ListMediator<SalesOrderLines>> implements View.OnClickListener, CrudRateViewPresenter {

    public static final String TAG = "CRUD_SALES_ORDERS_LIST";

    /**
     * Sent with the picker intent as "arg_request_code". The same value tells onActivityResult to
     * replace the whole list.
     */
    public static final int REQUEST_CODE_ADD_PRODUCTS_SALES_ORDERS = 2003;
    /**
     * Marks a result that edits or deletes a single line, matched by assigned id.
     */
    public static final int REQUEST_CODE_MODIFY_LINES = 2004;

    private CrudButton button;
    private UISalesOrderProductList productList;
    /**
     * Working copy of the order lines. getData, getInitData, the picker intent and repricing all
     * read it, and it is replaced or changed in place.
     */
    private ArrayList<SalesOrderLines> salesOrderLinesArrayList = new ArrayList<>();

    private String currencySymbolSelected;
    /**
     * -1 until a tariff arrives from a parent field or setTarifa. It is passed to the picker as
     * "tarifa".
     */
    private int tarifaSelected = -1;
    private IProductList iProductList;
    private FrameLayout loadingview;
    private LinearLayout contentview;
    private ProgressBar loading;
    private CrudRatePresenter crudTarifasPresenter;

    public CrudSalesOrdersProductList(Context context) {
        super(context);
        init(context, null,  0);
    }

    public CrudSalesOrdersProductList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudSalesOrdersProductList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Must be set before any setData call, because setData calls onProductListChanged on this
     * object without a null check.
     */
    public void setIProductList(IProductList iProductList){
        this.iProductList = iProductList;
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_product_sales_orders;
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }
    @Override
    protected void findViews() {
        productList = (UISalesOrderProductList) findViewById(R.id.product_list);
        button = findViewById(R.id.button_crud);
        loadingview = (FrameLayout) findViewById(R.id.loadingview);
        contentview = (LinearLayout) findViewById(R.id.contentview);
        loading = (ProgressBar) findViewById(R.id.loading);
    }

    @Override
    protected void setListener() {
        button.setListener(this);
    }

    /**
     * The presenter needs the hosting context to be a FragmentActivity; any other context makes
     * this cast fail when the view is configured.
     */
    @Override
    protected void configViews() {
        super.configViews();
        button.setText(StringsManager.getString(getContext(), R.string.key_action_add_product));
        loading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);
        crudTarifasPresenter = new CrudRatePresenter((FragmentActivity) getContext(), this);
        button.hideBottomLine();
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if(attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudDialogValueList, defStyle, 0);
            // Index of the server field attribute within R.styleable.crudDialogValueList
            setServerField(a.getString(7));
            a.recycle();
        }
    }

    /**
     * Replaces the list with a new empty one rather than clearing the old one. A list already
     * handed out through getData keeps its lines. The IProductList callback is not notified here.
     */
    @Override
    public void clearValue() {
        salesOrderLinesArrayList = new ArrayList<>();
        productList.clearData();
        requestLayout();
    }

    @Override
    protected void setParticularDefaultValue(String defaultValue) {

    }

    /**
     * Read-only both disables the add button and locks the rendered lines.
     */
    @Override
    protected void setParticularReadOnly(boolean readonly) {
        if(readonly){
            button.disableButton();
        }
        else{
            button.enableButton();
        }

        productList.setReadOnly(readonly);
    }

    /**
     * The parent data is cast to Integer, so an "idtarifa" parent must supply an Integer here.
     * This only stores the tariff and does not reprice the lines.
     */
    @Override
    public void parentDataChanged_UpdateVisibility(BaseCrudView parent, Object data, boolean requestLayout, boolean forceIconChange) {
        super.parentDataChanged_UpdateVisibility(parent, data, requestLayout, forceIconChange);
        if(parent.serverField.equalsIgnoreCase("idtarifa")){
            setTarifa((Integer) data);
        }
    }

    /**
     * Repricing runs only when manual prices are disabled and the label change is forced.
     * Otherwise the existing line prices stay as they are.
     */
    @Override
    public void parentDataChanged_UpdateDisplayData(String serverField, Object data, boolean isExternalChange, boolean forceLabelChange) {
        if ("idtarifa".equalsIgnoreCase(serverField) && !PermissionsManager.isSalesOrdersManualPricesEnabled(getContext()) && forceLabelChange) {
            setTarifaProducts(data);
        }
    }

    /**
     * The presenter is asked for rates covering only the products already added; its answer
     * arrives in newTarifasByProduct. A parse or request exception is logged, and the lines are
     * left untouched.
     */
    private void setTarifaProducts(Object data) {
        try{
            tarifaSelected = FormatsUtils.parseInt(String.valueOf(data));
            crudTarifasPresenter.getProductsByIdTarifa(productList.getAddedProductIds(),tarifaSelected);
        }catch (Exception ex){
            DebugLog.e(getClass().getSimpleName(),ex.getMessage());
        }
    }

    @Override
    public void parentVisibilityChanged_UpdateVisibility(BaseCrudView parent, boolean isVisible, boolean parentVisible, boolean parentWasVisible, boolean forceIconChange, boolean containerVisible) {

    }

    /**
     * A null mediator hides the add button, keeps the previous list, and still reports that list
     * to the IProductList callback.
     */
    @Override
    public void setData(ListMediator<SalesOrderLines> data) {
        if(data !=null){
            productList.setiProductList(iProductList);
            productList.setData(data);
            productList.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        }
        else {
            setVisibility(View.GONE);
        }

        if(data != null) {
            salesOrderLinesArrayList = data.getList();
        }
        iProductList.onProductListChanged(salesOrderLinesArrayList, currencySymbolSelected);

        updateContentDescriptionText();
    }

    @Override
    public void setData(String serverField, String entityText) {

    }

    /**
     * Only the add button changes visibility. The field itself and the product list stay as they
     * are, so setData's GONE hides just the button.
     */
    @Override
    public void setVisibility(int visibility) {
        button.setVisibility(visibility);
    }

    public double getTotalWithDiscount(){
        return productList.getTotalWithDiscount();
    }

    @Override
    public ListMediator<SalesOrderLines> getData(boolean validate) throws ValueCrudException {
        ListMediator<SalesOrderLines> listMediator = new ListMediator<>();
        listMediator.setList(salesOrderLinesArrayList);
        return listMediator;
    }

    @Override
    public ListMediator<SalesOrderLines> getInitData() throws ValueCrudException {
        ListMediator<SalesOrderLines> listMediator = new ListMediator<>();
        listMediator.setList(salesOrderLinesArrayList);
        return listMediator;
    }

    /**
     * Three outcomes. A known environment with multi-environment enabled adds "environmentId" and
     * launches the picker. Otherwise, with the "quoteProductByEnvironment" permission set, a
     * warning dialog appears and nothing launches. In every other case the picker launches without
     * an environment. The cross-entity map is filled right before each launch.
     */
    @Override
    public void onClick(View v) {
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.put(EntityBreadCrumb.FROM_ORDER_CRUD, "1");

        Intent intent = IntentManager.internalIntent(ProductsListSalesOrdersActivity.class, entityBreadCrumb, 4);
        entityBreadCrumb.put("ARG_WILL_SHOW_SELECT_ITEM_LIST", 1);
        entityBreadCrumb.put("currencySymbol", currencySymbolSelected);
        entityBreadCrumb.put("tarifa", tarifaSelected);
        intent.putExtra("filter", entityBreadCrumb);
        // The current lines go to the picker so it can show what is already in the order. The
        // result sends back the full list.
        intent.putParcelableArrayListExtra("productList", salesOrderLinesArrayList);



        if(idEnvironment != -1 && MultiEnvironmentManager.hasMultiEnvironment(getContext())) {
            entityBreadCrumb.put("environmentId", idEnvironment);
            if(iProductList != null) {
                iProductList.fillCrossEntityDynamismMap();
            }

            startProductActivity(intent);

        } else if (Settings.getConfigPermissionValue(getContext(), "quoteProductByEnvironment")) {
            showNeedCompanyDialog();
        }
        else{
            if(iProductList != null) {
                iProductList.fillCrossEntityDynamismMap();
            }

            startProductActivity(intent);
        }

    }

    /**
     * Nothing is launched unless the hosting activity implements IActivityResultHandler. The same
     * activity must also be an ActivityResultManagerProvider, or the cast below throws.
     */
    public void startProductActivity(Intent intent){
        Activity activity = (Activity) getContext();
        if (activity instanceof IActivityResultHandler) {
            IActivityResultHandler activityResultHandler = (IActivityResultHandler) activity;
            intent.putExtra("arg_request_code", REQUEST_CODE_ADD_PRODUCTS_SALES_ORDERS);
            ((ActivityResultManagerProvider) activityResultHandler).getActivityResultManager().launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent);
        }

    }

    private void showNeedCompanyDialog(){
        DialogManager.createDialog(getContext(), "", StringsManager.getString(getContext(), R.string.key_warning_no_account_orders),
                true, StringsManager.getString(this.getContext(), R.string.key_action_accept),  "", "",null, null, null, null, -1, null, null, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, String requestId, Intent data) {
        ListMediator<SalesOrderLines> listMediator = new ListMediator<>();

        // The picker's list replaces the current lines completely. A missing "productList" extra
        // leaves the order empty.
        if(requestCode == REQUEST_CODE_ADD_PRODUCTS_SALES_ORDERS){
            ArrayList<SalesOrderLines> products =  data.getParcelableArrayListExtra("productList");
            salesOrderLinesArrayList.clear();

            if (products != null) {
                salesOrderLinesArrayList.addAll(products);
            }

            listMediator.setList(salesOrderLinesArrayList);
            setData(listMediator);
        }
        else if(requestCode == REQUEST_CODE_MODIFY_LINES){
            SalesOrderLines salesOrders = null;
            long idOrigen = -1;
            if(data.getParcelableExtra("salesOrderLine") != null) {
                salesOrders = data.getParcelableExtra("salesOrderLine");
                if(salesOrders != null) {
                    idOrigen = salesOrders.getAssignedId();
                }
            }

            boolean deleteLine = false;
            // A "deleteLine" id other than -1 overrides the id from "salesOrderLine" and forces
            // removal.
            if (data.getLongExtra("deleteLine", -1) != -1) {
                idOrigen = data.getLongExtra("deleteLine", -1);
                deleteLine = true;
            }

            // Only refresh when a matching line was updated or removed
            for(SalesOrderLines salesOrdersLines:salesOrderLinesArrayList){
                if(salesOrdersLines.getAssignedId() == idOrigen){
                    if(salesOrders != null && !deleteLine) {
                        salesOrdersLines.copySalesOrderLine(salesOrders);
                    }else {
                        salesOrderLinesArrayList.remove(salesOrdersLines);
                    }
                    listMediator.setList(salesOrderLinesArrayList);
                    setData(listMediator);
                    break;
                }
            }
        }
    }

    public void setTarifa(int tarifaSelected) {
        this.tarifaSelected = tarifaSelected;
    }

    @Override
    public void setTarifas(ArrayList<Rate2> data) {

    }

    /**
     * Each returned rate is matched to lines by the product id's string form. A matching line gets
     * its price, four discounts and the current currency. An empty map changes nothing and
     * triggers no refresh.
     */
    @Override
    public void newTarifasByProduct(HashMap<Long,RatesProduct> data) {
        if(!data.isEmpty()) {
            for (Map.Entry<Long, RatesProduct> entry : data.entrySet()) {
                for (SalesOrderLines salesOrdersLines : salesOrderLinesArrayList) {
                    if (String.valueOf(salesOrdersLines.getIdproducto()).equals(String.valueOf(entry.getKey()))) {
                        salesOrdersLines.setPrice(entry.getValue().getPrice());
                        salesOrdersLines.setDiscount1(entry.getValue().getDesc1());
                        salesOrdersLines.setDiscount2(entry.getValue().getDesc2());
                        salesOrdersLines.setDiscount3(entry.getValue().getDesc3());
                        salesOrdersLines.setDiscount4(entry.getValue().getDesc4());
                        salesOrdersLines.setSymbolCurrency(currencySymbolSelected);

                        // The final price is quantity times price, less the fraction from
                        // getDescuentoTotalBase1. For example, quantity 3, price 10 and 0.2 give
                        // 30 - 6 = 24.
                        double value = salesOrdersLines.getQuantity() * entry.getValue().getPrice();
                        value = value - (value * salesOrdersLines.getDescuentoTotalBase1());
                        salesOrdersLines.setFinalprice(value);
                    }
                }
            }

            ListMediator<SalesOrderLines> listMediator = new ListMediator<>();
            listMediator.setList(salesOrderLinesArrayList);
            setData(listMediator);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(Exception e) {

    }

    /**
     * Shown while the presenter is working: the spinner replaces the lines until hideProgress
     * swaps them back.
     */
    @Override
    public void showProgress() {
        loadingview.setVisibility(View.VISIBLE);
        contentview.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        loadingview.setVisibility(View.GONE);
        contentview.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }
    @Override
    public void showEmptyValues() {

    }

    /**
     * A currency change is stamped onto every existing line. setData then runs again, so the list
     * and the callback see the new symbol.
     */
    public void setCurrencySymbolSelected(String currencySymbolSelected) {
        this.currencySymbolSelected = currencySymbolSelected;
        refreshProductsCurrency();
    }

    private void refreshProductsCurrency(){
        for(SalesOrderLines pec:salesOrderLinesArrayList){
            pec.setSymbolCurrency(currencySymbolSelected);
        }
        ListMediator<SalesOrderLines> listMediator = new ListMediator<>();
        listMediator.setList(salesOrderLinesArrayList);
        setData(listMediator);
    }
}
