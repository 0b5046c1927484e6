/*
 * Shows a users map fragment for the entity held in the inherited filter, with a back-arrow
 * toolbar titled with that entity's description. getFilters runs first because configViews and
 * setFragment both read filter.
 */
package com.veldatia.forcemanager.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.fragments.users.UsersMapInterfaceFragment;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class UserLocationActivity2 extends BaseActionBarFragmentActivity implements View.OnClickListener {

    private UsersMapInterfaceFragment fragment;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        getFilters();

        findViews();
        configViews();
        setFragment();
        setListener();
    }

    protected void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    protected void configViews() {
        // The title is looked up by entity type and id; the success flag is ignored, and the title
        // is set only when a model comes back.
        EntitiesManager.getInstance()
                .getModelById(this, filter.getCurrentEntityType().intValue(),
                        String.valueOf(filter.getCurrentEntityID()), (success, model, e) -> {
                            if(model != null) {
                                getSupportActionBar().setTitle(model.getDesc());
                            }
                        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(this);
    }

    private void setFragment() {
        fragment = UsersMapInterfaceFragment.newInstance(filter);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in fragment_container before adding this one.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // The toolbar's navigation arrow goes through the same back handling as the system back
        // press.
        handleOnBackPressed();
    }

    @Override
    protected void handleOnBackPressed() {
        // The slide transition is applied before the base back handling runs.
        FMExtensionsKt.pushFromLeft(this);
        super.handleOnBackPressed();
    }
}
