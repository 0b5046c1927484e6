package com.veldatia.forcemanager2.ui.views.model.filters;

public class FilterAgendaTaskDetailModel extends FilterAgendaTaskModel {

    /**
     * Takes over only the owner, environments, completed state and additional filters from the
     * given filter, and returns this.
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
