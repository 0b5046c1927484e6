/*
 * Campaign list adapter that lets the user tick several campaigns. Each row's holder reads whether
 * its campaign id is in the shared selection map, then binds the row. A tap flips the holder's
 * flag, adds the campaign to the map or removes it, and redraws the row's image, which shows the
 * selection mark while picked and the campaign's own icon otherwise.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.RowCampaignBinding
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.MultiSelectEntity
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager2.ui.adapter.viewHolder.CampaignViewHolder
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder
import com.veldatia.forcemanager2.ui.model.CampaignViewModel

class CampaignsMultiCursorAdapter(context: Context, selectedItems: ArrayList<MultiSelectEntity>?) : BaseMultiCursorAdapter<CampaignViewModel>(context, selectedItems) {

    public override fun getPhoto(icon: CustomImageView?, idLogo: String?, name:String) {
        // The logo image is circle-cropped; the name argument is not used here.
        icon?.load(SoapManager.getLogoPhotoURL(context, idLogo,43), CircleCrop(), R.drawable.ic_campaigns)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): DragableViewHolder {
        val binding = RowCampaignBinding.inflate(mInflater, parent, false)
        return MultiCampaignViewHolder(binding)
    }

    inner class MultiCampaignViewHolder(binding: RowCampaignBinding) : CampaignViewHolder(this@CampaignsMultiCursorAdapter.context, binding) {
        var mLayout: ConstraintLayout
        private var isSelected = false

        init {
            mLayout = binding.relativeLayout2
        }

        override fun bindView(con: CampaignViewModel?, prevModel: CampaignViewModel?) {
            if (con != null) {
                val adapter = this@CampaignsMultiCursorAdapter

                // Set before super.bindView, so a holder reused from another row starts from this
                // campaign's selection rather than the old one.
                this.isSelected = adapter.modelsSelected.containsKey(con.id)

                super.bindView(con, prevModel)

                mLayout.setOnClickListener {
                    // The old flag is copied, then the field is flipped; for example, tapping an
                    // unpicked row stores true and adds a MultiSelectEntity with the id and title,
                    // and the redraw below then sees true and shows the mark.
                    val isSelected = isSelected
                    this.isSelected = !isSelected
                    if (!isSelected) {
                        if (!adapter.modelsSelected.containsKey(con.id)) {
                            adapter.modelsSelected[con.id] = MultiSelectEntity(con.id, con.title, "", "")
                            configureCircleOrImageCompleted(con)
                        }
                    } else {
                        adapter.modelsSelected.remove(con.id)
                        configureCircleOrImageCompleted(con)
                    }
                }
            }
        }

        override fun configureCircleOrImageCompleted(con: CampaignViewModel) {
            // Reads the already flipped field, so after a tap the image matches the new selection.
            if (isSelected) {
                hideCircle()
                img.setImageDrawable(selectedIcon)
            } else {
                showCircle()
                img.setImageResource(con.icon)
            }
        }
    }
}
