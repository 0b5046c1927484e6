package com.veldatia.forcemanager2.ui.views.model.filters;

public class FilterContactDetailModel extends FilterContactModel {

    /**
     * Takes over contact types, additional filters and environments only, and returns this.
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
