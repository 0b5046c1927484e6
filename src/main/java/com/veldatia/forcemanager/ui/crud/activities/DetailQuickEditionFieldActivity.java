/*
 * Reads the field, entity type and entity id from the launching intent, picks an editor fragment
 * by the field's data type, and shows it under a toolbar with a close icon and a save action. On
 * save, the fragment's value is turned into a server string and placed in a one-field XML update.
 * The entity model is then loaded through EntitiesManager and the update is sent. Success finishes
 * with RESULT_OK; failure hides the loading view and shows an error toast. The saving flag blocks
 * a second save while one is running.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.ActivityBasicBinding;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.fragments.DetailQuickEditionFieldFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field.DetailQuickEditionBooleanFieldFragment;
import com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field.DetailQuickEditionDateFieldFragment;
import com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field.DetailQuickEditionEntityFieldFragment;
import com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field.DetailQuickEditionMultiEntityFieldFragment;
import com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field.DetailQuickEditionMultiValueListFieldFragment;
import com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field.DetailQuickEditionRatioFieldFragment;
import com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field.DetailQuickEditionTextFieldFragment;
import com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field.DetailQuickEditionValueListFieldFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one field of an entity from its detail screen (extras ARG_FIELD_ENTRY,
 * ARG_CURRENT_ENTITY_TYPE, ARG_CURRENT_ENTITY_ID, ARG_FILTER_VALUE_SELECTED) and sends only that
 * field to the server.
 */
public class DetailQuickEditionFieldActivity extends BaseActionBarFragmentActivity {

