/*
 * Horizontal strip of filter chips with a "close all filters" button, backed by FMChipViewAdapter.
 * setChipsList pushes a list into the adapter and toggles the visibility of the whole widget and
 * of the close-all button. Taps on chips are forwarded to an external OnChipClickListener only for
 * editable chips, after which the widget re-checks the adapter's list to hide itself when empty.
 * The close-all button hides the widget and delegates the actual clearing to an IClearFilter.
 * Read-only chips are shown but are ignored by removal, by the close-all button's visibility rule
 * and by isEmpty.
 */
package com.veldatia.forcemanager2.ui.views.widgets.chips;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.interfaces.IClearFilter;
import com.veldatia.forcemanager.ui.widget.calendar.DayRouteButton;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.ChipViewHorizontal;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.OnChipClickListener;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView;

import java.util.ArrayList;
import java.util.Iterator;

public class ChipsListWidget extends RelativeLayout implements OnChipClickListener, View.OnClickListener, IChipsActionView {

    private OnChipClickListener onChipClickListener;
    private ChipViewHorizontal chipLayout;
    private FMChipViewAdapter chipViewAdapter;
    private HorizontalScrollView scrollview;
    private ImageButton closeAllFilters;
    public DayRouteButton dayRouteButton;
    private IClearFilter iClearFilter;
    private View fadeBorder;
    private View totalPaddingView;

    public ChipsListWidget(Context context) {
        super(context);
        init(context);
    }

    public ChipsListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChipsListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true must happen before findViews, which looks the children
        // up inside this layout.
        LayoutInflater.from(context).inflate(R.layout.chips_list_widget, this, true);
        findViews();
        configViews();
        setListener();
    }

    private void findViews() {
        chipLayout = findViewById(R.id.text_chip_layout);
        scrollview = findViewById(R.id.scrollviewhz);

        closeAllFilters = findViewById(R.id.close_filters);
        dayRouteButton = findViewById(R.id.btn_routeOfDay);
        fadeBorder = findViewById(R.id.fadeBorder);
        totalPaddingView = findViewById(R.id.totalPaddingView);
    }

    private void configViews() {
        FMChipViewAdapter adapter = new FMChipViewAdapter(getContext());
        this.chipViewAdapter = adapter;
        chipLayout.setAdapter(adapter);
        scrollview.setVerticalScrollBarEnabled(false);
        scrollview.setHorizontalScrollBarEnabled(false);
        // Starts hidden; it becomes visible only once setChipsList receives a non-empty list.
        setVisibility(GONE);
    }

    private void setListener() {
        chipLayout.setOnChipClickListener(this);
        closeAllFilters.setOnClickListener(this);
    }

    /**
     * An empty list hides the widget, but the adapter still receives it so old chips are replaced.
     */
    public void setChipsList(ArrayList<Chip> chipList) {
        if(chipList.isEmpty()){
            setVisibility(GONE);
        }else{
            setVisibility(View.VISIBLE);
        }
        chipViewAdapter.setChipList(chipList);
        configCloseAllFiltersButtonVisibility(chipList);
    }

    /**
     * El boton borrar todos los filtros solo debe aparecer cuando existan filtros editables.
     */
    private void configCloseAllFiltersButtonVisibility(ArrayList<Chip> chipList) {
        boolean isEditableFilterPresent = false;
        Iterator<Chip> chipIterator = chipList.iterator();
        // Stops at the first editable chip; e.g. [read-only, editable, read-only] ends after the
        // second element with the button shown.
        while(chipIterator.hasNext() && !isEditableFilterPresent) {
            isEditableFilterPresent = !chipIterator.next().isReadOnly();
        }
        closeAllFilters.setVisibility((isEditableFilterPresent) ? View.VISIBLE : View.GONE);
    }

    /**
     * The widget itself is registered on chipLayout, so every chip tap passes through here before
     * reaching the external listener.
     */
    @Override
    public void onChipClick(Chip chip, IChipsActionView chipsActionView) {
        if (!chip.isReadOnly()) { //los filtros readonly no se borran
            onChipClickListener.onChipClick(chip, this);

            // The external listener is expected to have updated the adapter's list, so visibility
            // is decided after the call.
            if(chipViewAdapter.getChipList().isEmpty()){
                setVisibility(GONE);
            }else{
                setVisibility(View.VISIBLE);
            }
            if (getContext() instanceof Activity) {
                UtilsFunctions.hideKeyboard((Activity) getContext());
                // Moving focus to the close button keeps focus off any text field whose keyboard
                // was just hidden.
                closeAllFilters.requestFocus();
            }
        }
    }

    public void setOnChipClickListener(OnChipClickListener onChipClickListener) {
        this.onChipClickListener = onChipClickListener;
    }

    /**
     * Counts only editable chips: a strip with only read-only chips reports no filters.
     */
    public boolean hasFilters(){
        return !isEmpty();
    }

    public void setiClearFilter(IClearFilter iClearFilter) {
        this.iClearFilter = iClearFilter;
    }

    @Override
    public void onClick(View v) {
        // Only hides the widget; the adapter's chips stay until the IClearFilter (if set)
        // repopulates or clears them.
        if (v.getId() == closeAllFilters.getId()) {
            this.setVisibility(GONE);
            if(iClearFilter != null){
                iClearFilter.clearChipsView();
            }
        }
    }

    public void showFadeBorder(Boolean show){
        if(show){
            fadeBorder.setVisibility(View.VISIBLE);
        }else{
            fadeBorder.setVisibility(View.GONE);
        }
    }

    @Override
    public void remove(Chip chip) {
        chipLayout.remove(chip);
    }

    public void setPaddingCountFilter(Boolean show){
        if(show){
            totalPaddingView.setVisibility(View.VISIBLE);
        }else{
            totalPaddingView.setVisibility(View.GONE);
        }
    }

    /**
     * True when there is no adapter, the list is empty, or every chip is read-only; e.g. two
     * read-only chips give isEmpty true while size returns 2.
     */
    public boolean isEmpty(){
        if(chipViewAdapter != null && !chipViewAdapter.getChipList().isEmpty()){
            Iterator<Chip> i = chipViewAdapter.getChipList().iterator();
            while(i.hasNext()){
                Chip c = i.next();
                if(c.isReadOnly()){
                    continue;
                }else{
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts all chips, read-only included, unlike isEmpty.
     */
    public int size(){
        int size = 0;
        if(chipViewAdapter != null){
            size = chipViewAdapter.getChipList().size();
        }
        return size;
    }

    /**
     * Goes through setChipsList so the widget and the close-all button are hidden as well.
     */
    public void clear(){
        setChipsList(new ArrayList<Chip>());
    }
}
