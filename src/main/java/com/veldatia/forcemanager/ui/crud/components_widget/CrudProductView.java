/*
 * Edits one order line. It shows the product image, name and unit price, and lets the user change
 * units and discount percent or remove the line, with the line total shown below. Callers set the
 * order product and the IOrderProduct listener, then call init(Context), which inflates the
 * layout, finds and fills the views, and attaches listeners. Each edit recomputes the line total
 * and sends the product id, the kept percentage and the units to the CreateOrdersManager
 * singleton. It then notifies the listener. currentDiscount holds the discount as a fraction, so
 * 15% is 0.15.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.CreateOrdersManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.ImageManagerFM;
import com.veldatia.forcemanager.model.OrderProduct;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.ui.ClearableEditText;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.FormatsUtils;

public class CrudProductView extends BaseCrudView<EntityMediator>
        implements View.OnClickListener {

    /**
     * Every line total is formatted with this symbol, whatever currency the product has.
     */
    public static final String SYM_BOL = "€";
    private OrderProduct orderProduct;
    private CustomTextView nameTextView;
    private ImageButton removeButtonView;
    private CustomTextView priceDescriptionTextView;
    private ClearableEditText totalUnidadesEditText;
    private CustomTextView unitsTextView;
    private ImageView imageView;
    private ClearableEditText discountEditText;
    private CustomTextView discountTextView;
    private CustomTextView totalPriceTextView;
    /**
     * A fraction of 1; a negative value means no discount is shown and the total stays
     * undiscounted.
     */
    private double currentDiscount;
    private IOrderProduct iOrderProduct;

    public CrudProductView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public static CrudProductView getView(Context context) {
        return new CrudProductView(context);
    }

    public void setOrderProduct(OrderProduct orderProduct) {
        this.orderProduct = orderProduct;
    }

    @Override
    protected void setListener() {
        removeButtonView.setOnClickListener(this);
        setTextWatchers();
    }

    @Override
    protected void setParticularReadOnly(boolean readonly) {

    }

    @Override
    protected void setParticularDefaultValue(String value) {

    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {

    }

    /**
     * Views must be found before configViews fills them. Listeners are attached last, so the
     * initial setText calls do not fire the text watchers.
     */
    protected void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayout(), this, true);
        findViews();
        configViews();
        setListener();
    }

    @Override
    protected void configViews() {
        unitsTextView.setText(StringsManager.getString(getContext(), R.string.key_label_units) + " x ");
        discountTextView.setText(StringsManager.getString(getContext(), R.string.key_label_discount_with_symbol));
        // Without an order product only the labels are set and visibility is left unchanged.
        if (orderProduct != null) {
            // getProductPrice and getDiscount use this value as a fraction of 1.
            currentDiscount = orderProduct.getDiscountBase1();
            Producto producto = orderProduct.getProducto();
            ImageManagerFM.loadImageFromS3(getContext(), imageView, producto.getIdThumbnail(), false);
            nameTextView.setText(producto.getProductNameOrModel());
            priceDescriptionTextView.setText(producto.getPrecioFormatted(getContext(), true));
            totalUnidadesEditText.setText(String.valueOf(orderProduct.getTotal()));
            discountEditText.setText(getDiscount());
            totalPriceTextView.setText(getProductPrice());
            setVisibility(VISIBLE);
        }
    }

    public void setiOrderProduct(IOrderProduct iOrderProduct) {
        this.iOrderProduct = iOrderProduct;
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_product_view;
    }

    @Override
    public void clearValue() {

    }

    @Override
    protected void findViews() {
        imageView = (ImageView) findViewById(R.id.imageview);
        nameTextView = (CustomTextView) findViewById(R.id.nameTextView);
        removeButtonView = (ImageButton) findViewById(R.id.removeButton);
        priceDescriptionTextView = (CustomTextView) findViewById(R.id.price_desc_textview);
        totalUnidadesEditText = (ClearableEditText) findViewById(R.id.total_unidades);
        unitsTextView = (CustomTextView) findViewById(R.id.units_textview);
        discountEditText = (ClearableEditText) findViewById(R.id.discount);
        discountTextView = (CustomTextView) findViewById(R.id.textview_discount);
        totalPriceTextView = (CustomTextView) findViewById(R.id.totalprice);
    }

    @Override
    public void setData(String position, String id) {

    }

    /**
     * A null mediator is ignored. If init already ran, refilling the fields fires the text
     * watchers, which report the values to CreateOrdersManager and to the listener.
     */
    @Override
    public void setData(EntityMediator data) {
        if (data != null) {
            orderProduct = (OrderProduct) data.getModel();
            configViews();
        }
    }

    public void parentDataChanged_UpdateDisplayData(String field, Object newParentMediator, boolean fromView) {

    }

    public void parentDataChanged_UpdateVisibility(String field, Object newParentMediator) {

    }

    @Override
    public EntityMediator getData(boolean fromServer) throws ValueCrudException {
        return new EntityMediator(orderProduct);
    }

    @Override
    public EntityMediator getInitData() throws ValueCrudException {
        return new EntityMediator(orderProduct);
    }

    @Override
    public void onClick(View v) {
        // The product is deleted from the manager before the listener is notified, because the
        // listener reads the subtotal from the manager's order. The row is then hidden, and the
        // parent list skips hidden rows.
        if (v.getId() == removeButtonView.getId()) {
            CreateOrdersManager.getInstance().deleteProduct(orderProduct);
            iOrderProduct.productValueChanged(orderProduct);
            setVisibility(GONE);
        }
    }

    /**
     * Line total is unit price times units times (1 - discount). Example: price "10", 3 units and
     * 0.2 give 30 - 6 = 24.00. An unparsable price counts as 0. String.format uses the default
     * locale, so the decimal separator may be a comma.
     */
    private String getProductPrice() {
        String value = orderProduct.getProducto().getPrecioModel();
        double price = FormatsUtils.parseDouble(value, 0);
        if (currentDiscount >= 0) {
            price = (price * orderProduct.getTotal()) - (price * orderProduct.getTotal() * currentDiscount);
            return FormatTo4DigitsManager.getCurrencyStringByUserLocale(SYM_BOL, String.format("%.2f", price), true);
        }
        // Negative discount: plain price times units.
        price = (price * orderProduct.getTotal());
        return FormatTo4DigitsManager.getCurrencyStringByUserLocale(SYM_BOL, String.format("%.2f", price), true);
    }

    /**
     * For example, 0.15 gives "15.00"; a negative discount gives an empty field.
     */
    private String getDiscount() {
        if (currentDiscount >= 0) {
            return String.format("%.2f", currentDiscount * 100.0);
        } else {
            return "";
        }
    }

    private void setTextWatchers() {
        totalUnidadesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field keeps the previous units instead of setting zero.
                if (TextUtils.isEmpty(editable.toString())) {
                    return;
                }
                int total = FormatsUtils.parseInt(editable.toString());
                orderProduct.setTotal(total);
                totalPriceTextView.setText(getProductPrice());
                // The second argument is the percentage kept after the discount, for example
                // "80.00" for a discount of 0.2.
                CreateOrdersManager.getInstance().productParamsChanged(orderProduct.getProducto().getId(),
                        String.format("%.2f", 100.0 * (1.0 - currentDiscount)), orderProduct.getTotal());
                iOrderProduct.productValueChanged(orderProduct);
            }
        });
        discountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                double discount = 0.0;
                if (!TextUtils.isEmpty(editable.toString())) {
                    // A lone leading comma is ignored until more is typed. Other commas become
                    // dots, so "12,5" parses as 12.5.
                    if (editable.toString().startsWith(",")) {
                        return;
                    }
                    String string = editable.toString();
                    string = string.replace(",", ".");
                    discount = FormatsUtils.parseDouble(string);
                }
                // Clamping to 0–100 keeps currentDiscount between 0 and 1. An empty field counts
                // as 0, so edits never make it negative.
                if (discount < 0) {
                    discount = 0;
                } else if (discount > 100) {
                    discount = 100;
                }
                currentDiscount = discount * 0.01;
                totalPriceTextView.setText(getProductPrice());
                CreateOrdersManager.getInstance().productParamsChanged(orderProduct.getProducto().getId(),
                        String.format("%.2f", 100.0 * (1.0 - currentDiscount)), orderProduct.getTotal());
                iOrderProduct.productValueChanged(orderProduct);
            }
        });
    }

    /**
     * Callback from a row to the list that holds it, fired when units or discount change or when
     * the row is removed.
     */
    public interface IOrderProduct {

        void productValueChanged(OrderProduct orderProduct);
    }
}