    /**
     * Set by createFragment in onCreate; save reads the value to send from it.
     */
    private DetailQuickEditionFieldFragment<?, ?, ?> fragment;
    private FieldEntry fieldEntry;
    private int entityType;
    private long entityId;
    private ActivityBasicBinding binding;
    /**
     * Set when a request starts and cleared only by onSaveFailed; while true, save returns at
     * once, so repeated taps do not send the update twice. On success the activity finishes with
     * it still set.
     */
    private boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBasicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The loading view starts hidden; save shows it while the request runs and onSaveFailed
        // hides it again.
        binding.fragmentLoading.setVisibility(View.GONE);
        fieldEntry = getIntent().getParcelableExtra("ARG_FIELD_ENTRY");
        // -1 marks a missing extra; these values reach getModelById without being checked.
        entityType = getIntent().getIntExtra("ARG_CURRENT_ENTITY_TYPE", -1);
        entityId = getIntent().getLongExtra("ARG_CURRENT_ENTITY_ID", -1);
        // With no field there is nothing to edit, so the screen closes before the toolbar or
        // fragment is set up.
        if (fieldEntry == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Extra fields show their description as it is; other fields use it as a key for
            // StringsManager.
            actionBar.setTitle(fieldEntry.isExtraField() ? fieldEntry.getDescription()
                    : StringsManager.getString(this, fieldEntry.getDescription()));
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The up button shows a close icon, and onOptionsItemSelected sends it to
            // handleOnBackPressed, so it never saves.
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_close));
        }
        fragment = createFragment();
        // Committed now, so a fragment restored after the phone turns goes before it builds its view.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    /**
     * Each branch passes the whole launching intent to newInstance, so the fragment reads the same
     * extras as this activity. A null data type and any type not listed get the text editor.
     * Value-list types split on isValueListAnEntity: a ValueListMultiple field whose list is an
     * entity gets the multi-entity editor, otherwise the multi-value-list one.
     */
    private DetailQuickEditionFieldFragment<?, ?, ?> createFragment() {
        FieldEntry.DataType type = fieldEntry.getmDataType();
        if (type == null) {
            return DetailQuickEditionTextFieldFragment.newInstance(getIntent());
        }
        switch (type) {
            case date:
                return DetailQuickEditionDateFieldFragment.newInstance(getIntent());
            case bool:
                return DetailQuickEditionBooleanFieldFragment.newInstance(getIntent());
            case ABCD:
                return DetailQuickEditionRatioFieldFragment.newInstance(getIntent());
            case ValueList:
            case relatedValueList:
                return fieldEntry.isValueListAnEntity()
                        ? DetailQuickEditionEntityFieldFragment.newInstance(getIntent())
                        : DetailQuickEditionValueListFieldFragment.newInstance(getIntent());
            case ValueListMultiple:
                return fieldEntry.isValueListAnEntity()
                        ? DetailQuickEditionMultiEntityFieldFragment.newInstance(getIntent())
                        : DetailQuickEditionMultiValueListFieldFragment.newInstance(getIntent());
            default:
                return DetailQuickEditionTextFieldFragment.newInstance(getIntent());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the save item is retitled through StringsManager; the null check keeps the menu
        // working if the inflated layout lacks that item.
        getMenuInflater().inflate(R.menu.add_signer_menu, menu);
        MenuItem save = menu.findItem(R.id.action_save);
        if (save != null) {
            save.setTitle(StringsManager.getString(this, R.string.key_action_save));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleOnBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The checks run in order: a save already running, then the data connection, then the value
     * conversion. Each one returns before the flag is set or the loading view is shown, so the
     * user can try again.
     */
    private void save() {
        if (saving) {
            return;
        }
        if (!Util.isDataConnectionEnabled(this)) {
            ToastUtils.showErrorInfo(this, StringsManager.getString(this, R.string.key_warning_data_service_required));
            return;
        }
        String value;
        try {
            // A ValueCrudException from the fragment has its message shown as it is, and nothing
            // is sent.
            value = toServerValue(fragment.getValueSelectedToSave());
        } catch (ValueCrudException e) {
            ToastUtils.showErrorInfo(this, e.getMessage());
            return;
        }
        // Only this one field is named, so the update carries nothing else of the entity. For
        // field id 12 the element is <field name="12" value="…" />, and the value is first passed
        // through Util.fixXMLEntities_inverse.
        String xml = "<fields>   <field name=\"" + fieldEntry.getFieldId() + "\" value=\""
                + Util.fixXMLEntities_inverse(value) + "\" /> </fields>";
        saving = true;
        binding.fragmentLoading.setVisibility(View.VISIBLE);
        // The entity is fetched by type and by id as text, because updateObjectWithXML needs the
        // model to apply the XML to. A null model counts as a failure, whatever found says.
        EntitiesManager.getInstance().getModelById(this, entityType, String.valueOf(entityId), (found, model, e) -> {
            if (model == null) {
                onSaveFailed();
                return;
            }
            EntitiesManager.updateObjectWithXML(this, xml, model, (success, crudResult) -> {
                if (success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    onSaveFailed();
                }
            });
        });
    }

    private void onSaveFailed() {
        // This can be reached from the EntitiesManager callbacks, so the flag reset, the view
        // change and the toast are all posted with runOnUiThread.
        runOnUiThread(() -> {
            saving = false;
            binding.fragmentLoading.setVisibility(View.GONE);
            ToastUtils.showErrorInfo(this, StringsManager.getString(this, R.string.key_error_operation_not_completed));
        });
    }

    /**
     * Text values pass through, and null becomes empty. For boolean fields, "true" in any case or
     * "1" maps to "1", and any other non-null text maps to "0", so "Yes" gives "0". A single
     * choice sends its id, or an empty string when the id is empty. A list sends the ids of its
     * IdValueMediator elements joined by UtilsFunctions.SEPARATOR and skips other elements; an
     * empty or null list gives an empty string. Any other type sends an empty string.
     */
    private String toServerValue(Object value) {
        if (value instanceof StringMediator) {
            String text = ((StringMediator) value).getText();
            if (fieldEntry.getmDataType() == FieldEntry.DataType.bool && text != null) {
                return "true".equalsIgnoreCase(text) || "1".equals(text) ? "1" : "0";
            }
            return text == null ? "" : text;
        }
        if (value instanceof IdValueMediator) {
            String id = ((IdValueMediator) value).getId();
            return TextUtils.isEmpty(id) ? "" : id;
        }
        if (value instanceof ListMediator) {
            List<String> ids = new ArrayList<>();
            List<?> list = ((ListMediator<?>) value).getList();
            if (list != null) {
                for (Object element : list) {
                    if (element instanceof IdValueMediator) {
                        ids.add(((IdValueMediator) element).getId());
                    }
                }
            }
            return TextUtils.join(UtilsFunctions.SEPARATOR, ids);
        }
        return "";
    }
}
