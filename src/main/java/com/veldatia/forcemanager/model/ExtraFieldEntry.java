/*
 * Extends a form field entry with a list of selectable values and an include-time flag, and
 * reports itself as an extra field. Parcelling writes the base fields first and then its own two,
 * and the Parcel constructor reads them back in exactly that order. Entries sort by tab order and
 * then by order within the tab.
 */
package com.veldatia.forcemanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExtraFieldEntry extends FieldEntry {
    private List<ValueList> valueListData;
    private boolean includeTime;

    public ExtraFieldEntry() {
        super();
    }

    /**
     * Builds an additional filter entry defined in code. The title becomes the description, and
     * the entry is included in search and flagged as a hardcoded additional filter.
     */
    public ExtraFieldEntry(String title, String sectionName, String field, DataType dataType) {
        setDescription(title);
        setSectionName(sectionName);
        setFieldId(field);
        setmDataType(dataType);
        setmIncludeInSearch(true);
        isHardcodedAdditionalFilter = true;
    }

    @Override
    public String getTitle() {
        return getDescription();
    }

    public List<ValueList> getValueListData() {
        return valueListData;
    }

    public void setValueListData(List<ValueList> valueListData) {
        this.valueListData = valueListData;
    }

    public boolean isIncludeTime() {
        return includeTime;
    }

    public void setIncludeTime(boolean includeTime) {
        this.includeTime = includeTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must match the read order in the Parcel constructor: the flag as one byte, then the
        // typed list.
        dest.writeByte(this.includeTime ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.valueListData);
    }

    protected ExtraFieldEntry(Parcel in) {
        super(in);
        this.includeTime = in.readByte() != 0;
        this.valueListData = in.createTypedArrayList(ValueList.CREATOR);
    }

    public static final Parcelable.Creator<ExtraFieldEntry> CREATOR = new Parcelable.Creator<ExtraFieldEntry>() {
        @Override
        public ExtraFieldEntry createFromParcel(Parcel source) {
            return new ExtraFieldEntry(source);
        }

        @Override
        public ExtraFieldEntry[] newArray(int size) {
            return new ExtraFieldEntry[size];
        }
    };

    /**
     * Compares tab order first and order second; a null argument counts as equal.
     */
    @Override
    public int compareTo(FieldEntry fieldEntry) {
        int compare = 0;
        if (fieldEntry != null) {
            compare = Integer.compare(getIntTabOrder(), fieldEntry.getIntTabOrder());
            if (compare == 0)
                compare = Integer.compare(getIntOrder(), fieldEntry.getIntOrder());
        }
        return compare;
    }

    @Override
    public boolean isExtraField() {
        return true;
    }

}
