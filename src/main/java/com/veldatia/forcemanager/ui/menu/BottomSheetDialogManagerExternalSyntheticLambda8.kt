/*
 * Click listener holding a context, two text/id/type triples and a bottom sheet dialog, which it
 * forwards with the clicked view to BottomSheetDialogManager.handleSyntheticClick.
 */
package com.veldatia.forcemanager.ui.menu

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetDialogManagerExternalSyntheticLambda8(
    val context: Context,
    val firstText: String,
    val firstId: Long,
    val firstType: Int,
    val secondText: String,
    val secondId: Long,
    val secondType: Int,
    val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The arguments are passed in constructor order, first triple before second, followed by
        // the dialog and view.
        BottomSheetDialogManager.handleSyntheticClick(this.context, this.firstText, this.firstId, this.firstType, this.secondText, this.secondId, this.secondType, this.dialog, view)
    }
}
