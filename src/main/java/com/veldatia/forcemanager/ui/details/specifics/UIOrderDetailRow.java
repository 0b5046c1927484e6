/*
 * Renders one ordered product: its name, its formatted unit price, a line with the unit count and
 * an optional discount, the computed line price, and a thumbnail. Quantity and discount are held
 * in fields that setData reads, so they must be set before setData runs; getView keeps this order.
 * A discount of zero or more is applied as a fraction of the line amount, and a negative discount
 * means none.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.ImageManagerFM;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.TextViewMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UIOrderDetailRow extends RelativeLayout implements IDetailBase {


    private CustomTextView name;
    private TextViewMarqueeTextView price_desc;
    private CustomTextView detail_desc;
    private TextViewMarqueeTextView price;
    private ImageView imageview; 
    /**
     * A fraction, with 0.2 meaning 20 percent; a negative value disables the discount text and the
     * price reduction. It defaults to 0.0, so setting it is needed to skip the discount branch.
     */
    private double discount;
    /**
     * Quantity used as the multiplier for the line price; it defaults to 0 when never set.
     */
    private int total;

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public UIOrderDetailRow(Context context) {
        super(context);
        init(context, null, -1);
    }

    public UIOrderDetailRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public UIOrderDetailRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Discount is a boxed Double that is unboxed into setDiscount, so a null discount throws
     * NullPointerException.
     */
    public static UIOrderDetailRow getView(Context context,int quantity, Double discount,Producto producto) {
        UIOrderDetailRow row = new UIOrderDetailRow(context);
        row.setTotal(quantity);
        row.setDiscount(discount);
        row.setData(new EntityMediator<>(producto));
        return row;
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_order_detail_row, this, true);

        findViews();
        setAttrs(context, attrs, defStyle);
    }

    private void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.uiTextValue, defStyle, 0);
            a.recycle();
        }
    }

    private void findViews() {
        name = (CustomTextView)findViewById(R.id.textview_name);
        price_desc = (TextViewMarqueeTextView)findViewById(R.id.textivew_price_desc);
        detail_desc = (CustomTextView)findViewById(R.id.textview_detail_desc);
        price = (TextViewMarqueeTextView)findViewById(R.id.textivew_price);
        imageview = (ImageView)findViewById(R.id.imageview);
    }

    @Override
    public void setData(IMediator iMediator) {
        if (iMediator == null) {
            setVisibility(GONE);
        } else {
            // The mediator must wrap a Producto, otherwise the cast throws ClassCastException.
            Producto producto = (Producto) ((EntityMediator) iMediator).getModel();
            name.setText(producto.getProductNameOrModel());
            price_desc.setText(producto.getPrecioFormatted(getContext(),false));
            String precio;
            String currencyString = producto.getSymbolCurrency(getContext());
            // A discount of exactly zero still takes this branch, so the units line shows " x
            // 0.00" followed by the discount label.
            if(this.discount >= 0){
                // Line price is unit price times quantity minus the same product times discount,
                // formatted with two decimals in the default locale. For a price of 10, quantity 3
                // and discount 0.2: 30 - 6 gives "24.00".
                precio = FormatTo4DigitsManager.getCurrencyStringByUserLocale(currencyString, String.format("%.2f",Double.valueOf(producto.getPrecioModel()) * this.total - (Double.valueOf(producto.getPrecioModel()) * this.total * this.discount)), false);

                detail_desc.setText(this.total + " " + StringsManager.getString(getContext(), R.string.key_label_units) + getDiscount(this.discount));
            }
            else {
                // Without a discount the price is just unit price times quantity, e.g. 10 x 3
                // gives "30.00".
                precio = FormatTo4DigitsManager.getCurrencyStringByUserLocale(currencyString, String.format("%.2f", Double.valueOf(producto.getPrecioModel()) * this.total), false);

                detail_desc.setText(this.total + " " + StringsManager.getString(getContext(), R.string.key_label_units));
            }

            price.setText(precio);
            // The thumbnail id is turned into a string and given to the image manager to load into
            // the row's image view.
            ImageManagerFM.loadImageFromS3(getContext(),imageview,String.valueOf(producto.getIdThumbnail()),false);
        }
    }

    /**
     * For 0.15 this returns " x 15.00" plus a space and the discount label; a negative discount
     * returns an empty string.
     */
    private String getDiscount(double discount) {

        if(discount >= 0){
            return " x "+String.format("%.2f", discount*100) + " " + StringsManager.getString(getContext(), R.string.key_label_discount_with_symbol);
        }
        return "";
    }
}
