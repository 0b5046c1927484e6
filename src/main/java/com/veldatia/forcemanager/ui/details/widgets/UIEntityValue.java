/*
 * Shows a labelled link to a related entity on a detail screen, set up either from XML attributes
 * or from a UISearcheableMediator. When inflated from XML, the label is a string key resolved
 * through StringsManager, and a divider attribute can show or hide the divider. setData replaces
 * the label with the mediator's non-empty text and decides visibility: the view is shown only for
 * a positive linked entity id with a non-empty value. In that case the id, value, type and current
 * breadcrumb entity go to the inner value widget. getCrudMediator turns the base class's
 * currentValue back into an id and value pair.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiEntityValueBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class UIEntityValue extends BaseDetailView<UISearcheableMediator, UiEntityValueBinding> {

    public UIEntityValue(Context context) {
        super(context);
    }

    public UIEntityValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructors read attributes; the one-argument constructor used by getView
        // leaves the label and divider to setData and the layout.
        setAttrs(attrs, 0);
    }

    public UIEntityValue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttrs(attrs, defStyle);
    }

    @Override
    protected UiEntityValueBinding createViewBinding(LayoutInflater layoutInflater) {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        return UiEntityValueBinding.inflate(layoutInflater, this, true);
    }

    @Override
    protected int[] getServerFieldStyleable() {
        return R.styleable.uiTextSearcheableValue;
    }

    @Override
    protected int getServerFieldStyleableKey() {
        return 3;
    }

    /**
     * Builds the view in code and routes the four values through setData, so an empty value or a
     * linked id of zero or less returns a view that is already GONE.
     */
    public static UIEntityValue getView(Context context, String text, String value, int entityType, Long entityId) {
        UIEntityValue uiTextValueSearcheable = new UIEntityValue(context);
        UISearcheableMediator uiTextValueMediator = new UISearcheableMediator(text, value, entityType, entityId);
        uiTextValueSearcheable.setData(uiTextValueMediator);
        return uiTextValueSearcheable;
    }

    private void setAttrs(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            // defStyle is the default style attribute, and 0 means there is no default style
            // resource.
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, getServerFieldStyleable(), defStyle, 0);

            try {

                // Index 2 holds a string key that is resolved through StringsManager rather than
                // shown as it is; an empty or missing attribute keeps the layout's text.
                String text = a.getString(2);
                if (!TextUtils.isEmpty(text)) {
                    binding.text.setText(StringsManager.getString(getContext(), text));
                }


                // The attribute takes View visibility constants: 0 is VISIBLE and 8 is GONE. The
                // -1 default, or any other value, leaves the divider as the layout set it.
                int dividerAttr = a.getInt(1, -1);
                if (dividerAttr == 0) {
                    binding.divider.setVisibility(View.VISIBLE);
                } else if (dividerAttr == 8) {
                    binding.divider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The TypedArray must be recycled after use; finally does this even when reading
                // fails.
                a.recycle();
            }
        }
    }

    @Override
    public boolean hasPermission() {
        return true;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void setData(@Nullable UISearcheableMediator uiSearcheableMedia) {
        super.setData(uiSearcheableMedia);
        if(uiSearcheableMedia != null){
            // The label is only replaced by non-empty text, so an empty mediator text keeps the
            // label that came from XML.
            if (!TextUtils.isEmpty(uiSearcheableMedia.getText())) {
                binding.text.setText(uiSearcheableMedia.getText());
            }
            // Example: linked id 42 with value "Main office" shows the link; linked id 42 with an
            // empty value, or linked id 0 with any value, hides the view.
            if (uiSearcheableMedia.getLinkedEntityId() > 0) {
                if (TextUtils.isEmpty(uiSearcheableMedia.getValue())) {
                    this.setVisibility(View.GONE);
                } else {
                    EntityBreadCrumb filter = getFilter();
                    // Without a breadcrumb filter, the current entity id and type are both sent as
                    // -1.
                    long bcEntityId = filter == null ? -1 : filter.getCurrentEntityID();
                    int bcEntityType = filter == null ? -1 : filter.getCurrentEntityType();
                    binding.valueEntity.setData(uiSearcheableMedia.getLinkedEntityId(), uiSearcheableMedia.getValue(), uiSearcheableMedia.getLinkedEntityType(), bcEntityId, bcEntityType);
                    this.setVisibility(View.VISIBLE);
                }
            } else {
                this.setVisibility(View.GONE);
            }

        }else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public IdValueMediator getCrudMediator() {

        if (currentValue != null) {
            // The id is sent as its decimal string, so a linked id of 42 becomes "42".
            return new IdValueMediator(String.valueOf(currentValue.getLinkedEntityId()), currentValue.getValue());
        }
        // Without a current value, an empty id and value pair is returned instead of null.
        return new IdValueMediator("", "");
    }
}
