/*
 * Map row that describes either a user or a geolocated entity, built from the row_usuario_map
 * layout. Construction inflates the layout. getView then calls onFinishInflate directly to bind
 * the child views, guarded by isInflate so that later calls do nothing, and fills them with
 * setData. The user variant shows name, position and activity score. Only when the
 * GeoTrackViewEnabled permission is on does it also show the last-location text and an icon chosen
 * from the elapsed location value. The entity variant shows the description with a loading label
 * and hides the activity views.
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

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.StringsUtils;

public class UserDetailMapWidget extends RelativeLayout {

    private TextView mTextViewName;
    private TextView mTextViewWorking;
    private TextView mTextViewPosition;
    private TextView mTextViewActivity;
    private ImageView mImageViewActivity;
    /**
     * Set once the child views are bound, so repeated onFinishInflate calls run super and the
     * lookups only once.
     */
    protected boolean isInflate = false;

    public UserDetailMapWidget(Context context) {
        super(context);
        init(context);
    }

    /**
     * Attaches the row_usuario_map views under this layout. The view fields stay null until
     * onFinishInflate runs, so setData must come after it.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_usuario_map, this, true);
    }

    /**
     * A widget created with new is not inflated from XML, so onFinishInflate is called here before
     * setData.
     */
    public static UserDetailMapWidget getView(Context context, Usuario usuario) {
        UserDetailMapWidget userDetailWidget = new UserDetailMapWidget(context);
        userDetailWidget.onFinishInflate();
        userDetailWidget.setData(usuario);
        return userDetailWidget;
    }

    public static View getView(Context context, Geolocalizedentities geolocalizedentities) {
        UserDetailMapWidget ret = new UserDetailMapWidget(context);
        ret.onFinishInflate();
        ret.setData(geolocalizedentities);
        return ret;
    }

    /**
     * Blanks the position and hides the activity text and icon, so only the description and the
     * capitalized loading label show.
     */
    private void setData(Geolocalizedentities data) {
        mTextViewName.setText(data.description);
        mTextViewWorking.setText(StringsUtils.capitalize(StringsManager.getString(getContext(), R.string.key_wait_loading)));
        mTextViewPosition.setText("");
        mTextViewActivity.setVisibility(View.GONE);
        mImageViewActivity.setVisibility(View.GONE);
    }

    public void setData(Usuario data) {

        if (Settings.getPermissionValue(getContext(), "GeoTrackViewEnabled")) {
            String lastActivity = data.getLastTimeLocationUpdateText(getContext());

            mTextViewActivity.setText(lastActivity);
            mTextViewActivity.setVisibility(View.VISIBLE);
        } else {
            mTextViewActivity.setVisibility(View.GONE);
        }

        mTextViewName.setText(data.getNombre() + " " + data.getApellidos());
        // An empty user type hides the position view but does not clear its text.
        if (TextUtils.isEmpty(data.getUserType())) {
            mTextViewPosition.setVisibility(View.GONE);

        } else {
            mTextViewPosition.setText(data.getUserType());
        }

        // Falls back to the no-score label when the activity score is empty.
        if (!TextUtils.isEmpty(data.getActivityScore())) {
            mTextViewWorking.setText(data.getActivityScore());
        }else{
            mTextViewWorking.setText(StringsManager.getString(getContext(), R.string.key_error_no_score));
        }

        // Picks the icon by thresholds on getElapsed_location: below 10080 gives icon_located, and
        // 10080 or more gives icon_located1. A negative value, or the permission being off, shows
        // a transparent image. Example: 20000 gives icon_located1.
        if (Settings.getPermissionValue(getContext(), "GeoTrackViewEnabled")) {
            if (data.getElapsed_location() >= 0) {
                if (data.getElapsed_location() < 10080)
                    mImageViewActivity.setImageResource(R.drawable.icon_located);
                else if (data.getElapsed_location() < 43200)
                    mImageViewActivity.setImageResource(R.drawable.icon_located1);
                else if (data.getElapsed_location() >= 43200) {
                    mImageViewActivity.setImageResource(R.drawable.icon_located1);
                }
            } else {
                mImageViewActivity.setImageResource(android.R.color.transparent);
            }
        } else {
            mImageViewActivity.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    protected void onFinishInflate() {

        // Runs super and the view lookups only on the first call; every later call returns without
        // doing anything.
        if (!isInflate) {
            super.onFinishInflate();

            mTextViewName = (TextView) findViewById(R.id.textview_opportunity_name);
            mTextViewWorking = (TextView) findViewById(R.id.textview_working);
            mTextViewActivity = (TextView) findViewById(R.id.last_time_activity);
            mTextViewName = (TextView) findViewById(R.id.textview_name);
            mTextViewPosition = (TextView) findViewById(R.id.textview_position);
            mImageViewActivity = (ImageView) findViewById(R.id.imageview_activity);

            isInflate = true;
        }
    }

    public UserDetailMapWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserDetailMapWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

}
