/*
 * Base class for filter panels built from item filter widgets, with links that push a parent
 * item's selected values to the items that depend on it. The (context, isDetail) constructor runs
 * configView, which lets the subclass register its items through addFilterItemViews and applies
 * config-driven visibility. It then builds the parent-to-dependents map from the hardcoded
 * structure and, when enabled, from the environment selector. Afterwards each item change reaches
 * onSomeItemValueChanged, which forwards the parent's value list to its dependents. Subclasses
 * move values between the items and a filter model in getData and setData.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.HardcodedDependenciesStructure;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleByConfigViewImpl;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.interfaces.filters.IDependenciesView;
import com.veldatia.forcemanager2.ui.views.interfaces.filters.IWidgetView;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesListWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFilterWidget<T extends BaseFilterModel, B extends ViewBinding> extends BaseWidget<B> implements IWidgetView
{
    /**
     * Dereferenced by configView and configDependencies only when addEnvironmentFilter is true.
     * Subclasses assign it from their binding.
     */
    @AutoVisibleViewByConfig("idsucursal")
    protected SelectorValuesCheckboxListWidget environment;
    /**
     * Maps a parent item to the items fed by its value. As a LinkedHashMap it lets
     * initDependencies visit parents in the order they were first linked. It is created lazily by
     * addDependency, so it stays null when no dependency exists.
     */
    protected LinkedHashMap<BaseItemFilterWidget, ArrayList<IDependenciesView>> dependenciesList;
    protected HardcodedDependenciesStructure configStandardFieldsStructure;
    /**
     * Every registered item, including those hidden because they are left out of search. Created
     * on the first getFilterItemWidgets call.
     */
    private ArrayList<BaseItemFilterWidget> filterItemWidgets;

    protected int mPrincipalFilter = -1;
    /**
     * Computed at the start of configView, before addFilterItemViews, so subclasses can check it
     * while registering items.
     */
    protected boolean addEnvironmentFilter = false;

    /**
     * Set only by the boolean constructor. Detail panels never get the environment filter.
     */
    protected boolean isDetail = false;
    
    public BaseFilterWidget(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public BaseFilterWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor runs configView. The two AttributeSet constructors leave items,
     * dependencies and the environment flag unconfigured. isDetail is assigned first because
     * configView reads it.
     */
    public BaseFilterWidget(Context context, boolean isDetail)
    {
        super(context);

        this.isDetail = isDetail;
        configView();
    }

    public abstract void setData(T filterModel);

    public abstract T getData();

    @Override
    public void onSomeItemValueChanged(BaseItemFilterWidget baseItemFilterWidget)
    {
        // Items report changes here, and the change is relayed only to that item's dependents.
        notifyObservers(baseItemFilterWidget);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwards the result to every registered item, visible or not.
        for (BaseItemFilterWidget baseItemFilterWidget : getFilterItemWidgets())
            baseItemFilterWidget.onActivityResult(requestCode, resultCode, data);
    }

    public void addFilterItemWidgets(BaseItemFilterWidget... filterItemWidgets)
    {
        // Field definitions for this entity, looked up by the CRUD name of getEntityType().
        List<FieldEntry> entityFields = Settings.getAllFieldsByEntity(getContext(), ForceManagerEntityManager.getCrudString(getEntityType()), true);
        List<BaseItemFilterWidget> finalFilterItemWidgets = new ArrayList<>();

        BaseItemFilterWidget currentBaseItemFilterWidget;
        FieldEntry currentFieldEntry;
        for (BaseItemFilterWidget filterItemWidget : filterItemWidgets)
        {
            currentBaseItemFilterWidget = filterItemWidget;

            // Se oculta el widget si su campo no está incluido en la búsqueda
            for (Iterator<FieldEntry> i = entityFields.iterator(); i.hasNext();)
            {
                currentFieldEntry = i.next();

                // Field ids match case-insensitively. A widget whose field is absent from the list
                // is left as it is; only a listed field marked as not included in search hides it.
                if (currentFieldEntry.getFieldId().equalsIgnoreCase(currentBaseItemFilterWidget.getFilterKeyField()) && !currentFieldEntry.isIncludedInSearch())
                    currentBaseItemFilterWidget.setVisibility(View.GONE);
            }

            // An empty field list registers none of the given widgets. A non-empty one registers
            // all of them, hidden or not.
            if (!entityFields.isEmpty())
                finalFilterItemWidgets.add(currentBaseItemFilterWidget);
        }
        // Appends, so repeated calls accumulate items in call order.
        getFilterItemWidgets().addAll(finalFilterItemWidgets);
    }

    /**
     * ClearValue a todos los filtros que se encuentren visibles.
     */
    public void clearFilters()
    {
        // Hidden items keep their values.
        for (BaseItemFilterWidget baseItemFilterWidget : getFilterItemWidgets())
            if (baseItemFilterWidget.getVisibility() == View.VISIBLE)
                baseItemFilterWidget.clearValue();

        // Runs after clearing so subclasses can set defaults over the cleared values.
        onFiltersCleared();
    }

    protected void configView()
    {
        // The environment filter requires multi-environment support for both the account and this
        // entity.
        addEnvironmentFilter = !isDetail && (MultiEnvironmentManager.hasMultiEnvironment(getContext()) && MultiEnvironmentManager.isMultiEnvironmentEntity(getEntityType()));

        // Items must be registered before dependencies are built, because configDependencies
        // searches only registered items.
        addFilterItemViews();

        // configDependencies reads this structure, so it is created before that call.
        configStandardFieldsStructure = new HardcodedDependenciesStructure(getContext(), getEntityType());

        // Se hace el primero para determinar que widgets de acuerdo a la entidad tienen activos.
        AutoVisibleByConfigViewImpl.processViewType(this, getEntityType());

        configDependencies();

        // Runs after the auto-visibility pass, so it overrides whatever that pass set for the
        // environment selector.
        if (addEnvironmentFilter)
            environment.setVisibility(VISIBLE);
    }

    protected abstract void addFilterItemViews();


    @Override
    public void initPresenter()
    {

    }

    @Override
    public boolean hasPermission()
    {
        return true;
    }

    protected void addDependency(BaseItemFilterWidget parent, IDependenciesView idependenciesViews)
    {
        ArrayList<IDependenciesView> idependenciesViews1 = new ArrayList<>();

        // When the parent is this entity's principal filter, the dependent is seeded with the
        // current fast filter value from the app-wide filter model for the entity.
        if (parent.getFilterKeyField().equalsIgnoreCase(Settings.getPrincipalFilterByEntityId(getContext(), getEntityType())))
        {
            BaseFilterModel baseFilterModel = App.getBaseFilterModel(getEntityType());
            idependenciesViews.setPrincipalFilterParentValue(baseFilterModel.getFastFilterValue());
        }

        if (dependenciesList == null)
            dependenciesList = new LinkedHashMap<>();

        // Reuses the parent's existing list so its dependents accumulate. Otherwise the new list
        // is stored.
        if (dependenciesList.containsKey(parent))
            idependenciesViews1 = dependenciesList.get(parent);

        if (idependenciesViews1 != null)
            idependenciesViews1.add(idependenciesViews);

        dependenciesList.put(parent, idependenciesViews1);
    }

    protected void configDependencies()
    {
        BaseItemFilterWidget filterFromKeyField;
        for (BaseItemFilterWidget baseItemFilterWidget : getFilterItemWidgets())
        {
            // The hardcoded structure maps a child key field to its parent key field. For example,
            // an entry "B" → "A" makes the item keyed "B" depend on the item keyed "A", if such an
            // item is registered.
            if (configStandardFieldsStructure.getHardcodedDependenciesStructure().containsKey(baseItemFilterWidget.getFilterKeyField()))
            {
                filterFromKeyField = getFilterFromKeyField((String) configStandardFieldsStructure.getHardcodedDependenciesStructure().get(baseItemFilterWidget.getFilterKeyField()));

                if (filterFromKeyField != null)
                {
                    // Only a SelectorValuesListWidget parent gets this panel set as its widget
                    // view here.
                    if (filterFromKeyField instanceof SelectorValuesListWidget)
                        ((SelectorValuesListWidget) filterFromKeyField).setiWidgetView(this);

                    addDependency(filterFromKeyField, baseItemFilterWidget);
                }
            }

            // With the environment filter on, every other registered item also depends on the
            // environment selector, so an environment change reaches all of them.
            if (addEnvironmentFilter && (baseItemFilterWidget != environment))
            {
                environment.setiWidgetView(this);
                addDependency(environment, baseItemFilterWidget);
            }
        }
    }

    protected void notifyObservers(BaseItemFilterWidget parent)
    {
        // Nothing happens for an item with no dependents or with a null dependency value.
        if (dependenciesList != null && dependenciesList.containsKey(parent))
        {
            ArrayList<IDependenciesView> idependenciesViews;
            idependenciesViews = dependenciesList.get(parent);

            if (parent.getDependencyValue() != null)
            {
                ArrayList lista = parent.getDependencyValue().getList();
                for (Iterator<IDependenciesView> iterator = idependenciesViews.iterator(); iterator.hasNext();)
                    try
                    {
                        // Each dependent gets an empty string and the parent's list. A dependent
                        // that throws is logged, and the remaining dependents are still notified.
                        iterator.next().onParentValueChanged("", lista);
                    }
                    catch (Exception e)
                    {
                        DebugLog.e("BaseFilterWidget", e.getMessage());
                    }
            }
        }
    }

    protected void initDependencies()
    {
        if (dependenciesList != null)
            for (Map.Entry<BaseItemFilterWidget, ArrayList<IDependenciesView>> entry : dependenciesList.entrySet())
            {
                ArrayList<IDependenciesView> idependenciesViews;
                BaseItemFilterWidget parent = entry.getKey();

                // Same traversal as notifyObservers but calls initValues, visiting parents in link
                // order and skipping those with a null dependency value.
                if (parent.getDependencyValue() != null)
                {
                    idependenciesViews = entry.getValue();

                    ArrayList lista = parent.getDependencyValue().getList();
                    for (Iterator<IDependenciesView> iterator = idependenciesViews.iterator(); iterator.hasNext();)
                        try
                        {
                            iterator.next().initValues(lista);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                }
            }
    }

    /**
     * Hook called at the end of clearFilters; empty by default.
     */
    protected void onFiltersCleared()
    {

    }

    public ArrayList<BaseItemFilterWidget> getFilterItemWidgets()
    {
        if (filterItemWidgets == null)
            filterItemWidgets = new ArrayList<>();

        return filterItemWidgets;
    }

    private BaseItemFilterWidget getFilterFromKeyField(String fieldKey)
    {
        BaseItemFilterWidget filterItemWidget;

        for (BaseItemFilterWidget baseItemFilterWidget : getFilterItemWidgets())
        {
            filterItemWidget = baseItemFilterWidget;
            // Matches case-insensitively and returns the first registered match, or null when none
            // matches.
            if (filterItemWidget.getFilterKeyField().equalsIgnoreCase(fieldKey))
                return filterItemWidget;
        }
        return null;
    }

    public int getEntityType()
    {
        // Subclasses override this. The value drives the settings, multi-environment and
        // dependency-structure lookups in this class.
        return -1;
    }
}
