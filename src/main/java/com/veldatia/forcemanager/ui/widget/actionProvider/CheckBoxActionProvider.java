/*
 * Offers a two-option radio group in the action bar to switch between the user's own items and all
 * items. setEntity picks the initially checked option from Settings.getOnlyMine for that entity.
 * onCreateActionView inflates the group, checks that option, attaches the listener and sets the
 * option labels from StringsManager.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class CheckBoxActionProvider extends BaseActionProvider {

    RadioGroup view;
    private final Context mContext;
    EntityBreadCrumb filter;
    int entity;
    int id;
    RadioGroup.OnCheckedChangeListener listener;

    public CheckBoxActionProvider(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View onCreateActionView() {
        view = (RadioGroup) LayoutInflater.from(mContext).inflate(
                R.layout.checkbox_action_provider, null);

        // Checking before the listener is attached keeps this initial selection from being
        // reported as a change.
        view.check(id);
        view.setOnCheckedChangeListener(listener);

        RadioButton mine = view.findViewById(R.id.list_mine);
        mine.setText(StringsManager.getString(R.string.key_label_mine_female));

        RadioButton all = view.findViewById(R.id.list_all);
        all.setText(StringsManager.getString(R.string.key_placeholder_all_female));
        config();
        return view;
    }

    /**
     * Call before the view is created, because the chosen id is applied only in
     * onCreateActionView.
     */
    public void setEntity(int entity) {
        this.entity = entity;
        this.id = R.id.list_mine;
        if (!Settings.getOnlyMine(getContext(), entity)) {
            this.id = R.id.list_all;
        }
    }

    public void setFilter(EntityBreadCrumb filter) {
        this.filter = filter;
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

}
