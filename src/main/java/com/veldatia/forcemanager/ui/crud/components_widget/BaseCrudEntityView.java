/*
 * A base form field for choosing one related record, drawn as a chip with an icon and text, or as
 * an empty hint field with an arrow. A value arrives through setData, setParticularDefaultValue or
 * an activity result, fills modelId and modelDesc, and is rendered by createChipItemWithImage,
 * while setViewRequirements and setParticularReadOnly decide whether the clear icon, the arrow or
 * the read-only marker shows. A tap opens a list screen filtered by generateFilter, and its result
 * is matched by request code in onActivityResult. An optional ICrudEntityAdded listener lets
 * several fields share one set of ids, so the same id is not added twice.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.crud.CrudImagesManager;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IMultipleEntity;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.PreOnClickListener;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeEditTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public abstract class BaseCrudEntityView extends BaseCrudView<IdValueMediator> implements View.OnClickListener, IDependenciesDynamicsViews {
    protected CustomTextView name;
    protected CapitalizedMarqueeEditTextView textView;
    protected CustomImageView image;
    protected FrameLayout container;
    protected String modelDesc;
    /**
     * -1 means no record is selected; isEmpty, getData and getInitData treat any value of 0 or
     * less as empty.
     */
    protected long modelId = -1;
    /**
     * Id of the parent value this field depends on; it is sent in the filter and changed by
     * parentDataChanged_UpdateDisplayData.
     */
    protected long entityIdDependency = -1;
    protected ImageView arrowRightView;
    protected boolean activitiesSpecialFoldersCase;
    protected IMultipleEntity iMultipleEntity;
    protected ViewGroup content;
    private ICrudEntityAdded iCrudEntityAdded;

    protected boolean entityTypeForReportsWithParams;
    /**
     * When true, setReadOnly ignores its argument and keeps the field read-only, and
     * continueOnClick will not open the selector.
     */
    protected boolean readOnlyXml = false;

    protected String hint;
    protected String entityId;
    protected boolean salesOrderWithRateCase;

    private PreOnClickListener onPreClickCallback;

    public BaseCrudEntityView(Context context) {
        super(context);
    }

    public BaseCrudEntityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCrudEntityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_entity;
    }

    private void setContentView() {
        // A subclass that returns a layout from getContentLayout has it inflated into container1,
        // replacing whatever was there; with -1 the default layout is kept.
        if (getContentLayout() != -1) {
            ViewGroup container = findViewById(R.id.container1);
            container.removeAllViews();
            container.addView(LayoutInflater.from(getContext()).inflate(getContentLayout(), null, false));
        }
    }

    @Override
    protected void configViews() {
        super.configViews();
        textView.setHint(getHint());
        arrowRightView.setVisibility(View.VISIBLE);
        clearView.setVisibility(View.GONE);
        readOnlyView.setVisibility(View.GONE);

        setRoundedBackground(content);
    }

    /**
     * The placeholder is fetched from StringsManager on first use and cached in hint, so a hint
     * set beforehand is used instead.
     */
    private String getHint(){
        if(hint == null){
            this.hint = StringsManager.getString(this.getContext(), R.string.key_placeholder_valuelist_field);
        }
        return hint;
    }

    @Override
    protected void setListener() {
        // Listeners are attached only if the field is editable when this runs; a later switch out
        // of read-only does not add them here.
        if(!readOnly){
            this.clearView.setOnClickListener(this);
            this.textView.setOnClickListener(this);
            this.arrowRightView.setOnClickListener(this);
            this.setOnClickListener(this);
        }
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudEntity, defStyle, 0);
            // A missing server field is logged, and the remaining attributes are still read.
            if(!a.hasValue(R.styleable.crudEntity_crudEntity_server_field)){
                logAttrMissing("crudEntity_server_field");
                new RuntimeException("crudEntity_server_field");
            }
            try {
                // The extra spinner title is a string key, resolved through StringsManager before
                // it is shown.
                String extraSpinnerText = a.getString(R.styleable.crudEntity_crudEntity_extra_spinner_title);
                if (!TextUtils.isEmpty(extraSpinnerText)) {
                    this.titleText = StringsManager.getString(context, extraSpinnerText);
                    this.titleView.setText(this.titleText);
                }
                String server_field = a.getString(R.styleable.crudEntity_crudEntity_server_field);
                if(!TextUtils.isEmpty(server_field)){
                    setServerField(server_field);
                }
                String copilot_id = a.getString(R.styleable.crudEntity_crudEntity_copilot_divider_id);
                if(!TextUtils.isEmpty(copilot_id)){
                    setCopilotId(copilot_id);
                }
                int dividerTypeIndex = a.getInt(R.styleable.crudEntity_crudEntity_divider_type, -1);
                // 0 shows the divider and 8 hides it; any other value, including the default -1,
                // leaves the layout's own visibility.
                if (dividerTypeIndex == 0) {
                    this.dividerView.setVisibility(View.VISIBLE);
                } else if (dividerTypeIndex == 8) {
                    this.dividerView.setVisibility(View.GONE);
                }
                setRequired(a.getBoolean(R.styleable.crudEntity_crudEntity_required, false));
                this.entityType = a.getInt(R.styleable.crudEntity_crudEntity_entityType, -1);
                // The generic entity label becomes the title only when an entity type is set and
                // no server field was given, so a title from the extra spinner title can be
                // replaced here.
                if (this.entityType > 0 && TextUtils.isEmpty(server_field)) {
                    this.titleText = ForceManagerEntityManager.getEntityLabel(getContext(), this.entityType);
                    this.titleView.setText(this.titleText);
                }
                this.relatedEntityType = a.getInt(R.styleable.crudEntity_crudEntity_relatedEntityType, -1);
                // Stored before setReadOnly is called so that the override below locks the field
                // when the XML asks for read-only.
                readOnlyXml = a.getBoolean(R.styleable.crudEntity_crudEntity_readOnly, false);
                setReadOnly(readOnlyXml);
            } catch (Exception ex) {
                DebugLog.e(getClass().getSimpleName(), ex.getMessage());
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void findViews() {
        // Runs first so that the views looked up below come from the content layout that was just
        // inflated.
        setContentView();
        this.container = findViewById(R.id.container1);
        this.content = findViewById(android.R.id.content);
        this.name = findViewById(android.R.id.text1);
        this.image = findViewById(R.id.crud_entity_icon);
        this.textView = findViewById(R.id.editText);
        this.dividerView = findViewById(R.id.divider);
        this.copilotView = findViewById(R.id.divider_copilot);
        this.readOnlyView = findViewById(R.id.read_only);
        this.titleView = findViewById(R.id.title);
        this.clearView = findViewById(R.id.clear);
        this.arrowRightView = findViewById(R.id.arrow_right);
    }

    protected void createChipItemWithImage(String text) {
        // A chip is drawn only with non-empty text and an id of 0 or more, unless a subclass
        // forces it through isForced; otherwise the hint field is shown.
        if (!TextUtils.isEmpty(text) && (modelId >= 0 || this.isForced())) {
            // findViews inflates the content layout again when a subclass supplies one, so the
            // lookups below point to fresh views.
            findViews();
            name.setText(text);
            name.setVisibility(View.VISIBLE);
            setImage();
            content.setVisibility(View.VISIBLE);

            // -1 from either color getter means keep the layout's colors; subclasses return a real
            // color to tint the chip.
            if(getChipBackgroundColor() != -1){
                content.setBackgroundColor(getChipBackgroundColor());
            }
            if(getChipTextColor() != -1){
                name.setTextColor(getChipTextColor());
            }

            textView.setVisibility(View.GONE);
            setRoundedBackground(content);
            // Selecting the name lets a marquee text scroll when it is too long.
            name.setSelected(true);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setiCrudEntityAdded(ICrudEntityAdded iCrudEntityAdded) {
        this.iCrudEntityAdded = iCrudEntityAdded;
    }

    @Override
    public void setData(IdValueMediator data) {
        // A null mediator changes nothing, but the content description is still refreshed below.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getId())) {
                // The id must be numeric text; an empty id leaves the earlier modelId in place.
                this.modelId = Long.parseLong(data.getId());
            }
            this.modelDesc = data.getValue();
            // With no text, or text that is just a number, the description is loaded by id; for
            // example value "125" triggers getModel rather than showing "125" as a chip.
            if (TextUtils.isEmpty(modelDesc) || UtilsFunctions.isInteger(modelDesc)) {
                getModel();
            } else {
                createChipItemWithImage(getComposedText(modelDesc));
                setViewRequirements();
                // The shared listener hears of the id only if it does not hold it yet, so a repeat
                // id is not reported twice.
                if (iCrudEntityAdded != null && !iCrudEntityAdded.checkContainsId(modelId)) {
                    iCrudEntityAdded.onEntityAdded(modelId);
                }
            }
        }
        updateContentDescriptionText();
    }

    protected void getModel() {
        // Nothing is loaded when no positive id is stored; the callback passes its value on
        // whether or not the load succeeded, and setValuesAndText ignores a null value.
        if (modelId > 0) {
            EntitiesManager.getInstance().getModelById(this.getContext(), this.entityType, String.valueOf(modelId), (success, value, error) -> {
                setValuesAndText(value);
            });
        }
    }

    @Override
    public void setData(String id, String value) {
        // By Java precedence this is (non-empty id and not "-1") or forced, so a forced field
        // accepts even an empty or "-1" id.
        if (!TextUtils.isEmpty(id) && !"-1".equals(id) || isForced()) {
            setData(new IdValueMediator(id, value));
        }
    }

    @Override
    protected boolean hasMandatoryException() {
        return required && isEmpty();
    }

    @Override
    public boolean isEmpty() {
        return modelId <= 0;
    }

    @Override
    public IdValueMediator getData(boolean validate) throws ValueCrudException {
        // Validation runs before the empty check, so a required but empty field can fail here
        // instead of returning the empty pair.
        if (validate) {
            this.checkConditions(this.modelId);
        }
        // An empty selection comes back as id "-1" with empty text; for example modelId 0 gives
        // ("-1", "") unless isForced is true.
        if (modelId <= 0 && !isForced()) {
            return new IdValueMediator("-1", "");
        }
        return new IdValueMediator(String.valueOf(modelId), modelDesc);
    }

    @Override
    public IdValueMediator getInitData() throws ValueCrudException {
        // Unlike getData, isForced is ignored here, so any id of 0 or less gives ("-1", "").
        if (modelId > 0) {
            return new IdValueMediator(String.valueOf(modelId), modelDesc);
        } else {
            return new IdValueMediator("-1", "");
        }
    }


    @Override
    public void setParticularDefaultValue(String defaultValue) {
        // Only a value that parses to a positive id is looked up; if the lookup fails but a
        // description is already known, the field is filled with that id and description without a
        // fetch.
        if (!TextUtils.isEmpty(defaultValue) && FormatsUtils.parseLong(defaultValue) > 0) {
            EntitiesManager.getInstance().getModelById(this.getContext(), this.entityType, defaultValue, (success, value, error) -> {
                if(success){
                    setValuesAndText(value);
                }else if(!TextUtils.isEmpty(modelDesc)){
                    this.setData(defaultValue, modelDesc);
                }
            });
        }
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {
        textView.setEnabled(!readOnly);
        if (readOnly) {
            content.setOnClickListener(null);
            clearView.setVisibility(View.GONE);
            arrowRightView.setVisibility(View.GONE);
            readOnlyView.setVisibility(View.VISIBLE);
        } else {
            readOnlyView.setVisibility(View.GONE);
            // Editable with nothing selected shows the arrow; a selected value shows the clear
            // icon only when the field is optional, since a required value may be replaced but not
            // removed.
            if (modelId < 0) {
                clearView.setVisibility(View.GONE);
                arrowRightView.setVisibility(View.VISIBLE);
            } else if (isRequired()) {
                clearView.setVisibility(View.GONE);
                arrowRightView.setVisibility(View.VISIBLE);
            } else {
                clearView.setVisibility(View.VISIBLE);
                arrowRightView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void clearValue() {
        // The multiple-entity handler takes precedence over the container listener, and both are
        // told before modelId is reset so they receive the old id.
        if (iMultipleEntity != null) {
            this.iMultipleEntity.onDeleteEntity(this.modelId, this);
        } else if (entityWidgetContainerListener != null) {
            this.notifyChange(-1);
        }
        if (iCrudEntityAdded != null) {
            iCrudEntityAdded.onEntityDeleted(modelId);
        }
        this.textView.setVisibility(View.VISIBLE);
        this.content.setVisibility(View.GONE);
        this.clearView.setVisibility(View.GONE);
        this.arrowRightView.setVisibility(View.VISIBLE);
        this.modelId = -1;
        this.modelDesc = null;
    }

    @Override
    public void onClick(View v) {
        // With a pre-click callback set, the click goes on only if that callback runs the
        // continuation it is given.
        if (this.onPreClickCallback != null) {
            this.onPreClickCallback.onPreClick(() -> continueOnClick(v));
        } else {
            continueOnClick(v);
        }
    }

    private void continueOnClick(View v) {
        getFocus();

        // The clear icon is checked first; any other view opens the selector, but only when
        // neither XML nor runtime read-only is set.
        if (v.getId() == clearView.getId()) {
            clearValue();
        } else if (!readOnlyXml && !readOnly) {
            selectEntity();
        }
    }

    private void selectEntity() {
        try {
            // The same request code is put in the intent and compared in onActivityResult to tell
            // this field's result from others.
            int requestCode = requestCode();
            Intent intent = IntentManager.intentListSelectItem(entityType, generateFilter());
            intent.putExtra("arg_request_code", requestCode);
            // The cast throws when the context is not an Activity; like any other failure here it
            // is logged and nothing is launched.
            Activity activity = (Activity) getContext();
            if (activity instanceof IActivityResultHandler) {
                // The list screen opens only if the activity implements both
                // IActivityResultHandler and ActivityResultManagerProvider; otherwise the tap does
                // nothing.
                if (((IActivityResultHandler) activity) instanceof ActivityResultManagerProvider) {
                    ((ActivityResultManagerProvider) ((IActivityResultHandler) activity)).getActivityResultManager().launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent);
                    FMExtensionsKt.pushFromRight(activity);

                    if (iMultipleEntity != null) {
                        this.iMultipleEntity.onItemClicked(modelId, requestCode);
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.e(getClass().getSimpleName(), ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, String action, Intent data) {
        int requestCodeAux = requestCode();
        if (requestCode == requestCodeAux) {
            IModel entityObject = IntentManager.getEntityObject(this.getContext(), data);
            // With a shared listener, a chosen record whose id is already held elsewhere is
            // ignored; otherwise the old id is reported deleted before the new one is set.
            if (iCrudEntityAdded != null && entityObject != null) {
                if (!iCrudEntityAdded.checkContainsId(entityObject.getId())) {
                    iCrudEntityAdded.onEntityDeleted(modelId);
                    setValuesAndText(entityObject);
                }
            } else {
                setValuesAndText(entityObject);
            }
        }
    }

    protected void setValuesAndText(IModel object) {
        if (object != null) {
            // Id and description are stored even when the listener already holds this id; in that
            // case the chip, the icons and the listener are left unchanged.
            modelId = object.getId();
            modelDesc = object.getDesc();
            if (iCrudEntityAdded != null) {
                if (!iCrudEntityAdded.checkContainsId(modelId)) {
                    setUpModel(object);
                    setViewRequirements();
                    iCrudEntityAdded.onEntityAdded(modelId);
                }
            } else {
                setUpModel(object);
                setViewRequirements();
            }
        }
    }

    protected void setUpModel(IModel object) {
        // Contacts are shown by their formatted full name, all other records by their description.
        if (object instanceof Contacto) {
            createChipItemWithImage(getComposedText(((Contacto) object).getFormattedFullname()));
        } else {
            createChipItemWithImage(getComposedText(object.getDesc()));
        }
    }

    public void setViewRequirements() {
        // An empty content group counts as nothing selected, so only the arrow is offered.
        if (content.getChildCount() == 0) {
            clearView.setVisibility(View.GONE);
            arrowRightView.setVisibility(View.VISIBLE);
        } else {
            // A required field that is not locked from XML keeps the arrow so the value can be
            // replaced but not cleared; read-only shows the marker, and an optional editable field
            // shows the clear icon.
            if (isRequired() && !readOnlyXml) {
                clearView.setVisibility(View.GONE);
                readOnlyView.setVisibility(GONE);
                arrowRightView.setVisibility(View.VISIBLE);
            } else if (isReadOnly()) {
                readOnlyView.setVisibility(View.VISIBLE);
                clearView.setVisibility(View.GONE);
                arrowRightView.setVisibility(View.GONE);
            } else {
                clearView.setVisibility(View.VISIBLE);
                arrowRightView.setVisibility(View.GONE);
                readOnlyView.setVisibility(View.GONE);
            }
            setDefaultStyle();
        }
        // Dependent fields are told the new id on every call, even when nothing is selected.
        this.notifyChange((int) modelId);
    }

    @Override
    protected Object getValueSelectedForDynamismOrDependency() {
        return (int) modelId;
    }

    protected String getComposedText(String text) {
        if (text != null) {
            // Every "null" substring is removed, as when null parts are joined into text; for
            // example "Ann null" becomes "Ann ".
            return text.replace("null", "");
        } else {
            return "";
        }
    }

    protected EntityBreadCrumb generateFilter() {
        EntityBreadCrumb bc = new EntityBreadCrumb();
        bc.setCurrentEntity(this.entityType);
        // Marks the request as a single-item selection for the list screen.
        bc.put(EntityBreadCrumb.SELECT_ITEM, 1);
        // first-level dependency id
        bc.put(1, this.entityIdDependency);
        bc.put("relateEntityVisibility", this.getRelatedEntityType());
        if (this.entityTypeForReportsWithParams) {
            // For reports with parameters, the related-entity value set just above is replaced by
            // the string "9" under the same key.
            bc.put("relateEntityVisibility", String.valueOf(9));
        }
        // Subclasses may add the current id to the filter; the base adds nothing.
        addModelIdOnFilter(bc);
        if (this.idEnvironment > 0) {
            // The environment id is added only when positive.
            bc.put("environmentId", this.idEnvironment);
        }
        return bc;
    }

    protected void addModelIdOnFilter(EntityBreadCrumb bc) {

    }

    public int getEntityType() {
        return entityType;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // A read-only flag from XML wins over any later call, so such a field cannot be made
        // editable here.
        if (readOnlyXml) {
            super.setReadOnly(true);
        } else {
            super.setReadOnly(readOnly);
        }
    }

    protected int getContentLayout() {
        return -1;
    }

    public void setActivitiesSpecialFoldersCase(boolean activitiesSpecialFoldersCase) {
        this.activitiesSpecialFoldersCase = activitiesSpecialFoldersCase;
    }

    public void setEntityIdDependency(long entityIdDependency) {
        this.entityIdDependency = entityIdDependency;
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    public void parentDataChanged_UpdateDisplayData(String spinnerPropertyName, Object newID, boolean isParticularDefaultValue, boolean clearData) {
        long levelID = FormatsUtils.parseLong(String.valueOf(newID));
        // A parent value equal to the stored one is ignored; a new one is stored, and the current
        // selection is cleared only when the caller asks for clearing, the special-folders case is
        // off and the entity type is not 3.
        if (entityIdDependency != levelID) {
            entityIdDependency = levelID;
            if (!activitiesSpecialFoldersCase && clearData && 3 != entityType) {
                clearValue();
            }
        }
    }

    public void setShowRemoveIcon(boolean showRemoveIcon) {
        if (!readOnly) {
            // Only turning the icon on is handled; passing false leaves the icons as they are.
            if (showRemoveIcon) {
                this.clearView.setVisibility(View.VISIBLE);
                this.arrowRightView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
        // The container gets new layout params, wrap-content width and match-parent height and
        // vertically centered, replacing any it had.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        container.setLayoutParams(params);
    }

    public void setIMultipleEntity(IMultipleEntity iMultipleEntity) {
        this.iMultipleEntity = iMultipleEntity;
    }

    public IMultipleEntity getiMultipleEntity() {
        return iMultipleEntity;
    }

    protected void setRoundedBackground(View view) {
        CrudImagesManager.setBackgroundRounded(getContext(), view);
    }

    protected void setImage() {

        // set initials
        String initials = this.modelDesc;
        // Long descriptions are cut to two characters; for example "Acme" becomes "Ac", while
        // "Bob" has length 3 and stays whole.
        if (!TextUtils.isEmpty(initials) && this.modelDesc.length() > 3) {
            initials = initials.substring(0, 2);
        }
        int entityType = getEntityType();
        CrudImagesManager.setImage(getContext(), image, initials, this.modelId, entityType, CrudImagesManager.iconTextSize.SMALL, R.color.grey_500, false);
    }

    public void setEntityTypeForReportsWithParams(boolean entityTypeForReportsWithParams) {
        this.entityTypeForReportsWithParams = entityTypeForReportsWithParams;
    }

    public void setSalesOrderWithRateCase(boolean salesOrderWithRateCase) {
        this.salesOrderWithRateCase = salesOrderWithRateCase;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }

    protected int getChipBackgroundColor() {
        return -1;
    }

    protected int getChipTextColor() {
        return -1;
    }

    protected boolean isForced() {
        return false;
    }

    public void setReadOnlyXml(boolean readOnlyXml) {
        this.readOnlyXml = readOnlyXml;

    }

    public void lockAndSetHint(String string) {
        this.textView.setText(string);
        // The text given is written into the field itself rather than set as a hint, and the field
        // is then locked.
        setReadOnlyLock(true);
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }

    public void setOnPreClickCallback(PreOnClickListener onPreClickCallback) {
        this.onPreClickCallback = onPreClickCallback;
    }

    /**
     * A shared record of selected ids, so several entity fields can avoid selecting the same id;
     * checkContainsId is consulted before onEntityAdded is called.
     */
    public interface ICrudEntityAdded {
        void onEntityAdded(Long id);

        void onEntityDeleted(Long id);

        boolean checkContainsId(Long id);
    }
}
