/*
 * Shows a tour card from an inflated bottom-sheet layout, pins it to the top or bottom of the
 * parent and sets its exit and next labels. bindView caches the exit text and action button, and
 * configViews reads them, so bindView must run first. setTexts can later replace the title, body
 * and button labels.
 */
package com.veldatia.forcemanager.ui.widget.tour

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.LayoutTourTargetBottomBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.widget.custom.CustomButton
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView

open class OverlayTourWidget(
    context: Context, private val alignTop: Boolean = false
) : BaseWidget<LayoutTourTargetBottomBinding>(context) {

    override fun initPresenter() {}

    override fun createViewBinding(inflater: LayoutInflater): LayoutTourTargetBottomBinding {
        // Passing true attaches the inflated layout as a child of this widget.
        return LayoutTourTargetBottomBinding.inflate(inflater, this, true)
    }

    override fun hasPermission(): Boolean = true

    lateinit var mDialogExitText: CustomTextView
    lateinit var mDialogButton: CustomButton

    /**
     * Both lateinit fields throw if read before this assignment.
     */
    override fun bindView() {
        mDialogExitText = binding.layoutBottomSheetTour.tvExitTour
        mDialogButton = binding.layoutBottomSheetTour.btActionTourCardButton
        super.bindView()
    }

    override fun configViews() {
        super.configViews()
        val dialogView = binding.root.getChildAt(0)
        // This cast assumes the first child of the root sits in a RelativeLayout.
        val params = dialogView.layoutParams as RelativeLayout.LayoutParams

        if (alignTop) {
            // The opposite rule is removed first, because keeping both top and bottom alignment
            // would stretch the card across the parent.
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }

        // Setting layoutParams again applies the changed rules and requests a new layout.
        dialogView.layoutParams = params
        mDialogExitText.apply {
            setTextKey(R.string.key_action_exit_tour)
            visibility = View.VISIBLE
        }
        mDialogButton.setTextKey(R.string.key_action_next)
    }


    /**
     * buttonText defaults to the same next label that configViews sets.
     */
    fun setTexts(title: Int, body: Int, buttonText: Int = R.string.key_action_next) {
        binding.layoutBottomSheetTour.tvTourCardTitle.setTextKey(title)
        binding.layoutBottomSheetTour.tvTourCardText.setTextKey(body)
        mDialogButton.setTextKey(buttonText)
    }

}
