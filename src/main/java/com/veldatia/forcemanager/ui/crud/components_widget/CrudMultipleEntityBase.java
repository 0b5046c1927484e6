/*
 * A form widget that keeps a growing list of child entity views, each showing one chosen record as
 * an id/value pair. XML attributes set it up in setAttrs, and setData or setData(id, value)
 * rebuild the list, which getData reads back from the child views. The add button either adds a
 * blank row or opens a picker activity. onActivityResult then adds a row, or replaces one if
 * onItemClicked stored an edited id first. Children report deletions and cleared values through
 * onDeleteEntity and dataChanged_NotifyToObservables, which keep content and crudEntityViewList in
 * step by index.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.StandardFieldEntry;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IEntityWidgetContainer;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IMultipleEntity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter views is the concrete child row type that getCrudView creates. Child i of
 * content is always element i of crudEntityViewList, and the index-based removals below depend on
 * that.
 */
public abstract class CrudMultipleEntityBase<views extends BaseCrudEntityView>
        extends BaseCrudView<ListMediator<IdValueMediator>>
        implements View.OnClickListener, IEntityWidgetContainer, IMultipleEntity 
{

    protected CrudButton addButton;
    protected List<views> crudEntityViewList = new ArrayList<>();
    protected LinearLayout content;
    /**
     * Default cap of 5 rows, replaceable by an XML attribute. Several methods hide the add button
     * once the list size reaches this value.
     */
    protected int MAX_FIELDS = 5;
    protected String keyButtonText;
    protected String keyFieldsText;
    protected int entityCrudType;
    protected boolean isAttendes;
    /**
     * Stays -1 until a parent field or setEntityIdDependency sets it. It goes into the picker
     * filter and into every new child view.
     */
    protected long entityIdDependency = -1;
    /**
     * Reset to -1012 after each handled result. onItemClicked stores a child's index here so that
     * onActivityResult also accepts that request code.
     */
    protected int crudEntityViewRequestCode = -1012;
    /**
     * A value above 0 means the next picker result replaces the row with this id instead of adding
     * a new row. It is reset to -1 once handled.
     */
    protected long editedCrudId = -1;
    /**
     * -1 means setAddButtonVisibility applies no limit.
     */
    protected int maxEntities = -1;
    /**
     * addNewCrudView refuses any row whose id equals this value, compared without regard to case.
     */
    protected String mainId = "-1";

    protected UITitle titleMultiple;
    protected boolean activitiesSpecialFoldersCase;
    /**
     * Combined with the mandatory and read-only settings in setUpNewCrudView to decide each
     * child's editability.
     */
    protected boolean update;

    public CrudMultipleEntityBase(Context context) {
        super(context);
    }

    public CrudMultipleEntityBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudMultipleEntityBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configViews() {
        super.configViews();
        addButton.hideBottomLine();
    }

    @Override
    public void setListener() {
        addButton.setListener(this);
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray handledAttributes = context.obtainStyledAttributes(attrs, R.styleable.crudMultiEntity, defStyleAttr, 0);
            // The server-field attribute is checked outside the try block, so this
            // RuntimeException reaches the caller instead of being logged and swallowed by the
            // catch below.
            boolean hasMissingAttributes = !handledAttributes.hasValue(11);
            if(hasMissingAttributes){
                logAttrMissing("crudText_server_field");
                throw new RuntimeException("Attribute missing: crudText_server_field");
            }
            try {
                String value;

                // Get the text for the UITitle
                value = handledAttributes.getString(7);

                // The title is shown only when a text is given; otherwise titleMultiple is removed
                // from the layout.
                if (!TextUtils.isEmpty(value)) {
                    titleText = StringsManager.getString(context, value);
                    titleMultiple.setData(new StringMediator(titleText));
                } else {
                    titleMultiple.setVisibility(GONE);
                }

                // Get the text for the Data entry fields
                value = handledAttributes.getString(6);
                if (!TextUtils.isEmpty(value)) {
                    keyFieldsText = StringsManager.getString(context, value);
                }

                // Server field
                value = handledAttributes.getString(11);
                if (!TextUtils.isEmpty(value)) {
                    setServerField(value);
                }

                // Copilot id
                value = handledAttributes.getString(0);
                if (!TextUtils.isEmpty(value)) {
                    setCopilotId(value);
                }

                // Text of the add button
                value = handledAttributes.getString(5);
                if (!TextUtils.isEmpty(value)) {
                    keyButtonText = value;
                    addButton.setText(StringsManager.getString(getContext(), keyButtonText));
                }
                // Missing type attributes default to -1.
                entityType = handledAttributes.getInt(3, -1);
                entityCrudType = handledAttributes.getInt(2,-1);
                MAX_FIELDS = handledAttributes.getInt(8, MAX_FIELDS);
                relatedEntityType = handledAttributes.getInt(9, -1);
                int dividerVisibility = handledAttributes.getInt(1, -1);

                // Only the GONE or VISIBLE values change the divider. Any other value, including
                // the -1 default, leaves the divider as the layout defines it.
                switch (dividerVisibility) {
                    case GONE:
                        dividerView.setVisibility(GONE);
                        break;
                    case VISIBLE:
                        dividerView.setVisibility(VISIBLE);
                        break;
                    default:
                        break;
                }

                isAttendes = handledAttributes.getBoolean(4, false);
                setRequired(handledAttributes.getBoolean(10, false));
            } catch (Exception ex) {
                DebugLog.e(getClass().getSimpleName(), ex.getMessage());
            } finally {
                handledAttributes.recycle();
            }
        }
    }

    @Override
    protected void findViews() {
        content = (LinearLayout) findViewById(R.id.content);
        addButton = (CrudButton) findViewById(R.id.button);
        dividerView = findViewById(R.id.divider);
        copilotView = findViewById(R.id.divider_copilot);
        titleMultiple = (UITitle) findViewById(R.id.title_multiple);
        titleView = (TextView) findViewById(R.id.title);

        // Subclass hook: a non-null view is placed in extra_content first, and only then is
        // findParticularViews called, so it can look up children inside that view.
        View v = addParticularView();
        ViewGroup extra_content = (ViewGroup) findViewById(R.id.extra_content);

        if (v != null) {
            extra_content.addView(v);
            findParticularViews();
        }
    }

    protected View addParticularView() {
        return null;
    }

    protected void findParticularViews() {

    }

    @Override
    protected int getLayout() {
        return R.layout.crud_multi_entity;
    }

    // -------------------------------------------------------------------------------------------
