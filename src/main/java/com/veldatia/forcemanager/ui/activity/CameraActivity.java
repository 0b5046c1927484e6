/*
 * Shows TakePhotoFragment in the container once camera permission is held, asking for it first if
 * needed. A denial closes the activity, unless the never-ask-again dialog is handling the flow. A
 * result for request code 69 is passed straight back to the caller, and cancel and accept simply
 * close the activity.
 */
package com.veldatia.forcemanager.ui.activity;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.AndroidPermissionCallback;
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager;
import com.veldatia.forcemanager.ui.fragments.TakePhotoFragment;

public class CameraActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // If the permission is already held, the fragment appears at once. Otherwise the request's
        // outcome arrives later through the onAndroidPermission callbacks below.
        AndroidPermissionCheckerManager.checkCameraPermissions(this, new AndroidPermissionCallback() {
            @Override
            public void androidPermissionAlreadyGranted(Context context) {
                showCameraFragment();
            }

            @Override
            public void androidPermissionDenied(Context context) {
                permissionManager.askPermissions(CameraActivity.this, new String[]{Manifest.permission.CAMERA});
            }
        });

    }

    private void showCameraFragment() {
        TakePhotoFragment newFragment = TakePhotoFragment.newInstance(false);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // replace keeps a single fragment in the container even if this runs more than once.
        transaction.replace(R.id.container, newFragment).commit();
    }

    @Override
    public void onAndroidPermissionGranted(String permission, int requestCode) {
        // Grants for any permission other than the camera are ignored. The name is compared
        // ignoring case.
        if(Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
            showCameraFragment();
        }
    }

    @Override
    public void onAndroidPermissionDenied(String permission, int requestCode) {
        permissionDenied(permission);
    }

    @Override
    public void onAndroidPermissionDeniedNeverAskAgain(String permission, int requestCode) {
        permissionDenied(permission);
    }

    /**
     * Both denial callbacks end up here. If the never-ask-again dialog was shown, the activity
     * stays open and that dialog drives what happens next. Otherwise it finishes.
     */
    private void permissionDenied(String permission) {
        if (!Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
            return;
        }

        final boolean neverAgainAskedPermissionsDialogShown = permissionManager.isNeverAgainAskedPermissionsDialogShown();
        if (neverAgainAskedPermissionsDialogShown) {
            return; // ask permission dialog call will be the one who handle user flow
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 69 only, the result code and data are forwarded unchanged to this
        // activity's caller before closing. Other codes are ignored.
        if(requestCode == 69) {
            setResult(resultCode, data);
            finish();
        }

    }

    /**
     * Neither cancel nor accept sets a result, so the caller receives whatever result was set
     * earlier, RESULT_CANCELED by default.
     */
    @Override
    public void cancel() {
        finish();
    }

    @Override
    public void accept() {
        finish();
    }
}
