/*
 * Shows a travel duration to a location next to a walking or driving icon, and opens a route to
 * that location when tapped. The mode comes from an XML attribute. setData takes a
 * LocationMediator, stores its coordinates and asks a new UILogoTimePresenter for the duration in
 * that mode. The presenter answers through showProgress, hideProgress and setDuration, which swap
 * a spinner with the text. A tap passes the stored coordinates and the short mode code to
 * RouteDurationManager. Before setData runs, lat and lon are 0.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.RouteDurationManager;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.LocationMediator;
import com.veldatia.forcemanager.ui.presenter.interfaces.ILogoTimePresenterView;
import com.veldatia.forcemanager.ui.presenter.interfaces.UILogoTimePresenter;

import org.json.JSONException;

public class UILogoTime extends LinearLayout implements IDetailBase, ILogoTimePresenterView, View.OnClickListener {

    /**
     * The mode names go to the presenter; the URL constants are the matching short codes used when
     * a route is opened.
     */
    private final String MODE_WALKING = "walking";
    private final String MODE_DRIVING = "driving";
    private final String URL_WALKING = "w";
    private final String URL_DRIVING = "d";

    protected TextView text;

    protected ImageView image;

    private ProgressBar progressBar;

    /**
     * A new presenter is created on every non-null setData.
     */
    private UILogoTimePresenter logoTimePresenter;

    private String duration;

    private String mode;

    private String modeUrl;

    /**
     * Coordinates from the last setData, read by onClick; 0 until then.
     */
    private double lat;
    private double lon;

    public UILogoTime(Context context) {
        super(context);
        this.init(context, null, 0);
    }

    public UILogoTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public UILogoTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    /**
     * A view built in code has no attributes, so mode and modeUrl stay null and the icon is
     * whatever the layout shows.
     */
    public static UILogoTime getView(Context context, String text) throws JSONException {
        UILogoTime uiLogoTime = new UILogoTime(context);
        uiLogoTime.setText(text);
        return uiLogoTime;
    }

    protected int getLayout() {
        return R.layout.ui_logo_time;
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // findViews and setListener must follow the inflate, because the views exist only after
        // it; setAttrs comes last because it changes the image.
        inflater.inflate(getLayout(), this, true);
        findViews();
        setListener();
        setAttrs(context, attrs, defStyle);
    }


    private void setListener() {
        text.setOnClickListener(this);
        image.setOnClickListener(this);
    }

    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.uiLogoTime, defStyle, 0);

            try {
                // 0 selects walking and 1 selects driving; any other value hides the icon and
                // leaves mode null. A missing attribute (-1) changes nothing.
                int modeAttr = a.getInt(0, -1);
                if (modeAttr != -1) {
                    if (modeAttr == 0) {
                        image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_directions_walk));
                        mode = MODE_WALKING;
                        modeUrl = URL_WALKING;

                    } else if (modeAttr == 1) {
                        image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_drive_eta));
                        mode = MODE_DRIVING;
                        modeUrl = URL_DRIVING;
                    } else {
                        image.setVisibility(GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    private void findViews() {
        text = (TextView) findViewById(R.id.text);
        image = (ImageView) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void setData(@Nullable IMediator logoTimeMediator) {
        if (logoTimeMediator != null) {
            // The mediator must be a LocationMediator; any other type throws ClassCastException
            // here.
            LocationMediator locationMediator = (LocationMediator) logoTimeMediator;

            logoTimePresenter = new UILogoTimePresenter(this);
            lat = locationMediator.getLat();
            lon = locationMediator.getLon();
            // The request uses the mode set from attributes, which is null for views built without
            // XML.
            logoTimePresenter.getDuration(mode, locationMediator.getLat(), locationMediator.getLon());
        }
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showProgress() {
        // Tints the spinner actionMajor_500 and hides the text while loading; hideProgress
        // reverses the swap.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(VISIBLE);
        progressBar.bringToFront();
        text.setVisibility(GONE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(GONE);
        text.setVisibility(VISIBLE);
    }

    @Override
    public void showError(Exception e) {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void setDuration(String duration) {
        this.duration = duration;
        // An empty duration shows " -" rather than a blank; any other value, including null, is
        // passed to setText unchanged.
        if ("".equals(duration)) {
            text.setText(" -");
        } else {
            text.setText(duration);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the text and the image call this handler, using the stored coordinates and mode
        // code.
        RouteDurationManager.openRoute(lat, lon, modeUrl, getContext());
    }
}
