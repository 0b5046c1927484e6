/*
 * Filter item that holds the entities chosen for one entity type and shows them as removable chips
 * inside container. Tapping the text, arrow or container starts a list screen in multi-select mode
 * and sends it the current selection. onActivityResult then replaces models with the list returned
 * under "list". setData, clearValue, the activity result and removeChip all end in
 * setSelectedChipValues, which rebuilds every chip from models. As a result, models alone decides
 * what is shown and what getData returns, as parallel lists of ids and names.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.MultiSelectEntity;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.widgets.ValueListChipView;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;
import com.veldatia.forcemanager2.ui.views.interfaces.filters.IWidgetView;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IRemoveChipValueListView;

import java.util.ArrayList;

public class MultiSelectorEntitiesWidget extends BaseSelectorEntitiesWidget implements IRemoveChipValueListView {

    /**
     * Intent extra key that carries mustReturnValue to the list screen.
     */
    public static final String MUST_RETURN_RESULT = "MUST_RETURN_RESULT";
    /**
     * Current selection. It is replaced whole by configViews, setData, clearValue and activity
     * results, and edited in place only by removeChip.
     */
    private ArrayList<MultiSelectEntity> models;
    /**
     * Chip views built from models; emptied and refilled on every rebuild.
     */
    private ArrayList<View> chipsArrayList = new ArrayList<>();
    private boolean mustReturnValue = false;
    /**
     * Optional listener told when a chip is removed; it may be null.
     */
    protected IWidgetView iWidgetView;

    public MultiSelectorEntitiesWidget(Context context) {
        super(context);
    }

    public MultiSelectorEntitiesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSelectorEntitiesWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the widget and sets the entity type that selectEntity later sends to the list screen.
     */
    public static MultiSelectorEntitiesWidget getView(Context context, int entityType) {
        MultiSelectorEntitiesWidget multiSelectorEntitiesWidget = new MultiSelectorEntitiesWidget(context);
        multiSelectorEntitiesWidget.setEntityType(entityType);
        return multiSelectorEntitiesWidget;
    }

    @Override
    protected void configViews() {
        super.configViews();
        models = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying this widget's request code are handled. A result without data or
        // extras keeps the old models, but the chips are still rebuilt.
        if (requestCode == requestCode()) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null)
                    models = extras.getParcelableArrayList("list");
            }
            setSelectedChipValues();
        }
    }

    @Override
    public IdListValueListMediator getData() throws FiltersException {
        // A null models gives two empty lists. Example: models [(7, "A"), (9, "B")] gives ids
        // ["7", "9"] and names ["A", "B"], in the same order.
        return models != null ? new IdListValueListMediator(getIdsList(), getNamesList()) : new IdListValueListMediator(new ArrayList<>(), new ArrayList<>());
    }

    private ArrayList<String> getIdsList() {
        ArrayList<String> modelsIdList = new ArrayList<>();
        for (MultiSelectEntity activityStatus : models) {
            modelsIdList.add(String.valueOf(activityStatus.getId()));
        }
        return modelsIdList;
    }

    private ArrayList<String> getNamesList() {
        ArrayList<String> modelsIdList = new ArrayList<>();
        for (MultiSelectEntity activityStatus : models) {
            modelsIdList.add(activityStatus.getName());
        }
        return modelsIdList;
    }

    @Override
    public void setData(IMediator mediator) {
        // The id and value lists are read as parallel, so entry i of each forms one entity, with
        // the id parsed by FormatsUtils.parseLong. The loop runs over the value list, so the id
        // list must be at least as long. A null mediator keeps models but still rebuilds the
        // chips.
        IdListValueListMediator mediator1 = (IdListValueListMediator) mediator;
        if (mediator1 != null) {
            ArrayList<String> idValues = mediator1.getId();
            ArrayList<String> stringsValues = mediator1.getValue();
            models = new ArrayList<>();
            for (int i = 0; i < stringsValues.size(); i++) {
                models.add(new MultiSelectEntity(FormatsUtils.parseLong(idValues.get(i)), stringsValues.get(i), "", ""));
            }
        }
        setSelectedChipValues();
    }

    @Override
    public void clearValue() {
        // Empties models and rebuilds the now empty chips. It then removes the container's views
        // and shows the arrow and the plain text view again.
        models = new ArrayList<>();
        setSelectedChipValues();
        showArrow();
        container.removeAllViews();
        textView.setVisibility(View.VISIBLE);
        container.invalidate();
    }

    @Override
    public void onClick(View view) {
        // The clear view is checked first; the text, the arrow and the container all open the
        // selection screen.
        if (view.getId() == clearView.getId()) {
            clearValue();
        } else if (textView.getId() == view.getId() || arrowRightView.getId() == view.getId() ||
                container.getId() == view.getId()) {
            selectEntity();
        }
    }

    @Override
    protected void selectEntity() {
        try {
            // relatedEntity is added to the filter from generateFilter, and the current models go
            // out under "list". The result returns through onActivityResult under requestCode().
            EntityBreadCrumb filter = generateFilter();
            filter.put("relateEntityVisibility", String.valueOf(relatedEntity));
            Intent intent = IntentManager.intentListSelectItem(entityType, filter);
            intent.putExtra("SELECT_MULTI_PARAM", true);
            intent.putParcelableArrayListExtra("list", models);
            intent.putExtra(MUST_RETURN_RESULT, mustReturnValue);
            // The widget's context may wrap the activity, so its base context is checked first;
            // otherwise the context itself is cast. Any failure on the way is printed and ignored.
            if (((ContextWrapper) getContext()).getBaseContext() instanceof Activity) {
                Activity activity = (Activity) ((ContextWrapper) getContext()).getBaseContext();
                activity.startActivityForResult(intent, requestCode());
            } else {
                Activity activity = (Activity) getContext();
                activity.startActivityForResult(intent, requestCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setValuesAndText(ArrayList<MultiSelectEntity> models) {
        // The text view is hidden whenever chips exist, so the joined names show only while the
        // list is empty. Each name is followed by ", ", including the last: A and B give "A, B, ".
        textView.setVisibility(chipsArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        if (models != null) {
            StringBuilder sb = new StringBuilder();
            for (MultiSelectEntity model : models) {
                sb.append(model.getName()).append(", ");
            }
            textView.setText(sb);
            showClear();
        } else {
            showArrow();
        }
    }

    /**
     * Each chip carries the entity id as its value, and removeChip matches against it. Chips are
     * built before setValuesAndText so that its visibility check sees the new count.
     */
    private void setSelectedChipValues() {
        container.removeAllViews();
        chipsArrayList.clear();
        for (int i = 0; i < models.size(); i++) {
            ValueListChipView chipView = ValueListChipView
                    .getView(getContext(), new IdValueMediator(String.valueOf(models.get(i).getId()), models.get(i).getName()));
            chipView.setiChipsActionView(this);
            chipsArrayList.add(chipView);
        }
        setValuesAndText(models);
        container.addViews(chipsArrayList);
    }

    @Override
    public void removeValueListChip(ValueList valueList) {
        //Don't implemented
    }

    @Override
    public void removeChip(String chipValue) {
        // Removes only the first entity whose id text matches, ignoring case, and breaks out
        // before the loop goes on over the changed list. The chips are rebuilt and the listener
        // told even when nothing matched.
        for (MultiSelectEntity model : models) {
            if (chipValue.equalsIgnoreCase(String.valueOf(model.getId()))) {
                models.remove(model);
                break;
            }
        }
        setSelectedChipValues();
        if (iWidgetView != null)
            iWidgetView.onSomeItemValueChanged(this);
    }

    @Override
    protected void showClear() {
        // While values are present, the clear view stays hidden but keeps its space, and the arrow
        // stays visible.
        clearView.setVisibility(INVISIBLE);
        arrowRightView.setVisibility(View.VISIBLE);
    }

    public void setiWidgetView(IWidgetView iWidgetView) {
        this.iWidgetView = iWidgetView;
    }

    public void setMustReturnValue(boolean mustReturnValue) {
        this.mustReturnValue = mustReturnValue;
    }
}
