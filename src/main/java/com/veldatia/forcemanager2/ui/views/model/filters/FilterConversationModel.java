package com.veldatia.forcemanager2.ui.views.model.filters;

import android.content.Context;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;

/**
 * Keeps every activity filter rule and changes only the entity type and the restore behaviour.
 */
public class FilterConversationModel extends FilterActivityModel {
    @Override
    public void restoreDefaultFilters() {
        Context context = App.getAppContext();
        ToastUtils.makeTextAndShowLongSafe(context, StringsManager.getString(context, R.string.key_label_default_fields_restored));
    }

    @Override
    public int getEntityType() {
        return 45;
    }
}
