/*
 * A task-agenda filter with its own entity type and parcel creator. copyFilter loads another
 * FilterAgendaTaskModel's responsible, environments, completion state and additional filters into
 * this instance.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterAgendaTaskDetailModel extends FilterAgendaTaskModel {
    public FilterAgendaTaskDetailModel() {
    }

    public FilterAgendaTaskDetailModel(Parcel in) {
        super(in);
    }

    /**
     * Its own creator, so a filter restored from a parcel keeps this type and its entity type.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public FilterAgendaTaskDetailModel createFromParcel(Parcel source) {
            return new FilterAgendaTaskDetailModel(source);
        }

        public FilterAgendaTaskDetailModel[] newArray(int size) {
            return new FilterAgendaTaskDetailModel[size];
        }
    };

    /**
     * Assigns the source's values field by field and returns this, so the call can be chained
     * after construction. Fields not assigned here, such as the date quick filter, keep this
     * instance's own values.
     */
    public FilterAgendaTaskDetailModel copyFilter(FilterAgendaTaskModel filter) {

        idResponsable = filter.getIdResponsable();
        responsableName = filter.getResponsableName();

        environmentIds = filter.getEnvironmentIds();
        environmentText = filter.getEnvironmentText();

        completed = filter.completed;
        mAdditionalFilters = filter.getmAdditionalFilters();

        return this;
    }

    @Override
    public int getEntityType() {
        return 1500;
    }
}
