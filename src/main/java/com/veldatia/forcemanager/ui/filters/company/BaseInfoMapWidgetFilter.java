/*
 * Base layout for map filters. It inflates a shared table layout, has the subclass fill it with
 * rows of entity widgets, and tracks how many of them are enabled. The constructors inflate into
 * this view, look up tableLayout and call onFinishInflate, which runs the subclass configView and
 * records the total widget count. allFiltersEnabled and isModeEdition compare the current enabled
 * count with that total. Selection changes update lastSelected and notify the optional listener.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInfoMapWidgetFilter extends LinearLayout implements IFilterEntityMapWidget {
    protected TableLayout tableLayout;
    protected boolean showView = true;

    public void setInfoMapWidgetFilter(IBaseInfoMapWidgetFilter infoMapWidgetFilter) {
        this.infoMapWidgetFilter = infoMapWidgetFilter;
    }

    protected IBaseInfoMapWidgetFilter infoMapWidgetFilter;
    /**
     * lastSelected holds the enabled count after the most recent change or selection.
     */
    protected int lastSelected = 0;

    public BaseInfoMapWidgetFilter(Context context) {
        super(context);
        configView(context);

    }

    public BaseInfoMapWidgetFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        configView(context);
    }

    public BaseInfoMapWidgetFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configView(context);
    }

    private void configView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become direct children of this filter.
        mInflater.inflate(R.layout.widget_map_filter, this, true);

        findViews();
        // onFinishInflate is called here directly, so rows are built even when the filter is
        // created in code.
        onFinishInflate();
    }

    private void findViews() {
        tableLayout = (TableLayout) findViewById(R.id.tableLayout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The subclass builds its rows here, while the constructor is still running.
        configView(LayoutInflater.from(getContext()));
        // total is fixed at construction as the number of entity widgets found, for example six
        // for the activity filter. It is not updated if rows change later.
        total = lastSelected = getFilterMapEntities().size();
    }

    protected abstract void configView(LayoutInflater inflater);

    protected abstract String getTitle();


    /**
     * Only the enabled count is recorded here. Subclasses adjust their widgets first and then call
     * this.
     */
    public void changeFilter(EntityBreadCrumb bread) {
        lastSelected = getFiltersEnabled().size();

    }

    public abstract int getTotalFilter();


    public abstract List<FilterMapEntity> getFiltersEnabled();

    public abstract void buildFilterWithWidgetsConfig(EntityBreadCrumb bread);

    @Override
    public void inSelectedFilterEntity(FilterMapEntity entity) {
        lastSelected = getFiltersEnabled().size();

        if (infoMapWidgetFilter != null) {
            // The listener learns whether the filter now restricts anything.
            infoMapWidgetFilter.onChangeFilter(this, isModeEdition());
        }
    }

    /**
     * A null entity enables every widget. Otherwise only the widget whose entity equals the given
     * one stays enabled.
     */
    private void selectOnlyFilter(FilterMapEntity entity) {
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            if (tableLayout.getChildAt(i) instanceof FilterRowMapWidget) {
                for (int j = 0; j < ((FilterRowMapWidget) tableLayout.getChildAt(i)).getChildCount(); j++) {
                    View v = ((FilterRowMapWidget) tableLayout.getChildAt(i)).getChildAt(j);
                    if (v instanceof FilterEntityMapWidget) {
                        if (entity != null) {
                            v.setEnabled(((FilterEntityMapWidget) v).getEntity().equals(entity));
                        } else v.setEnabled(true);
                    }
                }
            }
        }

    }

    int total = 0;

    public boolean allFiltersEnabled() {
        return getFiltersEnabled().size() == total;
    }

    public boolean isModeEdition() {
        // Edit mode means some but not all entries are enabled, or none are. Example: with 6 in
        // total, 4 enabled gives true, 6 gives false and 0 gives true.
        return getFiltersEnabled().size() != total || getFiltersEnabled().size() == 0;
    }

    protected List<FilterEntityMapWidget> getFilterMapEntities() {

        List<FilterEntityMapWidget> list = new ArrayList<>();
        // Walks two levels, rows and then their children, skipping any view that is not a
        // FilterRowMapWidget or a FilterEntityMapWidget.
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            if (tableLayout.getChildAt(i) instanceof FilterRowMapWidget) {
                for (int j = 0; j < ((FilterRowMapWidget) tableLayout.getChildAt(i)).getChildCount(); j++) {
                    View v = ((FilterRowMapWidget) tableLayout.getChildAt(i)).getChildAt(j);
                    if (v instanceof FilterEntityMapWidget) {
                        list.add(((FilterEntityMapWidget) v));
                    }
                }
            }
        }
        return list;
    }


    /**
     * Callback for the screen that hosts the filters. onChangeFilter fires on each selection,
     * together with the current edit-mode flag.
     */
    public interface IBaseInfoMapWidgetFilter {
        void onChangeFilter(BaseInfoMapWidgetFilter infoMapWidgetFilter, boolean isModeEdition);

        void restartPager();
    }
}
