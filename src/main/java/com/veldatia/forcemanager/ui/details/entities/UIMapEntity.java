/*
 * Base for detail widgets that show an agenda entry's related entity as a row plus a map.
 * Subclasses supply the binding, the related id and the entity type. bindView finds both views,
 * configViews opens the related detail on a throttled tap, and setMap asks EntitiesManager for the
 * related model and either draws it or hides the map. A subclass's setData must store agenda
 * before setMap runs or the row is tapped.
 */
package com.veldatia.forcemanager.ui.details.entities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jakewharton.rxbinding4.view.RxView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.map.BaseMapWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

public abstract class UIMapEntity<B extends ViewBinding> extends BaseDetailView<EntityMediator<Agenda>, B> {

    UIEntityValue mEntityValue;
    BaseMapWidget map;
    protected Agenda agenda;
    /**
     * When true, the subclasses' setData skips setMap.
     */
    boolean hideMap = false;

    public UIMapEntity(Context context) {
        super(context);
    }

    public UIMapEntity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIMapEntity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindView() {
        // Both views are looked up before delegating. configViews and setHideMap dereference these
        // fields, so they must not run earlier.
        View contentView = binding.getRoot();
        mEntityValue = contentView.findViewById(R.id.ui_widget_map_entity);
        map = contentView.findViewById(R.id.map);
        super.bindView();
    }

    protected void configViews() {
        super.configViews();
        // throttleFirst keeps only the first tap in each one-second window, so a double tap opens
        // the detail once.
        RxView.clicks(mEntityValue).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            openRelatedEntityDetail();
        });
    }

    protected void setMap() {
        // The id is passed as text, so 42 becomes "42". On failure the map is hidden instead of
        // showing stale content.
        EntitiesManager.getInstance().getModelById(getContext(), getEntityType(), String.valueOf(getRelatedEntityId(agenda)), (isSuccess, modelBase, errorResult) -> {
            if (isSuccess) {
                map.setMapWithVisibilities(new EntityMediator<>(modelBase), false, false);
            } else {
                map.setVisibility(GONE);
            }
        });
    }

    private void openRelatedEntityDetail() {
        try {
            // A false result shows a general error toast. An exception thrown while starting the
            // call shows the data-service warning instead.
            EntitiesManager.getInstance().openDetail(getContext(), getEntityType(), String.valueOf(getRelatedEntityId(agenda)), isSuccess -> {
                if (!isSuccess) {
                    ToastUtils.showInfo(getContext(), StringsManager.getString(getContext(), R.string.key_error_generalerror));
                }
            });
        } catch (Exception e) {
            ToastUtils.makeTextAndShowShort(getContext(), R.string.key_warning_data_service_required);
        }
    }

    protected abstract long getRelatedEntityId(Agenda agenda);

    protected abstract int getEntityType();

    /**
     * Applies to the map at once and to later setData calls. It requires bindView to have run,
     * because it touches map.
     */
    public void setHideMap(boolean hideMap) {
        this.hideMap = hideMap;
        map.setVisibility(hideMap ? GONE : VISIBLE);
    }
}
