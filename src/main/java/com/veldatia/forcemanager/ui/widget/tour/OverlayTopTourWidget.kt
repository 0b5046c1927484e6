/*
 * Top version of the tour overlay: it passes true to the base and gives the layout resource for a
 * top target.
 */
package com.veldatia.forcemanager.ui.widget.tour

import android.content.Context

import com.veldatia.forcemanager.R

class OverlayTopTourWidget(context: Context) : OverlayTourWidget(context, true) {

    val layout: Int
        get() {
            return R.layout.layout_tour_target_top
        }

}
