/*
 * A three-step tutorial of help bubbles, all with bottom arrows, that are shown in a fixed order.
 * The constructor creates the bubbles with ids "1", "2" and "3", their margins and their texts,
 * and adds them as children. After startTutorial sets started, showTutorial reveals the earliest
 * bubble not yet marked checked. Each bubble click comes back through onClick, which hides that
 * bubble and shows the next one in the chain. The per-id checked flag that ToolTipView stores
 * decides where a later tutorial resumes.
 */
package com.veldatia.forcemanager.ui.widget.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class ToolTipMaps extends RelativeLayout implements ToolTipView.ToolTipViewInterface {

    private ToolTipView toolTip;
    private ToolTipView toolTip2;
    private ToolTipView toolTip3;
    /**
     * Set only by startTutorial. While it is false, showTutorial and hideTutorial leave the
     * bubbles untouched.
     */
    boolean started = false;

    public ToolTipMaps(Context context) {
        super(context);
        inflateView();
    }

    public ToolTipMaps(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public ToolTipMaps(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    private void inflateView() {
        findViews();
    }

    private void findViews() {
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Aligned left, so ToolTipView places this bubble near the anchor's left edge rather than
        // centring it.
        toolTip = ToolTipView.getBottomArrowView(factory, this);
        toolTip.setMarginBottom((int) getResources().getDimension(R.dimen.tooltip_margin_1));
        toolTip.setToolTipId("1");
        toolTip.setAlign(ToolTipView.LEFT, ToolTipView.ARROW_POSITION.BOTTOM_LEFT);
        toolTip.setText(StringsManager.getString(getContext(), R.string.key_helptext_and_map_01));
        toolTip.setToolTipViewInterface(this);
        addView(toolTip);

        // The second and third bubbles are centred on the anchor's width. Only their bottom
        // margins make them sit at different heights.
        toolTip2 = ToolTipView.getBottomArrowView(factory, this);
        toolTip2.setMarginBottom((int) getResources().getDimension(R.dimen.tooltip_margin_2));
        toolTip2.setToolTipId("2");
        toolTip2.setAlign(ToolTipView.CENTER, ToolTipView.ARROW_POSITION.BOTTOM_CENTER);
        toolTip2.setText(StringsManager.getString(getContext(), R.string.key_helptext_and_map_02));
        toolTip2.setToolTipViewInterface(this);
        addView(toolTip2);

        toolTip3 = ToolTipView.getBottomArrowView(factory, this);
        toolTip3.setMarginBottom((int) getResources().getDimension(R.dimen.tooltip_margin_3));
        toolTip3.setToolTipId("3");
        toolTip3.setAlign(ToolTipView.CENTER, ToolTipView.ARROW_POSITION.BOTTOM_CENTER);
        toolTip3.setToolTipViewInterface(this);
        toolTip3.setText(StringsManager.getString(getContext(), R.string.key_helptext_and_map_03));
        addView(toolTip3);

    }

    /**
     * Picks the first unchecked bubble. If ids 1 and 2 are checked and 3 is not, only the third
     * appears.
     */
    public void showTutorial() {
        if (started) {
            if (!toolTip.isChecked()) {
                toolTip.setVisibility(View.VISIBLE);
            } else if (!toolTip2.isChecked()) {
                toolTip2.setVisibility(View.VISIBLE);
            } else if (!toolTip3.isChecked()) {
                toolTip3.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideTutorial() {
        if (started) {
            toolTip.setVisibility(View.GONE);
            toolTip2.setVisibility(View.GONE);
            toolTip3.setVisibility(View.GONE);
        }
    }

    /**
     * Every bubble must get the anchor before it is measured and shown, since its placement and
     * vertical offset are taken from this view.
     */
    public void setListenView(View view) {
        toolTip.seViewContent(view);
        toolTip2.seViewContent(view);
        toolTip3.seViewContent(view);
    }

    @Override
    public void onClick(ToolTipView view) {
        if (toolTip == view) {
            toolTip.setVisibility(View.GONE);
            toolTip2.setVisibility(View.VISIBLE);
        } else if (toolTip2 == view) {
            toolTip2.setVisibility(View.GONE);
            toolTip3.setVisibility(View.VISIBLE);
        } else if (toolTip3 == view) {
            toolTip3.setVisibility(View.GONE);
        }
    }

    /**
     * Call after setListenView, so the bubble shown here can be positioned against the anchor.
     */
    public void startTutorial() {
        started = true;
        showTutorial();
    }

}
