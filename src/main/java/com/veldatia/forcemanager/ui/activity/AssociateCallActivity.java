/*
 * Lets the user associate a phone number with a company or contact. The number arrives in the
 * intent and is handed to the list fragment that getFragment creates, and setFragment then puts
 * that fragment into the container. When a selection comes back with a number, an edit screen
 * flagged "onlyPhone" is opened for the chosen entity and this screen finishes.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.lists.AssociateCallFragment;
import com.veldatia.forcemanager.ui.fragments.lists.CrudValueListViewFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class AssociateCallActivity extends BaseListFragmentActivityContainer2 {
    private static final String PHONE_NUMBER_KEY = "phone_number";
    private Fragment fragment;
    private IModel m;

    public static Intent newInstance(Context context, String phoneNumber) {
        Intent i = new Intent(context, AssociateCallActivity.class);
        i.putExtra(PHONE_NUMBER_KEY, phoneNumber);
        // Needed when the caller's context is not an activity, which cannot otherwise start one.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    /**
     * Replaces whatever is in fragment_container with the fragment that getFragment created, so
     * fragment must be set before this runs.
     */
    private void setFragment() {
        boolean isAssignListFragment = (fragment instanceof CrudValueListViewFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction onFragment = fragmentManager.beginTransaction();
        onFragment.replace(R.id.fragment_container, fragment);
        onFragment.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getIntent() && null != getIntent().getExtras()) {
            // Relies on this.fragment having been created by getFragment before this point. The
            // local variable shadows the field with the same object, cast to its concrete type.
            AssociateCallFragment fragment = (AssociateCallFragment) this.fragment;
            fragment.setUnknownPhoneCallNumber(getIntent().getExtras().getString(PHONE_NUMBER_KEY));
        }

        // Runs even without extras, in which case the fragment is shown with no number set.
        setFragment();
    }

    @Override
    protected Fragment getFragment() {
        fragment = AssociateCallFragment.newInstance();

        return fragment;
    }

    @Override
    protected String getActionBarTitle() {
        return StringsManager.getString(this, R.string.key_action_save);
    }

    @Override
    protected int getCurrentEntity() {
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up acts as back. Every other item is reported as not handled, without consulting
        // the base class's handler.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1000) {
            if (data != null) {
                m = IntentManager.getEntityObject(this, data);
                EntityBreadCrumb filter = IntentManager.getFilter(getIntent());

                if (filter == null) {
                    filter = new EntityBreadCrumb();
                }

                // Without a number nothing is opened and this screen stays open.
                String phoneNumber = data.getStringExtra("phonenumber");
                if (phoneNumber == null) {
                    return;
                }

                // 1 = company, 2 = contact
                if (m instanceof Company) {
                    filter.setCurrentEntity(1, m.getId());
                }
                if (m instanceof Contacto) {
                    filter.setCurrentEntity(2, m.getId());
                }
                if (m != null) {
                    filter.put("currentEntitySqlId", String.valueOf(m.getSqlId()));
                }

                Intent intent = IntentManager.intentCrud_Edit(filter);
                intent.putExtra("onlyPhone", true);
                intent.putExtra("phonenumber", phoneNumber);
                IntentManager.startActivityForResultCrud(this, intent, 1232);
                // This screen closes once the edit screen has been started, leaving the user in
                // the edit screen.
                finish();
            }
        }
    }
}
