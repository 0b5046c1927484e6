/*
 * Value list screen for editing one additional filter field. newInstance fills the parent's extras
 * from a FieldEntry (its title, value list name and field id) plus two flags. The home icon and
 * the menu depend on whether the filter was already added. Add and back on an added filter return
 * RESULT_OK with the checked values. Delete, after confirmation, returns
 * RESULT_CODE_FILTER_REMOVED with the field name.
 */
package com.veldatia.forcemanager.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.fragments.lists.CrudValueListViewFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class CrudValueListViewAdditionalFilterActivity extends CrudValueListViewActivity{

    /**
     * A result code of its own lets the caller tell a removed filter apart from RESULT_OK and
     * RESULT_CANCELED.
     */
    public static final int RESULT_CODE_FILTER_REMOVED = 666;
    /**
     * hasFilterAddedInEditor goes into "ARG_HAS_ADDITIONAL_FILTER_ADDED", which the parent's
     * onCreate reads into hasAdditionalFilterAdded.
     */
    public static Intent newInstance(Context context, List<ValueList> valueList, FieldEntry fieldEntry, boolean hasFilterAddedInEditor, boolean isMultiChoice) {
        Intent intent = new Intent(context, CrudValueListViewAdditionalFilterActivity.class);
        intent.setPackage(context.getPackageName());
        ValuesListManager.setCurrentLoadedValueList(valueList);
        return intent.putExtra(CrudValueListViewActivity.LIST_TITLE, fieldEntry.getTitle())
                .putExtra(CrudValueListViewActivity.IS_MULTI_CHOICE, isMultiChoice)
                .putExtra(CrudValueListViewActivity.TABLE_NAME, fieldEntry.getValueListName())
                .putExtra(CrudValueListViewActivity.ARG_SERVER_FIELD_NAME, fieldEntry.getFieldId())
                .putExtra("ARG_HAS_ADDITIONAL_FILTER_ADDED", hasFilterAddedInEditor);
    }


    @Override
    protected Fragment getFragment() {
        fragment = CrudValueListViewFragment.newInstance(getCurrentEntity());
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The parent's onCreate has already set the flag. An already added filter shows a back
        // arrow, and a new one shows a close icon.
        int homeIndicatorIconResId = hasAdditionalFilterAdded ? R.drawable.ic_arrow_back : R.drawable.ic_close;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, homeIndicatorIconResId));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.additional_filters_menu, menu);
        MenuItem addItem = menu.findItem(R.id.menu_add);
        MenuItem deleteItem = menu.findItem(R.id.menu_delete);

        if (addItem != null){
            addItem.setTitle(StringsManager.getString(R.string.key_action_add));
        }


        // With the default of true, a missing IS_MULTI_CHOICE extra leaves Add visible. Single
        // choice hides it.
        if (!getIntent().getBooleanExtra(CrudValueListViewActivity.IS_MULTI_CHOICE, true)) {
            if (addItem != null){
                addItem.setVisible(false);
            }
        }

        // For an already added filter, Add is hidden whatever the choice mode and Delete is shown.
        if (hasAdditionalFilterAdded) {
            if (addItem != null){
                addItem.setVisible(false);
            }
            if (deleteItem != null){
                deleteItem.setVisible(true);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void onDeleteFilterClicked() {

        DialogManager.createDialog(
                this,
                "",
                StringsManager.getString(this, R.string.key_label_remove_field_from_filters),
                true,
                StringsManager.getString(this, R.string.key_succes_ok),
                StringsManager.getString(this, R.string.key_action_cancel),
                "",
                () -> {
                    // The field name is written into this activity's own launch intent, and that
                    // intent is returned as the result data, so the caller gets its original
                    // extras back together with the field name.
                    getIntent().putExtra(ARG_SERVER_FIELD_NAME, serverFieldName);
                    setResult(RESULT_CODE_FILTER_REMOVED, getIntent());
                    finish();
                    UtilsFunctions.hideKeyboard(this);
                },
                null,
                null, null,
                -1,
                null, null, null).show();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Add and delete fall through to the parent handler, which returns false for them. Home
        // returns true straight away.
        switch (item.getItemId()) {
            case R.id.menu_add:
                onMultiValuesSelected();
                break;
            case R.id.menu_delete:
                onDeleteFilterClicked();
                break;
            case android.R.id.home:
                handleOnBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onMultiValuesSelected() {
        Intent i = new Intent();
        i.putParcelableArrayListExtra("ARG_FILTER_VALUE_SELECTED", (ArrayList<ValueList>) fragment.getCheckedValueList());
        i.putExtra(ARG_SERVER_FIELD_NAME, serverFieldName);
        i.putExtra("ARG_FILTER_DATA_TYPE", FieldEntry.DataType.ValueListMultiple);

        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    protected void handleOnBackPressed() {
        // An already added filter returns its current selection. A new filter just finishes
        // without setting a result, so the caller receives RESULT_CANCELED.
        if (hasAdditionalFilterAdded) {
            onMultiValuesSelected();
        } else {
            finish();
        }
        // Runs after finish on both paths to close the soft keyboard.
        UtilsFunctions.hideKeyboard(this);
    }
}
