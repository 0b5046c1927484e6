package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.List;

/**
 * Multi-choice picker of the environments (branches) whose data is shown, opened from the side
 * menu. Back returns the checked ones under "ARG_FILTER_VALUE_SELECTED".
 */
public class MultiEnvironmentValueListViewActivity extends CrudValueListViewActivity {

    public static Intent newInstance(Context context, List<ValueList> environments) {
        Intent intent = CrudValueListViewActivity.newInstance(context, environments,
                StringsManager.getString(context, R.string.key_label_environment), true, ValuesListManager.TIPO_SUCURSALES);
        intent.setClass(context, MultiEnvironmentValueListViewActivity.class);
        return intent;
    }
}
