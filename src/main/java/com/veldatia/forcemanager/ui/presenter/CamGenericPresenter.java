/*
 * Starts a camera capture-and-crop flow and sends the resulting image file to a business-card
 * scanner. recognize(Activity) stores a fresh capture URI in CameraManagement's static field and
 * then launches the crop. Activities that provide a result manager launch it through that manager;
 * any other activity gets a plain startActivityForResult. When the crop result arrives,
 * onActivityResult(String) reads the path back from that same static URI and calls
 * recognize(String). That call reports progress to the CamCardView and hands the recognized
 * contact or the error to the IScanCardBusinessView. Both views must be set before a result
 * arrives, because the scan callback uses both.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.CameraManagement;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.managers.ScanCardBusinessManager;
import com.veldatia.forcemanager.ui.activity.CameraActivity2;
import com.veldatia.forcemanager.ui.fragments.interfaces.IScanCardBusinessView;
import com.veldatia.forcemanager.ui.presenter.interfaces.CamCardView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CamGenericPresenter {

    /**
     * Request code for the fallback camera activity; the host activity's own result handling has
     * to match it to route the crop result back here.
     */
    public static final int REQUEST_CODE_CROP = 10234;
    public static final  int           REQUEST_CODE        = 10980;
    private final        Context       context;
    public               CamCardView   camCard;
    public boolean isAvailable = false;
    private IScanCardBusinessView iScanCardBusiness;
    public static ExecutorService processingService = Executors.newSingleThreadExecutor();
    private Activity activity;
    public Handler handler;

    public CamGenericPresenter(Context context) {

        this.context = context;
        // Bound to the main looper, so anything posted through this handler runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void setView(CamCardView camCard) {

        this.camCard = camCard;
    }

    public void recognize(Activity activity) {

        this.activity = activity;

        // The URI is kept in a static field because onActivityResult reads it back later; calling
        // recognize again before a result arrives replaces it.
        CameraManagement.mImageCaptureUri = CameraManagement.getImageUri();

        // If the provider returns a null result manager, nothing is launched and the view gets no
        // error.
        if (activity instanceof ActivityResultManagerProvider) {

            var activityResultManager = ((ActivityResultManagerProvider) activity).getActivityResultManager();
            if (activityResultManager != null) {
                activityResultManager.launchCameraCrop(CameraManagement.mImageCaptureUri);
            }
        }
        else {

            Intent intent = new Intent(context, CameraActivity2.class);
            activity.startActivityForResult(intent, REQUEST_CODE_CROP);
        }
    }

    public void recognize(String realPath) {

        if (realPath != null) {

            // Progress is shown before the asynchronous scan and hidden in its callback, for both
            // success and failure.
            camCard.showProgress();

            ScanCardBusinessManager.getScanCardContact(context, realPath, (success, contact, error) -> {
                camCard.hideProgress();
                if (success) {
                    iScanCardBusiness.setContactFromCard(contact);
                }
                else {
                    iScanCardBusiness.onError(error);
                }
            });
        }
        else {

            // A null path is reported to the view and logged as an exception, and no scan is
            // attempted.
            camCard.showError(new Exception("_Empty"));
            CrashImpl.logException(new Exception("CAMCARD - No se ha encontrado el PATH de la imagen"));
        }
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setIScanCardBusiness(IScanCardBusinessView iScanCardBusinessSync) {
        this.iScanCardBusiness = iScanCardBusinessSync;
    }

    public void onActivityResult(String key) {

        // Only the CAMERA_CROP key triggers recognition; any other key is ignored. The path comes
        // from the URI set by recognize(Activity), so that call must have happened first.
        if (ActivityResultContractManager.ActivityResultKey.CAMERA_CROP.name().equals(key)) {

            var realPath = CameraManagement.mImageCaptureUri.getPath();
            recognize(realPath);
        }
    }
}
