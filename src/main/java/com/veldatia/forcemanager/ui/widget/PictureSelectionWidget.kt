/*
 * A full-screen popup for choosing a picture from the gallery, the camera or a net search, or for
 * removing the current one, which then uploads or deletes it through presenters. initPresenter
 * builds the upload and delete presenters and a PhotoPickerManager tied to the host
 * PermissionActivity's result registry. Callers set the activity, model, search text and listener
 * before calling show(). Each button starts its flow and then calls hide(). Results arrive through
 * onActivityResult or onPhotosSelected, become a file path and go with the model to
 * UploadPicturePresenter. Presenter callbacks show toasts and pass dismissal and the new logo path
 * to IPictureSelectionWidget.
 */
package com.veldatia.forcemanager.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetPictureSelectionBinding
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider
import com.veldatia.forcemanager.managers.CameraManagement
import com.veldatia.forcemanager.managers.PhotoPickerManager
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.RxBus
import com.veldatia.forcemanager.ui.activity.CameraActivity2
import com.veldatia.forcemanager.ui.activity.PermissionActivity
import com.veldatia.forcemanager.ui.activity.SelectPictureNetActivity
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.presenter.DeletePicturePresenter
import com.veldatia.forcemanager.ui.presenter.UploadPicturePresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.UploadPictureViewPresenter
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import java.io.File
import java.util.ArrayList

class PictureSelectionWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseWidget<WidgetPictureSelectionBinding>(context, attrs, defStyleAttr), UploadPictureViewPresenter,
        PhotoPickerManager.PhotoPickerListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * screen returned.
     */
    companion object {
        const val IMAGE_CAPTURE_REQUEST_CODE = 123
        const val SELECT_PICTURE_REQUEST_CODE = 12342
        const val SELECT_NET_PICTURE_REQUEST_CODE = 12311
    }

    private var uploadPicturePresenter: UploadPicturePresenter? = null
    private var deletePicturePresenter: DeletePicturePresenter? = null
    /**
     * The record whose picture is uploaded or removed; it stays null until setModel is called.
     */
    private var model: IModel? = null
    private var iPictureSelectionWidget: IPictureSelectionWidget? = null
    /**
     * Used to start the camera and net-search screens; while it is null those buttons start
     * nothing but still hide the popup.
     */
    private var mActivity: Activity? = null
    /**
     * Search text handed to SelectPictureNetActivity; it is empty unless setSearch is called.
     */
    private var strSearch: String = ""
    private var photoPickerManager: PhotoPickerManager? = null

    override fun initPresenter() {
        uploadPicturePresenter = UploadPicturePresenter(context, this)
        deletePicturePresenter = DeletePicturePresenter(context, this)
        // The cast throws ClassCastException if the host is not a PermissionActivity. Passing this
        // as listener routes picker results to onPhotosSelected.
        photoPickerManager = PhotoPickerManager(context, (context as PermissionActivity).activityResultRegistry, this,
                "pictureSelectionWidget")
    }

    override fun createViewBinding(inflater: LayoutInflater): WidgetPictureSelectionBinding =
            WidgetPictureSelectionBinding.inflate(inflater, this, true)

    fun onStart() {}
    /**
     * Only unregisters from RxBus; onStart registers nothing.
     */
    fun onStop() {
        RxBus.unregister(this)
    }

    fun setActivity(activity: Activity?) {
        this.mActivity = activity
    }

    fun setSearch(search: String) {
        this.strSearch = search
    }

    fun setModel(model: IModel, logo: String?) {
        this.model = model
        var isTitleShow = false
        // For example, null or "" gives false, "-1" in any letter case gives false, and
        // "/img/a.png" gives true, so the remove button appears only for a non-empty logo other
        // than "-1".
        if (!logo.isNullOrEmpty()) {
            isTitleShow = !"-1".equals(logo, true)
        }
        binding.widgetPictureSelectionRemove.visibility = if (isTitleShow) VISIBLE else GONE
    }

    override fun configViews() {
        super.configViews()
        binding.apply {
            widgetPictureSelectionGallery.setOnClickListener { onClickPhotos() }
            widgetPictureSelectionCamera.setOnClickListener { onClickCamera() }
            widgetPictureSelectionSearch.setOnClickListener { onClickNet() }
            widgetPictureSelectionRemove.setOnClickListener { onClickClear() }
            // A tap on the container outside the buttons works as a dismiss.
            widgetPictureSelectionContainer.setOnClickListener { onClickAnywhere() }
        }
    }

    private fun onClickPhotos() {
        // On Android 13 and later, the PhotoPickerManager is used with multiple selection allowed.
        // Older versions launch the IMAGE_PICKER launcher, which requires the context to implement
        // ActivityResultManagerProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            photoPickerManager?.pickPhoto(allowMultiple = true)
        } else {
            (context as ActivityResultManagerProvider).activityResultManager
                    ?.getLauncher<Boolean>(ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER)?.launch(true)
        }
        // The popup hides at once without waiting for the pick result.
        hide()
    }

    private fun onClickCamera() {
        val i = Intent(this.mActivity, CameraActivity2::class.java)
        mActivity?.startActivityForResult(i, IMAGE_CAPTURE_REQUEST_CODE)
        hide()
    }

    private fun onClickNet() {
        // let only passes strSearch through to build the intent.
        val i: Intent? = this.strSearch.let { SelectPictureNetActivity.getInstance(context, it) }
        this.mActivity?.startActivityForResult(i, SELECT_NET_PICTURE_REQUEST_CODE)
        hide()
    }

    private fun onClickClear() {
        // Passes model as it is, even if setModel was never called.
        deletePicturePresenter?.removePicture(model)
        hide()
    }

    private fun onClickAnywhere() {
        // Unlike the other buttons, this also tells the listener that the popup was dismissed.
        hide()
        iPictureSelectionWidget?.onDismissPopupListener()
    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {
        var folder: File? = null
        try {
            when (requestCode) {
                // The camera result ignores data and takes the path from CameraManagement's
                // capture URI.
                IMAGE_CAPTURE_REQUEST_CODE -> folder = File(CameraManagement.getImageCaptureUri().toString())
                SELECT_NET_PICTURE_REQUEST_CODE -> {
                    if (data != null && data.extras != null) {
                        // A net-search result supplies its path in the "THUMBNAIL" extra; if that
                        // extra is missing, folder stays null.
                        data.extras?.getString("THUMBNAIL")?.run {
                            folder = File(this)
                        }
                    }
                }
            }

            // For other request codes folder is null, so uploadPicture gets a null path. replace
            // strips URI text, for example "/file:/sdcard/p.jpg" becomes "/sdcard/p.jpg".
            uploadPicturePresenter?.uploadPicture(folder?.absolutePath?.replace("file:/", ""), model)
        } catch (e: Exception) {
            // Any exception from building the path or starting the upload becomes an error toast;
            // context must be an Activity here.
            ToastUtils.showErrorInfo((context as Activity), StringsManager.getString(context, R.string.key_error_uploading_photo))
        }
    }

    fun show() {
        this.toVisible()
        // The widget is made visible and raised above its siblings before the 300 ms fade-in and
        // the bottom_up slide start.
        this.bringToFront()
        binding.apply {
            val alpha = ObjectAnimator.ofFloat(widgetPictureSelectionContainer, "alpha", 0f, 1f)
            AnimatorSet().apply {
                playTogether(alpha)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        widgetPictureSelectionContainer.toVisible()
                        widgetPictureSelectionPanel.toVisible()
                        this@PictureSelectionWidget.toVisible()
                    }

                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                duration = 300
                start()
            }

            val anim = AnimationUtils.loadAnimation(widgetPictureSelectionPanel.context, R.anim.bottom_up)
            widgetPictureSelectionPanel.startAnimation(anim)
            widgetPictureSelectionPanel.toVisible()
        }
    }

    fun hide() {
        binding.apply {
            val alpha = ObjectAnimator.ofFloat(widgetPictureSelectionContainer, "alpha", 1f, 0f)
            AnimatorSet().apply {
                playTogether(alpha)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        widgetPictureSelectionContainer.toVisible()
                        widgetPictureSelectionPanel.toVisible()
                        this@PictureSelectionWidget.toVisible()
                    }

                    // The views are set to GONE only once the 300 ms fade-out ends, so they stay
                    // visible while the bottom_down slide plays.
                    override fun onAnimationEnd(animation: Animator) {
                        widgetPictureSelectionContainer.toGone()
                        widgetPictureSelectionPanel.toGone()
                        this@PictureSelectionWidget.toGone()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                duration = 300
                start()
            }

            val anim = AnimationUtils.loadAnimation(widgetPictureSelectionPanel.context, R.anim.bottom_down)
            widgetPictureSelectionPanel.startAnimation(anim)
            widgetPictureSelectionPanel.toVisible()
        }
    }

    override fun hasPermission(): Boolean = true
    /**
     * isDelete separates delete from upload; only an upload shows a waiting toast.
     */
    override fun showLoading(isDelete: Boolean) {
        if (!isDelete) {
            ToastUtils.makeTextAndShowShort(context, R.string.key_wait_uploading_photo)
        }
    }

    override fun hideLoading(isDelete: Boolean) {
        // The success message is chosen by operation: deleted or uploaded.
        ToastUtils.makeTextAndShowShort(context,
                if (isDelete) R.string.key_success_delete_picture_correctly else R.string.key_label_upload_successful)
    }

    override fun showErrorMessage(e: Exception) {
        ToastUtils.makeTextAndShowLong(context, R.string.key_error_uploading_photo)
    }

    override fun showFinish() {
        // Once a presenter finishes, the popup's owner is told to dismiss it.
        iPictureSelectionWidget?.onDismissPopupListener()
    }

    override fun showMessage(message: String) {}
    override fun notifyPictureChanged(pathLogo: String) {
        // The new logo path from the presenter is passed on so that the owner can refresh its
        // picture.
        iPictureSelectionWidget?.notifyPictureChanged(logo = pathLogo)
    }

    fun setIPictureSelectionWidget(iPictureSelectionWidget: IPictureSelectionWidget?) {
        this.iPictureSelectionWidget = iPictureSelectionWidget
    }

    /**
     * Callbacks through which the host learns of dismissal and of a changed logo.
     */
    interface IPictureSelectionWidget {
        fun onDismissPopupListener()
        fun notifyPictureChanged(logo: String)
    }

    override fun onPhotosSelected(uris: ArrayList<Uri>) {
        // Only the first URI is uploaded; an empty list makes first() throw
        // NoSuchElementException, which nothing here catches.
        val file = File(CameraManagement.getPath(context, uris.first()))
        uploadPicturePresenter?.uploadPicture(file.absolutePath.replace("file:/", ""), model)
    }
}
