/*
 * Shows a list of offer lines with a summed total, and a button that opens a line editor with the
 * current lines and the discount read from a linked discounts view. Lines arrive through setData,
 * come back from the editor through onActivityResult, or are repriced in place by
 * newTarifasByProduct and setDiscountChanged. Each of these paths wraps the shared detalls list in
 * a new ListMediator, redraws through setData and recomputes the total. getData and getInitData
 * both return the current lines, whatever the fromServer flag. showProgress and hideProgress swap
 * a loading panel with the content panel.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.model.Rate2;
import com.veldatia.forcemanager.model.RatesProduct;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.CrudRateViewPresenter;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDiscountsView;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.specifics.UIOfferProductDetails;
import com.veldatia.forcemanager.ui.details.specifics.UIOfferSection;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CrudOfferProductList extends BaseCrudView<ListMediator<OfertaDetail>> implements View.OnClickListener, CrudRateViewPresenter {
    /**
     * Intent extra key under which onClick passes the discount to the editor.
     */
    public static final String TOTAL_DISCOUNT_KEY = "totalDiscount";
    private UIOfferProductDetails productList;
    private CrudButton button;
    /**
     * Current lines; reassigned by setData and onActivityResult, and edited in place by price and
     * discount updates.
     */
    private ArrayList<OfertaDetail> detalls = new ArrayList<>();
    private FrameLayout loadingview;
    private LinearLayout contentview;
    private IDiscountsView discountsView;
    private ProgressBar loading;
    /**
     * Last sum of discounted line prices, kept so getTotal can return it as a number rather than
     * formatted text.
     */
    private double totalCalculated = 0;
    private UIOfferSection total;

    public CrudOfferProductList(Context context) {
        super(context);
        init(context, null, 0);
    }
    public CrudOfferProductList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }
    public CrudOfferProductList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudDialogValueList, defStyle, 0);
            // index 6 holds the server field name
            String fieldName = a.getString(6);
            // The field name is already read into a String, so the typed array can be recycled
            // before it is used.
            a.recycle();
            setServerField(fieldName);
        }
    }

    @Override
    protected void setParticularReadOnly(boolean readonly) {

    }

    @Override
    protected void setParticularDefaultValue(String value) {

    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }
    @Override
    public void parentDataChanged_UpdateVisibility(BaseCrudView parentView, Object newParentMediator, boolean isVisibleParent, boolean applyDefaultValue) {

    }

    @Override
    protected void findViews() {
        productList = (UIOfferProductDetails) findViewById(R.id.product_list);
        button = (CrudButton) findViewById(R.id.button_crud);
        total = (UIOfferSection) findViewById(R.id.total);
        loadingview = (FrameLayout) findViewById(R.id.loadingview);
        contentview = (LinearLayout) findViewById(R.id.contentview);
        loading = (ProgressBar) findViewById(R.id.loading);
    }

    @Override
    protected void setListener(){
        button.setListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_product_oferta;
    }

    @Override
    protected void configViews(){
        super.configViews();
        // SRC_IN tints only the opaque pixels of the spinner drawable, turning its shape orange.
        loading.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(com.veldatia.forcemanager.R.color.orange_500),
                        PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void clearValue() {

    }

    @Override
    public void setData(String position, String fotoIdFromId) {

    }

    @Override
    public void setData(ListMediator<OfertaDetail> data) {
        // Old rows are cleared first so repeated calls do not stack views.
        productList.removeAllViews();
        if (data != null) {
            productList.setData(data);
            productList.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            // A null mediator hides the whole widget; detalls then becomes an empty list, so the
            // total row is hidden too.
            setVisibility(View.GONE);
        }
        detalls = data != null ? data.getList() : new ArrayList<OfertaDetail>();
        // Only a non-empty list gets a total and the edit-lines label; with an empty one the total
        // is hidden and the button text is left as it was.
        if (!detalls.isEmpty()) {
            calculateTotal();
            button.setText(StringsManager.getString(getContext(), R.string.key_title_edit_lines));
        }else{
            total.setVisibility(GONE);
        }
        updateContentDescriptionText();
    }

    @Override
    public void parentDataChanged_UpdateDisplayData(String field, Object newParentMediator, boolean isVisibleParent, boolean fromView) {

    }

    @Override
    public ListMediator<OfertaDetail> getData(boolean fromServer) throws ValueCrudException {
        ListMediator<OfertaDetail> mediator = new ListMediator<>();
        mediator.setList(detalls);
        return mediator;
    }

    @Override
    public ListMediator<OfertaDetail> getInitData() throws ValueCrudException {
        ListMediator<OfertaDetail> mediator = new ListMediator<>();
        mediator.setList(detalls);
        return mediator;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 when no discounts view has been linked through setDiscountsView.
        double discount = 0.0;
        if (discountsView != null) {
            discount = discountsView.getDiscountsValue();
        }
        Intent intent = IntentManager.intentOfertaLineaCreate(detalls);
        intent.putExtra(TOTAL_DISCOUNT_KEY, discount);
        // The editor's result comes back to onActivityResult with this same request code.
        IntentManager.startActivityForResultCrud(fragmentActivity, intent, requestCode());
    }
    public void setTotal(String product){
        // Null or empty text hides the total row instead of showing a blank value.
        if(!TextUtils.isEmpty(product)){
            total.setValue(new StringMediator(product));
            total.setVisibility(VISIBLE);
        }
        else{total.setVisibility(GONE);}
    }
    @Override
    public void onActivityResult(int requestCode, String newValueKey, Intent data) {
        // Results for other request codes are ignored. The "data" extra is read as a Parcelable
        // array, and each element is taken as an OfertaDetail through the raw ArrayList.
        if (requestCode == requestCode()) {
            Parcelable[] details = data.getParcelableArrayExtra("data");
            ListMediator<OfertaDetail> mediator = new ListMediator<>();
            detalls = new ArrayList(Arrays.asList(details));
            mediator.setList(detalls);
            // setData redraws the rows; the total is then recomputed from the new lines.
            setData(mediator);
            calculateTotal();
        }
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showError(Exception e) {

    }

    @Override
    public void newTarifasByProduct(HashMap<Long, RatesProduct> ratesByProduct) {
        // An empty map changes nothing and skips the redraw.
        if (!ratesByProduct.isEmpty()) {
            for (Map.Entry<Long, RatesProduct> entry : ratesByProduct.entrySet()) {
                for (OfertaDetail detail : detalls) {
                    // Ids are compared as strings, so a line with product 42 matches key 42L.
                    // Every rate is checked against every line, and each match takes the rate's
                    // price and recomputes its discounted price.
                    String idProductos = String.valueOf(detail.getIdProducto());
                    String key = String.valueOf(entry.getKey());
                    if (idProductos.equals(key)) {
                        detail.setPrecio(entry.getValue().getPrice());
                        detail.setPrecioConDescuentoLocalData();
                    }
                }
            }
            ListMediator<OfertaDetail> mediator = new ListMediator<>();
            mediator.setList(detalls);
            setData(mediator);
            calculateTotal();
        }
    }

    @Override
    public void setTarifas(ArrayList<Rate2> tarifas) {

    }

    /**
     * Sums getPrecioConDescuento over all lines. The currency symbol comes from the last line and
     * stays empty when there are none. Example: lines at 10.5 and 4.5 give 15.0, formatted from
     * the string "15.0".
     */
    private void calculateTotal() {
        double total = 0.0;
        String symbol = "";
        for (OfertaDetail detail : detalls) {
            symbol = detail.getSymbolCurrency(getContext());
            total += detail.getPrecioConDescuento();
        }
        totalCalculated = total;
        setTotal(FormatTo4DigitsManager.getCurrencyStringByUserLocale(symbol, total + "", true));
    }
    public double getTotal(){
        return totalCalculated;
    }

    @Override
    public void showProgress() {
        // The content is hidden while loading so stale values are not shown.
        loadingview.setVisibility(View.VISIBLE);
        contentview.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        loadingview.setVisibility(View.GONE);
        contentview.setVisibility(View.VISIBLE);
    }

    public void setDiscountsView(IDiscountsView discountsView) {
        this.discountsView = discountsView;
    }

    /**
     * Applies one discount to every line, both as line and product discount, then reprices each
     * line before redrawing and totalling.
     */
    public void setDiscountChanged(double discount) {
        for (OfertaDetail detail : detalls) {
            detail.setDescuento(discount);
            detail.setDescuentoProducto(discount);
            detail.setPrecioConDescuentoLocalData();
        }
        ListMediator<OfertaDetail> mediator = new ListMediator<>();
        mediator.setList(detalls);
        setData(mediator);
        calculateTotal();
    }
}
