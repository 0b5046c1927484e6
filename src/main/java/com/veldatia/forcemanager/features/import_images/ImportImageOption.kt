/*
 * A tappable image-import option row. The constructor hides the logo and shows a grey right
 * chevron, and setData sets the title from a text key and wires the click action.
 */
package com.veldatia.forcemanager.features.import_images

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoOneTextAndIcon
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class ImportImageOption : WidgetLogoOneTextAndIcon {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mLogoWithIcon.toGone()
        mRightIcon.load(UtilsFunctions.tintDrawable(context, R.drawable.ic_chevron_right, R.color.grey_100))
    }

    /**
     * Calling this again replaces the earlier click action, because a view keeps only one click
     * listener.
     */
    fun setData(mTitleKey: Int, onClickedFunction: () -> Unit) {
        setOnClickListener {
            onClickedFunction()
        }
        mTitle.setTextKey(mTitleKey)
    }

}
