/*
 * Builds a map-detail row that shows either an activity or a placeholder for a geolocated entity.
 * Each constructor inflates the row layout into the widget itself. The static getView factories
 * then call onFinishInflate by hand to bind the child TextViews and the icon, and only after that
 * call setData to fill them. Because setData writes straight into those fields, it must not run
 * before onFinishInflate has bound them.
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
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.StringsUtils;

public class ActivitiesDetailMapWidget extends RelativeLayout {
    private TextView name;
    private TextView coment;
    private TextView message;
    private TextView time;
    private ImageView icono;
    private TextView owner;
    private TextView date;
    private View line;

    protected boolean isInflate = false;
    private Activities activities;

    public ActivitiesDetailMapWidget(Context context) {
        super(context);
        init(context);
    }

    public ActivitiesDetailMapWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivitiesDetailMapWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The service is looked up from getContext(), which is the context passed to super.
        // Attaching to this (true) makes the layout's children direct descendants of this
        // RelativeLayout, so the findViewById calls in onFinishInflate can find them.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_activities_map, this, true);

    }

    public static ActivitiesDetailMapWidget getView(Context context, Activities activities) {
        ActivitiesDetailMapWidget detailMap = new ActivitiesDetailMapWidget(context);
        // A widget built with new in code is not inflated from XML, so the framework does not call
        // onFinishInflate; calling it here binds the fields that setData dereferences.
        detailMap.onFinishInflate();
        detailMap.setData(activities);
        return detailMap;
    }

    public static View getView(Context context, Geolocalizedentities geolocalizedentities) {
        ActivitiesDetailMapWidget detailMap = new ActivitiesDetailMapWidget(context);
        detailMap.onFinishInflate();
        detailMap.setData(geolocalizedentities);
        return detailMap;
    }

    /**
     * Fills the row for a geolocated entity while its activity data is not available: the
     * description becomes the name and the message shows a capitalized loading text. Time, comment
     * and owner are blanked, and the icon is hidden.
     */
    private void setData(Geolocalizedentities geolocalizedentities){
        name.setText(geolocalizedentities.description);
        message.setText(StringsUtils.capitalize(StringsManager.getString(getContext(), R.string.key_wait_loading)));
        time.setText("");
        icono.setVisibility(View.INVISIBLE);
        coment.setText("");
        owner.setText("");
    }

    public void setData(Activities activities) {
        this.activities = activities;
        name.setText(activities.getTitulo());
        message.setText(activities.getDescripcion());
        // The date without seconds is passed through FormatManager together with the two fixed
        // arguments shown.
        time.setText(FormatManager.getDateFormatted(getContext(), activities.getDateFormattedNoSeconds(), -1, 3));
        coment.setText(activities.getGestionesCommentShorted());
        owner.setText(activities.getActivityOwner());
        // image is a drawable resource id; any value of 0 or below means no icon. INVISIBLE rather
        // than GONE keeps the icon's space, so the texts keep their place in the layout.
        int image = activities.getImageDesc();
        if (image > 0) {
            icono.setImageDrawable(ContextCompat.getDrawable(getContext(), image));
            icono.setVisibility(View.VISIBLE);
        } else {
            icono.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Child views are looked up only while isInflate is false.
        if (!isInflate) {
            super.onFinishInflate();
            name = (TextView) findViewById(R.id.widget_last_info_activity_row_name);
            message = (TextView) findViewById(R.id.widget_last_info_activity_row_message);
            coment = (TextView) findViewById(R.id.widget_last_info_activity_row_comment);
            time = (TextView) findViewById(R.id.widget_last_info_activity_row_time);
            icono = (ImageView) findViewById(R.id.widget_last_info_activity_row_ico);
            owner = (TextView) findViewById(R.id.textOwnerLayout);
        }
    }
}
