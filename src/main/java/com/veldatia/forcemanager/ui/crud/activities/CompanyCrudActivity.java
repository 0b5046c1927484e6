/*
 * Handles creating and editing a company by choosing the form fragment from intent extras and
 * filter values. It can replace the save menu handling when account-based contact creation is
 * allowed and the screen is not editing. In that mode, saving validates the fragment, saves it and
 * returns the filter and company as the result. When the screen was opened from a location, it
 * first launches a map location picker, and cancelling that picker closes the screen.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesAssociatePhoneCrudFragment2;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesRelatedCrudFragment2;
import com.veldatia.forcemanager.ui.fragments.companies.CompanyCrudFragment2;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;

public class CompanyCrudActivity extends BaseCrudActivity {


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The custom menu handling applies only when contact creation from accounts is allowed and
        // this is not an edit. In every other case the base class handles the item.
        if (PermissionsManager.getAllowContactCreationFromAccounts(this) && !isEditionAction()) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // esto es llamado cuando se presiona el botón back
                    finish();
                    return true;
                case R.id.action_entity_options:
                    // esto es llamado cuando se presiona el botón guardar
                    if (fragment instanceof ICrudEntitySave) {
                        // A disabled save button shows its message and reports the item as
                        // unhandled.
                        if (saveButtonDisabled) {
                            ToastUtils.makeText(this, getDisabledSaveButtonMessage(), Toast.LENGTH_LONG).show();
                            return false;
                        } else if (isSaveClickable()) {
                            // Saving is made unclickable before validation starts, so a second tap
                            // during validation only shows the debug toast.
                            setSaveClickable(false);
                            try {
                                ((ICrudEntitySave) fragment).validateEntity((valid, model) -> {
                                    ((ICrudEntitySave) fragment).saveEntity(model, null);
                                    Company company = (Company) model;
                                    Intent i = new Intent();
                                    // The result intent carries the current filter alongside the
                                    // saved company.
                                    i.putExtra("filter", filter);
                                    setResultOk(i, company);

                                });
                            } catch (ValueCrudException e) {
                                handleError(e);
                            }
                        } else {
                            ToastUtils.makeTextAndShowShortSafeDebug(this, "DEBUG: Save button is disabled (multiple click)");
                        }
                    } else {
                        // The save action requires the fragment to implement ICrudEntitySave and
                        // fails loudly otherwise.
                        throw new RuntimeException("_You must implement ICrudSave interface in this class");
                    }
                    return true;
            }
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getEntityType() {
        return 1;
    }

    @Override
    protected Fragment getConfiguredFragment(Long id, String idAccount) {
        Bundle args = getIntent().getExtras();
        String inLocation = args.getString("inLocation");
        GoogleGeoCodeModel geocodeModel = args.getParcelable("geocodeModel");

        // The phone-only form is checked first and wins over every other choice.
        if (getIntent().getBooleanExtra("ONLY_MODIFY_PHONE", false)) {
            return CompaniesAssociatePhoneCrudFragment2.newInstance(id, idAccount, args.getString("PHONE_NUMBER"));
        }else if(getFilter().getLong(13) > 0) {
            return CompaniesRelatedCrudFragment2.newInstance(id == null || id == -1, id, idAccount);
        } else {
            // An edit needs both a positive id and a non-empty account id. With a state to
            // auto-fill (anything but -1), that state's id and name are passed too.
            if(id > 0 && !TextUtils.isEmpty(idAccount)) {
                if (stateIdToAutoFill != -1) {
                    return CompanyCrudFragment2.newInstance(id, FormatsUtils.parseLong(idAccount), stateIdToAutoFill, stateNameToAutoFill);
                }
                return CompanyCrudFragment2.newInstance(id, FormatsUtils.parseLong(idAccount));
            } else {
                // Any other case is a new company, seeded with the inLocation extra and the
                // parceled geocode model.
                return CompanyCrudFragment2.newInstance(inLocation, geocodeModel);
            }
        }
    }

    @Override
    protected boolean workflowEnabledByEntity() {
        return true;
    }

    @Override
    protected int getCreateActionProviderTitleKey() {
        // When contact creation from accounts is allowed, the create action's title uses the done
        // label instead of the base title.
        if(PermissionsManager.getAllowContactCreationFromAccounts(this)) {
            return R.string.key_action_done;
        }
        return super.getCreateActionProviderTitleKey();
    }

    @Override
    protected void onActivityResultCancelled(int requestCode) {
        // Cancelling the map request closes this screen; other cancelled requests go to the base
        // handling.
        if (requestCode == REQUEST_CODE_CREATE_COMP_FROM_MAP) {
            finish();
        } else {
            super.onActivityResultCancelled(requestCode);
        }
    }

    @Override
    protected void needStartPreviousActivity() {
        // The extra is compared as the string "1", so a missing extra or any other value skips the
        // map step.
        if (getIntent().getExtras() != null && "1".equals(getIntent().getExtras().get("inLocation"))) {
            Intent i = IntentManager.intentChangeBaseLocationModelLocation(getFilter());
            i.putExtra("arg_request_code", REQUEST_CODE_CREATE_COMP_FROM_MAP);
            // When activityResultManager is null, the map picker is never launched and nothing
            // else happens.
            if (activityResultManager != null)
                activityResultManager.launchIntent(ActivityResultContractManager.ActivityResultKey.MAP_LOCATION, i);
        }
    }
}
