/*
 * Builds the contact filter panel, which has a contact type item, a view item and, when the
 * constructor flag allows it, an environment item. getData copies these values into a new
 * FilterContactModel, and setData writes a model back into them and then calls initDependencies.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.databinding.WidgetContactsFiltersBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterContactModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;

public class FiltersContactWidget extends BaseFilterWidget<FilterContactModel, WidgetContactsFiltersBinding> {

    /**
     * This field is assigned from the binding in bindView and stays null until then.
     */
    @AutoVisibleViewByConfig("idtiposcontacto")
    public SelectorValuesCheckboxListWidget contactType;

    public FiltersContactWidget(Context context, boolean addEnvironmentFilter) {
        super(context, addEnvironmentFilter);
    }

    @Override
    protected void addFilterItemViews() {
        // Only contact type and views are always registered; environment is appended when
        // addEnvironmentFilter is true.
        addFilterItemWidgets(contactType, ((WidgetContactsFiltersBinding) binding).views);
        if (addEnvironmentFilter) {
            addFilterItemWidgets(environment);
        }
    }

    @Override
    protected WidgetContactsFiltersBinding createViewBinding(LayoutInflater layoutInflater) {
        return WidgetContactsFiltersBinding.inflate(layoutInflater, this, true);
    }

    @Override
    protected void bindView() {
        contactType = ((WidgetContactsFiltersBinding) binding).contactType;
        environment = ((WidgetContactsFiltersBinding) binding).environment;
        super.bindView();
    }

    @Override
    public FilterContactModel getData() {
        FilterContactModel filterContactModel = new FilterContactModel();

        // The same variable is reused for the environment item, because both items return an
        // IdListValueListMediator.
        IdListValueListMediator tmpMediator = contactType.getData();
        if(tmpMediator != null){
            filterContactModel.setIdContactTypes(tmpMediator.getId());
            filterContactModel.setContactTypes(tmpMediator.getValue());
        }

        tmpMediator = environment.getData();
        if(tmpMediator != null){
            filterContactModel.setEnvironmentIds(tmpMediator.getId());
            filterContactModel.setEnvironmentText(tmpMediator.getValue());
        }

        IdValueMediator tmpMediator2 = ((WidgetContactsFiltersBinding) binding).views.getData();
        if (tmpMediator2 != null) {
            filterContactModel.setIdView(tmpMediator2.getId());
            // The view id is always stored, but its name only while the views item is on screen.
            if (((WidgetContactsFiltersBinding) binding).views.isShown()) {
                filterContactModel.setViewName(tmpMediator2.getValue());
            }
        }

        return filterContactModel;
    }

    @Override
    public int getEntityType() {
        // Entity type 2 identifies contacts here, just as 1 and 5 do in the other filter widgets.
        return 2;
    }

    @Override
    public void setData(FilterContactModel model) {
        contactType.setData(new IdListValueListMediator(model.getIdContactTypes(), model.getContactTypes()));
        environment.setData(new IdListValueListMediator(model.getEnvironmentIds(), model.getEnvironmentText()));
        ((WidgetContactsFiltersBinding) binding).views.setData(new IdValueMediator(model.getViewId(), model.getViewName()));
        // Called after all three items have their values, so any dependencies between them see the
        // restored state.
        initDependencies();
    }
}