//                                              IData
// -------------------------------------------------------------------------------------------
    @Override
    public void setData(ListMediator<IdValueMediator> data) {
        // Clearing first makes this a replace, not a merge. Entries with an empty id are skipped,
        // and addNewCrudView also drops duplicates and the mainId.
        clearValue();
        if (data != null && data.getList().size() > 0) {
            for (IdValueMediator dataMediator : data.getList()) {
                if (!TextUtils.isEmpty(dataMediator.getId())){
                    addNewCrudView(dataMediator);
                }
            }
        } else {
            // clearValue has just emptied the list, so this check always passes. addViews then
            // ends in addNewCrudView(null), which adds nothing, so empty input leaves no rows.
            if (crudEntityViewList.size() == 0) {
                addViews();
            }
        }
        setAddButtonVisibility();
    }

    /**
     * Does nothing at or above MAX_FIELDS. If the last row's id is empty or "-1", or reading it
     * throws, a toast is shown instead of adding. Every adding path here passes null to
     * addNewCrudView.
     */
    private void addViews() {
        if (crudEntityViewList.size() < MAX_FIELDS) {
            if (crudEntityViewList.size() > 0) {
                views crudEntityView = crudEntityViewList.get(crudEntityViewList.size() - 1);
                try {
                    IdValueMediator dataMediator = (IdValueMediator) crudEntityView.getData();
                    if (!TextUtils.isEmpty(dataMediator.getId()) && !"-1".equals(dataMediator.getId())) {
                        addNewCrudView();
                    } else {
                        ToastUtils.showInfo(fragmentActivity, "_Debes rellenar el campo para añadir otro");
                    }
                } catch (ValueCrudException exception) {
                    ToastUtils.showInfo(fragmentActivity, "_Debes rellenar el campo para añadir otro");
                }
            } else {
                addNewCrudView();
            }

        }
    }

    private void addNewCrudView() {
        addNewCrudView(null);
    }

    /**
     * The picker opens only when the context is an Activity that implements both result interfaces
     * and returns a manager; otherwise nothing happens. A non-Activity context fails the cast, and
     * the catch logs it. requestCode() travels in the extras so the result can be matched in
     * onActivityResult.
     */
    private void addEntity() {

        try {
            Intent intent = IntentManager.intentListSelectItem(entityType, generateFilter());
            Activity activity = (Activity) getContext();
            if (activity instanceof IActivityResultHandler) {
                IActivityResultHandler iActivityResultHandler = (IActivityResultHandler) activity;
                if (iActivityResultHandler instanceof ActivityResultManagerProvider) {
                    ActivityResultContractManager activityResultContractManager = ((ActivityResultManagerProvider) iActivityResultHandler).getActivityResultManager();
                    if (activityResultContractManager != null) {
                        intent.putExtra("arg_request_code", requestCode());
                        activityResultContractManager.launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent);
                        FMExtensionsKt.pushFromRight(activity);
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.e(getClass().getSimpleName(), ex.getMessage());
        }
    }

    /**
     * Key 1 carries the dependency id. relateEntityVisibility is the attendees constant when
     * isAttendes is set, otherwise the related entity type. environmentId is added only when it is
     * positive.
     */
    private EntityBreadCrumb generateFilter() {

        EntityBreadCrumb filters = new EntityBreadCrumb();

        filters.setCurrentEntity(entityType);
        filters.put(1, entityIdDependency);
        if (isAttendes) {
            filters.put("relateEntityVisibility", EntityBreadCrumb.ARG_AGENDA_VIEW_ATTENDEES);
        } else {
            filters.put("relateEntityVisibility", getRelatedEntityType());
        }
        if (idEnvironment > 0) {
            filters.put("environmentId", idEnvironment);
        }
        filters.put(EntityBreadCrumb.SELECT_ITEM, 1);
        return filters;
    }

    private void addNewCrudView(IdValueMediator data){
        // Three guards: data is non-null, its id is not already listed, and it is not mainId. The
        // button rule here uses MAX_FIELDS, while setAddButtonVisibility uses maxEntities.
        if (data != null && findCrudIsAdded(data.getId()) == null && !data.getId().equalsIgnoreCase(mainId)) {
            views view = setUpNewCrudView(data);
            content.addView(view);
            content.setVisibility(VISIBLE);
            crudEntityViewList.add(view);
            addButton.setVisibility(crudEntityViewList.size() >= MAX_FIELDS ? GONE : VISIBLE);
        }
    }

    /**
     * Rows with a null or "-1" id are ignored, so placeholder rows never count as duplicates. A
     * row whose getData throws is logged and skipped. String.valueOf makes a null argument compare
     * as the text "null".
     */
    private views findCrudIsAdded(String entityId){

        for (views crudEntityView : crudEntityViewList) {
            try {

                String id = crudEntityView.getData().getId();
                if (id != null && !"-1".equalsIgnoreCase(id)){

                    if (String.valueOf(entityId).equalsIgnoreCase(id)){
                        return crudEntityView;
                    }
                }

            } catch (Exception ex) {
                DebugLog.e(getClass().getSimpleName(), ex.getMessage());
            }
        }

        return null;
    }

    /**
     * index also advances when a row throws, so it stays equal to the list position. Unlike
     * findCrudIsAdded, a "-1" id can match here.
     */
    private int positionAddedCrud(String entityId){

        int index = 0;
        for (views crudEntityView : crudEntityViewList) {
            try {
                if (crudEntityView.getData().getId() != null && String.valueOf(entityId).equalsIgnoreCase(crudEntityView.getData().getId())){
                    return index;
                }

                index++;

            } catch (Exception ex) {
                index++;
                DebugLog.e(getClass().getSimpleName(), ex.getMessage());
            }
        }

        return -1;
    }

    private views setUpNewCrudView(IdValueMediator data) {

        views crudView = getCrudView();

        crudView.setEntityType(entityType);
        crudView.setTitle("");
        crudView.setEntityId(data.getId());
        crudView.setTitleVisibility(GONE);
        crudView.setActivity(fragmentActivity);
        crudView.setIMultipleEntity(this);
        crudView.setEntityIdDependency(entityIdDependency);
        // The suffix is the list size before this row is added. For example, with server field "c"
        // the first row gets "c0" and the second "c1"; dataChanged_NotifyToObservables parses this
        // suffix back into an index.
        crudView.setServerField(getServerField() + crudEntityViewList.size());
        crudView.setEntityWidgetContainer(this);

        boolean readOnly = getReadOnlyValue();
        boolean isMandatory = getRequiredValue();

        // When the child setting is both mandatory and read-only, a new record (update false) gets
        // an editable, required row, and update mode gets a read-only, optional row. In every
        // other case the settings are copied unchanged.
        if(!update && isMandatory && readOnly){
            crudView.setReadOnly(false);
            crudView.setRequired(true);
        }else if (update && isMandatory && readOnly){
            crudView.setReadOnly(true);
            crudView.setRequired(false);
        }else{
            crudView.setReadOnly(readOnly);
            crudView.setRequired(isMandatory);
        }

        // The first row shows a remove icon only when the widget is not required, so a required
        // list cannot lose its first entry through it. Later rows always show the icon.
        if (crudEntityViewList.size() == 0){
            crudView.setShowRemoveIcon(!isRequired());
        }else{
            crudView.setShowRemoveIcon(true);
        }
        crudView.setData(data);

        return crudView;
    }

    private boolean getRequiredValue() {

        boolean required = false;

        StandardFieldEntry field = getChildStandardField();

        if(field != null){
            required = field.isMandatory();
        }

        return required;
    }

    private boolean getReadOnlyValue() {

        boolean readonly = false;

        StandardFieldEntry field = getChildStandardField();

        if(field != null){
            readonly = field.isReadOnly();
        }

        return readonly;
    }

    /**
     * For entityCrudType 1 the key has no suffix while the list is empty, and size+1 otherwise;
     * with two rows and server field "c" it looks up "c3". Other types use the server field as is.
     * Failures are logged and give null, which both callers treat as false.
     */
    private StandardFieldEntry getChildStandardField(){

        StandardFieldEntry field = null;

        try {

            String crudString = ForceManagerEntityManager.getCrudString(entityCrudType);

            if(entityCrudType == 1){

                // The field key gets a numeric suffix once the list has entries
                int index = crudEntityViewList.isEmpty()? -1 : (crudEntityViewList.size() + 1);

                field = Settings.getStandardField(getContext(), crudString, getServerField() + (index == -1 ? "" : String.valueOf(index)));

            }else{
                field = Settings.getStandardField(getContext(), crudString, getServerField());
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }

        return field;

    }

    private void createNewCrudView(IdValueMediator dataMediator) {

        // With no label, the model is loaded asynchronously to get one, using the formatted full
        // name for contacts, and the row is added in the callback. If loading fails, nothing is
        // added.
        if(TextUtils.isEmpty(dataMediator.getValue())){
            EntitiesManager.getInstance().getModelById(getContext(), entityType, dataMediator.getId(), (getModelByIdSuccess, data, entityErrors) -> {
                if (getModelByIdSuccess && data != null) {
                    String value = data.getDesc();
                    if(data instanceof Contacto){
                        value = ((Contacto) data).getFormattedFullname();
                    }
                    addNewCrudView(new IdValueMediator(dataMediator.getId(), value));
                }
            });
        }else{
            addNewCrudView(dataMediator);
        }

    }

    /**
     * Replaces the row whose id equals editedCrudId at the same position, or appends when no row
     * matches. It does nothing if the new id is already listed. Example: with rows [A,B,C] and B
     * being edited, position 1 is replaced, giving [A,X,C].
     */
    private void updateNewCrudView(IdValueMediator data) {

        if (data != null && findCrudIsAdded(data.getId()) == null) {

            int positionAddedCrud = positionAddedCrud(String.valueOf(editedCrudId));
            if (positionAddedCrud == -1) {
                positionAddedCrud = crudEntityViewList.size();
            }
            views view = setUpNewCrudView(data);

            // setUpNewCrudView chose the icon from the list size, which is not zero here, so the
            // first-row rule is applied again for position 0.
            if (positionAddedCrud == 0){
                view.setShowRemoveIcon(!isRequired());
            }

            // Delete old view
            if (positionAddedCrud < crudEntityViewList.size()) {
                // At the append position there is no old view, so this removal and the list
                // removal below are skipped.
                content.removeViewAt(positionAddedCrud);
            }

            //Add new view to same position
            content.addView(view, positionAddedCrud);

            if (positionAddedCrud < crudEntityViewList.size()) {
                crudEntityViewList.remove(positionAddedCrud);
            }
            crudEntityViewList.add(positionAddedCrud, view);

            content.setVisibility(View.VISIBLE);
            addButton.setVisibility(crudEntityViewList.size() >= MAX_FIELDS ? View.GONE : View.VISIBLE);

        }
    }

    @Override
    protected boolean hasMandatoryException() {
        // The mandatory error depends only on the row count, so a placeholder row counts as a
        // value.
        return required && isEmpty();
    }

    @Override
    public boolean isEmpty() {
        return crudEntityViewList.size() == 0;
    }

    @Override
    public ListMediator<IdValueMediator> getData(boolean isValidateData) throws ValueCrudException {

        ListMediator<IdValueMediator> data = new ListMediator<>();
        ArrayList<IdValueMediator> list = new ArrayList<>();
        for (BaseCrudEntityView crudEntityView : crudEntityViewList) {
            list.add((IdValueMediator) crudEntityView.getData());
        }

        if (isValidateData) {
            checkConditions(list);
        }

        data.setList(list);
        return data;
    }

    @Override
    public ListMediator<IdValueMediator> getInitData() throws ValueCrudException {

        ListMediator<IdValueMediator> data = new ListMediator<>();
        ArrayList<IdValueMediator> list = new ArrayList<>();
        for (BaseCrudEntityView crudEntityView : crudEntityViewList) {
            IdValueMediator mediator = crudEntityView.getData();
            list.add(mediator);
        }

        data.setList(list);
        return data;
    }

    @Override
    public void setParticularDefaultValue(String idDefaultValue) {

        // Loads the model by id and passes it on with its label, normally a non-empty one, so
        // createNewCrudView adds it without a second load. If loading fails, nothing is added.
        EntitiesManager.getInstance().getModelById(getContext(), entityType, idDefaultValue, (getModelByIdSuccess, data, entityErrors) -> {

            //If the model was loaded, add it to the list
            if (getModelByIdSuccess && data != null) {
                String label = data.getDesc();
                if(data instanceof Contacto){
                    label = ((Contacto) data).getFormattedFullname();
                }
                createNewCrudView(new IdValueMediator(String.valueOf(data.getId()), label));
            }
        });
    }

    @Override
    protected void setParticularReadOnly(boolean readonly) {

        // Only existing rows are updated here; rows added later get their read-only state in
        // setUpNewCrudView. The add button's click listener is then registered again.
        this.readOnly = readonly;
        for (views crudEntity : crudEntityViewList) {
            crudEntity.setParticularReadOnly(readonly);
        }

        addButton.setOnClickListener(this);
    }

    @Override
    public void parentDataChanged_UpdateDisplayData(String parentServerField, Object newValue, boolean refresh, boolean clearOnChange) {

        // Only a real change of the parent id has any effect. Rows are cleared only when the
        // caller asks for it and the special folders case is off.
        long id = FormatsUtils.parseLong(String.valueOf(newValue));

        if (entityIdDependency != id) {
            entityIdDependency = id;

            //If there is "activitiesSpecialFoldersCase" we won't clear the crud entity.
            if(!activitiesSpecialFoldersCase && clearOnChange){
                clearValue();
            }
        }
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    public void onItemAdded() {

    }

    @Override
    public void notifyListValueFinishLoad() {

    }

    @Override
    public void notifyUserInteraction() {

    }

    @Override
    public void setData(String id, String value) {

        ListMediator<IdValueMediator> data = new ListMediator<>();

        try {
            ArrayList<IdValueMediator> list = new ArrayList<>();
            String[] ids = id.split(";");
            String[] values = value.split(";");

            for(int i = 0; i < ids.length; i++){
                list.add(new IdValueMediator(ids[i].trim(), values[i]));
            }

            data.setList(list);

            // A leading "-1" placeholder entry is dropped before the list is applied.
            if(!data.getList().isEmpty() && "-1".equalsIgnoreCase(data.getList().get(0).getId())){
                data.getList().remove(0);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        setData(data);
    }

    @Override
    public String getParentFieldTitle(String parentFieldTitle) {
        return parentFieldTitle;
    }

    @Override
    public void clearValue() {
        // Unlike onDeleteEntity, this keeps content visible even when it is empty.
        content.removeAllViews();
        content.setVisibility(VISIBLE);
        crudEntityViewList.clear();
        addButton.setVisibility(crudEntityViewList.size() >= MAX_FIELDS ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {

        // An optional, read-only child setting adds a "-1" placeholder row directly; any other
        // setting opens the picker. With the default mainId of "-1", addNewCrudView rejects that
        // placeholder, so it appears only after setMainId has changed the value.
        boolean readOnly = getReadOnlyValue();
        boolean isMandatory = getRequiredValue();

        if(!isMandatory && readOnly){
            addNewCrudView(new IdValueMediator("-1", ""));
        }else{
            addEntity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, String resultValue, Intent data) {
        super.onActivityResult(requestCode, resultValue, data);

        // Accepts this widget's own request code, or the code stored by onItemClicked.
        if (requestCode == requestCode() || crudEntityViewRequestCode == (requestCode)) {
            IModel item = IntentManager.getEntityObject(getContext(), data);

            if (item != null) {

                String value = item.getDesc();

                if(item instanceof Contacto){
                    value = ((Contacto)item).getFormattedFullname();
                }

                // A positive editedCrudId means a child row was tapped for editing, so that row is
                // replaced; otherwise a row is added.
                if(editedCrudId > 0){
                    //Edit one entry of the list
                    updateNewCrudView(new IdValueMediator(String.valueOf(item.getId()), value));
                }else{
                    //Add one entry to the list
                    createNewCrudView(new IdValueMediator(String.valueOf(item.getId()), value));
                }

                notifyChange(item.getId());

                // Both markers are reset so the next result counts as an add. When no item comes
                // back they keep their values.
                crudEntityViewRequestCode = -1012;
                editedCrudId = -1;

                setAddButtonVisibility();
            }
        }
    }

    @Override
    public void dataChanged_NotifyToObservables(BaseCrudView fieldWithChanges, Object data) {
        //A child field lost its value, so every field after it is removed.
        if (fieldWithChanges.getServerField().startsWith(getServerField())) {
            int fieldIndex = (int) data;
            if (fieldIndex == -1) {
                try {

                    int indexOfChild = Integer.parseInt(fieldWithChanges.getServerField().replace(getServerField(), ""));
                    int startDeletingOnIndex = indexOfChild + 1;
                    int totalFields = crudEntityViewList.size();

                    for (int i = totalFields - 1; i >= startDeletingOnIndex; i--) {
                        content.removeViewAt(i);
                        crudEntityViewList.remove(i);
                    }

                    addButton.setVisibility(crudEntityViewList.size() >= MAX_FIELDS ? GONE : VISIBLE);
                } catch (Exception ex) {
                    DebugLog.e(getClass().getSimpleName(), ex.getMessage());
                }

            }
        }
    }

    @Override
    public void visibilityChanged_NotifyToObservables(BaseCrudView fieldWithChanges, boolean newVisibility) {

        // On becoming visible, the field is evaluated again through
        // parentDataChanged_UpdateVisibility, but only when the changed field has a value.
        if (newVisibility) {
            if (!fieldWithChanges.isEmpty()) {
                parentDataChanged_UpdateVisibility(fieldWithChanges, fieldWithChanges.getValueSelectedForDynamismOrDependency(), true, true);
            }
        } else {
            int oldVisibility = getVisibility();
            setVisibility(GONE);

            // Observers are told only when visibility actually changed, so hiding a widget that is
            // already hidden sends no notice.
            if (oldVisibility != getVisibility()) {
                notifyVisibilityChange(false);
            }
        }
    }

    public void setEntityIdDependency(long entityIdDependency) {
        this.entityIdDependency = entityIdDependency;
    }

    /**
     * removeAction rebuilds the list without the id, and content is hidden once the list is empty.
     * notifyChange(-1) reports the deletion. The last line replaces the button state set by
     * setAddButtonVisibility with the MAX_FIELDS rule.
     */
    @Override
    public void onDeleteEntity(long entityId, View view) {
        removeAction(entityId, view);
        if (crudEntityViewList.isEmpty()) {
            content.removeAllViews();
            content.setVisibility(GONE);
        } else {
            setAddButtonVisibility();
            content.setVisibility(VISIBLE);
        }
        notifyChange(-1);
        addButton.setVisibility(crudEntityViewList.size() >= MAX_FIELDS ? GONE : VISIBLE);
    }

    /**
     * Every remaining row is created again through addNewCrudView, so its server field suffix
     * matches its new position. Example: deleting 7 from rows [5,7,9] gives [5,9] with suffixes 0
     * and 1. Rows with a null id, duplicates and the mainId are dropped during the rebuild.
     */
    protected void removeAction(long dato, View view) {
        content.removeAllViewsInLayout();

        // Copy the list, since it is rebuilt below
        List<views> listCopy = new ArrayList<>(crudEntityViewList);
        crudEntityViewList.clear();

        for (views crudEntityView : listCopy) {
            try {
                String idValue = crudEntityView.getData().getId();
                String value = crudEntityView.getData().getValue();
                if (idValue != null && !String.valueOf(dato).equalsIgnoreCase(idValue)) {
                    addNewCrudView(new IdValueMediator(idValue, value));
                }
            } catch (Exception ex) {
                DebugLog.e(getClass().getSimpleName(), ex.getMessage());
            }
        }

    }

    @Override
    public void onItemClicked(long idAdded, int indexCrud) {
        crudEntityViewRequestCode = indexCrud;
        editedCrudId = idAdded;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setMaxEntities(int maxEntities) {
        this.maxEntities = maxEntities;
    }

    /**
     * Checks only maxEntities and ignores MAX_FIELDS; whichever of the two rules ran last decides
     * the button's state.
     */
    public void setAddButtonVisibility() {
        if (maxEntities != -1 && crudEntityViewList.size() >= maxEntities){
            addButton.setVisibility(View.GONE);
        }else{
            addButton.setVisibility(View.VISIBLE);
        }
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public List<views> getCrudEntityViewList() {
        return crudEntityViewList;
    }

    public long getEntityIdDependency() {
        return entityIdDependency;
    }

    /**
     * Returns null here, but setUpNewCrudView calls setters on the result at once. A subclass that
     * adds rows must therefore return a new view on every call.
     */
    protected views getCrudView() {
        return null;
    }
}
