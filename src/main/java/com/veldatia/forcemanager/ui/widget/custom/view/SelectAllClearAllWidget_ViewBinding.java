/*
 * Connects SelectAllClearAllWidget's text view through ButterKnife and loads its select-all and
 * clear label strings from resources. unbind() releases only the view field.
 */
package com.veldatia.forcemanager.ui.widget.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class SelectAllClearAllWidget_ViewBinding implements Unbinder {
    private SelectAllClearAllWidget target;

    public SelectAllClearAllWidget_ViewBinding(SelectAllClearAllWidget target) {
        this(target, target);
    }

    public SelectAllClearAllWidget_ViewBinding(SelectAllClearAllWidget target, View source) {
        this.target = target;

        target.mSelectAllClearAllTextView = Utils.findRequiredViewAsType(source, R.id.widget_select_clear_all_text, "field 'mSelectAllClearAllTextView'", CustomTextView.class);

        // The strings are read from the source view's context, so they follow that context's
        // resource configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.selectAllKey = res.getString(R.string.key_label_selectall);
        target.clearAllKey = res.getString(R.string.key_label_clear);
    }

    @Override
    public void unbind() {
        SelectAllClearAllWidget target = this.target;
        // unbind runs once; the null check turns a repeat call into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // selectAllKey and clearAllKey are left in place, as they are plain strings rather than
        // views.
        target.mSelectAllClearAllTextView = null;
    }
}
