/*
 * Hosts a multi-step flow in a single fragment container, with a toolbar used as the action bar.
 * onCreate inflates the subclass layout and adds the subclass fragment only on first creation,
 * because after recreation the fragment manager restores it. It then finds the toolbar, configures
 * it and sets listeners. startWith and startForResultWith pack the given IBasePage objects into
 * the intent under PAGES_ARG and always launch Login2StepsActivity. The system Back key is
 * forwarded to the fragment while it reports that it is not on its first page.
 */
package com.veldatia.forcemanager.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.IFragmentBackable;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.activity.Login2StepsActivity;
import com.veldatia.forcemanager.ui.steps.IBasePage;
import com.veldatia.forcemanager.ui.steps.IFragmentStepsFirstPage;
import com.veldatia.forcemanager.ui.widget.ForceManagerToolBar;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseStepsActivity extends BaseActionBarFragmentActivity {


    public static final String PAGES_ARG = "PAGES_ARG";

    protected ForceManagerToolBar toolbarTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentView must name a layout that contains fragment_container and toolbarFM, or the
        // later lookups fail.
        setContentView(this.getContentView());
        // On recreation the fragment manager has already restored the fragment, so replacing it
        // again would discard that restored instance.
        if (savedInstanceState == null) {
            setUpFragment();
        }
        // findViews must run before configViews, because configViews dereferences toolbarTop.
        findViews();
        configViews();
        setListeners();
    }

    private void setUpFragment() {
        // commitAllowingStateLoss commits even if the state was already saved, at the cost that
        // the transaction may not survive a later restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, getFragment()).commitAllowingStateLoss();
    }

    protected void configViews() {
        setSupportActionBar(toolbarTop.getToolbar());
        toolbarTop.getSlidingTabLayout().setVisibility(View.GONE);
        getSupportActionBar().setTitle(getActionBarTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow is replaced by a close icon, so the home button reads as "cancel the flow".
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_close));
    }

    protected void setListeners(){

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // This calls the superclass directly and skips this class's onBackPressed, so the
                // close button leaves the activity without stepping back through pages.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void findViews() {
        toolbarTop = (ForceManagerToolBar) findViewById(R.id.toolbarFM);
    }

    public static void startWith(Context context, IBasePage... pages) {
        context.startActivity(makeIntent(context, pages));
    }

    private static Intent makeIntent(Context context, IBasePage... pages) {
        Intent intent = new Intent(context, Login2StepsActivity.class);
        Bundle bundle = new Bundle();
        // The varargs are copied into an ArrayList because Bundle only stores parcelable lists,
        // and the receiver reads them back under PAGES_ARG.
        bundle.putParcelableArrayList(PAGES_ARG, new ArrayList<>(Arrays.asList(pages)));
        intent.putExtras(bundle);
        return intent;
    }

    public static void startForResultWith(Activity activity, int requestCode, IBasePage... pages) {
        activity.startActivityForResult(makeIntent(activity, pages), requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the fragment only when it implements both interfaces and isFirstPage()
        // is false; on the first page, or for any other fragment, the activity closes as usual.
        if (this.getFragment() instanceof IFragmentBackable && this.getFragment() instanceof IFragmentStepsFirstPage && !((IFragmentStepsFirstPage) this.getFragment()).isFirstPage()) {
            ((IFragmentBackable) this.getFragment()).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    protected abstract int getContentView();

    protected abstract String getActionBarTitle();

    protected abstract Fragment getFragment();


}
