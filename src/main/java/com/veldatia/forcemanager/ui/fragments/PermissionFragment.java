/*
 * Routes runtime permission results for requests made through this fragment to
 * AndroidPermissionManager, passing the host activity and this fragment as the listener for the
 * three per-permission hooks. The hooks are empty here, so a subclass overrides only the outcomes
 * it handles.
 */
package com.veldatia.forcemanager.ui.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.managers.AndroidPermissionManager;

/**
 * Fragment twin of PermissionActivity: permission results asked through this fragment come back
 * as per-permission hooks, which are no-ops here.
 */
public abstract class PermissionFragment extends Fragment
        implements AndroidPermissionManager.OnAndroidPermissionGranted {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The super call comes first so the default fragment handling still runs before the
        // manager sees the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndroidPermissionManager.getInstance().onPermissionResult(getActivity(), requestCode,
                permissions, grantResults, this);
    }

    /**
     * Empty by default; a subclass that needs no reaction to a grant, denial or permanent denial
     * leaves it as is.
     */
    @Override
    public void onAndroidPermissionGranted(String permission, int requestCode) {
    }

    @Override
    public void onAndroidPermissionDenied(String permission, int requestCode) {
    }

    @Override
    public void onAndroidPermissionDeniedNeverAskAgain(String permission, int requestCode) {
    }
}
