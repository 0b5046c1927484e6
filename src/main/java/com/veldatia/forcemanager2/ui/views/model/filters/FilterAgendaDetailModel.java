package com.veldatia.forcemanager2.ui.views.model.filters;

/**
 * This is its own entity type, so this filter and its cached views stay separate from the plain
 * agenda's.
 */
public class FilterAgendaDetailModel extends FilterAgendaModel {
	@Override
	public int getEntityType() {
		return 6122;
	}

	/**
	 * Takes the responsibles, environments, view and additional filters from the given model.
	 * Returns this so calls can be chained.
	 */
	public FilterAgendaDetailModel copyFilter(FilterAgendaModel filterAgendaModel){
		responsibleIds = filterAgendaModel.getResponsibleIds();
		responsibleNames = filterAgendaModel.getResponsibleNames();
		environmentIds = filterAgendaModel.getEnvironmentIds();
		environmentText = filterAgendaModel.getEnvironmentText();
		idView = filterAgendaModel.getIdView();
		viewName = filterAgendaModel.getViewName();
		mAdditionalFilters = filterAgendaModel.getmAdditionalFilters();

		return this;
	}
}
