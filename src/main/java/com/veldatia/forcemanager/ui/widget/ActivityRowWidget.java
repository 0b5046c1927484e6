/*
 * Renders one activity row in a list and opens that activity's detail when the row is tapped. The
 * row must come from the widget_last_info_activity_row layout, because the constructors inflate
 * nothing. When that layout is inflated, the framework's onFinishInflate binds the child views and
 * registers the widget as its own click listener. getView then fills the row through setData, and
 * onClick reads the stored view model to ask EntitiesManager to open the detail.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager2.ui.model.ActivitiesViewModel;

public class ActivityRowWidget extends LinearLayout implements View.OnClickListener {
    private TextView name;
    private TextView message;
    private TextView time;
    private ImageView icono;
    private TextView date;
    private CustomTextView mCampaignName;
    private View line;

    private ActivitiesViewModel activities;

    public ActivityRowWidget(Context context) {
        super(context);
    }

    public ActivityRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityRowWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static ActivityRowWidget getView(LayoutInflater layoutInflater, ViewGroup parent, ActivitiesViewModel activitiesViewModel, boolean showDate) {
        // attachToRoot is false, so the caller must add the row to a parent; parent only supplies
        // layout params. findViewById on the inflated root returns this widget whether it is the
        // root or a descendant.
        ActivityRowWidget activityRowWidget = layoutInflater.inflate(R.layout.widget_last_info_activity_row, parent, false).findViewById(R.id.widget_last_info_activity_row);
        activityRowWidget.setData(activitiesViewModel, showDate);
        return activityRowWidget;
    }

    private void setData(ActivitiesViewModel activities, boolean showDate) {
        this.activities = activities;
        name.setText(activities.titulo);
        message.setText(activities.descripcion);

        time.setText(activities.topRight);

        // Only the first campaign's title is shown, cast to Campaign. When there are no campaigns
        // the label is INVISIBLE, so it still takes up its space.
        if(activities.hasCampaigns()) {
            mCampaignName.setVisibility(VISIBLE);
            mCampaignName.setText(((Campaign) activities.getmCampaigns().get(0)).getTitle());
        }
        else {
            mCampaignName.setVisibility(INVISIBLE);
        }

        int image = activities.image;
        if (image > 0) {
            icono.setImageDrawable(ContextCompat.getDrawable(getContext(), image));
            icono.setVisibility(View.VISIBLE);
        } else {
            icono.setVisibility(View.INVISIBLE);
        }

        // The header text is always set, but it is shown only when showDate is true; GONE removes
        // its space entirely.
        date.setText(activities.header);
        if (showDate){
            date.setVisibility(VISIBLE);
        } else {
            date.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        name = (TextView) findViewById(R.id.widget_last_info_activity_row_name);
        message = (TextView) findViewById(R.id.widget_last_info_activity_row_message);
        time = (TextView) findViewById(R.id.widget_last_info_activity_row_time);
        icono = (ImageView) findViewById(R.id.widget_last_info_activity_row_ico);
        date = (TextView) findViewById(R.id.widget_last_info_activity_row_date);
        mCampaignName = (CustomTextView) findViewById(R.id.tv_campaign);
        line = findViewById(R.id.widget_last_info_activity_row_line);
        // Tapping anywhere on the row reaches onClick.
        setOnClickListener(this);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) for the divider line. It works
     * only after onFinishInflate has bound line.
     */
    public void showLine(int visibility){
        line.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // The entity type is unboxed to int and the id is turned into a String. The empty callback
        // ignores whatever result the detail screen returns.
        EntitiesManager.getInstance().openDetail(getContext(), activities.getEntityType().intValue(), String.valueOf(activities.getId()), result -> {});
    }
}
