package com.veldatia.forcemanager.ui.activity;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;

import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.AndroidPermissionManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;

/**
 * Base activity that registers itself as permission-result and never-ask-again listener and turns
 * granted or denied results into per-permission hooks. Subclasses override only the hooks they
 * need; all hooks are no-ops here.
 */
public   abstract class PermissionActivity extends EdgeToEdgeActivity
        implements ActivityResultManagerProvider, AndroidPermissionManager.OnAndroidPermissionGranted,
        AndroidPermissionManager.OnNeverAskAgainPermissionDialogListener,IActivityResultHandler {
    protected ActivityResultContractManager activityResultManager;
    protected OnBackPressedCallback onBackPressedCallback;

    /**
     * Runs as a field initializer, so the listener is set when the activity is constructed, before
     * onCreate.
     */
    protected AndroidPermissionManager permissionManager = AndroidPermissionManager.getInstance().setNeverAskAgainListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and tied to this lifecycle. It starts enabled, so every
        // back press reaches handleOnBackPressed until setBackPressEnabled(false) is called.
        setupOnBackPressedCallback();
    }


    @Override
    public ActivityResultContractManager getActivityResultManager() {
        return activityResultManager;
    }

    /**
     * Sets up the OnBackPressedCallback to handle the back button press.
     * It also provides a way to programmatically control whether the back press is intercepted.
     */
    private void setupOnBackPressedCallback() {
        onBackPressedCallback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Delegates to the PermissionActivity's handleOnBackPressed method.
                PermissionActivity.this.handleOnBackPressed();
            }
        };
        // Add the callback to the dispatcher, tied to the activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Custom method to handle the back press. Override this in subclasses
     * to provide specific back navigation behavior.
     * The default implementation will finish the activity.
     * If this method is overridden and you still want the default behavior,
     * you should call super.handleOnBackPressed().
     */
    protected void handleOnBackPressed() {
        // Default behavior: finish the current activity.
        finish();
    }

    /**
     * Programmatically enables or disables the interception of the back press.
     * If enabled, handleOnBackPressed() will be called when the back button is pressed.
     *
     * @param enabled True to intercept the back press, false otherwise.
     */
    protected void setBackPressEnabled(boolean enabled) {
        // The callback exists only after onCreate; calls made earlier are ignored and the later
        // callback still starts enabled.
        if (onBackPressedCallback != null) {
            onBackPressedCallback.setEnabled(enabled);
        }
    }

    @Override
    public void onAndroidPermissionDenied(String permission, int requestCode) {
        // Names are compared case-insensitively. Only a write-storage denial has a hook; other
        // denials are dropped.
        if ("android.permission.WRITE_EXTERNAL_STORAGE".equalsIgnoreCase(permission)) {
            onWriteStoragePermissionDenied();
        }
    }

    @Override
    public void onAndroidPermissionDeniedNeverAskAgain(String permission, int requestCode) {

    }

    @Override
    public void onAndroidPermissionGranted(String permission, int requestCode) {
        // These checks are independent ifs rather than else-ifs, but a name can match at most one,
        // so exactly one hook or none runs.
        if ("android.permission.READ_CONTACTS".equalsIgnoreCase(permission)) {
            onContactPermissionGranted();
        }

        if ("android.permission.WRITE_EXTERNAL_STORAGE".equalsIgnoreCase(permission)) {
            onWriteStoragePermissionGranted();
        }

        if ("android.permission.READ_EXTERNAL_STORAGE".equalsIgnoreCase(permission)) {
            onReadStoragePermissionGranted();
        }

        if ("android.permission.RECORD_AUDIO".equalsIgnoreCase(permission)) {
            onRecordAudioPermissionGranted();
        }
    }

    @Override
    public void accept() {

    }

    @Override
    public void cancel() {

    }


    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey key, ActivityResult result) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The platform handler runs first. The shared manager then gets this activity as both
        // context and result listener.
        permissionManager.onPermissionResult(this, requestCode, permissions, grantResults,this);
    }


    public void requestRecordAudioPermission() {
        // The request helpers call getInstance() directly rather than the permissionManager field.
        AndroidPermissionManager.getInstance().askPermissions(this,
                new String[]{"android.permission.RECORD_AUDIO"});
    }


    protected void onContactPermissionGranted() {

    }

    protected void onWriteStoragePermissionDenied() {

    }

    protected void onWriteStoragePermissionGranted() {

    }

    protected void onReadStoragePermissionGranted() {
    }

    protected void onRecordAudioPermissionGranted() {
    }

    public void requestContactPermission() {
        AndroidPermissionManager.getInstance().askPermissions(this,
                new String[]{"android.permission.READ_CONTACTS"});
    }

    protected void requestWriteStoragePermission() {
        AndroidPermissionManager.getInstance().askPermissions(this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    public void requestReadStoragePermission() {
        AndroidPermissionManager.getInstance().askPermissions(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
    }
}
