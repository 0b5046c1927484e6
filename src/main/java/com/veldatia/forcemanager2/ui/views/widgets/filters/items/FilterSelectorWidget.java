/*
 * Selector over plain ValueList entries that fills its options and resolves the shown text once
 * the value-list table arrives.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;

public class FilterSelectorWidget extends BaseFilterSelectorWidget<ValueList> {

    public FilterSelectorWidget(Context context) {
        super(context);
    }

    public FilterSelectorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterSelectorWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No attributes are read, so key, title and list name must be set in code.
     */
    public static FilterSelectorWidget getView(Context context) {
        return new FilterSelectorWidget(context);
    }

    /**
     * The options become the table's filtered list. Re-applying valueSelected lets setData fill in
     * the text by id: for example, 4 shows entry 4's value, while -1 finds no entry and leaves the
     * text as it was.
     */
    @Override
    public void setValuesListData(ValueListTable valueListTable) {
        this.valueListTable = valueListTable;
        valuesArrayList = valueListTable.getFilteredValuesList(-1, true);
        setData(new IdValueMediator(String.valueOf(valueSelected), ""));
    }
}
