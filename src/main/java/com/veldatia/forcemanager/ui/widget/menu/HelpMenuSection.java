/*
 * Menu row styled as a help link: it has no icon, its text uses the action colour, and the text's
 * left margin is zeroed.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;

public class HelpMenuSection extends RunnableMenuSection {

    public HelpMenuSection(Context context, int position, boolean visible) {
        super(context, position, visible);
        // GONE, unlike the INVISIBLE used for non-visible sections in the base class, frees the
        // icon's space.
        this.icon.setVisibility(View.GONE);
        this.text.setTextColor(ContextCompat.getColor(this.context, R.color.actionMajor_500));
        // The cast assumes the text's parent layout uses RelativeLayout params; other params would
        // throw ClassCastException. Only the left margin is changed, and the other margins are
        // kept.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.text.getLayoutParams();
        params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
        this.text.setLayoutParams(params);
    }

}
