/*
 * Builds a map info row either for an Expediente or for a Geolocalizedentities item. A static
 * getView factory creates the widget, which inflates row_expediente_map into itself. It then calls
 * onFinishInflate by hand to bind the child views, and finally fills them through the matching
 * setData. The Expediente path picks the icon and the name and state colors from today's check-in,
 * the end state and the forecast sale date. It then shows distance, owner, following flag, rating,
 * value, state and company. Binding is guarded by isInflate so it happens once, and setData must
 * not run before it.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleByConfigViewImpl;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager.ui.filters.company.PinGenerator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class FolderDetailMapWidget extends RelativeLayout {

    /**
     * Set once the child views are bound, so a second onFinishInflate call does not repeat the
     * lookups or the config processing; a second call would come from XML inflation plus the
     * manual call in getView.
     */
    protected boolean isInflate = false;

    private TextView mTextViewName;
    @AutoVisibleViewByConfig("idestadoobra")
    private TextView mTextViewState;
    private TextView mTextViewResponsible;
    @AutoVisibleViewByConfig("dblvalor")
    private TextView mTextViewPrice;
    private TextView mTextViewDistance;
    private TextView mTextViewCompany;
    private ImageView mImageViewFollowing;
    @AutoVisibleViewByConfig("ratio")
    private TextView mRatingText;
    private ImageView mIcon;
    private ImageView mImageViewReadOnly;


    public FolderDetailMapWidget(Context context) {
        super(context);
        init();
    }

    public FolderDetailMapWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FolderDetailMapWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Attaches the row layout as children of this RelativeLayout (attachToRoot true), so
     * findViewById on this view reaches them; the fields themselves stay null until
     * onFinishInflate runs.
     */
    private void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_expediente_map, this, true);
    }


    public static FolderDetailMapWidget getView(Context context, Expediente folderModel){
        FolderDetailMapWidget folderWidget = new FolderDetailMapWidget(context);
        // A view created with new is not inflated from XML, so Android never calls onFinishInflate
        // for it; calling it here binds the fields, otherwise setData would dereference null
        // views.
        folderWidget.onFinishInflate();
        folderWidget.setData(folderModel);
        return folderWidget;
    }

    public static View getView(Context context, Geolocalizedentities geolocalizedentities){
        FolderDetailMapWidget folderWidget = new FolderDetailMapWidget(context);
        folderWidget.onFinishInflate();
        folderWidget.setData(geolocalizedentities);
        return folderWidget;
    }
    /**
     * Fills the row for an item that has only a description and a color. The state line shows the
     * capitalized loading text and the company is blanked. The owner, price, distance, following,
     * rating and read-only views are hidden with GONE, so the row collapses to icon, name and
     * state.
     */
    private void setData(Geolocalizedentities geolocalizedentities){
        mTextViewName.setText(geolocalizedentities.description);
        mTextViewState.setText(StringsUtils.capitalize(StringsManager.getString(getContext(), R.string.key_wait_loading)));
        mTextViewCompany.setText("");
        PinGenerator mObjectPinGenerator = new PinGenerator(getContext());
        mObjectPinGenerator.setColor(geolocalizedentities.color);


        mTextViewResponsible.setVisibility(View.GONE);
        mTextViewPrice.setVisibility(View.GONE);
        mTextViewDistance.setVisibility(View.GONE);
        mImageViewFollowing.setVisibility(View.GONE);
        mRatingText.setVisibility(View.GONE);
        mImageViewReadOnly.setVisibility(View.GONE);
    }

    public void setData(Expediente expModel){

        // Colors are reset first because only the won and lost branches override them; a reused
        // widget would otherwise keep green or red text from a previous item.
        mTextViewName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        mTextViewState.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));

        // Icon precedence: a check-in today beats everything, then a closed state, then an expired
        // forecast, else the tinted default icon. Example: a closed item type 1 checked in today
        // gets the check-in icon and keeps the default text colors.
        if (FMExtensionsKt.isToday(expModel.getLastChekinUserCalDate().getTimeInMillis())){
            // pone icono check
            mIcon.setImageResource(R.drawable.ic_opportunity_checkin);

        } else if (expModel.isEndState()) {
            // Type 1 gets positive colors and the thumbs-up icon, type 0 negative colors and
            // thumbs-down; any other value sets no icon, so mIcon keeps whatever it showed before.
            if (expModel.isEndStateType()==1) {
                // Ganada

                mTextViewName.setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
                mTextViewState.setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));

                mIcon.setImageResource(R.drawable.ic_opportunity_thumbs_up);

            }else if (expModel.isEndStateType()==0) {
                // Perdida

                mTextViewName.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
                mTextViewState.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));

                mIcon.setImageResource(R.drawable.ic_opportunity_thumbs_down);
            }

        }else if (!expModel.isEndState() && expModel.getLongPrevFechaVenta()>0 && expModel.getLongPrevFechaVenta()<System.currentTimeMillis()){

            // Reached only for items that are not closed and whose forecast sale date is set
            // (greater than zero) and already earlier than now, e.g. a date of yesterday.
            mIcon.setImageResource(R.drawable.ic_opportunity_expired);


        }else{
            // Normal

            mIcon.setImageDrawable(UtilsFunctions.tintDrawable(getContext(),
                    ForceManagerEntityManager.getEntityDrawableSimpleId(3), R.color.actionMinor_500));
        }

        // distance2 decides both what the distance view shows and whether the owner view is
        // visible; the code treats "-" as no usable distance.
        String distance2;


        if(Settings.getAllowOpportunityGeolocation(getContext())){
            distance2 = UtilsFunctions.setDistance(getContext(), expModel.getDistancia(getContext()));
            mTextViewDistance.setVisibility(View.VISIBLE);
            // With no distance, the owner name goes into the distance slot instead, and the check
            // below then hides the separate owner view, so the name appears only once.
            if("-".equalsIgnoreCase(distance2)){
                mTextViewDistance.setText(expModel.getResponsable());
                mTextViewDistance.setVisibility(View.VISIBLE);
            }
            else{
                mTextViewDistance.setText(distance2);

            }
        }else{
            // INVISIBLE keeps the view's space in the layout; forcing distance2 to "-" also hides
            // the owner view below, so with geolocation disabled no owner is shown at all.
            mTextViewDistance.setVisibility(View.INVISIBLE);
            mTextViewDistance.setText("");
            distance2 = "-";
        }

        // Si no hay geolocalización no poner el responsable
        if("-".equalsIgnoreCase(distance2)){
            mTextViewResponsible.setVisibility(View.INVISIBLE);
        }else{
            mTextViewResponsible.setText(expModel.getResponsable());
            mTextViewResponsible.setVisibility(View.VISIBLE);
        }

        if(expModel.isFollowed()){
            mImageViewFollowing.setVisibility(VISIBLE);
        }else{
            mImageViewFollowing.setVisibility(GONE);
        }

        // Ratio times ten printed with no decimals in the default locale, e.g. 7.5 becomes "75%"
        // and 6.0 becomes "60%".
        mRatingText.setText(String.format( "%.0f", expModel.getRatioFloat(getContext())*10) + "%");

        mTextViewName.setText(expModel.getReferencia());

        mTextViewPrice.setText(expModel.getFormattedValueK(getContext(), false));

        mTextViewState.setText(expModel.getEstado());

        // getIdEmpresa1 is cast to Company; a null company shows the no-related-companies message
        // rather than leaving the previous text.
        if(expModel.getIdEmpresa1()!=null){
            mTextViewCompany.setText(((Company) expModel.getIdEmpresa1()).getNombre());
        } else{
            mTextViewCompany.setText(StringsManager.getString(getContext(), R.string.key_error_norelatedcompanies));
        }
    }

    @Override
    protected void onFinishInflate() {
        // super.onFinishInflate also sits inside the guard, so it runs only once per widget;
        // processViewType is called only after every field has been assigned.
        if (!isInflate){
            super.onFinishInflate();
            mTextViewName = (TextView) findViewById(R.id.textview_opportunity_name);
            mTextViewState = (TextView) findViewById(R.id.textview_opportunity_state);
            mTextViewResponsible = (TextView) findViewById(R.id.textview_opportunity_responsible);
            mTextViewPrice = (TextView) findViewById(R.id.textview_opportunity_amount);
            mTextViewDistance = (TextView) findViewById(R.id.textview_opportunity_distance);
            mTextViewCompany = (TextView) findViewById(R.id.textview_row_folder_company);
            mImageViewFollowing = (ImageView) findViewById(R.id.imageview_opportunity_follow);
            mRatingText = (TextView) findViewById(R.id.rating);
            mIcon = (ImageView) findViewById(R.id.icon);
            mImageViewReadOnly = findViewById(R.id.imageview_row_empresa_read_only);
            isInflate = true;

            AutoVisibleByConfigViewImpl.processViewType(this, 1, 3);
        }
    }

}
