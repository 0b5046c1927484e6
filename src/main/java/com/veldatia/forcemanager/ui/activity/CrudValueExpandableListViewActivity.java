/*
 * Opens the value list as an expandable list and always behaves as multiple choice. Like the
 * parent screen, it hands the list over through ValuesListManager rather than through intent
 * extras. On back it returns the checked values together with the whole dataset as a RESULT_OK
 * result.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.fragments.lists.CrudValueExpandableListFragment;

import java.util.ArrayList;
import java.util.List;

public class CrudValueExpandableListViewActivity extends CrudValueListViewActivity {

    public static Intent newInstance(Context context, List<ValueList> valueList, String title, boolean multiChoice, String tableName) {
        Intent intent = new Intent(context, CrudValueExpandableListViewActivity.class);

        ValuesListManager.setCurrentLoadedValueList(valueList);
        intent.putExtra(LIST_TITLE, title);
        intent.putExtra(IS_MULTI_CHOICE, multiChoice);
        intent.putExtra(TABLE_NAME, tableName);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, because the parent adds the search view at the end of
        // its own onCreate when this flag is true.
        searchView = false;
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it overrides the IS_MULTI_CHOICE extra the parent has just
        // read, which sends back presses to the result branch below.
        multiChoice = true;
    }

    @Override
    protected Fragment getFragment() {
        fragment = CrudValueExpandableListFragment.newInstance();
        // The whole set of intent extras, including title, table name and the multi-choice flag,
        // becomes the fragment's arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void handleOnBackPressed() {
        if(!multiChoice){
            super.handleOnBackPressed();

        }else{

            // Unlike the parent, the result also carries the full dataset under LIST_OF_VALUES,
            // and it does not forward "arg_request_code".
            ArrayList<ValueList> fixedValueList = (ArrayList<ValueList>) fragment.getCheckedValueList();

            Intent i = new Intent();
            i.putParcelableArrayListExtra("ARG_FILTER_VALUE_SELECTED",fixedValueList);
            i.putParcelableArrayListExtra(CrudValueListViewActivity.LIST_OF_VALUES, (ArrayList<ValueList>) fragment.getmDataset());
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }
}
