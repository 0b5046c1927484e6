/*
 * Drives business-card recognition in three steps: recognize(Activity) opens the camera screen,
 * onActivityResult sends the photo to a crop screen, and the crop result reaches
 * recognize(String), which uploads the file and turns the returned vCard text into a VCardModel
 * for the view. The image location passes between steps through the static
 * CameraManagement.mImageCaptureUri, not through the intents. setView must run before init or
 * either recognize overload. recognize(Activity) must run before onActivityResult, because it
 * stores the activity that later launches the crop screen.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapUploadMultiPartImages;
import com.veldatia.forcemanager.managers.CameraManagement;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.model.VCardModel;
import com.veldatia.forcemanager.ui.activity.CameraActivity;
import com.veldatia.forcemanager.ui.presenter.interfaces.CamCardView;
import com.veldatia.forcemanager.ui.widget.cropped.CropActivity;

import ezvcard.Ezvcard;
import ezvcard.VCard;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CamCardPresenter {

    /**
     * Public and false by default; init reports whatever value it holds at the moment it is
     * called.
     */
    public boolean isAvailable = false;
    public CamCardView camcard;

    private Context context;
    private Activity activity;

    public static final int REQUEST_CODE = 10980;
    public static final int REQUEST_CODE_CROP = 10234;

    // Request code used when launching the crop screen
    private static final int CROP_IMAGE_REQUEST_CODE = 6709;

    /**
     * Static, so every instance shares one worker thread and uploads run one at a time, in submit
     * order.
     */
    public static ExecutorService processingService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so that upload results reach the view on the UI thread.
     */
    public Handler handler;

    public CamCardPresenter(Context context){
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    public void setView(CamCardView camcard){
        this.camcard = camcard;
    }

    public void init(){
        camcard.setAvailable(isAvailable);
        if(!isAvailable){
            camcard.showError(new Exception("ERROR CAMCARD NOT AVAILABLE"));
        }
    }

    public void recognize(Activity activity){
        this.activity = activity;
        // Stores the target image URI in a shared static that onActivityResult reads back, both as
        // the crop input and as the path that is finally uploaded.
        CameraManagement.mImageCaptureUri = CameraManagement.getImageUri();

        Intent intent = new Intent(context, CameraActivity.class);

        activity.startActivityForResult(intent, CamCardPresenter.REQUEST_CODE);
    }

    public void recognize(final String path){
        // A null path skips the upload and reports an empty-result error at once, without showing
        // progress.
        if(path != null){
            camcard.showProgress();
            processingService.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker thread; the response is then posted to the main thread
                    // before any view call.
                    final String resultCard = SoapUploadMultiPartImages.doMultiPartCamCard(context, path);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            camcard.hideProgress();
                            // Only the first vCard in the response is used; a null or empty
                            // response is shown as an error and logged.
                            if(!TextUtils.isEmpty(resultCard)){
                                VCard card = Ezvcard.parse(resultCard).first();
                                VCardModel vCardModel = new VCardModel(card);
                                vCardModel.setFilePath(path);
                                camcard.setVcard(vCardModel);
                            }else{
                                camcard.showError(new Exception("_Empty"));
                                CrashImpl.logException(new Exception("CAMCARD - Resultado del camCard es vacio"));
                            }
                        }
                    });

                }
            });
        }else{
            camcard.showError(new Exception("_Empty"));
            CrashImpl.logException(new Exception("CAMCARD - No se ha encontrado el PATH de la imagen"));
        }
    }

    public boolean isAvailable(){
        return isAvailable;
    }

    /**
     * Branches only on the request code: the camera result goes to cropping, and the crop result
     * uploads the path of the same stored URI.
     */
    public void onActivityResult(int requestCode, Intent data){
        if(requestCode == CROP_IMAGE_REQUEST_CODE){
            recognize(CameraManagement.mImageCaptureUri.getPath());
        }else if(requestCode == CamCardPresenter.REQUEST_CODE) {
            Intent intent = new Intent(activity, CropActivity.class);
            intent.setData(CameraManagement.mImageCaptureUri);
            activity.startActivityForResult(intent, CROP_IMAGE_REQUEST_CODE);
        }
    }

}
