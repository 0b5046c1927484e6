/*
 * Renders one product line of an offer: the row layout is inflated, its child views are looked up
 * and cached, the column headings get their text keys, and setData fills the row from an
 * OfertaDetail. The steps in init must run in this order, because configViews uses the fields that
 * findViews assigns. Rows are usually built through getView, which wraps the model in an
 * EntityMediator and passes it straight to setData. A null mediator hides the row instead of
 * filling it.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UIOfferDetailRow extends RelativeLayout implements IDetailBase {

    private View content;

    private CustomTextView quantity;
    private CustomTextView title;
    private CustomTextView description;
    private CustomImageView image;
    private CustomTextView discountTitle;
    private CustomTextView discount;

    private CapitalizedMarqueeTextView priceUnitario;
    private CustomTextView priceUnitarioTitle;

    private CapitalizedMarqueeTextView price;
    private CustomTextView priceTitle;

    private CustomTextView quantityTitle;

    public UIOfferDetailRow(Context context) {
        super(context);
        init(context, null, -1);
    }

    public UIOfferDetailRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public UIOfferDetailRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Wraps any IModel in an EntityMediator, but setData casts the wrapped model to OfertaDetail,
     * so callers must pass an OfertaDetail or the cast throws ClassCastException.
     */
    public static UIOfferDetailRow getView(Context context, IModel model) {
        UIOfferDetailRow row = new UIOfferDetailRow(context);
        row.setData(new EntityMediator<>(model));
        return row;
    }

    /**
     * Inflating with attachToRoot true adds the layout's views under this RelativeLayout, so
     * findViewById in findViews can locate them right after.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_offer_detail_row_v2, this, true);
        findViews();
        configViews();
        setAttrs(context, attrs, defStyle);
    }

    private void configViews() {
        // The price_unitario column is headed with the total label, and setData fills it with the
        // discounted price rather than a unit price.
        quantityTitle.setTextKey(R.string.key_title_quantity);
        discountTitle.setTextKey(R.string.key_label_discount);
        priceTitle.setTextKey(R.string.key_label_price);
        priceUnitarioTitle.setTextKey(R.string.key_label_total);
    }

    private void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.uiTextValue, defStyle, 0);
            a.recycle();
        }
    }

    private void findViews() {
        content = findViewById(R.id.content);
        title = (CustomTextView) findViewById(R.id.title);
        quantity = (CustomTextView) findViewById(R.id.quantity);
        discount = (CustomTextView) findViewById(R.id.discount);
        price = (CapitalizedMarqueeTextView) findViewById(R.id.price);
        priceUnitario = (CapitalizedMarqueeTextView) findViewById(R.id.price_unitario);
        description = (CustomTextView) findViewById(R.id.description);
        image = (CustomImageView) findViewById(R.id.product_image);
        quantityTitle = (CustomTextView) findViewById(R.id.quantityTitle);
        discountTitle = (CustomTextView) findViewById(R.id.discountTitle);
        priceTitle = (CustomTextView) findViewById(R.id.priceTitle);
        priceUnitarioTitle = (CustomTextView) findViewById(R.id.price_unitarioTitle);
    }

    @Override
    public void setData(IMediator iMediator) {
        // A null mediator only hides the row; nothing here sets it visible again on a later
        // non-null call.
        if (iMediator == null) {
            setVisibility(GONE);
        } else {
            // The mediator must be an EntityMediator holding an OfertaDetail; any other type fails
            // with ClassCastException.
            OfertaDetail ofertaDetail = (OfertaDetail)((EntityMediator) iMediator).getModel();
            // Called on the model before any of the getters below read from it.
            ofertaDetail.setPrecioConDescuentoLocalData();
            title.setText(ofertaDetail.getModelo());
            description.setText(ofertaDetail.getDescripcion());
            // The formatted quantity is followed by " x", so a quantity of 3 shows as "3 x".
            quantity.setText(ofertaDetail.getCuantidadFormated()+" x");

            // The product discount takes precedence over the general discount
            double d = ofertaDetail.getDescuentoProducto();
            // A product discount above zero is used; otherwise the general discount is used. For
            // example, product discount 0 and general discount 5 give d = 5, while product
            // discount 10 gives d = 10 whatever the general one is.
            if (d > 0){
                d = ofertaDetail.getDescuentoProducto();
            }else{
                d = ofertaDetail.getDescuento();
            }
            String str = ofertaDetail.getDiscountFormatted(d);
            // The dash appears when d is the -1 marker or when formatting returns an empty string.
            if (d != -1 && !TextUtils.isEmpty(str)) {
                discount.setText(str);
            } else {
                discount.setText("-");
            }

            price.setText(ofertaDetail.getPrecioModelWithCurrency(getContext()));
            priceUnitario.setText(ofertaDetail.getPrecioConDescuentoFormated(getContext()));

            String thumbnailId = "";
            if (TextUtils.isEmpty(thumbnailId)) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            String url = SoapManager.getLogoPhotoURL(getContext(), thumbnailId, -1);
            image.load(url,null, R.drawable.placeholder_product_32dp);
        }
    }
}
