package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.RouteViewModel

/**
 * "Go there" button of a card. It keeps the destination of its view model; the card attaches the
 * click that opens the navigator.
 */
class RouteButtonWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

    var location: Location? = null
        private set

    init {
        isClickable = true
        isFocusable = true
    }

    fun setData(viewModel: RouteViewModel) {
        location = viewModel.location
        visibility = VISIBLE
    }
}
