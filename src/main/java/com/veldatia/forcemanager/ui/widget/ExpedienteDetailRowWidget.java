/*
 * List-style row for an Expediente that can load its own entity through a BaseEntityPresenter. It
 * renders name, state, owner, amount, distance, company, rating and status markers, and opens the
 * detail screen on tap. getView builds a row and calls getData, which binds the views, creates the
 * presenter once and asks it for the entity described by a breadcrumb; setData(IModel) casts an
 * entity and fills the row. Because isInflate guards onFinishInflate, it can be called by hand and
 * again by the framework without binding twice. Colors and icon depend on check-in, end state and
 * expected sale date.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.FolderDetailActivity2;
import com.veldatia.forcemanager.ui.presenter.BaseEntityPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class ExpedienteDetailRowWidget extends DetailTopRowWidget {

    /**
     * Set once onFinishInflate has bound the child views and hidden them; it keeps later calls
     * from repeating that work.
     */
    protected boolean isInflate = false;

    private ImageView mIcon;
    private TextView mTextViewState;
    private TextView mTextViewName;
    private TextView mTextViewCompany;
    public TextView sectionText;
    private TextView mTextViewPrice;
    private TextView mTextViewResponsible;
    private TextView mTextViewDistance;
    private ImageView mImageViewFollowing;
    private TextView mRatingText;
    private ImageView mImageViewReadOnly;
    private ImageView icon_no_sync;
    public View sectionView;

    /**
     * Assigned only by setData; onClick reads its ids, so it needs this set first.
     */
    private Expediente entityObject;

    public ExpedienteDetailRowWidget(Context context) {
        super(context);
        // init inflates row_expediente into this widget, so the views exist before getData or
        // setData binds them.
        init(context);

        // Only this constructor makes the row clickable and registers the widget as its own click
        // listener; the other two constructors leave click handling unset.
        setClickable(true);
        setOnClickListener(this);
    }

    public ExpedienteDetailRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpedienteDetailRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.row_expediente;
    }

    public static ExpedienteDetailRowWidget getView(FragmentActivity activity,
                                                    Geolocalizedentities geolocalizedentities) {
        ExpedienteDetailRowWidget row = new ExpedienteDetailRowWidget(activity);
        // The row's fields stay hidden from getData's onFinishInflate call until setData makes
        // them visible.
        row.getData(activity, geolocalizedentities);
        return row;
    }

    public void setData(Expediente opportunityObject) {

        this.entityObject = opportunityObject;

        // Everything is reset to visible and to the default colors first, so a row filled again
        // after a won or lost entity does not keep the green or red styling.
        mTextViewName.setVisibility(VISIBLE);
        mTextViewState.setVisibility(VISIBLE);
        mTextViewResponsible.setVisibility(VISIBLE);
        mTextViewPrice.setVisibility(VISIBLE);
        mTextViewDistance.setVisibility(VISIBLE);
        mTextViewCompany.setVisibility(VISIBLE);
        mImageViewFollowing.setVisibility(VISIBLE);
        mRatingText.setVisibility(VISIBLE);
        mIcon.setVisibility(VISIBLE);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary_white));
        mTextViewName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        mTextViewState.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        mTextViewResponsible.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        mTextViewPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        mTextViewDistance.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        mTextViewCompany.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        mRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));

        // Icon precedence: a check-in today wins, then an end state, then an expired expected sale
        // date, then the default entity icon. For example, an entity in an end state with a
        // check-in today gets the check-in icon and keeps the default colors.
        if (FMExtensionsKt.isToday(opportunityObject.getLastChekinUserCalDate().getTimeInMillis())) {
            mIcon.setImageResource(R.drawable.ic_opportunity_checkin);
        } else if (opportunityObject.isEndState()) {
            // End state type 1 colors the whole row with positive colors and a thumbs-up icon;
            // type 0 uses negative colors and thumbs-down.
            if (opportunityObject.isEndStateType() == 1) {
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.positiveCustom_100));
                mTextViewName.setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
                mTextViewState.setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
                mTextViewResponsible.setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
                mTextViewPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
                mTextViewDistance.setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
                mTextViewCompany.setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
                mRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
                mIcon.setImageResource(R.drawable.ic_opportunity_thumbs_up);
            } else if (opportunityObject.isEndStateType() == 0) {
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.negativeCustom_100));
                mTextViewName.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
                mTextViewState.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
                mTextViewResponsible.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
                mTextViewPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
                mTextViewDistance.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
                mTextViewCompany.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
                mRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
                mIcon.setImageResource(R.drawable.ic_opportunity_thumbs_down);
            }
        } else if (!opportunityObject.isEndState() && opportunityObject.getLongPrevFechaVenta() > 0 && opportunityObject.getLongPrevFechaVenta() < System.currentTimeMillis()) {
            mIcon.setImageResource(R.drawable.ic_opportunity_expired);
        } else {
            mIcon.setImageResource(ForceManagerEntityManager.getEntityDrawableSimpleId(3));
        }

        String distance;
        // With geolocation allowed, a distance of "-" puts the responsible person in the distance
        // slot instead. Otherwise the slot is left blank and INVISIBLE, which keeps its space in
        // the layout.
        if (Settings.getAllowOpportunityGeolocation(getContext())) {
            distance = UtilsFunctions.setDistance(getContext(), opportunityObject.getDistancia(getContext()));
            mTextViewDistance.setVisibility(VISIBLE);

            if ("-".equalsIgnoreCase(distance)) {
                mTextViewDistance.setText(opportunityObject.getResponsable());
                mTextViewDistance.setVisibility(VISIBLE);
            } else {
                mTextViewDistance.setText(distance);
            }
        } else {
            distance = "";
            mTextViewDistance.setVisibility(INVISIBLE);
            mTextViewDistance.setText("");
        }

        // The responsible view is hidden only when the distance slot already shows the responsible
        // name, so the name is not shown twice. With geolocation off the distance is empty, so the
        // name is shown.
        if ("-".equalsIgnoreCase(distance)) {
            mTextViewResponsible.setVisibility(INVISIBLE);
        } else {
            mTextViewResponsible.setText(opportunityObject.getResponsable());
            mTextViewResponsible.setVisibility(VISIBLE);
        }

        if (opportunityObject.isFollowed()) {
            mImageViewFollowing.setVisibility(VISIBLE);
        } else {
            mImageViewFollowing.setVisibility(GONE);
        }

        // The ratio is multiplied by 10 and printed with no decimals in the default locale; for
        // example 7.5 becomes 75%.
        mRatingText.setText(String.format("%.0f", opportunityObject.getRatioFloat(getContext()) * 10) + "%");

        mTextViewName.setText(opportunityObject.getReferencia());
        mTextViewPrice.setText(opportunityObject.getFormattedValueK(getContext(), false));
        mTextViewState.setText(opportunityObject.getEstado());
        // The related company is read by casting to Company; with none, a localized
        // no-related-company message is shown.
        if (opportunityObject.getIdEmpresa1() != null)
            mTextViewCompany.setText(((Company) opportunityObject.getIdEmpresa1()).getNombre());
        else
            mTextViewCompany.setText(StringsManager.getString(getContext(), R.string.key_error_norelatedcompanies));

        checkIfIsSync(icon_no_sync, opportunityObject);

        // A row filled here never shows the section separator, whatever was set on sectionView
        // before.
        sectionView.setVisibility(GONE);

        if (opportunityObject.isReadOnly()) {
            mImageViewReadOnly.setVisibility(VISIBLE);
        } else {
            mImageViewReadOnly.setVisibility(GONE);
        }

    }

    protected void getData(FragmentActivity activity, Geolocalizedentities geolocalizedentities) {
        // Binds the child views first, because the framework calls onFinishInflate only for views
        // inflated from XML and this row is built in code.
        onFinishInflate();

        // The presenter is created and started only once, with this widget as its view, so
        // repeated getData calls reuse it.
        if (baseEntityPresenter == null) {
            baseEntityPresenter = new BaseEntityPresenter(activity, this);
            baseEntityPresenter.onCreate();
        }

        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        // The presenter receives the entity type and the id, as a string under currentEntityId,
        // through this breadcrumb.
        entityBreadCrumb.setCurrentEntity(geolocalizedentities.getEntitytype());
        entityBreadCrumb.put("currentEntityId", String.valueOf(geolocalizedentities.id));

        baseEntityPresenter.getEntity(entityBreadCrumb);
    }

    @Override
    protected void onFinishInflate() {
        if (!isInflate) {
            // The parent binds loadingView before the row's own views are looked up.
            super.onFinishInflate();

            mTextViewName = findViewById(R.id.textview_opportunity_name);
            mTextViewState = findViewById(R.id.textview_opportunity_state);
            mTextViewResponsible = findViewById(R.id.textview_opportunity_responsible);
            mTextViewPrice = findViewById(R.id.textview_opportunity_amount);
            mTextViewDistance = findViewById(R.id.textview_opportunity_distance);
            mTextViewCompany = findViewById(R.id.textview_row_folder_company);
            mImageViewFollowing = findViewById(R.id.imageview_opportunity_follow);
            mRatingText = findViewById(R.id.rating);
            mIcon = findViewById(R.id.icon);
            icon_no_sync = findViewById(R.id.icon_no_sync);
            mImageViewReadOnly = findViewById(R.id.imageview_row_empresa_read_only);
            sectionView = findViewById(R.id.row_separator);
            sectionText = findViewById(R.id.separatorText);

            // All views start hidden so an empty row shows nothing until setData makes the fields
            // visible. The no-sync icon, the read-only marker and the separator then follow
            // setData's own rules.
            mTextViewName.setVisibility(GONE);
            mTextViewState.setVisibility(GONE);
            mTextViewResponsible.setVisibility(GONE);
            mTextViewPrice.setVisibility(GONE);
            mTextViewDistance.setVisibility(GONE);
            mTextViewCompany.setVisibility(GONE);
            mImageViewFollowing.setVisibility(GONE);
            mRatingText.setVisibility(GONE);
            mIcon.setVisibility(GONE);
            icon_no_sync.setVisibility(GONE);
            mImageViewReadOnly.setVisibility(GONE);
            sectionView.setVisibility(GONE);
            sectionText.setVisibility(GONE);

            isInflate = true;
        }
    }

    @Override
    public void setData(IModel object) {
        // Ensures views are bound before the cast and fill; the object must be an Expediente or
        // the cast throws.
        onFinishInflate();
        setData((Expediente) object);
    }

    @Override
    public void onClick(View v) {
        // Opens the folder detail screen for the entity last passed to setData, using both its id
        // and its SQL id.
        Intent intent = FolderDetailActivity2.newInstance(getContext(), entityObject.getId(), entityObject.getSqlId());
        getContext().startActivity(intent);
    }
}
