/*
 * Shows a label and a tappable value that points to a linked entity. setData decides visibility
 * from the mediator: the row is shown only when the linked id is positive and the value is
 * non-empty. Tapping the value either opens a filtered list or opens the linked entity's detail
 * behind a progress dialog. The mediator stored by setData is the state that onValueClick later
 * reads.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiTextSearcheableValueBinding;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.service.StringUtils;
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class UITextSearchableValue extends BaseDetailView<UISearcheableMediator, UiTextSearcheableValueBinding> {

    private UISearcheableMediator searchableMediator;

    public UITextSearchableValue(Context context) {
        super(context);
    }

    public UITextSearchableValue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the view in code rather than from XML; setData applies the visibility rules, so the
     * returned view may already be GONE.
     */
    public static UITextSearchableValue getView(Context context, String title, String value, int linkedEntityType, Long idLinkedEntity) {
        UITextSearchableValue uiTextSearchableValue = new UITextSearchableValue(context);
        UISearcheableMediator mediator = new UISearcheableMediator(title, value, linkedEntityType, idLinkedEntity);
        uiTextSearchableValue.setData(mediator);
        return uiTextSearchableValue;
    }

    @Override
    protected void configViews() {
        super.configViews();
        // Only the value view reacts to taps, not the label or the whole row.
        binding.value.setOnClickListener(view -> onValueClick());
    }

    @Override
    protected UiTextSearcheableValueBinding createViewBinding(LayoutInflater inflater) {
        return UiTextSearcheableValueBinding.inflate(inflater, this, true);
    }

    @Override
    protected int[] getServerFieldStyleable() {
        return R.styleable.uiTextSearcheableValue;
    }

    protected void setAttrs(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, getServerFieldStyleable(), defStyle, 0);
            try {
                // Index 2 holds a string key for the label, resolved through StringsManager; index
                // 1 is an integer passed straight to the divider's setVisibility.
                String metadataId = typedArray.getString(2);
                if (!TextUtils.isEmpty(metadataId)) {
                    binding.text.setText(StringsManager.getString(getContext(), metadataId));
                }
                int dividerVisibility = typedArray.getInt(1, 0);
                binding.divider.setVisibility(dividerVisibility);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected int getServerFieldStyleableKey() {
        // Index 3 of the uiTextSearcheableValue styleable is the one reported to BaseDetailView
        // through this override.
        return 3;
    }

    @Override
    public void setData(UISearcheableMediator mediator) {
        if (mediator != null) {
            this.searchableMediator = mediator;
            // An empty mediator text leaves the label as it was, such as one set from the XML
            // attribute.
            if (!TextUtils.isEmpty(searchableMediator.getText())) {
                binding.text.setText(searchableMediator.getText());
            }
            // Examples: id 42 with value "ACME" is shown, id 42 with an empty value is hidden, and
            // an id of 0 or -1 is hidden whatever the value.
            if (searchableMediator.getLinkedEntityId() > 0) {
                if (TextUtils.isEmpty(searchableMediator.getValue())) {
                    setVisibility(GONE);
                } else {
                    setValue(searchableMediator.getValue());
                    try {
                        // Underlines are stripped only when the displayed text is Spannable; any
                        // failure is logged and the row is still made visible.
                        if(binding.value.getText() instanceof Spannable) {
                            StringUtils.removeUnderlines((Spannable) binding.value.getText());
                        }
                    } catch (Exception e) {
                        DebugLog.e(getClass().getSimpleName(), "setData-->" + e.getMessage());
                    }
                    setVisibility(VISIBLE);
                }
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void initPresenter() {
    }

    public void setText(String text) {
        binding.text.setText(text);
    }

    public void setValue(String value) {
        binding.value.setText(value);
        binding.value.setPaintFlags(binding.value.getPaintFlags());
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    public void onValueClick() {
        // Does nothing unless the context is an Activity, because the breadcrumb filter is read
        // from that Activity's intent.
        if (getContext() instanceof Activity) {
            EntityBreadCrumb filter = IntentManager.getFilter(((Activity) getContext()).getIntent());
            // An id of -1 together with a filter opens a list of the linked entity type, searched
            // by the displayed value; every other case opens the detail of that single entity.
            if (searchableMediator.getLinkedEntityId() == -1 && filter != null) {
                Intent intent = IntentManager.intentList(filter, searchableMediator.getLinkedEntityType(), binding.value.getText().toString());
                getContext().startActivity(intent);
            } else {
                AlertDialog shownDialog = null;
                try {
                    AlertDialog progressDialog = DialogManager.createProgressDialog(getContext(),
                            StringsManager.getString(getContext(), R.string.key_wait_please_wait),
                            StringsManager.getString(getContext(), R.string.key_wait_retrieving_data));
                    // Assigned before show() so that the catch block can dismiss the dialog even
                    // if show() or openDetail throws.
                    shownDialog = progressDialog;
                    progressDialog.show();
                    // The id is passed as a string, and the progress dialog is dismissed only when
                    // openDetail calls back with its result.
                    EntitiesManager.getInstance().openDetail(getContext(), searchableMediator.getLinkedEntityType(), String.valueOf(searchableMediator.getLinkedEntityId()), result -> progressDialog.dismiss());
                } catch (Exception ex) {
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }
                    // Only exceptions thrown synchronously reach this block; the user then sees a
                    // short error toast and no navigation happens.
                    ToastUtils.makeTextAndShowShort(getContext(), R.string.key_error_operation_not_completed);
                }
            }
        }
    }
}
