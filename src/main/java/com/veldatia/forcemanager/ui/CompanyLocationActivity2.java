/*
 * Shows a map fragment for one entity, titled with that entity's description. onCreate fills the
 * filter, then reads the entity from EntitiesCache using the filter's type and id. It hands the
 * same filter to AllMapInterfaceFragment in the fragment container. The toolbar's navigation
 * button and back handling both play a slide transition before the base back behaviour.
 */
package com.veldatia.forcemanager.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.fragments.AllMapInterfaceFragment;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class CompanyLocationActivity2 extends BaseActionBarFragmentActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private IModel model;
    private AllMapInterfaceFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Must come before configViews and setFragment, which both read filter.
        getFilters();
        findViews();
        configViews();
        setFragment();
        setListener();

    }

    protected void findViews() {
        toolbar = findViewById(R.id.toolbar);
    }

    protected void configViews() {
        model = EntitiesCache.getById(this, filter.getCurrentEntityType(), filter.getCurrentEntityID());
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        // Keeps the default title when the entity is not cached or its description is empty.
        if (model != null && !TextUtils.isEmpty(model.getDesc()))
            getSupportActionBar().setTitle(StringsUtils.uppercaseFirstLetters(model.getDesc()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(this);
    }

    private void setFragment() {
        fragment = AllMapInterfaceFragment.newInstance(this.filter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, including one restored after
        // recreation.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        handleOnBackPressed();
    }

    @Override
    protected void handleOnBackPressed() {
        // The transition runs before the base back handling.
        FMExtensionsKt.pushFromLeft(this);
        super.handleOnBackPressed();
    }
}
