/*
 * Shows a grid of company pictures inside a list-style container. After the base onCreate, a
 * breadcrumb holding the container's current filter builds a CompanyPicturesGridFragment, which
 * replaces the content of fragment_container. The add button is hidden, and the toolbar home item
 * goes to handleOnBackPressed.
 */
package com.veldatia.forcemanager.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.documents.CompanyPicturesGridFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class PhotosListActivity extends BaseListFragmentActivityContainer2 {

    @Override
    protected Fragment getFragment() {        
        // The breadcrumb is new on each call and holds only the filter getFilter returns at that
        // moment.
        EntityBreadCrumb crumb = new EntityBreadCrumb();
        crumb.addFilter(this.getFilter());
        
        return CompanyPicturesGridFragment.newInstance(crumb);
    }
        
    private void setFragment() {
        Fragment fragmentEntity = getFragment();
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager()
                 .beginTransaction();
     
        // replace swaps out whatever fragment already sits in the container, so a second call
        // never stacks two grids.
        fragmentTransaction.replace(R.id.fragment_container, fragmentEntity);
        fragmentTransaction.commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks the home item as consumed; any other item returns false and is
            // left unhandled here.
            case android.R.id.home:
                handleOnBackPressed();
                return true;

            default:
                return false;
        }
    }

    @Override
    protected void configViews() {
        super.configViews();
        addButton.setVisibility(View.GONE);
    }
    
    
    @Override
    protected String getActionBarTitle() {
        return StringsManager.getString(this.getApplicationContext(), R.string.key_label_pictures);
    }

    @Override
    protected void search(String searchText) {

    }

    @Override
    protected void changeFilters(EntityBreadCrumb entityBreadCrumb) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, including recreation, so a grid that the fragment manager
        // restored during super.onCreate is replaced by a fresh one.
        setFragment();
    }

    @Override
    protected int getCurrentEntity() {
        return 11;
    }
}
