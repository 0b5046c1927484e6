/*
 * Base for detail widgets tied to one server field. Setting that field, from XML or through
 * setServerField, runs configDetailView: it takes the related entity type from the host's
 * breadcrumb filter, looks up the matching FieldEntry in Settings and shows or hides the
 * quick-edit button from that entry and the update permission. setVisibility is gated twice, by a
 * configuration lock and by hasPermission. A quick-edit click opens
 * DetailQuickEditionFieldActivity with the field entry, entity type, entity id and current
 * mediator.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.crud.activities.DetailQuickEditionFieldActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.interfaces.ILockedVisibilityByConfigFile;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;

import java.io.Serializable;

public abstract class BaseDetailView<T extends IMediator, B extends ViewBinding>
        extends BaseWidget<B>
        implements IServerFieldKey, ILockedVisibilityByConfigFile, IDetailBase<T> {

    protected T currentValue;
    protected int relatedEntityType;
    protected String serverField;
    protected boolean avoidHidingOnEmpty = false;
    protected boolean isLockedByConfig = false;
    protected EntityBreadCrumb filterData;
    protected FieldEntry fieldEntry;
    /**
     * Assigned in bindView; stays null when the layout has no detail_quick_edit_button.
     */
    public View quickEditButton;

    /**
     * No attributes are read here, so serverField stays null until setServerField is called.
     */
    public BaseDetailView(@NonNull Context context) {
        super(context);
    }

    public BaseDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs);
    }

    public BaseDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttrs(attrs);
    }

    @Override
    protected void bindView() {
        this.quickEditButton = binding.getRoot().findViewById(R.id.detail_quick_edit_button);
        super.bindView();
    }

    protected void setAttrs(@Nullable AttributeSet attrs) {
        // Nothing is read without attributes or in the layout editor's preview.
        if (attrs == null || isInEditMode()) {
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, getServerFieldStyleable(), 0, 0);
        try {
            // The styleable and index come from the two overridable methods below; setting the
            // field also runs configDetailView.
            setServerField(a.getString(getServerFieldStyleableKey()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    private void configDetailView(Context context) {
        EntityBreadCrumb filter = getFilter();
        // getFilter falls back to a new EntityBreadCrumb, so this check only matters when the
        // host's own getFilter returns null.
        if (filter != null) {
            setRelatedEntityType(filter.getCurrentEntityType());
        }

        // Runs after the entity type is set, because the field lookup depends on it.
        configFieldEntry(context);

        if (isEditableFromDetail()) {
            enableQuickEdition();
        } else {
            disableQuickEdition();
        }
    }


    protected EntityBreadCrumb getFilter() {
        EntityBreadCrumb filter;
        if (getContext() instanceof IBreadCrumbFilter) {
            filter = ((IBreadCrumbFilter) getContext()).getFilter();
        } else {
            filter = new EntityBreadCrumb();
        }
        return filter;
    }

    protected void configFieldEntry(Context context) {
        // Converts the numeric entity type to its string key before asking Settings for this
        // serverField's entry.
        String entityType = ForceManagerEntityManager.getCrudString(getRelatedEntityType());
        setFieldEntry(Settings.getField(context, entityType, this.serverField));
    }

    public int getRelatedEntityType() {
        return relatedEntityType;
    }


    public void setRelatedEntityType(int relatedEntityType) {
        this.relatedEntityType = relatedEntityType;
    }

    public void setFieldEntry(FieldEntry fieldEntry) {
        this.fieldEntry = fieldEntry;
    }

    protected int[] getServerFieldStyleable() {
        return R.styleable.uiCommons;
    }

    protected int getServerFieldStyleableKey() {
        return 4;
    }

    @Override
    public void setData(T data) {
        this.currentValue = data;
    }

    @Override
    public String getServerFieldKey() {
        return serverField;
    }

    public void setServerField(String serverField) {
        this.serverField = serverField;
        configDetailView(App.getAppContext());
    }


    public void avoidHidingOnEmpty(boolean avoidHidingOnEmpty) {
        this.avoidHidingOnEmpty = avoidHidingOnEmpty;
    }

    protected boolean shouldHideView(String value) {
        // Example: "" gives true unless avoidHidingOnEmpty is set, while "0" always gives false.
        return TextUtils.isEmpty(value) && !avoidHidingOnEmpty;
    }


    @Override
    public void setLockedByConfig(boolean isLockedByConfig) {
        this.isLockedByConfig = isLockedByConfig;
    }

    @Override
    public void setVisibility(int visibility) {
        // Once locked by configuration every call is ignored, VISIBLE included; otherwise a widget
        // without permission is forced to GONE whatever was requested.
        if (!isLockedByConfig) {
            if (!hasPermission()) {
                visibility = GONE;
            }

            super.setVisibility(visibility);
        }
    }

    public boolean isEditableFromDetail() {
        // All four must hold: an entry exists, quick edit is enabled, the field is not read-only
        // and the user may update the related entity type.
        return fieldEntry != null
                && fieldEntry.isEnableQuickEdit()
                && !fieldEntry.isReadOnly()
                && PermissionsManager.updateEntity(getContext(), relatedEntityType);
    }

    protected void enableQuickEdition() {
        // Enabling and disabling both do nothing while quickEditButton is null.
        if (quickEditButton != null) {
            quickEditButton.setVisibility(VISIBLE);
            quickEditButton.setOnClickListener(v -> onQuickEditionClick());
        }
    }

    public void onQuickEditionClick() {
        Intent intent = new Intent(getContext(), DetailQuickEditionFieldActivity.class);
        // Without an entry the activity still starts, only with no extras.
        if (fieldEntry != null) {
            intent.putExtra("ARG_FIELD_ENTRY", fieldEntry);
            intent.putExtra("ARG_CURRENT_ENTITY_TYPE", relatedEntityType);
            EntityBreadCrumb filter = getFilter();
            if (filter != null) {
                intent.putExtra("ARG_CURRENT_ENTITY_ID", filter.getCurrentEntityID());
            }
            // The mediator must be Serializable, or this cast throws ClassCastException.
            intent.putExtra("ARG_FILTER_VALUE_SELECTED", (Serializable) getCrudMediator());
        }

        getContext().startActivity(intent);
    }

    protected void disableQuickEdition() {
        if (quickEditButton != null) {
            quickEditButton.setVisibility(GONE);
        }
    }

    protected IMediator getCrudMediator() {
        // Subclasses can override this to send a different mediator to quick edition.
        return currentValue;
    }

    public void setFilterData(EntityBreadCrumb filterData) {
        this.filterData = filterData;
    }
}
