/*
 * Language picker built on the value list. getData returns the selected id together with that
 * entry's ISO code rather than its label. Opening the picker first shows an alert warning that
 * changing language resets the session, and the base dialog opens only on accept.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class CrudLanguageValueListView extends CrudValueListView {


    public CrudLanguageValueListView(Context context) {
        super(context);
    }

    public CrudLanguageValueListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudLanguageValueListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Matches on entry id. When the table is not loaded or no entry matches, it falls back to the
     * text currently shown.
     */
    private String getIso(int id) {
        if (valueListTable != null && valueListTable.values != null) {
            for (ValueListEntry entry : valueListTable.values) {
                if (entry.id == id) {
                    return entry.isoCode;
                }
            }
        }

        return textView.getText().toString();
    }

    @Override
    public IdValueMediator getData(boolean mandatoryField) throws ValueCrudException {
        if (mandatoryField) {
            checkConditions(valueSelected);
        }
        return new IdValueMediator(String.valueOf(valueSelected), getIso(valueSelected));
    }

    @Override
    protected void openDialogView() {
        DialogManager.createDialog(getContext(), StringsManager.getString(getContext(), R.string.key_label_alert), StringsManager.getString(getContext(), R.string.key_helptext_change_language_reset_session),true,
                StringsManager.getString(getContext(), R.string.key_label_accept), StringsManager.getString(getContext(), R.string.key_action_cancel), "",
                () -> super.openDialogView(), null, null,null, -1, null,
                null, null).show();
    }
}
