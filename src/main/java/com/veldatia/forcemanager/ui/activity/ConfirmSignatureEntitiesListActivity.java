/*
 * Shows the signers of a signing process from a parcelable list and lets the user finish only when
 * the hosted fragment reports that all have signed. onCreate finds the toolbar before configuring
 * it and attaching its listener, then adds the fragment. Finishing with success happens from the
 * Done menu item or when a REQUEST_CODE_CONFIRM_SIGNER result leaves all signed. It returns the
 * launching intent with "finishOK" set to "1" and RESULT_OK. Toolbar navigation asks for
 * confirmation before closing without a result. Window insets pad the root content view rather
 * than the fragment container.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.sign.SignProcessResponseItem;
import com.veldatia.forcemanager.ui.fragments.docuSign.ConfirmSignatureEntitiesListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;

public class ConfirmSignatureEntitiesListActivity extends EdgeToEdgeActivity implements View.OnClickListener {

    /**
     * Results with this code are forwarded to the fragment and then trigger the all-signed check.
     */
    public static final int REQUEST_CODE_CONFIRM_SIGNER = 8001;
    private static String ARG_LIST = "ARG_LIST";

    private Toolbar toolbar;

    private ConfirmSignatureEntitiesListFragment confirmSignatureEntitiesListFragment;

    private MenuItem saveMenuItem;

    /**
     * The list travels as a parcelable extra under ARG_LIST and is read back in setFragment.
     */
    public static Intent newInstance(Context context, ArrayList<SignProcessResponseItem> data) {
        Intent intent = new Intent(context, ConfirmSignatureEntitiesListActivity.class);
        intent.putParcelableArrayListExtra(ARG_LIST, data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews looks up the toolbar in it.
        setContentView(R.layout.activity_confirm_signature_entities);

        findViews();
        configViews();
        setListener();
        setFragment();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the Done item each time the screen becomes visible again. Before the menu
        // exists saveMenuItem is null and nothing happens; onCreateOptionsMenu then does the same
        // setup.
        checkListenerButtonOK();
    }

    private void checkListenerButtonOK() {
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(confirmSignatureEntitiesListFragment.allSigned());
            // Re-checks allSigned at click time. Returning false lets the click continue to the
            // normal menu handling.
            saveMenuItem.setOnMenuItemClickListener(menuItem -> {
                if (confirmSignatureEntitiesListFragment.allSigned()) {
                    Intent intent = getIntent();
                    // The result reuses the launching intent, so the caller also gets the original
                    // extras back next to "finishOK".
                    intent.putExtra("finishOK", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return false;
            });
        }
    }

    private void findViews() {
        this.toolbar = findViewById(R.id.toolbar);
    }

    private void configViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(StringsUtils.uppercaseFirstLetters(StringsManager.getString(this, R.string.key_label_signers)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back, null));
    }

    protected void setListener() {
        // Navigation clicks go to onClick, which asks before closing.
        toolbar.setNavigationOnClickListener(this);
    }

    private void setFragment() {
        // getExtras is dereferenced directly, so the activity must be started with an intent built
        // by newInstance.
        ArrayList<SignProcessResponseItem> data = getIntent().getExtras().getParcelableArrayList(ARG_LIST);
        confirmSignatureEntitiesListFragment = ConfirmSignatureEntitiesListFragment.newInstance(data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container, confirmSignatureEntitiesListFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_confirm_signature_entities_menu, menu);
        // Kept in a field so checkListenerButtonOK can update the same item later.
        saveMenuItem = menu.findItem(R.id.menu_save);
        saveMenuItem.setTitle(StringsManager.getString(this, R.string.key_action_done));
        if (confirmSignatureEntitiesListFragment.allSigned()) {
            saveMenuItem.setVisible(true);
        } else {
            saveMenuItem.setVisible(false);
        }

        saveMenuItem.setOnMenuItemClickListener(menuItem -> {
            if (confirmSignatureEntitiesListFragment.allSigned()) {
                Intent intent = getIntent();
                intent.putExtra("finishOK", "1");
                setResult(RESULT_OK, intent);
                finish();
            }
            return false;
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CONFIRM_SIGNER) {
            // Forwards the result to the fragment first, so a signer who just finished counts in
            // the allSigned check that follows. Other request codes are ignored here.
            confirmSignatureEntitiesListFragment.onActivityResult(requestCode, resultCode, data);
            if (confirmSignatureEntitiesListFragment.allSigned()) {
                Intent intent = getIntent();
                intent.putExtra("finishOK", "1");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        final String message = StringsManager.getString(this, R.string.key_confirm_cancel);
        try {
            // Only the positive button has a callback. It finishes without calling setResult, so
            // the caller gets the platform default, RESULT_CANCELED.
            DialogManager.createDialog(this, "", message, true, StringsManager.getString(this, R.string.key_succes_ok), StringsManager.getString(this, R.string.key_action_cancel), "", () -> {
                finish();
            }, null, null, null, -1, null, null, null).show();
        } catch (Exception ex) {
            // A failure while building or showing the dialog is printed, and the activity stays
            // open.
            ex.printStackTrace();
        }
    }

    /**
     * Pads the first child of the content view with the initial padding, using the larger of
     * initial and inset bottom. For example, initial bottom 16 and inset 48 give 48, while initial
     * 60 and inset 48 keep 60. The container's padding is cleared so it is not padded twice. With
     * no child view, the superclass handles the insets.
     */
    @Override
    protected void applyWindowInsets(View view, Insets initialPadding, Insets insets) {
        // Pad the root content view instead of the fragment container
        View decorView = findViewById(android.R.id.content);
        View rootView = null;
        if (decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) decorView;
            if (group.getChildCount() > 0) {
                rootView = group.getChildAt(0);
            }
        }

        if (rootView != null) {
            // Turns off system window fitting on this view so its own padding is the only inset
            // handling applied.
            rootView.setFitsSystemWindows(false);
            rootView.setPadding(initialPadding.left, initialPadding.top, initialPadding.right, Math.max(initialPadding.bottom, insets.bottom));

            View container = findViewById(R.id.fragment_container);
            if (container != null) {
                container.setPadding(0, 0, 0, 0);
            }
        } else {
            super.applyWindowInsets(view, initialPadding, insets);
        }
    }
}
