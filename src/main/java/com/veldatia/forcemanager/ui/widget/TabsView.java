/*
 * A segmented tab bar of up to three tabs, each a clickable layout with an icon and an upper-cased
 * label, inflated from layout_segmented_buttons into this LinearLayout. Selecting a tab, by a
 * click or a setXSelected call, marks the tab and its icon selected and disables the tab, then
 * clears the other two and re-enables them. Every method looks its views up through findViewById
 * instead of caching them. The third tab can be hidden, and the whole widget starts hidden.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;

public class TabsView extends LinearLayout {

    /**
     * Null only while the two-argument constructor is still running; every other method relies on
     * it being set.
     */
    private View mView;


    public TabsView(Context context, AttributeSet attrs){

        super(context,attrs);

         LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         // With attachToRoot true, inflate returns the root, so mView is this TabsView itself and
         // the GONE below hides the whole widget until a caller changes its visibility.
         mView = layoutInflater.inflate( R.layout.layout_segmented_buttons, this, true );


        mView.setVisibility(View.GONE);

    }

    public TabsView(Context context) {

        this(context,null);

        // mView is already set by this(context, null); the third tab is hidden, so this
        // constructor gives a two-tab bar.
        if (null != mView) {
            mView.findViewById(R.id.ll_list_segmented_third).setVisibility(View.GONE);
        }

    }

    public TabsView(Context context, boolean hasThreeTabs) {
        this(context, null);

        // hasThreeTabs only sets the third tab's visibility; the widget as a whole stays GONE.
        if (hasThreeTabs) {
            mView.findViewById(R.id.ll_list_segmented_third).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.ll_list_segmented_third).setVisibility(View.GONE);
        }

    }

    /**
     * Disabling the selected tab stops a second click from running its action again; calling this
     * directly does not run the action from setFirstTabAction.
     */
    public void setFirstSelected () {

        mView.findViewById(R.id.ll_list_segmented_first).setSelected(true);
        mView.findViewById(R.id.ll_list_segmented_first).setEnabled(false);
        mView.findViewById(R.id.imageview_list_segmented_first).setSelected(true);
        setSecondTabUnSelected();
        setThirdTabUnSelected();
    }

    /**
     * Re-enabling the tab also undoes an earlier setFirstTabDisabled; the icon's enabled state is
     * left as it was.
     */
    public void setFirstTabUnselected () {
        mView.findViewById(R.id.ll_list_segmented_first).setSelected(false);
        mView.findViewById(R.id.ll_list_segmented_first).setEnabled(true);
        mView.findViewById(R.id.imageview_list_segmented_first).setSelected(false);
    }

    /**
     * Upper-cases with the default locale; a null text throws NullPointerException.
     */
    public void setFirstTabText (String textTab) {

        ((TextView) mView.findViewById(R.id.textview_list_segmented_first)).setText(textTab.toUpperCase());

    }

    public ImageView getFirstImageview () {

        return ((ImageView)mView.findViewById(R.id.imageview_list_segmented_first));

    }

    /**
     * Gives callers the tab layout for setTabWidth or the highlight methods below.
     */
    public LinearLayout getFirstTab () {

        return ((LinearLayout)mView.findViewById(R.id.ll_list_segmented_first));
    }

    public void setFirstImageview (int resourceId) {

        ((ImageView)mView.findViewById(R.id.imageview_list_segmented_first)).setImageDrawable(
                getResources().getDrawable(resourceId));

    }

    /**
     * The tab is selected before r runs, so r sees the new selection; r is run without a null
     * check, so it must be non-null.
     */
    public void setFirstTabAction(final Runnable r) {

            mView.findViewById(R.id.ll_list_segmented_first).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFirstSelected();
                    r.run();

                }
            });

    }

    /**
     * Changes only the enabled state; selection is kept, and selecting another tab re-enables this
     * one through setFirstTabUnselected.
     */
    public void setFirstTabDisabled () {

        mView.findViewById(R.id.imageview_list_segmented_first).setEnabled(false);
        mView.findViewById(R.id.ll_list_segmented_first).setEnabled(false);

    }

    public void setFirstTabEnabled () {

        mView.findViewById(R.id.imageview_list_segmented_first).setEnabled(true);
        mView.findViewById(R.id.ll_list_segmented_first).setEnabled(true);

    }

    /**
     * Same order as the first tab: select, then run r.
     */
    public void setSecondTabAction(final Runnable r) {

            mView.findViewById(R.id.ll_list_segmented_second).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSecondSelected();
                    r.run();
                 }
            });
    }

    public void setSecondTabText (String textTab) {

        ((TextView) mView.findViewById(R.id.textview_list_segmented_second)).setText(textTab.toUpperCase());

    }

    public ImageView getSecondImageview () {

        return((ImageView)mView.findViewById(R.id.imageview_list_segmented_second));

    }

    public void setSecondImageview (int resourceId) {

        ((ImageView)mView.findViewById(R.id.imageview_list_segmented_second)).setImageDrawable(
                getResources().getDrawable(resourceId));

    }

    public LinearLayout getSecondTab() {

        return((LinearLayout)mView.findViewById(R.id.ll_list_segmented_second));

    }

    /**
     * Mirrors setFirstSelected for the second tab, disabling it and clearing the first and third.
     */
    public void setSecondSelected() {

        mView.findViewById(R.id.ll_list_segmented_second).setSelected(true);
        mView.findViewById(R.id.ll_list_segmented_second).setEnabled(false);
        mView.findViewById(R.id.imageview_list_segmented_second).setSelected(true);

        setFirstTabUnselected();
        setThirdTabUnSelected();

    }

    public void setSecondTabUnSelected() {

        mView.findViewById(R.id.ll_list_segmented_second).setSelected(false);
        mView.findViewById(R.id.ll_list_segmented_second).setEnabled(true);
        mView.findViewById(R.id.imageview_list_segmented_second).setSelected(false);

     }

    public void setSecondTabDisabled() {

        mView.findViewById(R.id.imageview_list_segmented_second).setEnabled(false);
        mView.findViewById(R.id.ll_list_segmented_second).setEnabled(false);

    }

    public void setSecondTabEnabled() {

        mView.findViewById(R.id.imageview_list_segmented_second).setEnabled(true);
        mView.findViewById(R.id.ll_list_segmented_second).setEnabled(true);

    }

    /**
     * The listener is set even while the third tab is GONE, but a GONE view receives no clicks.
     */
    public void setThirdTabAction(final Runnable r) {

        mView.findViewById(R.id.ll_list_segmented_third).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {
                setThirdSelected();
                r.run();
              }
        });
   }

    public void setThirdTabText (String textTab) {

        ((TextView) mView.findViewById(R.id.textview_list_segmented_third)).setText(textTab.toUpperCase());

    }

    public void setThirdImageview (int resourceId) {

        ((ImageView)mView.findViewById(R.id.imageview_list_segmented_third)).setImageDrawable(
                getResources().getDrawable(resourceId));

    }

    public LinearLayout getThirdTab() {

        return((LinearLayout)mView.findViewById(R.id.ll_list_segmented_third));

    }

    /**
     * Can be called while the third tab is hidden; only the effect on the first two tabs is then
     * visible.
     */
    public void setThirdSelected() {

        mView.findViewById(R.id.ll_list_segmented_third).setSelected(true);
        mView.findViewById(R.id.ll_list_segmented_third).setEnabled(false);
        mView.findViewById(R.id.imageview_list_segmented_third).setSelected(true);

        setFirstTabUnselected();
        setSecondTabUnSelected();

    }

    public void setThirdTabUnSelected() {

        mView.findViewById(R.id.ll_list_segmented_third).setSelected(false);
        mView.findViewById(R.id.ll_list_segmented_third).setEnabled(true);
        mView.findViewById(R.id.imageview_list_segmented_third).setSelected(false);

    }

    public void setThirdTabDisabled() {

        mView.findViewById(R.id.imageview_list_segmented_third).setEnabled(false);
        mView.findViewById(R.id.ll_list_segmented_third).setEnabled(false);

    }

    public void setThirdTabEnabled() {

        mView.findViewById(R.id.imageview_list_segmented_third).setEnabled(true);
        mView.findViewById(R.id.ll_list_segmented_third).setEnabled(true);

    }

    public void setThirdTabVisible() {

        mView.findViewById(R.id.ll_list_segmented_third).setVisibility(View.VISIBLE);

    }

    /**
     * Uses GONE, so the hidden tab takes no space in the layout.
     */
    public void setThirdTabInvisible() {

        mView.findViewById(R.id.ll_list_segmented_third).setVisibility(View.GONE);

    }

    public ImageView getThirdImageview() {

        return((ImageView)mView.findViewById(R.id.imageview_list_segmented_third));

    }

    /**
     * Applies the orientation to the inner linear_segmented_information layout instead of this
     * LinearLayout, without calling super. Calls made before mView is assigned during construction
     * are ignored.
     */
    @Override
    public void setOrientation (int orientation) {

        if (null != mView) {

            ((LinearLayout) mView.findViewById(R.id.linear_segmented_information)).setOrientation(orientation);

        }

    }

    /**
     * Sets the given layout's width to wrap content and its height to widthDiscrete_dp converted
     * with COMPLEX_UNIT_PX, so the value is used as pixels unchanged; e.g. 48 gives a height of 48
     * pixels. The layout must already have LayoutParams, and requestLayout makes the change take
     * effect.
     */
    public void setTabWidth(Context context, LinearLayout linearLayout, int widthDiscrete_dp){

        linearLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        linearLayout.getLayoutParams().height  =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, widthDiscrete_dp,
                        context.getResources().getDisplayMetrics());

        linearLayout.requestLayout();

   }

    /**
     * Sets a colour resource as the background of any tab passed in, for example getFirstTab(); it
     * does not change selection, and setTabUnSelectedUnHighlightBack restores the other colour.
     */
    public void setTabSelectedHighlightBack(LinearLayout tab) {

        tab.setBackgroundResource(R.color.orange_500);

    }

    public void setTabUnSelectedUnHighlightBack(LinearLayout tab) {

        tab.setBackgroundResource(R.color.neutral_900);

    }

}
