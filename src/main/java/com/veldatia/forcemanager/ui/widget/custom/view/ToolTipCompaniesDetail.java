/*
 * A container that builds two help bubbles and shows them one at a time as a short tutorial. Both
 * bubbles are created and added in the constructor. showTutorial and hideTutorial do nothing until
 * startTutorial sets started; after that, showTutorial reveals the first bubble whose id is not
 * yet recorded as checked. A click on a bubble reaches onClick here, which hides that bubble and
 * reveals the next. ToolTipView records the click so that bubble is skipped next time.
 */
package com.veldatia.forcemanager.ui.widget.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class ToolTipCompaniesDetail extends RelativeLayout implements ToolTipView.ToolTipViewInterface {

    private ToolTipView toolTip;
    private ToolTipView toolTip2;

    /**
     * Gate for showTutorial and hideTutorial. Only startTutorial sets it, and nothing clears it.
     */
    boolean started = false;

    public ToolTipCompaniesDetail(Context context) {
        super(context);
        inflateView();
    }

    public ToolTipCompaniesDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public ToolTipCompaniesDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    private void inflateView() {
        findViews();
    }

    private void findViews() {
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The first bubble uses the bottom-arrow layout, aligned left. Its id "4" makes its
        // checked-flag key "ToolTip_4".
        toolTip = ToolTipView.getBottomArrowView(factory, this);
        toolTip.setMarginBottom((int) getResources().getDimension(R.dimen.tooltip_margin_comp_detail_1));
        toolTip.setToolTipId("4");
        toolTip.setAlign(ToolTipView.LEFT, ToolTipView.ARROW_POSITION.BOTTOM_LEFT);
        toolTip.setText(StringsManager.getString(getContext(), R.string.key_helptext_and_comp_detail_01));
        toolTip.setToolTipViewInterface(this);
        addView(toolTip);

        // The second bubble uses the top-arrow layout, aligned right. Its id is "5".
        toolTip2 = ToolTipView.getTopArrowView(factory, this);
        toolTip2.setMarginBottom((int) getResources().getDimension(R.dimen.tooltip_margin_comp_detail_2));
        toolTip2.setToolTipId("5");
        toolTip2.setAlign(ToolTipView.RIGHT, ToolTipView.ARROW_POSITION.TOP_RIGHT);
        toolTip2.setText(StringsManager.getString(getContext(), R.string.key_helptext_and_comp_detail_02));
        toolTip2.setToolTipViewInterface(this);
        addView(toolTip2);

    }

    /**
     * Shows at most one bubble, the first unchecked one in order; if both are checked, nothing
     * changes.
     */
    public void showTutorial() {
        if (started) {
            if (!toolTip.isChecked()) {
                toolTip.setVisibility(View.VISIBLE);
            } else if (!toolTip2.isChecked()) {
                toolTip2.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideTutorial() {
        try {
            if (started) {
                toolTip.setVisibility(View.GONE);
                toolTip2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both bubbles need this anchor before they are measured and shown, because ToolTipView
     * positions itself against it in setVisibility and whenever the anchor's layout changes.
     */
    public void setListenView(View view) {
        toolTip.seViewContent(view);
        toolTip2.seViewContent(view);
    }

    @Override
    public void onClick(ToolTipView view) {
        try {
            if (toolTip == view) {
                toolTip.setVisibility(View.GONE);
                toolTip2.setVisibility(View.VISIBLE);
            } else if (toolTip2 == view) {
                toolTip2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before showTutorial or hideTutorial has any effect.
     */
    public void startTutorial() {
        started = true;
        showTutorial();
    }

}
