/*
 * Shows a product header with name and family text and a pager of images fed by a private
 * RecyclerView adapter. setModel turns the product's thumbnail id into a list of image ids. On its
 * first call only, it attaches the adapter and the page indicator; on every call it swaps the list
 * and toggles visibility. Each pager page loads its image by id from S3 through ImageManagerFM.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.databinding.WidgetProductTopDetailBinding
import com.veldatia.forcemanager.databinding.WidgetProductTopDetailViewPagerItemBinding
import com.veldatia.forcemanager.managers.ImageManagerFM
import com.veldatia.forcemanager.model.Producto
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

/**
 * Header of a product detail: its images in a pager with a page indicator, name and family.
 */
class ProductTopInfoDetailWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseTopInfoDetail<Producto, WidgetProductTopDetailBinding>(context, attrs, defStyleAttr) {

    /**
     * One adapter lives as long as the widget; setModel replaces its list instead of creating a
     * new adapter.
     */
    private val imagesAdapter = ImagesAdapter()

    override fun createViewBinding(inflater: LayoutInflater): WidgetProductTopDetailBinding =
        WidgetProductTopDetailBinding.inflate(inflater, this, false)

    override fun setModel(model: Producto) {
        binding.widgetProductTopDetailName.text = model.productNameOrModel
        binding.widgetProductTopDetailFamily.text = model.cLevel3
        val thumbnail = model.idThumbnail
        // Null, empty and "-1" all mean no image and give an empty list; any other id gives a
        // one-element list.
        val images = if (thumbnail.isNullOrEmpty() || thumbnail == "-1") emptyList() else listOf(thumbnail)
        // Only the first call attaches the adapter; later calls reuse it, so the indicator is
        // bound to the pager once.
        if (binding.widgetProductTopDetailPager.adapter == null) {
            binding.widgetProductTopDetailPager.adapter = imagesAdapter
            binding.widgetProductTopDetailPageIndicator.setViewPager2(binding.widgetProductTopDetailPager)
        }
        imagesAdapter.setImages(images)
        if (images.isEmpty()) binding.widgetProductTopDetailPager.toGone() else binding.widgetProductTopDetailPager.toVisible()
        // The list built above has at most one entry, so the indicator stays gone here; it shows
        // only for two or more images.
        if (images.size > 1) binding.widgetProductTopDetailPageIndicator.toVisible() else binding.widgetProductTopDetailPageIndicator.toGone()
    }

    private class ImagesAdapter : RecyclerView.Adapter<ImagesAdapter.Holder>() {
        private var images: List<String> = emptyList()

        fun setImages(images: List<String>) {
            this.images = images
            // Rebinds every page, since the whole list is replaced at once.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(WidgetProductTopDetailViewPagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The pager passes positions below getItemCount, so images[position] is in range for
            // the current list.
            ImageManagerFM.loadImageFromS3(holder.binding.root.context, holder.binding.viewpagerImage, images[position], false)
        }

        override fun getItemCount(): Int = images.size

        class Holder(val binding: WidgetProductTopDetailViewPagerItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
