/*
 * Specialises OnBoardAdapter for release-notes pages. It supplies the fragment_new_release layout
 * for non-full-screen pages and fills that layout's icon with the page's drawable.
 */
package com.veldatia.forcemanager.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldatia.forcemanager.R;

import java.util.List;

public class OnNewReleaseAdapter extends OnBoardAdapter {

    public OnNewReleaseAdapter(Context context, List<OnBoardingDetail> boardingDetails) {
        super(context, boardingDetails);
    }
    @Override
    protected int getNonFullScreenLayout() {
        return R.layout.fragment_new_release;
    }
    /**
     * The layout must contain an ImageView with id android.R.id.icon. Otherwise findViewById
     * returns null and the call throws.
     */
    @Override
    protected void configNonFullScreenParams(ViewGroup view, OnBoardingDetail boardingDetail, int position) {
        ((ImageView) view.findViewById(android.R.id.icon)).setImageResource(boardingDetail.drawableId);
    }
}
