/*
 * Shows related entities as rows with an image, a label and an optional arrow. Each row's image
 * comes from CrudImagesManager, which is given the entity's label, its id parsed from idStr, and
 * the relatedEntityType that every row shares.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.RelatedEntityInterface
import com.veldatia.forcemanager.ui.crud.CrudImagesManager
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class IdValueListAdapter(
    private val context: Context?,
    private val idValueList: List<RelatedEntityInterface>,
    private val relatedEntityType: Int,
    private val showArrow: Boolean = false
) : RecyclerView.Adapter<IdValueListAdapter.IdValueListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdValueListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_id_value_list, parent, false)
        return IdValueListViewHolder(view)
    }

    override fun onBindViewHolder(holder: IdValueListViewHolder, position: Int) {
        val rei = idValueList[position]
        holder.name.text = rei.label
        // The arrow is only ever made visible. showArrow is fixed for the adapter, so all rows
        // agree.
        if (showArrow) holder.arrow.toVisible()
        // The image is drawn at medium icon text size with the grey_500 color. The context passed
        // here may be null, as the constructor allows.
        CrudImagesManager.setImage(context, holder.image, rei.label, FormatsUtils.parseLong(rei.idStr), relatedEntityType, CrudImagesManager.iconTextSize.MEDIUM, R.color.grey_500, false)
    }

    override fun getItemCount(): Int {
        return idValueList.size
    }

    /**
     * Looks up the image, arrow and label views of row_id_value_list once for each holder.
     */
    class IdValueListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var image: CustomImageView = view.findViewById(R.id.row_id_value_list_image)
        var arrow: CustomImageView = view.findViewById(R.id.row_id_value_list_arrow)
        var name: TextView = view.findViewById(R.id.row_id_value_list_text)
    }
}
