/*
 * Builds an editable form of extra fields for one entity type and reads the entered values back as
 * Stat objects. The field list comes from Settings, keyed by the entity type read from XML
 * attributes. configStats turns each ExtraFieldEntry into a typed BaseCrudView and groups the
 * views into one CrudSectionView per tab id. getBaseCrudViews lazily builds a field-id index over
 * those sections, which setData, getData and the activity callbacks share. configStats (or
 * configStatsSync) must run before data is set or read, and any rebuild clears both the sections
 * and the cached index.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.workflow.models.WorkflowFieldProperty;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IEntityWidgetContainer;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrudStatView<T> extends BaseCrudStatView<T> {

    /**
     * Field definitions in display order, set by onFieldsRetrieved; addExtraFieldsInView and
     * getData both iterate this list, so it must be set before either runs.
     */
    protected List<ExtraFieldEntry> extraFields;
    private LayoutInflater inflater;

    /**
     * Tab id to section view, in insertion order; -1 is the key of the default "more details"
     * section.
     */
    protected LinkedHashMap<Integer, CrudSectionView> relationSectionsViews = new LinkedHashMap<>();

    protected boolean isUpdate;
    /**
     * Server field id to every view bound to that field, built lazily by fillBaseCrudViewList and
     * set to null by removeAllViews so it is rebuilt after the form changes.
     */
    protected LinkedHashMap<String,ArrayList<BaseCrudView>> baseCrudViews = new LinkedHashMap<>();
    private final LinkedHashMap<String, Object> dynamicValues = new LinkedHashMap<>();
    private IEntityWidgetContainer iEntityWidgetContainer;
    private int currentEntityType = -1;
    /**
     * Flattened copy of baseCrudViews values cached by getBaseCrudViews; it is set to null
     * together with the map.
     */
    protected ArrayList<ArrayList<BaseCrudView>> list;
    private Map<String, WorkflowFieldProperty> workflowFieldPropertyMap;
    /**
     * When true, default values are applied even in update mode and setData skips blanking the
     * fields first; setDataFromDana turns it on and nothing here turns it off except
     * setConfigDefaultValueSpecialConditions.
     */
    private boolean configDefaultValueSpecialConditions = false;
    private ArrayList<String> workflowReadonlyFieldsWhenEditing = new ArrayList<>();

    public boolean fromDana = false;
    public ListMediator<Stat> statsDana = null;

    public CrudStatView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Attributes are read first because getFields depends on currentEntityType; subclasses that
     * report an async process skip the synchronous load and must call onFieldsRetrieved
     * themselves.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setAttrs(context, attrs, defStyleAttr);
        if (!isAsyncProcess()) {
            onFieldsRetrieved(context, getFields(context));
        }
    }

    protected void onFieldsRetrieved(Context context, List<ExtraFieldEntry> extraFieldEntries) {
        this.extraFields = extraFieldEntries;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(VERTICAL);
    }

    protected List<ExtraFieldEntry> getFields(Context context) {
        return Settings.getExtraFieldsByEntity(context, ForceManagerEntityManager.getCrudString(currentEntityType));
    }

    /**
     * Does nothing for async subclasses, so the workflow map and read-only list are only stored on
     * the synchronous path.
     */
    public void configStats(boolean isUpdate, Map<String, WorkflowFieldProperty> wfp, ArrayList<String> fieldsWfp) {
        if (isAsyncProcess()) {
            return;
        }
        this.workflowFieldPropertyMap = wfp;
        this.workflowReadonlyFieldsWhenEditing = fieldsWfp;
        configStatsSync(isUpdate);
    }

    /**
     * Rebuilds the whole form: clear drops sections and cached indexes, then every extra field is
     * laid out again for the given create/update mode.
     */
    public void configStatsSync(boolean isUpdate) {
        this.isUpdate = isUpdate;
        clear();
        addExtraFieldsInView(isUpdate);
    }

    protected void clear() {
        relationSectionsViews.clear();
        removeAllViews();
    }

    /**
     * A field whose tab is already known joins that section; a new non-negative tab id creates a
     * section labelled with the field's section name. The first field with tab -1 creates the
     * default section and registers it under -1, so later -1 fields take the first branch and
     * reuse it. If addDefaultSection returns false, fields with tab -1 get no view at all. The
     * section is added before getBaseCrud is called, so a field that yields no view still leaves
     * its section in place.
     */
    private void addExtraFieldsInView(boolean isUpdate) {

        for (ExtraFieldEntry fieldEntry : extraFields) {
            CrudSectionView section;
            int tabID = fieldEntry.getIdTab();

            if (relationSectionsViews.containsKey(tabID) || tabID != -1) {
                // pestaña conocida
                if (relationSectionsViews.containsKey(tabID)) {
                    section = relationSectionsViews.get(tabID);
                } else {
                    // no es info detallada, es pestaña desconocida
                    section = CrudSectionView.getView(inflater, this, getBackgroundColor());
                    section.setLabel(fieldEntry.getSectionName());
                    addView(section);
                    relationSectionsViews.put(tabID, section);
                }
                BaseCrudView see;
                see = getBaseCrud(fieldEntry);
                if (see == null) {
                    continue;
                }

                see.setEntityWidgetContainer(iEntityWidgetContainer);

                if (!hasToBeShown(fieldEntry, isUpdate)) {
                    see.setVisibility(GONE);
                }
                section.addView(see);
            } else {
                // es tabID=-1 y aún no tiene sección
                if (addDefaultSection()) {
                    section = CrudSectionView.getView(inflater, this, getBackgroundColor());
                    section.setLabel(StringsManager.getString(R.string.key_action_more_details));
                    addView(section);
                    relationSectionsViews.put(tabID, section);
                    BaseCrudView see;
                    see = getBaseCrud(fieldEntry);
                    if (see == null) {
                        continue;
                    }

                    see.setEntityWidgetContainer(iEntityWidgetContainer);

                    if (!hasToBeShown(fieldEntry, isUpdate)) {
                        see.setVisibility(GONE);
                    }
                    section.addView(see);
                }
            }
        }
        // Sections whose views all ended up hidden are collapsed now, after every field has been
        // placed.
        checkSectionVisibilityIfEmpty();
    }

    /**
     * Field visibility rule. Example: a read-only, non-mandatory field with a default of "5" is
     * shown when creating (third clause) but hidden when updating. A read-only mandatory field
     * with no default is shown only when creating.
     */
    private boolean hasToBeShown(ExtraFieldEntry fieldEntry, boolean isUpdate) {
        return    (!fieldEntry.isReadOnly())
                || (fieldEntry.isReadOnly() && fieldEntry.isMandatory() && !isUpdate)
                || (!isUpdate && !TextUtils.isEmpty(fieldEntry.getDefaultValue()));
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        baseCrudViews = null;
        list = null;
    }

    public void checkSectionVisibilityIfEmpty() {
        // Verificamos que secciones no tienen vistas (y por tanto se ocultan)
        for (CrudSectionView section : relationSectionsViews.values()) {
            section.checkVisibleViewsAndHideSectionIfNeeded();
        }

    }

    /**
     * Chooses a widget by data type, then sets its identity, default value and read-only/required
     * state. Returns null only when the entry has no data type; a data type with no matching case
     * throws. Read-only precedence runs from weakest to strongest: mandatory/read-only mode rules,
     * then a workflow property for the field, then the workflow read-only-when-editing list, which
     * always forces read-only.
     */
    private BaseCrudView getBaseCrud(ExtraFieldEntry fieldEntry) {
        BaseCrudView view = null;
        if(fieldEntry.getmDataType() != null) {

            switch (fieldEntry.getmDataType()) {
                case integer:
                    view = CrudTextView.getView(getContext());
                    CrudTextView crudIntTextView = (CrudTextView) view;
                    crudIntTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    crudIntTextView.setTextType(CrudTextView.TEXT_TYPE.ENTERO);
                    break;
                case decimal:
                    view = CrudTextView.getView(getContext());
                    CrudTextView crudDecimalTextView = (CrudTextView) view;
                    crudDecimalTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    crudDecimalTextView.setTextType(CrudTextView.TEXT_TYPE.DECIMAL);
                    break;
                case text:
                    view = CrudTextView.getView(getContext());
                    CrudTextView crudTextView = (CrudTextView) view;
                    crudTextView.setEnableVoice(false);
                    crudTextView.setSingleLine(true);
                    crudTextView.setMaxCharacters(fieldEntry.getMaxCharacters());
                    break;
                case relatedValueList:
                case ValueList:
                    if (fieldEntry.isValueListAnEntity()) {
                        view = CrudEntityView.getView(getContext(), fieldEntry.getRelatedEntityType());
                    } else {
                        view = CrudValueListView.getView(getContext());
                        CrudValueListView crudValueListView = (CrudValueListView) view;
                        crudValueListView.setValueListName(fieldEntry.getValueListName());
                        handleValueListDef(fieldEntry, crudValueListView);
                        crudValueListView.setEntityWidgetContainer(iEntityWidgetContainer);
                    }
                    break;
                case currency:
                    view = CrudTextView.getView(getContext());
                    CrudTextView crudCurrencyTextView = (CrudTextView) view;
                    crudCurrencyTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    crudCurrencyTextView.setTextType(CrudTextView.TEXT_TYPE.CURRENCY);
                    break;
                case percent:
                    view = CrudTextView.getView(getContext());
                    CrudTextView crudPercentTextView = (CrudTextView) view;
                    crudPercentTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    crudPercentTextView.setTextType(CrudTextView.TEXT_TYPE.PERECENTAGE);
                    break;
                case date:
                    // Entity types 5, 16 and 160 store dates as ISO 8601; every other entity type
                    // uses day-month-year.
                    int dateFormat;
                    if (currentEntityType == 5 ||
                            currentEntityType == 16 ||
                            currentEntityType == 160 ) {
                        dateFormat = CrudDateView.DATE_FORMAT_TYPE.ISO_8601.ordinal();
                    } else {
                        dateFormat = CrudDateView.DATE_FORMAT_TYPE.DATE_DD_MM_YYYY.ordinal();
                    }
                    view = CrudDateView.getView(getContext(), dateFormat, fieldEntry.isIncludeTime());
                    break;
                case bool:
                    view = CrudSwitchView.getView(getContext());
                    break;
                case ValueListMultiple:
                    if (fieldEntry.isValueListAnEntity()) {
                        view = CrudMultipleEntityView.getView(getContext(), fieldEntry.getRelatedEntityType());
                    } else {
                        view = CrudMultiValueListView.getView(getContext());
                        CrudMultiValueListView crudMultiValueListView = (CrudMultiValueListView) view;
                        crudMultiValueListView.setValueListName(fieldEntry.getValueListName());
                        handleValueListDef(fieldEntry, crudMultiValueListView);
                        crudMultiValueListView.setEntityWidgetContainer(iEntityWidgetContainer);
                    }
                    break;
            }

            if (view == null) {
                throw new RuntimeException("No defined dateType");
            }
            view.setDynamismParentIds(fieldEntry.getDynamismParentIds());
            view.setCrudField(fieldEntry.getFieldId());
            view.setTitle(fieldEntry.getDescription());
            // mirar si está en el mapa wfp
            WorkflowFieldProperty wfp = workflowFieldPropertyMap != null ? workflowFieldPropertyMap.get(fieldEntry.getFieldId()) : null;

            // ---- configuración valores por defecto ---
            if (shouldSetDefaultValue(fieldEntry,wfp)) {
                // The workflow value wins over the field's own default when both exist.
                view.setDefaultValue(wfp != null ? wfp.getmValue() : fieldEntry.getDefaultValue(), true);
            }
            view.setDependencyParentName(fieldEntry.getDependencyParentName());

            // --- configuración readonly required ---
            if (!isUpdate && fieldEntry.isMandatory() && fieldEntry.isReadOnly()) {
                // modo nuevo con mandatory / readonly
                view.setReadOnly(false);
                view.setRequired(true);
            } else if (isUpdate && fieldEntry.isMandatory() && fieldEntry.isReadOnly()) {
                // modo editar con mandatory / readonly
                view.setReadOnly(true);
                view.setRequired(false);
            } else {
                // caso normal
                view.setReadOnly(fieldEntry.isReadOnly());
                view.setRequired(fieldEntry.isMandatory());
            }

            // ---- configuración readonly por wfp ---
            if (wfp != null) {
                view.setReadOnly(wfp.getmReadOnly());
                view.setReadOnlyLockedByWorkflow(true);
                view.setWorkflowReadOnly(wfp.getmReadOnly());
            }

            // ---- configuración readonly por wf ---
            if (workflowReadonlyFieldsWhenEditing != null && workflowReadonlyFieldsWhenEditing.contains(fieldEntry.getFieldId())) {
                view.setReadOnly(true);
                view.setReadOnlyLockedByWorkflow(true);
                view.setWorkflowReadOnly(true);
            }

            view.setServerField(fieldEntry.getFieldId());
            view.setFieldEntry(fieldEntry);
            view.setDynamismParentName(fieldEntry.getDynamismParentName());
            view.setDataType(fieldEntry.getmDataType());
            view.setIsExtrafield(true);
            view.setTabId(fieldEntry.getIdTab());
        }
        return view;
    }

    /**
     * Preloaded value-list entries are handed to the widget only when the list is non-empty;
     * otherwise the widget keeps its own way of loading values.
     */
    protected void handleValueListDef(ExtraFieldEntry fieldEntry, BaseCrudView crudView) {
        List<ValueList> preloadValues = fieldEntry.getValueListData();
        if (preloadValues != null && !preloadValues.isEmpty()) {
            crudView.setPreloadData(preloadValues);
        }
    }


    /**
     * Reads the entity type from the first crudStat attribute. If it is missing the thrown
     * exception is caught and printed, so currentEntityType stays -1 and the view is still built.
     */
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudStat, defStyleAttr, 0);

            try {
                // leemos el tipo de entidad
                int entityType = a.getInt(0, -1);
                if (entityType == -1) {
                    throw new RuntimeException("Attribute missing: crudText_server_field");
                }
                currentEntityType = entityType;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    public ListMediator<Stat> getData() throws ValueCrudException {
        return getData(true);
    }

    /**
     * Walks the fields in definition order and, for each, every view bound to that field id;
     * hidden views are skipped, so fields removed by hasToBeShown or section logic contribute
     * nothing. Stats equal to one already collected are dropped by shouldAddIt. A validation error
     * is rethrown with the failing view and its vertical offset so the caller can scroll to it.
     */
    public ListMediator<Stat> getData(boolean canUseDefaultValue) throws ValueCrudException {
        ListMediator<Stat> listMediator = new ListMediator<>();
        ArrayList<Stat> list = new ArrayList<>();
        // baseCrudViews is read directly, so if it has not been built yet through getBaseCrudViews
        // or setData, the result is an empty list.
        for (ExtraFieldEntry extraFieldEntry : getExtraFields()) {
            if (baseCrudViews != null) {
                ArrayList<BaseCrudView> cknColtmp = baseCrudViews.get(extraFieldEntry.getFieldId());
                if (cknColtmp != null) {
                    for (BaseCrudView see : cknColtmp) {
                        if (see == null) {
                            continue;
                        }

                        try {
                            // sólo procesamos los visibles
                            if (isBaseCrudViewVisible(see)) {
                                Stat start = (extraFieldEntry).getStat(getContext(), see, canUseDefaultValue);

                                if (start != null) {
                                    if (shouldAddIt(list, start)) {
                                        list.add(start);
                                    }
                                }
                            }
                        } catch (ValueCrudException e) {
                            throw new ValueCrudException(see, e.getMessage(), calculateTopFromRoot(see, extraFieldEntry), e.isCustomValidation());
                        }
                    }

                }
            }
        }
        listMediator.setList(list);
        return listMediator;
    }

    /**
     * Relies on Stat.equals for duplicate detection; subclasses can override to allow or merge
     * repeats.
     */
    protected boolean shouldAddIt(ArrayList<Stat> list, Stat checkContain) {
        return !list.contains(checkContain);
    }

    public List<ExtraFieldEntry> getExtraFields() {
        return extraFields;
    }

    /**
     * Pushes the activity to every field widget, building the field index first if needed.
     */
    public void setActivity(FragmentActivity activity) {
        for (ArrayList<BaseCrudView> cknColtmp : getBaseCrudViews()) {
            if (cknColtmp == null) {
                continue;
            }
            for (BaseCrudView see : cknColtmp) {
                see.setActivity(activity);
            }
        }
    }

    /**
     * Forwards the result to each widget with an empty string as the second argument; each widget
     * decides whether the request code is its own.
     */
    public void onActivityResult(int requestCode, Intent data) {
        for (ArrayList<BaseCrudView> cknColtmp : getBaseCrudViews()) {
            if (cknColtmp == null) {
                continue;
            }
            for (BaseCrudView see : cknColtmp) {
                see.onActivityResult(requestCode, "", data);
            }
        }
    }

    public void setEntityWidgetContainer(IEntityWidgetContainer iEntityWidgetContainer) {
        this.iEntityWidgetContainer = iEntityWidgetContainer;
    }

    
    /**
     * Builds the field-id map on first use and caches its values as a flat list. An empty cached
     * list is rebuilt, so a form that had no views at the first call can pick them up later.
     */
    public ArrayList<ArrayList<BaseCrudView>> getBaseCrudViews() {
        if (baseCrudViews == null) {
            fillBaseCrudViewList();
        }

        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            list.addAll(baseCrudViews.values());
        }

        return list;
    }

    /**
     * Groups views from every section by server field, so one field shown in two sections maps to
     * a list of two views; the contains check keeps a view from being listed twice.
     */
    protected void fillBaseCrudViewList() {
        baseCrudViews = new LinkedHashMap<>();
        for (CrudSectionView sectionView : relationSectionsViews.values()) {
            for (BaseCrudView view : sectionView.getViews()) {
                ArrayList<BaseCrudView> list = new ArrayList<>();
                if (baseCrudViews.containsKey(view.getServerField())) {
                    list = baseCrudViews.get(view.getServerField());
                }

                if (!list.contains(view)) {
                    list.add(view);
                }

                baseCrudViews.put(view.getServerField(), list);
            }
        }
    }

    /**
     * Offset of the view from this container's parent: container top + section top + view top +
     * section title height. Example: 100 + 300 + 40 + 56 gives 496. The section is looked up by
     * the entry's tab id.
     */
    private int calculateTopFromRoot(BaseCrudView view, ExtraFieldEntry fieldEntry) {
        int h = 0;
        CrudSectionView cSectionView = relationSectionsViews.get(fieldEntry.getIdTab());
        h += (getTop() + cSectionView.getTop() + view.getTop() + cSectionView.getTitleLayoutHeight());

        return h;
    }

    /**
     * Sets the special-conditions flag before filling, so existing values are kept and only the
     * supplied stats overwrite fields.
     */
    public void setDataFromDana(ListMediator<Stat> data) {
        configDefaultValueSpecialConditions = true;
        setData(data);
    }

    /**
     * Unless the special-conditions flag is set, every field is first reset to an empty default,
     * so fields absent from the incoming list end up blank. Each stat is then routed by field name
     * to all views for that field. A failing view is logged and skipped so the rest still receive
     * their values.
     */
    public void setData(ListMediator<Stat> stats) {

        ArrayList<Stat> list = stats.getList();

        // pasando a vacío todos los campos
        if (!configDefaultValueSpecialConditions) {
            for (ArrayList<BaseCrudView> arrayBaseCrud : getBaseCrudViews()) {
                if (arrayBaseCrud == null) {
                    continue;
                }
                for (BaseCrudView see : arrayBaseCrud) {
                    see.setDefaultValue("", true);
                }
            }
        }

        // asignando valores
        if (list != null) {
            if (baseCrudViews == null) {
                fillBaseCrudViewList();
            }
            for (Stat s : list) {
                // Stats whose field name matches no view are ignored.
                ArrayList<BaseCrudView> cknColtmp = baseCrudViews.get(s.getFieldName());
                if (cknColtmp != null) {
                    for (BaseCrudView see : cknColtmp) {
                        if (see == null) {
                            continue;
                        }
                        try {
                            see.setData(s.getValueId(getContext()), s.getValueCrud());
                        } catch (Exception e) {
                            DebugLog.e(getClass().getSimpleName(), "setData-> " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /*
    Igual que setData pero añadiendo el divisor copiloto en los campos asignados
     */
    public void setDataDana(ListMediator<Stat> stats) {
        // Same reset and routing as setData; in addition, multi-value lists are flagged as coming
        // from Dana before the value is applied, and each filled field shows the copilot divider.
        ArrayList<Stat> list = stats.getList();

        // pasando a vacío todos los campos
        if (!configDefaultValueSpecialConditions) {
            for (ArrayList<BaseCrudView> arrayBaseCrud : getBaseCrudViews()) {
                if (arrayBaseCrud == null) {
                    continue;
                }
                for (BaseCrudView see : arrayBaseCrud) {
                    see.setDefaultValue("", true);
                }
            }
        }

        // asignando valores
        if (list != null) {
            if (baseCrudViews == null) {
                fillBaseCrudViewList();
            }
            for (Stat s : list) {
                ArrayList<BaseCrudView> cknColtmp = baseCrudViews.get(s.getFieldName());
                if (cknColtmp != null) {
                    for (BaseCrudView see : cknColtmp) {
                        if (see == null) {
                            continue;
                        }
                        try {
                            if (see instanceof CrudMultiValueListView) {
                                ((CrudMultiValueListView) see).setFromDana(true);
                            }
                            see.setData(s.getValueId(getContext()), s.getValueCrud());
                            see.showCopilotDivider();
                        } catch (Exception e) {
                            DebugLog.e(getClass().getSimpleName(), "setData-> " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Title of the first view bound to the field, or an empty string if none. The field-id map is
     * read directly, so it must already have been built.
     */
    public String getParentFieldTitle(String parentField) {
        String toReturn = "";
        ArrayList<BaseCrudView> provinceWidget = baseCrudViews.get(parentField);
        if (provinceWidget != null) {
            toReturn = provinceWidget.get(0).getTitle();
        }
        return toReturn;
    }

    /**
     * Returns the selected id of the first view for the field when that view is a single or
     * multiple value list; any other widget type, a missing field or a failed conversion gives -1.
     */
    public Integer getParentFieldValue(String parentField) {
        Integer toReturn = -1;
        ArrayList cknColtmp = baseCrudViews.get(parentField);
        if (cknColtmp != null) {
            try {
                if(cknColtmp.get(0) instanceof CrudValueListView || cknColtmp.get(0) instanceof CrudMultiValueListView) {
                    IdValueMediator idValueMediator;
                    idValueMediator = (IdValueMediator) (((BaseCrudView) cknColtmp.get(0)).getInitData());
                    return Integer.valueOf(idValueMediator.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return toReturn;
    }


    public void enabledArrowCollapse(boolean enabled) {
        for (CrudSectionView section : relationSectionsViews.values()) {
            section.setCollapseEnabled(enabled);
        }
    }

    /**
     * Subclasses return false to drop fields that have no tab instead of collecting them in a
     * default section.
     */
    protected boolean addDefaultSection() {
        return true;
    }

    // overrideable para que los hijos puedan poner un color de fondo específico
    protected int getBackgroundColor() {
        return android.R.color.transparent;
    }

    /**
     * Subclasses return true to skip the constructor-time field load and configStats, and deliver
     * fields later through onFieldsRetrieved.
     */
    protected boolean isAsyncProcess() {
        return false;
    }

    @Override
    public boolean isExtraField() {
        return true;
    }

    // sólo procesamos los visibles
    protected boolean isBaseCrudViewVisible(BaseCrudView see) {
        return see.getVisibility() == VISIBLE;
    }


    /**
     * Defaults apply when creating, under special conditions, for mandatory fields, or when a
     * workflow property exists; in a plain update of an optional field the stored value is left
     * untouched.
     */
    public boolean shouldSetDefaultValue(ExtraFieldEntry fieldEntry, WorkflowFieldProperty wfp) {
        return !isUpdate || configDefaultValueSpecialConditions || fieldEntry.isMandatory() || wfp != null;
    }

    public void setConfigDefaultValueSpecialConditions(boolean specialConfig) {
        this.configDefaultValueSpecialConditions = specialConfig;
    }
}
