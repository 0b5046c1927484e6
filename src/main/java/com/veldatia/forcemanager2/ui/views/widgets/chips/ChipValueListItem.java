/*
 * Text chip that keeps a ValueList alongside its display name so listeners can read it when the
 * chip is clicked.
 */
package com.veldatia.forcemanager2.ui.views.widgets.chips;

import com.veldatia.forcemanager.model.ValueList;

public class ChipValueListItem extends ChipItem {

    private ValueList valueList;

    public ChipValueListItem(String name, ValueList valueList){
        super(name);
        this.valueList = valueList;
    }

    @Override
    public String getText(){
        return mName;
    }

    public ValueList getValueList() {
        return valueList;
    }

    public void setValueList(ValueList valueList) {
        this.valueList = valueList;
    }

}
