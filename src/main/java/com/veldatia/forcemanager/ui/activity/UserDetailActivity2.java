/*
 * Shows the detail tabs for one user given by id and sqlid, and also hosts the business-card scan.
 * The scan widget registers itself through setCamCardWidget. A successful CAMERA_CROP result shows
 * the blocking panel and loading animation and hands control to the widget, which then calls
 * either setContact or showError. Both callbacks hide the panel again.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.ui.fragments.users.UserTabsFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.IScanCardFMInterface;
import com.veldatia.forcemanager.ui.widget.ScanCardWidgetFM;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class UserDetailActivity2 extends BaseDetailActivity2 implements IScanCardFMInterface {

    private View blockPanel;
    private ScanCardWidgetFM camCardWidget;
    private LottieAnimationView cardLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only CAMERA_CROP results are routed to onActivityResultReceived. The manager is assigned
        // before super.onCreate runs the base setup.
        activityResultManager = ActivityResultContractManager.Companion.createForActivity(
                this,
                this,
                ActivityResultContractManager.ActivityResultKey.CAMERA_CROP
        );
        super.onCreate(savedInstanceState);
    }


    /**
     * Both ids go in as long extras under ARG_ID and ARG_SQLID.
     */
    public static Intent newInstance(Context context, long id, long sqlid){
        Intent intent = new Intent(context, UserDetailActivity2.class);
        intent.putExtra("ARG_ID", id);
        intent.putExtra("ARG_SQLID", sqlid);

        return intent;
    }

    @Override
    protected void findViews() {
        // The base views are found first, then the scan overlay views that configViews and the
        // scan callbacks use.
        super.findViews();
        blockPanel = findViewById(R.id.dialogBlock);
        cardLoading = findViewById(R.id.card_loading);
    }

    @Override
    protected void configViews() {
        super.configViews();

        // Makes sure the scan animation is stopped when the screen opens.
        cardLoading.cancelAnimation();
    }

    @Override
    protected Fragment getFragment() {
        // Each call builds the tabs with a new, empty breadcrumb.
        return UserTabsFragment.newInstance(new EntityBreadCrumb(), getId(), getSqlId());
    }

    @Override
    public int getCurrentEntityType() {
        return 12;
    }

    @Override
    public void setCamCardWidget(ScanCardWidgetFM camCardWidget) {
        this.camCardWidget = camCardWidget;
    }

    @Override
    public void setContact(ScanCardWidgetFM widget, Contacto contact) {
        // Hides the scan overlay before opening the contact form.
        blockPanel.setVisibility(View.GONE);
        cardLoading.cancelAnimation();

        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        // The breadcrumb holds this user's id under key 1 and sets 2 as the current entity. The
        // scanned contact goes to the create form under "contact_vcard".
        entityBreadCrumb.put(1, getId());
        entityBreadCrumb.setCurrentEntity(2);

        Intent intent = IntentManager.intentCrud_Create(entityBreadCrumb);
        intent.putExtra("contact_vcard", contact);
        IntentManager.startActivityCrud(this, intent);
    }

    @Override
    public void showError(ScanCardWidgetFM widget, java.lang.Exception e) {
        try{
            // Hides the overlay, then shows a server-connection error under the scan-card title;
            // any failure while showing it is only logged.
            blockPanel.setVisibility(View.GONE);
            cardLoading.cancelAnimation();

            DialogManager.createDialog(
                    this.getApplicationContext(),
                    StringsManager.getString(this, R.string.key_action_scanBusinessCard),
                    StringsManager.getString(this, R.string.key_error_server_connection),
                    true,
                    StringsManager.getString(this, R.string.key_label_accept),
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    -1,
                    null,
                    null,
                    null)
                    .show();
        }catch (Exception ex){
            DebugLog.e(this.getClass().getSimpleName(), ex.getMessage());
        }
    }

    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey key, ActivityResult result) {
        // Reacts only to an OK result under the CAMERA_CROP key with a registered widget;
        // otherwise nothing happens and the overlay stays hidden.
        if(result.getResultCode() == RESULT_OK && camCardWidget != null && (key == ActivityResultContractManager.ActivityResultKey.CAMERA_CROP)) {
            blockPanel.setVisibility(View.VISIBLE);
            cardLoading.playAnimation();

            camCardWidget.onActivityResult(key.name());
        }
    }

}
