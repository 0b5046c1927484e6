/*
 * Draws a static map placeholder image with an optional address overlay. XML attributes read in
 * the two-argument constructor choose whether the address and gradient show and whether proximity
 * mode is on. Proximity mode swaps the location marker for a proximity icon and a different
 * gradient. setData later sets the address and picks a coloured or grey placeholder from the first
 * location, reading the isProximity value that the constructor set.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel

class PlaceholderMapWidget : CognitiveWidget<MapViewModel> {

    constructor(context: Context) : super(context)

    /**
     * Only this constructor reads the styleable attributes. The other two leave isProximity false
     * and the views as the layout defines them.
     */
    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PlaceholderMapWidget,
            /* defStyleAttr = */ 0, /* defStyleRes = */
            0
        )
        try {
            val visibility: Int
            if (a.getBoolean(
                    R.styleable.PlaceholderMapWidget_placeholderShowAddress,
                    /* defValue = */ true
                )
            ) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            // In proximity mode the gradient ends up visible even when placeholderShowAddress is
            // false, because the proximity branch below runs after the shared visibility is
            // applied.
            isProximity = a.getBoolean(R.styleable.PlaceholderMapWidget_placeholderIsProximity, false)
            findViewById<View>(R.id.mapGradient).visibility = visibility
            findViewById<TextView>(R.id.mapAddress).visibility = visibility
            if(isProximity){
                findViewById<LinearLayout>(R.id.mapProximityShapeIcon).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.mapWidgetLocationMarker).visibility = View.GONE
                findViewById<View>(R.id.mapGradient).visibility = View.VISIBLE
                findViewById<View>(R.id.mapGradient).setBackgroundResource(R.drawable.map_proximity_gradient)
            }
            else{
                findViewById<LinearLayout>(R.id.mapProximityShapeIcon).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.mapWidgetLocationMarker).visibility = View.VISIBLE
                findViewById<View>(R.id.mapGradient).setBackgroundResource(R.drawable.map_gradient)
            }
        } finally {
            a.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @LayoutRes override fun getLayoutRes() = R.layout.placeholder_map_widget

    var isProximity = false

    override fun setData(viewModel: MapViewModel) {
        setAddress(viewModel.address)
        val location = viewModel.locations.first()
        // A location at exactly latitude 0.0 and longitude 0.0 is treated as not visible. For
        // example, (0.0, 0.0) gives false and (0.0, 2.1) gives true.
        val visibleLocation = !(location != null && location!!.latitude == 0.0 && location!!.longitude == 0.0)

        // Proximity mode always uses the coloured placeholder. Outside it, the grey one marks a
        // location at (0.0, 0.0).
        if (isProximity || visibleLocation) {
            findViewById<AppCompatImageView>(R.id.mapComponent).setImageResource(R.drawable.map_placeholder_cognitive)
        } else {
            findViewById<AppCompatImageView>(R.id.mapComponent).setImageResource(R.drawable.map_placeholder_grey_cognitive)

        }

        // The marker shows only outside proximity mode and only for a visible location, which
        // matches the constructor's proximity branch that also hides it.
        findViewById<AppCompatImageView>(R.id.mapWidgetLocationMarker).visibility = if (isProximity || !visibleLocation) View.GONE else View.VISIBLE
    }

    /**
     * A null or blank address leaves the previous text in place instead of clearing it.
     */
    private fun setAddress(address: String?) {
        if (address.isNullOrBlank()) return
        findViewById<TextView>(R.id.mapAddress).text = address
    }
}
