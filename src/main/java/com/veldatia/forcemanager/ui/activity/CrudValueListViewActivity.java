/*
 * Lets the user pick one or several values for a field, with optional search, and returns the
 * selection as an activity result. Callers put the list in ValuesListManager's static slot and the
 * other settings in intent extras. onCreate reads them, empties the slot and hands everything to
 * the fragment. Back returns the checked values in multiple choice and uses the base behaviour in
 * single choice. A value tied to a workflow action starts the workflow screen through
 * activityResultManager. When that screen reports back, the cached Expediente or Company gets the
 * chosen state and is saved.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.workflow.models.WorkflowAction;
import com.veldatia.forcemanager.model.workflow.models.WorkflowBundle;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.fragments.lists.CrudValueListViewFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrudValueListViewActivity extends BaseListFragmentActivityContainer2 {

    /**
     * These extra keys are read in onCreate and reused by the subclasses. The expandable subclass
     * also uses LIST_OF_VALUES as a result key.
     */
    public static final String LIST_OF_VALUES = "valueList";
    public static final String IS_MULTI_CHOICE = "multiChoice";
    public static final String TABLE_NAME = "tableName";
    public static final String LIST_TITLE = "titleList";
    public static final String ARG_SERVER_FIELD_NAME = "serverFieldName";
    public static final String ID_CHECKED_KEY = "checkedFields";
    protected String title = "";
    /**
     * Taken from ValuesListManager in onCreate. It stays null when the intent carries no extras.
     */
    private List<ValueList> valueList;
    protected boolean multiChoice;
    private String tableName;
    protected CrudValueListViewFragment fragment;
    /**
     * Subclasses that want no search view set this to false before calling super.onCreate.
     */
    protected boolean searchView = true;
    protected WorkflowBundle workflowBundle = null;

    /**
     * Set by triggerWorkflowAction and read when the WORKFLOW_ACTION result arrives, to decide
     * which state to write on the entity.
     */
    private ValueList lastItemClicked;
    protected String serverFieldName;
    /**
     * The entity passed as "serializedModel". Only an Expediente or a Company gets its state
     * updated after a workflow result.
     */
    protected Serializable model;
    protected ArrayList<String> stateIdsWithDependencies;

    /**
     * Read from "ARG_HAS_ADDITIONAL_FILTER_ADDED" and false when absent. The additional-filter
     * subclass uses it to choose its icon, menu and back behaviour.
     */
    protected boolean hasAdditionalFilterAdded;


    /**
     * Builds an intent with no extras, so onCreate skips reading them: multiChoice stays false and
     * no list is loaded.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, CrudValueListViewActivity.class).setPackage(context.getPackageName());
    }

    public static Intent newInstance(Context context, List<ValueList> valueList, String title, boolean isMultiChoice, String tableName) {
        Intent intent = new Intent(context, CrudValueListViewActivity.class);

        // The value list is handed over through ValuesListManager instead of the intent extras
        ValuesListManager.setCurrentLoadedValueList(valueList);
        // Limits the intent to this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(LIST_TITLE, title);
        intent.putExtra(IS_MULTI_CHOICE, isMultiChoice);
        intent.putExtra(TABLE_NAME, tableName);

        return intent;
    }

    /**
     * Adds the workflow bundle, the serialized model and a copy of the dependency ids on top of
     * the plain newInstance extras.
     */
    public static Intent newInstanceFromEntityDetail(Context context, List<ValueList> valueList, String title, boolean isMultiChoice, String tableName, WorkflowBundle workflowBundle, List<String> workflowActionIdsWithDependencies, Serializable model) {
        Intent intent = newInstance(context, valueList, title, isMultiChoice, tableName);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EntityBreadCrumb.ARG_WORKFLOW_BUNDLE, workflowBundle);
        intent.putExtra("serializedModel", model);
        intent.putStringArrayListExtra("statesWithDependencies", new ArrayList<>(workflowActionIdsWithDependencies));
        return intent;
    }


    /**
     * Copies every value read in onCreate into the fragment before putting it in the container, so
     * the fragment must already exist and these fields must already be filled.
     */
    private void setFragment() {
        fragment.setmDataset(valueList);
        fragment.setMultiChoice(multiChoice);
        fragment.setTableName(tableName);
        fragment.setServerFieldName(serverFieldName);
        fragment.setModel(model);
        fragment.setStateIdsWithDependencies(stateIdsWithDependencies);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // commit() only schedules the transaction; the fragment is attached later, on the main
        // thread.
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Results for these three keys come back through onActivityResultReceived.
        activityResultManager = ActivityResultContractManager.Companion.createForActivity(
                this,
                this,
                ActivityResultKey.CRUD_ACTION,
                ActivityResultKey.WORKFLOW_ACTION,
                ActivityResultKey.FILTER

        );

        if (getIntent() != null && getIntent().getExtras() != null) {
            multiChoice = getIntent().getExtras().getBoolean(IS_MULTI_CHOICE);
            // The list is read and the static slot is emptied straight away, so each handed-over
            // list is used by only one screen.
            valueList = ValuesListManager.getCurrentLoadedValueList();
            ValuesListManager.clearCurrentLoadedValueList();
            title = getIntent().getExtras().getString(LIST_TITLE);
            tableName = getIntent().getExtras().getString(TABLE_NAME);
            serverFieldName = getIntent().getExtras().getString(ARG_SERVER_FIELD_NAME);
            model = getIntent().getSerializableExtra("serializedModel");
            workflowBundle = getIntent().getParcelableExtra(EntityBreadCrumb.ARG_WORKFLOW_BUNDLE);
            stateIdsWithDependencies = getIntent().getStringArrayListExtra("statesWithDependencies");
            hasAdditionalFilterAdded = getIntent().getBooleanExtra("ARG_HAS_ADDITIONAL_FILTER_ADDED", false);
        }

        setFragment();

        if(searchView) {
            addSearchView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the static CrudValueListView.openListEnabled flag back on when this screen is
        // destroyed.
        CrudValueListView.openListEnabled = true;
    }


    @Override
    protected Fragment getFragment() {
        // getCurrentEntity returns 0 here, so the fragment is created for entity 0.
        fragment = CrudValueListViewFragment.newInstance(getCurrentEntity());
        return fragment;
    }

    public WorkflowBundle getWorkflowBundle() {
        return workflowBundle;
    }

    @Override
    protected int getCurrentEntity() {
        return 0;
    }

    /**
     * Uses the LIST_TITLE extra when it is non-empty. A null or empty title, as with the bare
     * newInstance(Context), falls back to the localized key_title_list_of_values string.
     */
    @Override
    protected String getActionBarTitle() {
        String title = "";
        if (getIntent() != null) {
            title = getIntent().getStringExtra(LIST_TITLE);
        }
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            return StringsManager.getString(this, R.string.key_title_list_of_values);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home button goes through handleOnBackPressed, so up and back give the
            // same result. Any other item returns false without calling the superclass.
            case android.R.id.home:
                handleOnBackPressed();
                return true;
        }

        return false;
    }

    @Override
    protected void search(String text) {
        if (fragment != null) {
            fragment.search(text);
        }
    }

    @Override
    protected void handleOnBackPressed() {
        if(!multiChoice) {
            super.handleOnBackPressed();
        }else{
            onMultiValuesSelected();
        }
    }

    /**
     * If the fragment is null, an empty list is returned as the selection. When the caller
     * supplied "arg_request_code", it is copied into the result so the caller can tell which
     * request produced it.
     */
    protected void onMultiValuesSelected() {
        ArrayList<ValueList> list =  new ArrayList<>();
        if (fragment != null) {
            list = (ArrayList<ValueList>) fragment.getCheckedValueList();
        }
        Intent i = new Intent();
        i.putParcelableArrayListExtra("ARG_FILTER_VALUE_SELECTED",list);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("arg_request_code")){
            i.putExtra("arg_request_code",getIntent().getExtras().getInt("arg_request_code"));
        }
        setResult(Activity.RESULT_OK, i);
        finish();
        FMExtensionsKt.pushFromLeft(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Each finish, including those from subclasses, plays the pushFromLeft transition.
        FMExtensionsKt.pushFromLeft(this);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // A null query is ignored. Returning false leaves the SearchView's default handling in
        // place.
        if (text != null) {
            search(text);
        }
        return false;
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with RESULT_OK, this screen also ends with RESULT_OK and no data.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onActivityResultReceived(@NonNull ActivityResultKey resultKey, @NonNull ActivityResult result) {
        super.onActivityResultReceived(resultKey, result);

        // Applies only to WORKFLOW_ACTION results after a value was clicked, and only when the
        // model is an Expediente or a Company. The entity is reloaded from EntitiesCache by type
        // and id, given the clicked value's description and id as its state, set to CRUD status 1
        // and saved back, and then the screen closes.
        if (resultKey == ActivityResultKey.WORKFLOW_ACTION && lastItemClicked != null && (model instanceof Expediente || model instanceof Company)) {

            IModel entity = EntitiesCache.getById(this, ((IModel) model).getEntityType(), ((IModel) model).getId());
            if (entity instanceof Expediente) {
                ((Expediente) entity).setEstado(lastItemClicked.getDescription(), lastItemClicked.getId(), this);
            } else if (entity instanceof Company) {
                ((Company) entity).setEstadoEmpresa(lastItemClicked.getDescription(), lastItemClicked.getId(), this);
            }
            entity.setCRUDStatus(1);
            EntitiesCache.createEntity(this, entity, true);
            finish();
        }
    }

    /**
     * Records the clicked value for the workflow result, then builds a breadcrumb for the workflow
     * screen. Its entity type comes from the action's entity, and it carries the workflow bundle
     * as JSON, with the chosen action set when the bundle exists.
     */
    public void triggerWorkflowAction(ValueList valueList) {

        lastItemClicked = valueList;

        WorkflowAction workflowAction = valueList.getmWorkflowAction();
        int entityId = ForceManagerEntityManager.getEntityIdFromCrud(workflowAction.getmEntity());
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.setCurrentEntityType(entityId);
        if (workflowBundle != null) {
            workflowBundle.setmAction(workflowAction);
        }
        // When workflowBundle is null, Gson writes the text "null" here.
        entityBreadCrumb.setWorkflowBundle(new Gson().toJson(workflowBundle));

        // The related entity type and id come from the bundle's activity filter crumb. Without a
        // bundle, an empty crumb is used instead.
        EntityBreadCrumb workflowEntityCrumb = (workflowBundle != null) ? workflowBundle.getmActivityFilter() : new EntityBreadCrumb();
        if (workflowEntityCrumb != null) {
            entityBreadCrumb.put("relatedEntityType", workflowEntityCrumb.getCurrentEntityType().intValue());
            entityBreadCrumb.put(workflowEntityCrumb.getCurrentEntityType(), workflowEntityCrumb.getCurrentEntityID());
        }
        Intent intent = IntentManager.getWorkflowIntent(entityBreadCrumb, workflowAction.getmType(), this);
        // Launched under WORKFLOW_ACTION so the result reaches onActivityResultReceived above.
        activityResultManager.launchIntent(ActivityResultKey.WORKFLOW_ACTION, intent);

    }

}
