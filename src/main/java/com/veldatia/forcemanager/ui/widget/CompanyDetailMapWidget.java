/*
 * A map info row for one company or one geolocated entity. The constructors inflate the row layout
 * into this view, and the static getView factories then call onFinishInflate themselves to bind
 * the child views and hide every one of them. setData must run after that binding, because it
 * shows and fills the views. The Company variant builds an address line, a distance, three tinted
 * status icons and a round image. The Geolocalizedentities variant shows only the name, the
 * qualification and a loading label.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class CompanyDetailMapWidget extends RelativeLayout
{
    /**
     * Set once the child views are bound, so later onFinishInflate calls neither bind them again
     * nor hide them again.
     */
    protected boolean isInflate = false;
    private TextView mTextViewCompanyName;
    private TextView mTextViewQualifyType;
    private TextView mTextViewCompanyAdress;
    private ImageView mImageViewCalendar;
    private ImageView mImageViewFollowing;
    private TextView mTextviewType;
    private ImageView mImageViewReadOnly;
    private TextView mTextViewCustomerName;
    private TextView mTextViewCompanyDistance;
    private ImageView mIcon_no_sync;
    private CustomImageView icon;

    public CompanyDetailMapWidget(Context context) {
        super(context);
        init(context);
    }

    public CompanyDetailMapWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompanyDetailMapWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Because attachToRoot is true, the layout's children go straight into this
        // RelativeLayout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_empresa_map, this, true);
    }

    public static CompanyDetailMapWidget getView(Context context, Company company,String imageUrl) {
        CompanyDetailMapWidget companyDetailMapWidget = new CompanyDetailMapWidget(context);
        // Called here because a view built in code does not get this callback from inflation, and
        // setData needs the fields it binds.
        companyDetailMapWidget.onFinishInflate();
        companyDetailMapWidget.setData(company, imageUrl);
        return companyDetailMapWidget;
    }

    public static View getView(Context context, Geolocalizedentities model) {
        CompanyDetailMapWidget companyDetailMapWidget = new CompanyDetailMapWidget(context);
        companyDetailMapWidget.onFinishInflate();
        companyDetailMapWidget.setData(model);
        return companyDetailMapWidget;
    }

    /**
     * Lighter variant: the type line shows the capitalized loading string and the address is
     * blank. The icon is made visible but no image is loaded into it, and the calendar, follow and
     * location icons stay hidden.
     */
    private void setData(final Geolocalizedentities model) {
        mTextViewCompanyName.setVisibility(VISIBLE);
        mTextViewCompanyAdress.setVisibility(VISIBLE);
        mTextViewQualifyType.setVisibility(VISIBLE);
        mTextviewType.setVisibility(VISIBLE);
        icon.setVisibility(VISIBLE);

        mTextViewCompanyName.setText(model.description);
        mTextviewType.setText(StringsUtils.capitalize(StringsManager.getString(getContext(), R.string.key_wait_loading)));
        mTextViewCompanyAdress.setText("");
        mTextViewQualifyType.setText(model.getCalification());

    }

    public void setData(Company company, String imageUrl) {
        mTextViewCompanyName.setVisibility(VISIBLE);
        mTextViewQualifyType.setVisibility(VISIBLE);
        mTextViewCompanyAdress.setVisibility(VISIBLE);
        mTextViewCustomerName.setVisibility(VISIBLE);
        mTextViewCompanyDistance.setVisibility(VISIBLE);
        mImageViewCalendar.setVisibility(VISIBLE);
        mImageViewReadOnly.setVisibility(VISIBLE);
        mImageViewFollowing.setVisibility(VISIBLE);
        mTextviewType.setVisibility(VISIBLE);
        icon.setVisibility(VISIBLE);

        String address = "";

        // Address example: direccion "Calle A 1", poblacion "Town", provincia "Region" gives
        // "Calle A 1 - Town (Region)". The town is used only when a street is present, so an empty
        // street with province "Region" gives " (Region)". All fields empty gives "-".
        if (!TextUtils.isEmpty(company.getDireccion())) {
            address = company.getDireccion();
            if (!TextUtils.isEmpty(company.getPoblacion())) {
                address = address + " - " + company.getPoblacion();
            }
        }

        if (company.getProvincia() != null && !"".equals(company.getProvincia())) {
            address = address.concat(" (").concat(company.getProvincia()).concat(")");
        }

        if (TextUtils.isEmpty(address)) {
            address = "-";
        }

        mTextViewCompanyName.setText(company.getNombre());
        mTextViewCompanyAdress.setText(StringsUtils.capitalize(address));

        // INVISIBLE keeps the qualification's space in the row; a null value is not equal to ""
        // and so goes to setText.
        if (!"".equals(company.getCalificacion())) {
            mTextViewQualifyType.setText(company.getCalificacion());
            mTextViewQualifyType.setVisibility(VISIBLE);
        } else {
            mTextViewQualifyType.setVisibility(INVISIBLE);
        }

        mTextViewCustomerName.setText(company.getResponsable());
        mTextViewCustomerName.setVisibility(VISIBLE);

        mTextViewCompanyDistance.setText(UtilsFunctions.setDistance(getContext(), company.getDistancia(getContext())));

        // The type line reads "state - type" when a company state exists, and otherwise just the
        // type.
        if (TextUtils.isEmpty(company.getEstadoEmpresa())) {
            mTextviewType.setText(company.getTipoEmpresa());
        } else {
            mTextviewType.setText(company.getEstadoEmpresa() + " - " + company.getTipoEmpresa());
        }

        // Each icon is tinted actionMajor_500 when its condition holds and grey_200 otherwise.
        // Calendar: agenda info is present. Location: the user's last check-in was today. Flag:
        // the company is followed.
        int resourceId = TextUtils.isEmpty(company.getAgendaInfoEvent()) ? R.color.grey_200 : R.color.actionMajor_500;
        mImageViewCalendar.setImageDrawable(UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_calendar, resourceId));

        resourceId = FMExtensionsKt.isToday(company.getLastChekinUserInMillis()) ? R.color.actionMajor_500 : R.color.grey_200;
        mImageViewReadOnly.setImageDrawable(UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_location_on, resourceId));

        resourceId = company.isFollowed() ? R.color.actionMajor_500 : R.color.grey_200;
        mImageViewFollowing.setImageDrawable(UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_flag, resourceId));

        // Loads the image cropped to a circle, with R.drawable.ic_accounts passed as the drawable
        // argument.
        icon.load(imageUrl, new CircleCrop(), R.drawable.ic_accounts);
    }

    @Override
    protected void onFinishInflate() {
        if (!isInflate) {
            super.onFinishInflate();
            mIcon_no_sync = findViewById(R.id.icon_no_sync);
            mTextViewCompanyName = findViewById(R.id.textview_row_empresa_name);
            mTextViewQualifyType = findViewById(R.id.textview_row_empresa_qualify);
            mTextViewCompanyAdress = findViewById(R.id.textview_row_empresa_address);
            mTextViewCustomerName = findViewById(R.id.textview_row_empresa_customer_name);
            mTextViewCompanyDistance = findViewById(R.id.textview_row_empresa_distance);
            mImageViewCalendar = findViewById(R.id.imageview_row_empresa_calendar);
            mImageViewFollowing = findViewById(R.id.imageview_row_empresa_following);
            mImageViewReadOnly = findViewById(R.id.imageview_row_empresa_read_only);
            mTextviewType = findViewById(R.id.textview_row_empresa_type);
            icon = findViewById(R.id.icon);
            // Guards against binding the views more than once (getView() also calls onFinishInflate())
            isInflate = true;

            // Every child starts GONE and each setData variant reveals its own subset.
            // mIcon_no_sync is never made visible again by either variant.
            mIcon_no_sync.setVisibility(GONE);
            mTextViewCompanyName.setVisibility(GONE);
            mTextViewQualifyType.setVisibility(GONE);
            mTextViewCompanyAdress.setVisibility(GONE);
            mTextViewCustomerName.setVisibility(GONE);
            mTextViewCompanyDistance.setVisibility(GONE);
            mImageViewCalendar.setVisibility(GONE);
            mImageViewFollowing.setVisibility(GONE);
            mImageViewReadOnly.setVisibility(GONE);
            mTextviewType.setVisibility(GONE);
            icon.setVisibility(GONE);
        }
    }
}
