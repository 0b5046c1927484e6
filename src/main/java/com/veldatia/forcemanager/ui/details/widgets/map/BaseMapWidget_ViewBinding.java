/*
 * Binds the views of a map detail widget to its fields: the map image and lite map view, address
 * and distance texts, action buttons, duration rows, the progress bar and the surrounding layouts.
 * The base detail binding runs first. Then each view is found by id and cast, and any missing or
 * mistyped view throws at construction. Three views also get click listeners. The map image and
 * the empty-map placeholder both call onMapClick, and the add-location text calls
 * onAddLocationClick. unbind clears every field, detaches those three listeners through the views
 * kept in private fields, and then lets the base binding clear its own state, in the reverse of
 * the constructor's order.
 */
package com.veldatia.forcemanager.ui.details.widgets.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView_ViewBinding;
import com.veldatia.forcemanager.ui.details.widgets.UIButton;
import com.veldatia.forcemanager.ui.details.widgets.UILogoTime;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class BaseMapWidget_ViewBinding extends BaseDetailView_ViewBinding {
    private BaseMapWidget target;
    private View viewMapImage;
    private View viewAddLocation;
    private View viewEmptyMap;

    public BaseMapWidget_ViewBinding(BaseMapWidget target) {
        // The widget is its own view tree, so it acts as both the target and the source searched
        // for child ids.
        this(target, target);
    }

    public BaseMapWidget_ViewBinding(final BaseMapWidget target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Views that carry a click handler are first found as plain Views and then cast, so the
        // same reference can be both stored in the field and kept here for detaching the listener.
        view = Utils.findRequiredView(source, R.id.mapimageview, "field 'mMapImage' and method 'onMapClick'");
        target.mMapImage = Utils.castView(view, R.id.mapimageview, "field 'mMapImage'", CustomImageView.class);
        viewMapImage = view;
        // Debounced, so a burst of taps before the listener re-enables on the main thread gives a
        // single onMapClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMapClick();
            }
        });
        target.navigator = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigator'", ImageView.class);
        target.marker = Utils.findRequiredViewAsType(source, R.id.marker, "field 'marker'", ImageView.class);
        target.direccion = Utils.findRequiredViewAsType(source, R.id.direccionmap, "field 'direccion'", CustomTextView.class);
        target.distanciaText = Utils.findRequiredViewAsType(source, R.id.distanciatext, "field 'distanciaText'", CustomTextView.class);
        target.distanciaValor = Utils.findRequiredViewAsType(source, R.id.distanciavalue, "field 'distanciaValor'", CustomTextView.class);
        target.locationButton = Utils.findRequiredViewAsType(source, R.id.locationButton, "field 'locationButton'", UIButton.class);
        target.showTimeButton = Utils.findRequiredViewAsType(source, R.id.showTimeButton, "field 'showTimeButton'", UIButton.class);
        target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddressButton, "field 'editAddress'", UIButton.class);
        target.deleteAddress = Utils.findRequiredViewAsType(source, R.id.deleteAddressButton, "field 'deleteAddress'", UIButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title_map, "field 'title'", UITitle.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.maplayout = Utils.findRequiredViewAsType(source, R.id.maplayout, "field 'maplayout'", RelativeLayout.class);
        target.mapinfo = Utils.findRequiredViewAsType(source, R.id.mapinfo, "field 'mapinfo'", LinearLayout.class);
        target.buttonsBar = Utils.findRequiredViewAsType(source, R.id.buttonsbar, "field 'buttonsBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.addlocation, "field 'addLocation' and method 'onAddLocationClick'");
        target.addLocation = Utils.castView(view, R.id.addlocation, "field 'addLocation'", CustomTextView.class);
        viewAddLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddLocationClick();
            }
        });
        target.walkingDuration = Utils.findRequiredViewAsType(source, R.id.walkduration, "field 'walkingDuration'", UILogoTime.class);
        target.driveDuration = Utils.findRequiredViewAsType(source, R.id.driveduration, "field 'driveDuration'", UILogoTime.class);
        // The placeholder shares onMapClick with the image, so a tap reaches the same handler
        // whether the map image or the empty state is visible.
        view = Utils.findRequiredView(source, R.id.emptymap, "field 'emptyMap' and method 'onMapClick'");
        // No cast is applied, so any view type with this id is accepted for emptyMap.
        target.emptyMap = view;
        viewEmptyMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMapClick();
            }
        });
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview_lite, "field 'mapView'", MapView.class);
        target.mapComplete = Utils.findRequiredViewAsType(source, R.id.mapacomplete, "field 'mapComplete'", RelativeLayout.class);
        // The divider is bound as a plain View, so no type check happens for it.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        BaseMapWidget target = this.target;
        // Clearing this.target first turns any repeat call into an IllegalStateException, so
        // unbind runs at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapImage = null;
        target.navigator = null;
        target.marker = null;
        target.direccion = null;
        target.distanciaText = null;
        target.distanciaValor = null;
        target.locationButton = null;
        target.showTimeButton = null;
        target.editAddress = null;
        target.deleteAddress = null;
        target.title = null;
        target.progressBar = null;
        target.maplayout = null;
        target.mapinfo = null;
        target.buttonsBar = null;
        target.addLocation = null;
        target.walkingDuration = null;
        target.driveDuration = null;
        target.emptyMap = null;
        target.mapView = null;
        target.mapComplete = null;
        target.divider = null;

        // The listeners are detached through the saved views, because the matching target fields
        // were nulled above.
        viewMapImage.setOnClickListener(null);
        viewMapImage = null;
        viewAddLocation.setOnClickListener(null);
        viewAddLocation = null;
        viewEmptyMap.setOnClickListener(null);
        viewEmptyMap = null;

        // The base unbind runs last, so the base state is released only after this class's own
        // bindings, the reverse of the constructor.
        super.unbind();
    }
}
