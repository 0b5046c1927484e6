/*
 * Builds the empty-state placeholder that list screens show when there is nothing to display: a
 * scrollable view holding a message and an optional tinted icon. Each named static factory picks a
 * string resource and a drawable resource and delegates to the five-argument getView. That method
 * inflates one of two layouts, finds the widget inside, stores the resolved text and icon in its
 * fields and reapplies them through onFinishInflate. setIco and setText change the shown content
 * later, once the child views have been looked up.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * A Base of general no result indicator for all screens in the app
 */
public class EmptyEntitiesWidget extends NestedScrollView {

    /**
     * Resolved message text. It stays null until getView assigns it, so the onFinishInflate call
     * that runs during inflation shows no text.
     */
    private String titleTxt;
    /**
     * Drawable resource for the icon, or NO_ICON to keep whatever image the layout defines. It is
     * 0 for views inflated without going through getView.
     */
    private int drawableIco;

    private ImageView ico;
    private TextView title;
    /**
     * Sentinel for drawableIco: when drawableIco equals it, onFinishInflate skips setImageResource
     * and keeps the layout's own image.
     */
    public static final int NO_ICON = -1;

    public EmptyEntitiesWidget(@NonNull Context context) {
        super(context);
        inflate(context);
    }

    public EmptyEntitiesWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    public EmptyEntitiesWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context);
    }

    private void inflate(Context context) {
        // Intentionally empty
    }

    /**
     * Shorthand for the five-argument overload with withFilter false, so the plain no-result
     * layout is used.
     */
    public static EmptyEntitiesWidget getView(LayoutInflater mInflator, ViewGroup parent, @StringRes int text, @DrawableRes int ico){
        return getView(mInflator, parent, text, ico,false);

    }
    /**
     * Core factory. The chosen layout must contain a view with id widget_no_result_row of this
     * class. Otherwise the cast fails with ClassCastException, or, if the id is absent, the next
     * line throws NullPointerException. Inflation uses attachToRoot false, so nothing is added to
     * parent here; parent only supplies layout parameters.
     */
    public static EmptyEntitiesWidget getView(LayoutInflater mInflator, ViewGroup parent, @StringRes int text, @DrawableRes int ico, boolean withFilter){
        // withFilter true selects the tabs-with-filter layout variant; false selects the plain
        // one.
        int res = withFilter? R.layout.widget_entity_tabs_with_filter_no_result : R.layout.widget_entityno_result;

        View container = mInflator.inflate(res, parent, false);

        EmptyEntitiesWidget emptyEntitiesWidget = (EmptyEntitiesWidget) container.findViewById(R.id.widget_no_result_row);
        // The string resource is resolved right away with the inflated container's context and
        // cached as plain text.
        emptyEntitiesWidget.titleTxt = StringsManager.getString(container.getContext(), text);
        emptyEntitiesWidget.drawableIco = ico;
        // Inflation already ran onFinishInflate before these fields were set, which applied null
        // text and icon 0. Calling it again applies the real values; it repeats the child lookups
        // and the super call.
        emptyEntitiesWidget.onFinishInflate();

        return emptyEntitiesWidget;
    }

    /**
     * The icon is always ic_accounts; only the message depends on isCompany. True gives the
     * no-related-companies text, and false gives the empty-accounts help text.
     */
    public static EmptyEntitiesWidget getCompanyView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter, boolean isCompany) {
        int textRes = isCompany ? R.string.key_error_norelatedcompaniesYet : R.string.key_helptext_empty_account;
        return getView(mInflator, parent, textRes, R.drawable.ic_accounts, withFilter);
    }

    public static EmptyEntitiesWidget getPhotosView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter) {
       return getView(mInflator, parent, R.string.key_error_noimages, R.drawable.ic_image, withFilter);
    }

    public static EmptyEntitiesWidget getContactView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter) {
        return getView(mInflator, parent, R.string.key_helptext_empty_contact, R.drawable.ic_contacts, withFilter);
    }

    public static EmptyEntitiesWidget getBillboardView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_label_billboard_no_data,R.drawable.ic_news,withFilter);
    }

    public static EmptyEntitiesWidget getErrorsView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_label_congrats_system_updated,R.drawable.ic_sync,withFilter);
    }

    public static EmptyEntitiesWidget getGoalsView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_label_kpi_no_data,R.drawable.ic_goals, withFilter );
    }

    public static EmptyEntitiesWidget getActivitiesView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_helptext_empty_activity, R.drawable.ic_activities,withFilter );
    }

    public static EmptyEntitiesWidget getAddressView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_label_without_address, R.drawable.ic_search,withFilter );
    }

    public static EmptyEntitiesWidget getDocumentView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_helptext_empty_documents, R.drawable.ic_documents,withFilter );
    }

    public static EmptyEntitiesWidget getFilterView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_error_no_filter_results, R.drawable.ic_filter_list,withFilter );
    }

    /**
     * Uses the same text and icon as getPipelineView; only this one lets the caller choose the
     * filter layout.
     */
    public static EmptyEntitiesWidget getFolderView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_helptext_empty_opportunity, R.drawable.ic_opportunities,withFilter );
    }

    /**
     * Has no withFilter parameter, so it always uses the plain layout through the four-argument
     * getView.
     */
    public static EmptyEntitiesWidget getNotificationView(LayoutInflater mInflator, ViewGroup parent){
        return getView(mInflator,parent,R.string.key_helptext_empty_notifications, R.drawable.ic_notifications);
    }

    public static EmptyEntitiesWidget getOfertaView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_helptext_empty_offer, R.drawable.ic_quotes,withFilter );
    }
    public static EmptyEntitiesWidget getSalesOrderView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_helptext_empty_order, R.drawable.ic_sales_orders,withFilter );
    }
    /**
     * Shares its message with getSalesOrderView; only the icon differs.
     */
    public static EmptyEntitiesWidget getOrderView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_helptext_empty_order, R.drawable.ic_orders,withFilter );
    }

    /**
     * Like getNotificationView, this always uses the plain layout.
     */
    public static EmptyEntitiesWidget getPipelineView(LayoutInflater mInflator, ViewGroup parent){
        return getView(mInflator,parent,R.string.key_helptext_empty_opportunity, R.drawable.ic_opportunities);
    }

    public static EmptyEntitiesWidget getProductsView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_helptext_empty_product, R.drawable.ic_products,withFilter );
    }

    public static EmptyEntitiesWidget getReportView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter) {
        return getView(mInflator, parent, R.string.key_helptext_empty_informes, R.drawable.ic_reports,withFilter);
    }

    public static EmptyEntitiesWidget getUserView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter){
        return getView(mInflator,parent,R.string.key_helptext_empty_salesforce, R.drawable.ic_sales_force,withFilter );
    }
    public static EmptyEntitiesWidget getCampignsView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter) {
        return getView(mInflator, parent, R.string.key_label_campaigns_empty_list, R.drawable.ic_campaigns, withFilter);
    }

    /**
     * isEvent true yields the calendar icon with the empty-event text; false yields the tasks icon
     * with the empty-task text.
     */
    public static EmptyEntitiesWidget getCalendarView(LayoutInflater mInflator, ViewGroup parent, boolean isEvent,boolean withFilter) {

        @StringRes
        int textResId;
        @DrawableRes
        int drawableId;

        if(isEvent){
            drawableId = R.drawable.ic_calendar;
            textResId = R.string.key_helptext_empty_event;
        }else{
            drawableId = R.drawable.ic_tasks;
            textResId = R.string.key_helptext_empty_task;
        }

        return getView(mInflator, parent, textResId, drawableId, withFilter);
    }

    public static EmptyEntitiesWidget getEntityFormView(LayoutInflater mInflator, ViewGroup parent, boolean withFilter) {
        return getView(mInflator, parent, R.string.key_helptext_empty_entity_forms, R.drawable.ic_forms, withFilter);
    }

    /**
     * Looks up the text and icon children and applies titleTxt and drawableIco. The text view is
     * required because it is dereferenced without a check, while the icon view is optional. Runs
     * once from inflation and again from getView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.widget_no_result_row_text);
        title.setText(titleTxt);
        ico = findViewById(R.id.widget_no_result_row_ico);
        if (ico != null) {
            // The icon is tinted neutral_600 whenever it is present, even when NO_ICON keeps the
            // layout's image.
            ico.setColorFilter(getResources().getColor(R.color.neutral_600));
            if (drawableIco != NO_ICON) {
                ico.setImageResource(drawableIco);
            }
        }
    }

    /**
     * Dereferences the icon view assigned in onFinishInflate, so it works only after inflation has
     * finished and only if the layout has that view.
     */
    public void setIco(@DrawableRes int ico){
        this.ico.setImageResource(ico);
    }

    /**
     * Replaces the shown message directly. titleTxt is not updated, so a later onFinishInflate
     * call would put back the earlier text.
     */
    public void setText(String text) {
        this.title.setText(text);
    }
}
