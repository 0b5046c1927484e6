/*
 * Entry for a built-in field in the field list. Its title is the entry's description resolved
 * through StringsManager, and its section is the fixed standard-fields label. It never counts as
 * an extra field, and entries sort by getIntOrder. Parcelling goes through CREATOR and the
 * parent's Parcel constructor.
 */
package com.veldatia.forcemanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class StandardFieldEntry extends FieldEntry {

    public final static Parcelable.Creator<StandardFieldEntry> CREATOR = new Parcelable.Creator<StandardFieldEntry>() {

        @Override
        public StandardFieldEntry createFromParcel(Parcel in) {
            return new StandardFieldEntry(in);
        }

        @Override
        public StandardFieldEntry[] newArray(int size) {
            return new StandardFieldEntry[size];
        }
    };

    public StandardFieldEntry() {
        super();
    }

    @Override
    public String getTitle() {
        return StringsManager.getString(App.getAppContext(), getDescription());
    }

    @Override
    public String getSectionName() {
        return StringsManager.getString(App.getAppContext(), R.string.key_label_standard_fields);
    }

    public StandardFieldEntry(Parcel in) {
        super(in);
    }

    @Override
    public int compareTo(FieldEntry another) {
        if (another != null)
            return Integer.compare(getIntOrder(), another.getIntOrder());
        else return 0;
    }

    @Override
    public boolean isExtraField() {
        return false;
    }
}
