/*
 * Base chip model: display text, an integer type code and a read-only flag that the chip widget
 * and adapter consult.
 */
package com.veldatia.forcemanager2.ui.views.widgets.chips;

import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

public class ChipItem implements Chip {
    protected String mName;
    /**
     * Type is stored as an enum ordinal, so reordering CHIP_TYPE silently changes the integer
     * cases FMChipViewAdapter switches on.
     */
    protected int mType = CHIP_TYPE.TEXT.ordinal();
    protected boolean readOnly = false;

    public ChipItem(String name) {
        this.mName = name;
    }

    public ChipItem(String name, int type){
        this(name);
        this.mType = type;
    }

    /**
     * Type stays TEXT here; a read-only chip cannot be removed by tapping it in ChipsListWidget.
     */
    public ChipItem(String name, boolean readOnly) {
        this.mName = name;
        this.readOnly = readOnly;
    }

    @Override
    public String getText() {
        return this.mName;
    }

    public int getType(){
        return mType;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    public enum CHIP_TYPE{
        TEXT, IMAGE, IMAGE_CLOSE, VALUE_LIST
    }
}
