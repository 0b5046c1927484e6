/*
 * Builds a two-column map filter from a value list for the table named by getTableName(), plus one
 * extra "empty" entry whose value is -1. configView requests the list and works in its callback:
 * it appends the empty entry, reorders labels and values so the grid reads top to bottom, then
 * calls drawFilterWidget. drawFilterWidget turns each label/value pair into a coloured
 * FilterMapEntity and places two per row. Each entity's show sends the -1 entry to showEmpty and
 * every other entry to showItem, and subclasses supply both predicates. getFiltersEnabled and
 * getTotalFilter then read the entities and the row count that drawFilterWidget left behind.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.shareProjectClasses.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ValueListInfoMapWidget extends BaseInfoMapWidgetFilter {

    //COLORS TO SHOW
    private static final int MAX_COLORS = 21;

    /**
     * Kept index-aligned with labels; after configView both are in the column order that
     * orderLabelsValuesInVertical produces.
     */
    protected List<Object> values;
    protected List<String> labels;
    /**
     * Filled by drawFilterWidget in grid order (left entity, then right), and read by
     * getFiltersEnabled.
     */
    List<FilterMapEntity> filterMapEntityList = new ArrayList<>();

    public ValueListInfoMapWidget(@NonNull Context context) {
        super(context);
    }

    public ValueListInfoMapWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ValueListInfoMapWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires labels and values of equal size. Walks the lists two at a time, one table row per
     * step, so a total of 5 gives rows at i = 0, 2 and 4, with the last row holding one entity.
     */
    protected void drawFilterWidget(LayoutInflater inflater) {
        tableLayout.removeAllViews();
        total = labels.size();
        // The TypedArray is recycled once the loop ends.
        TypedArray colorsArray = getResources().obtainTypedArray(R.array.map_status_);
        for (int i = 0; i < total; i += 2) {
            // Colours follow the list position, so reordering the lists changes which entry gets
            // which colour.
            int color1 = getColorFromArray(colorsArray, i % MAX_COLORS);
            int color2 = getColorFromArray(colorsArray, (i + 1) % MAX_COLORS);

            FilterRowMapWidget view;
            FilterMapEntity entity1, entity2 = null;
            if ((i + 1) < total) {
                // The entry whose value prints as "-1" gets R.color.grey_500 instead of a colour
                // from the array.
                color1 = "-1".equalsIgnoreCase(String.valueOf(values.get(i))) ? R.color.grey_500 : color1;
                color2 = "-1".equalsIgnoreCase(String.valueOf(values.get(i + 1))) ? R.color.grey_500 : color2;

                entity1 = new FilterMapEntity(labels.get(i), color1, values.get(i)) {
                    @Override
                    public boolean show(Geolocalizedentities geolocalizedentities) {
                        // The choice of predicate follows this entity's own value, not the colour
                        // chosen above.
                        if ("-1".equalsIgnoreCase(String.valueOf(valueId)))
                            return showEmpty(info, geolocalizedentities);

                        return showItem(info, geolocalizedentities);
                    }
                };
                entity2 = new FilterMapEntity(labels.get(i + 1), color2, values.get(i + 1)) {
                    @Override
                    public boolean show(Geolocalizedentities geolocalizedentities) {
                        if ("-1".equalsIgnoreCase(String.valueOf(valueId)))
                            return showEmpty(info, geolocalizedentities);

                        return showItem(info, geolocalizedentities);
                    }
                };
                view = FilterRowMapWidget.getView(inflater, tableLayout, entity1, entity2);
            } else {
                color1 = "-1".equalsIgnoreCase(String.valueOf(values.get(i))) ? R.color.grey_500 : color1;
                entity1 = new FilterMapEntity(labels.get(i), color1, values.get(i)) {
                    @Override
                    public boolean show(Geolocalizedentities geolocalizedentities) {
                        if ("-1".equalsIgnoreCase(String.valueOf(valueId)))
                            return showEmpty(info, geolocalizedentities);
                        return showItem(info, geolocalizedentities);
                    }

                };
                // Only reached when total is odd; the last row gets a single entity and null for
                // its second slot.
                view = FilterRowMapWidget.getView(inflater, tableLayout, entity1, null);
            }
            tableLayout.addView(view);
            // Row events are routed back to this widget.
            view.setFilterRowMapWidgetListener(this);
            filterMapEntityList.add(entity1);
            if (entity2 != null) filterMapEntityList.add(entity2);
        }
        colorsArray.recycle();
        lastSelected = total;
    }

    /**
     * getColor returns -1 when the slot holds no colour; any exception thrown by the lookup yields
     * R.color.grey_500 instead.
     */
    private int getColorFromArray(TypedArray colorArray, int position) {
        int result;
        try {
            result = colorArray.getColor(position, -1);
        } catch (Exception e) {
            result = R.color.grey_500;
        }
        return result;
    }

    @Override
    public List<FilterMapEntity> getFiltersEnabled() {
        // A new list holding only entities whose getEnable() is true; it is empty if nothing has
        // been drawn.
        List<FilterMapEntity> enabled = new ArrayList<>();
        for (FilterMapEntity filterMapEntity : filterMapEntityList)
            if (filterMapEntity.getEnable())
                enabled.add(filterMapEntity);
        return enabled;
    }

    @Override
    protected void configView(LayoutInflater inflater) {
        // The widget is built only inside the completion callback, so labels and values stay unset
        // until it runs.
        ValuesListManager.getValueList(getContext(), getTableName(), false, new Callback.SuccessObject<ValueListTable>() {
            @Override
            public void completion(boolean success, ValueListTable valuesTable) {
                // Hides the filter on failure, on an empty list, or when the only value is -1; for
                // example, values [-1] sets showView to false, while [3] shows two entries, 3 and
                // the empty one.
                if (success && valuesTable.getValues().length > 0 && !(valuesTable.getValues().length == 1 && (int) valuesTable.getValues()[0] == -1)) {
                    values = new ArrayList<>(Arrays.asList(valuesTable.getValues()));
                    labels = new ArrayList<>(Arrays.asList(valuesTable.getLabels()));
                    // The empty entry goes last, so after reordering it ends up at the bottom of
                    // the right column, or of the left column when the count is odd.
                    labels.add(getLabelEmpty());
                    values.add(new Integer(-1));
                    orderLabelsValuesInVertical(labels, values);
                    drawFilterWidget(inflater);
                    showView = true;
                } else showView = false;
                // Runs in both branches, so the pager is restarted whether or not the filter is
                // shown.
                if (infoMapWidgetFilter != null) infoMapWidgetFilter.restartPager();
            }
        });
    }

    /**
     * Since the view allows two columns, and the labels and values lists are expected
     * to have their elements aligned in one column,
     * it is necessary to transform the lists as if the information is added to the
     * list in a vertical way
     *
     * @param labels - {@link List<String>} - labels list
     * @param values - {@link List<Object>} - values list
     */
    private void orderLabelsValuesInVertical(List<String> labels, List<Object> values) {
        // Even target slots are filled from the start of the source, and odd slots from its end
        // backwards. With L0..L4 the result is [L0, L3, L1, L4, L2], giving rows (L0, L3), (L1,
        // L4), (L2). Index 0 must exist.
        Object[] finalValues = new Object[values.size()];
        String[] finalLabels = new String[labels.size()];
        finalLabels[0] = labels.get(0);
        finalValues[0] = values.get(0);

        int row = 1;
        int toGet = 1;
        while (row < labels.size() && (row + 1) != labels.size()) {
            finalLabels[row + 1] = labels.get(toGet);
            finalValues[row + 1] = values.get(toGet);
            row = row + 2;
            toGet++;
        }

        // For 4 items this starts at 4 and writes slots 3 then 1; for 5 items it starts at 4 and
        // also writes slots 3 then 1.
        row = labels.size() % 2 != 0 ? labels.size() - 1 : labels.size();
        toGet = labels.size() - 1;
        while (row > 0) {
            finalLabels[row - 1] = labels.get(toGet);
            finalValues[row - 1] = values.get(toGet);
            row = row - 2;
            toGet--;
        }
        this.labels = new ArrayList<>(Arrays.asList(finalLabels));
        this.values = new ArrayList<>(Arrays.asList(finalValues));
    }

    @Override
    public int getTotalFilter() {
        // Number of rows, rounded up; a total of 5 gives 2 + 1 = 3.
        return (total / 2) + ((total % 2) > 0 ? 1 : 0);
    }

    /**
     * Name of the value-list table that configView requests.
     */
    protected abstract String getTableName();

    @Override
    protected abstract String getTitle();

    /**
     * Label shown for the appended -1 entry.
     */
    protected abstract String getLabelEmpty();

    /**
     * Decides visibility for entities matching the empty entry.
     */
    protected abstract boolean showEmpty(String info, Geolocalizedentities geolocalizedentities);

    /**
     * Decides visibility for entities matching a real list value.
     */
    protected abstract boolean showItem(String info, Geolocalizedentities geolocalizedentities);

}
