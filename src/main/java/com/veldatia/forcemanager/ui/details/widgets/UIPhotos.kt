/*
 * Shows an entity's image attachments in an expanded grid, with a notice while uploads are
 * pending. setData builds a new AttachImagePresenter and a new AttachImageAdapter, then asks the
 * presenter to load the model's images. The presenter reports back through the
 * AttachImageViewPresenter callbacks. getAttachImage shows the view and passes the list to the
 * adapter, while showEmptyValues hides the view and passes an empty list. The pending-upload label
 * is toggled separately.
 */
package com.veldatia.forcemanager.ui.details.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.veldatia.forcemanager.databinding.UiPhotosBinding
import com.veldatia.forcemanager.model.AttachmentImage
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.adapters.AttachImageAdapter
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.presenter.AttachImagePresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.AttachImageViewPresenter
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class UIPhotos @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseDetailView<EntityMediator<out IModel?>, UiPhotosBinding>(context, attrs), AttachImageViewPresenter {

    /**
     * This stays null until the first setData, which is why the callbacks use safe calls; each
     * later setData replaces it with a fresh adapter.
     */
    private var mPhotosAdapter: AttachImageAdapter? = null
    private var mPhotosList: MutableList<AttachmentImage> = mutableListOf()
    override fun createViewBinding(inflater: LayoutInflater): UiPhotosBinding {
        return UiPhotosBinding.inflate(inflater, this, true)
    }

    override fun setData(entityMediator: EntityMediator<out IModel?>?) {
        entityMediator?.let {
            val model = it.model
            val attachImagePresenter = AttachImagePresenter(context, this)
            mPhotosAdapter = AttachImageAdapter(context)
            binding.gridview.apply {
                adapter = mPhotosAdapter
                isExpanded = true
            }
            // The context must be a FragmentActivity; any other context makes this cast throw
            // ClassCastException.
            attachImagePresenter.setActivityFragment(context as FragmentActivity)
            attachImagePresenter.clearAttachment()
            attachImagePresenter.getAttachImages(model)
        } ?: run {
            // A null mediator hides the whole widget without creating a presenter.
            toGone()
        }
    }

    override fun showEmptyValues() {
        toGone()
        mPhotosList = mutableListOf()
        mPhotosAdapter?.setData(mPhotosList)
    }

    override fun getAttachImage(attachmentImageList: MutableList<AttachmentImage>) {
        toVisible()
        // The presenter's list replaces the current one by reference.
        mPhotosList = attachmentImageList
        mPhotosAdapter?.setData(mPhotosList)
    }

    override fun showPendingCrud() {
        binding.textviewGalleryUploadingImages.toVisible()
    }

    override fun hidePendingCrud() {
        binding.textviewGalleryUploadingImages.toGone()
    }

    override fun hasPermission(): Boolean {
        return true
    }

    override fun initPresenter() {}
}
