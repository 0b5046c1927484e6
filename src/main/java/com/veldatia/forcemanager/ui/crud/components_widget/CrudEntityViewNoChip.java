/*
 * Entity-picker variant without the chip look: a transparent chip background, no rounded
 * background, and its own content layout with a status line in android.R.id.text2. When attached
 * to a window, it registers itself with the bridge under its entity id. If there is no data
 * connection, or the bridge reports all-day, it then shows a grey status and tells iMultipleEntity
 * that an item was added. Nothing happens on attach until setBridge has been called.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudMultipleEntityNoChipBridge;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;

public class CrudEntityViewNoChip extends CrudEntityView implements View.OnClickListener, IDependenciesDynamicsViews {

    /**
     * Found in findViews and written by setUpStatus.
     */
    private TextView status;

    private boolean isAvailable = false;
    private ICrudMultipleEntityNoChipBridge bridge;

    /**
     * These constructors only delegate, because CrudEntityView's constructors already call init;
     * calling it here as well would run it twice.
     */
    public CrudEntityViewNoChip(Context context) {
        super(context);
    }

    public CrudEntityViewNoChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudEntityViewNoChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        super.findViews();
        status = findViewById(android.R.id.text2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        validateView();
    }

    /**
     * An empty entity id is registered under "0", so every item without an id shares that key. The
     * no-connection check comes first and returns, so at most one of the two statuses is set and
     * iMultipleEntity is notified at most once.
     */
    private void validateView() {
        if (bridge == null)
            return;

        if (TextUtils.isEmpty(getEntityId())) {
            bridge.saveItemMap("0", this);
        } else {
            bridge.saveItemMap(getEntityId(), this);
        }

        if (!Util.isDataConnectionEnabled(getContext())) {
            setUpStatus(ResourcesCompat.getColor(getResources(), R.color.grey_200, null),
                    StringsManager.getString(getContext(), R.string.key_label_no_internet),
                    false);

            iMultipleEntity.onItemAdded();
            return;
        }

        if (bridge.isAllDay()) {
            setUpStatus(ResourcesCompat.getColor(getResources(), R.color.grey_200, null),
                    StringsManager.getString(getContext(), "-"), false);

            iMultipleEntity.onItemAdded();
        }
    }

    public void setUpStatus(int color, String statusText, boolean setColorIcon) {
        status.setText(statusText);
        status.setTextColor(color);

        // The drawable is mutated before tinting so the colour filter does not carry over to other
        // uses of the same drawable resource. Both calls in this class pass false.
        if (setColorIcon) {
            Drawable drawable;
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_dot).mutate();
            drawable.clearColorFilter();
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    protected int getChipBackgroundColor() {
        return ResourcesCompat.getColor(getResources(), android.R.color.transparent, null);
    }

    @Override
    protected void setRoundedBackground(View rootView) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.crud_entity_content_no_chip;
    }

    public static CrudEntityViewNoChip getView(Context context, int entityId) {
        CrudEntityViewNoChip crudEntityView = new CrudEntityViewNoChip(context);
        crudEntityView.setEntityType(entityId);

        return crudEntityView;
    }

    /**
     * Stored only; nothing in this class reads it.
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setBridge(ICrudMultipleEntityNoChipBridge bridge) {
        this.bridge = bridge;
    }
}
