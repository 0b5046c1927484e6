/*
 * A contact filter with its own entity type and parcel creator. copyFilter loads another
 * FilterContactModel's contact types, environments and additional filters.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterContactDetailModel extends FilterContactModel {
    public FilterContactDetailModel() {
    }

    public FilterContactDetailModel(Parcel in) {
        super(in);
    }

    /**
     * Its own creator, so a filter restored from a parcel keeps this type and its entity type.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public FilterContactDetailModel createFromParcel(Parcel source) {
            return new FilterContactDetailModel(source);
        }

        public FilterContactDetailModel[] newArray(int size) {
            return new FilterContactDetailModel[size];
        }
    };

    /**
     * Only these five values are copied; any other state keeps this instance's own values. Returns
     * this so the call can be chained after construction.
     */
    public FilterContactDetailModel copyFilter(FilterContactModel fragmentFilter) {

        this.idContactTypes = fragmentFilter.getIdContactTypes();
        this.contactTypes = fragmentFilter.getContactTypes();
        this.mAdditionalFilters = fragmentFilter.getmAdditionalFilters();
        this.environmentIds = fragmentFilter.getEnvironmentIds();
        this.environmentText = fragmentFilter.getEnvironmentText();

        return this;
    }

    @Override
    public int getEntityType(){
        return 1150;
    }
}
