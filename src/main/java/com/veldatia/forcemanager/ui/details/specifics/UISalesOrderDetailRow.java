/*
 * Displays one sales order line as a row with its model name, description, quantity, discount,
 * final and formatted prices, and product thumbnail. The constructors inflate the layout, then
 * look up the child views, then set titles and drag icon state, in that order. setData expects an
 * EntityMediator wrapping a SalesOrderLines and fills every field from it. actionOnClicked takes
 * one of two paths. In CRUD mode it opens the create or edit form through the hosting activity's
 * result manager. Otherwise it opens SalesOrderDetailLineActivity for the line. The drag icon is
 * visible only while CRUD mode is on.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.SalesOrderDetailLineActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;
import com.veldatia.forcemanager.ui.fragments.interfaces.IProductsList;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UISalesOrderDetailRow extends RelativeLayout implements IDetailBase {

    /**
     * Tag for the log lines that record the drag icon visibility.
     */
    private static final String TAG = "TAG";
    private CustomTextView title;
    private CustomTextView quantity;
    private CustomTextView description;
    private CustomImageView image;
    private CustomTextView quantityTitle;
    private CustomTextView discountTitle;
    private CustomTextView priceTitle;
    private CustomTextView priceUnitarioTitle;
    private CapitalizedMarqueeTextView price;
    private CustomTextView discount;
    private View divider;
    private ImageButton dragIcon;
    /**
     * Set by setData and read by actionOnClicked, so clicking before setData sends a null line.
     */
    private SalesOrderLines salesOrderLines;
    private CapitalizedMarqueeTextView priceUnitario;
    private IProductsList iProductList;
    /**
     * False until setCrudAction is called. It controls both drag icon visibility and which screen
     * actionOnClicked opens.
     */
    private boolean isCrudAction = false;

    public UISalesOrderDetailRow(Context context) {
        super(context);
        init(context, null, -1);
    }

    public UISalesOrderDetailRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public UISalesOrderDetailRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public static UISalesOrderDetailRow getView(Context context, IModel model) {
        UISalesOrderDetailRow view = new UISalesOrderDetailRow(context);
        view.setData(new EntityMediator<>(model));
        return view;
    }

    /**
     * The data is set first, then CRUD mode is switched on, which shows the drag icon.
     */
    public static UISalesOrderDetailRow getCrudView(Context context, IModel model) {
        UISalesOrderDetailRow view = getView(context, model);
        view.setCrudAction(true);
        return view;
    }

    /**
     * May be called at any time to toggle the drag icon; the flag is read again on every click.
     */
    public void setCrudAction(boolean crudAction) {
        this.isCrudAction = crudAction;
        if (crudAction) {
            dragIcon.setVisibility(VISIBLE);
        } else {
            dragIcon.setVisibility(GONE);
        }
        Log.i(TAG, "visibility: " + isCrudAction);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.ui_sales_order_detail_row_v2, this, true);
        // findViews must run before configViews, which dereferences the found views.
        findViews();
        configViews();
        setAttrs(context, attrs, defStyle);
    }

    private void configViews() {
        // init runs inside the constructor, before any setter, so the flag is still false here and
        // the icon always starts GONE.
        if (isCrudAction) {
            dragIcon.setVisibility(VISIBLE);
        } else {
            dragIcon.setVisibility(GONE);
        }
        Log.i(TAG, "visibility: " + isCrudAction);
        // The four column titles are set by string key rather than by literal text.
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
        title = findViewById(R.id.title);
        quantity = findViewById(R.id.quantity);
        discount = findViewById(R.id.discount);
        price = findViewById(R.id.price);
        priceUnitario = findViewById(R.id.price_unitario);
        description = findViewById(R.id.description);
        image = findViewById(R.id.product_image);
        divider = findViewById(R.id.divider);
        // The drag handle is the view with id close_button; getImage returns this same button.
        dragIcon = findViewById(R.id.close_button);
        quantityTitle = findViewById(R.id.quantityTitle);
        discountTitle = findViewById(R.id.discountTitle);
        priceTitle = findViewById(R.id.priceTitle);
        priceUnitarioTitle = findViewById(R.id.price_unitarioTitle);
    }

    public void hideDivider() {
        // INVISIBLE keeps the divider's space in the layout, unlike GONE.
        divider.setVisibility(INVISIBLE);
    }

    @Override
    public void setData(IMediator mediator) {
        if (mediator != null) {
            // Precondition: the mediator must be an EntityMediator whose model is a
            // SalesOrderLines, otherwise the casts throw ClassCastException.
            salesOrderLines = (SalesOrderLines) ((EntityMediator) mediator).getModel();
            title.setText(salesOrderLines.getModel());
            if (TextUtils.isEmpty(salesOrderLines.getDescripcion())) {
                // A missing description shows "-", while a missing discount below shows an empty
                // string.
                description.setText("-");
            } else {
                description.setText(salesOrderLines.getDescripcion());
            }
            // Quantity is turned into a string and formatted for the user's locale before display.
            quantity.setText(FormatTo4DigitsManager.getStringByUserLocale(String.valueOf("" + salesOrderLines.getQuantity()), true));
            if (TextUtils.isEmpty(salesOrderLines.getDescuentoFormated())) {
                discount.setText("");
            } else {
                discount.setText(salesOrderLines.getDescuentoFormated());
            }

            // priceUnitario, titled with the total key, shows the formatted final price; price
            // shows getPriceFormatted.
            priceUnitario.setText(String.valueOf(salesOrderLines.formatPrice(getContext(), salesOrderLines.getFinalprice(), true)));
            price.setText(String.valueOf(salesOrderLines.getPriceFormatted(getContext(), true)));

            // An empty or "-1" thumbnail id switches to FIT_XY scaling. The URL is still built and
            // loaded with placeholder_product passed as the placeholder.
            if (TextUtils.isEmpty(salesOrderLines.getIdThumbnail()) || "-1".equalsIgnoreCase(salesOrderLines.getIdThumbnail())) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            String url = SoapManager.getLogoPhotoURL(getContext(), salesOrderLines.getIdThumbnail(), -1);

            image.load(url, null, R.drawable.placeholder_product);
        } else {
            // A null mediator hides the whole row.
            setVisibility(View.GONE);
        }
    }

    /**
     * Precondition: getContext() must be an Activity, or the cast throws. In CRUD mode
     * clickBreadCrumb becomes isReadOnly "1" or "0", and the line travels as the Parcelable extra
     * "salesOrderLine". The intent is launched with request code 2004 only when the activity is an
     * ActivityResultManagerProvider; otherwise nothing opens.
     */
    public void actionOnClicked(boolean clickBreadCrumb) {
        if (isCrudAction) {
            EntityBreadCrumb breadCrumb = new EntityBreadCrumb();
            breadCrumb.setCurrentEntity(32);
            Intent i = IntentManager.intentCrud_Create(breadCrumb);
            i.putExtra("salesOrderLine", (Parcelable) salesOrderLines);
            breadCrumb.put("isEditLines", "1");
            breadCrumb.put("isReadOnly", clickBreadCrumb ? "1" : "0");
            Activity activity = (Activity) getContext();
            if (activity instanceof ActivityResultManagerProvider) {
                i.putExtra("arg_request_code", 2004);
                ((ActivityResultManagerProvider) activity).getActivityResultManager().launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, i);
            }
        } else {
            // Outside CRUD mode the line is handed straight to SalesOrderDetailLineActivity and
            // started with the plain context.
            Intent i = SalesOrderDetailLineActivity.newInstance(getContext(), -1, salesOrderLines);
            getContext().startActivity(i);
        }
    }

    /**
     * Returns the drag icon button, which is an ImageView subclass.
     */
    public ImageView getImage() {
        return dragIcon;
    }

    public void setIProductList(IProductsList iProductList) {
        this.iProductList = iProductList;
    }
}
