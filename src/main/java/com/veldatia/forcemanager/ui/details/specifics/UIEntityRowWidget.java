/*
 * Shows one related entity as a tappable row with its name and image, and opens that entity's
 * detail screen when tapped. setData stores the target id and type and the id and type of the
 * entity the row sits in. The click subscription made in configViews reads those fields when a tap
 * arrives, so data set after configViews still applies. A tap opens the detail only when
 * PermissionsManager allows the target type and accessToDetail is true; otherwise an error toast
 * is shown. The subscription is disposed when the view leaves the window.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.jakewharton.rxbinding4.view.RxView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetUserRowBinding;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.ui.crud.CrudImagesManager;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class UIEntityRowWidget extends BaseWidget<WidgetUserRowBinding> {

    /**
     * Starts at 12 until setData or setEntityType replaces it. This is the type both checked by
     * PermissionsManager.allowedRoot and passed to openDetail.
     */
    private int entityType = 12;
    private long id;
    /**
     * currentId and currentEntityType stay -1 until setData and are passed to openDetail as the
     * context the detail is opened from.
     */
    private long currentId = -1;
    private int currentEntityType = -1;
    /**
     * When false, every tap shows the "operation not completed" toast even if the permission check
     * passes.
     */
    private boolean accessToDetail = true;
    private Disposable disposable;

    public UIEntityRowWidget(Context context) {
        super(context);
    }

    public UIEntityRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIEntityRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static UIEntityRowWidget getView(Context context) {
        return new UIEntityRowWidget(context);
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void configViews() {
        super.configViews();
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap opens a single detail.
        disposable = RxView.clicks(binding.widgetUserRowContent).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if (PermissionsManager.allowedRoot(getContext(), entityType) && accessToDetail) {
                EntitiesManager.getInstance().openDetail(getContext(), entityType, String.valueOf(id), -1, -1, currentEntityType, String.valueOf(currentId), null);
            } else {
                ToastUtils.showInfo(getContext(), StringsManager.getString(getContext(), R.string.key_error_operation_not_completed));
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Null when configViews never ran. Disposing stops the click stream so it no longer holds
        // this view.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected WidgetUserRowBinding createViewBinding(LayoutInflater layoutInflater) {
        return WidgetUserRowBinding.inflate(layoutInflater, this, true);
    }

    private void setRoundedBackground() {
        CrudImagesManager.setBackgroundRounded(getContext(), binding.widgetUserRowContent);
    }

    /**
     * Overwrites entityType, so a value set earlier through setEntityType is lost here.
     */
    public void setData(long userId, String userName, int entityType, long currentId, int currentEntityType) {
        this.id = userId;
        this.entityType = entityType;
        this.currentId = currentId;
        this.currentEntityType = currentEntityType;

        binding.widgetUserRowName.setText(userName);
        // Marks the name selected, which a marquee-ellipsized TextView needs before it will
        // scroll.
        binding.widgetUserRowName.setSelected(true);

        CrudImagesManager.setImage(getContext(), binding.widgetUserRowImage, userName, userId, entityType, CrudImagesManager.iconTextSize.SMALL, R.color.grey_500, false);

        setRoundedBackground();
    }

    public void setAccessToDetail(boolean accessToDetail) {
        this.accessToDetail = accessToDetail;
    }

    /**
     * Changes only the type used on the next tap; the image already drawn by setData keeps the old
     * type.
     */
    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }
}
