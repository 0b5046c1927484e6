/*
 * Agenda filter variant that reports entity type 6122 and has its own Parcel creator, with all
 * other state and behaviour coming from FilterAgendaModel. copyFilter takes the responsible,
 * environment, view and additional filter state from another agenda filter and returns this, so it
 * can be chained after construction.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterAgendaDetailModel extends FilterAgendaModel {
	public FilterAgendaDetailModel() {
	}

	public FilterAgendaDetailModel(Parcel in) {
		super(in);
	}

	/**
	 * Its own creator, so a filter restored from a parcel keeps this type and its entity type.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public FilterAgendaDetailModel createFromParcel(Parcel source) {
			return new FilterAgendaDetailModel(source);
		}

		public FilterAgendaDetailModel[] newArray(int size) {
			return new FilterAgendaDetailModel[size];
		}
	};

	@Override
	public int getEntityType() {
		return 6122;
	}

	/**
	 * Assigns the values the source's getters return, so any field not listed here keeps this
	 * object's current value.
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
