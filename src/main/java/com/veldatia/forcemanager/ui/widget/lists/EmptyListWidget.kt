/*
 * An empty-state panel showing an illustration, title, description and optional button for a list
 * with no items. setData fills it either from caller resources or, when isFiltering is true, from
 * fixed no-match-for-filter content with the button hidden. configAsNoConnection overwrites the
 * same views with offline content. A separate call-tracker button appears only through
 * showCallTrackerButton, and none of these methods hides it again.
 */
package com.veldatia.forcemanager.ui.widget.lists

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetEmptyListBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

open class EmptyListWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseWidget<WidgetEmptyListBinding>(context, attrs, defStyle) {

    open override fun createViewBinding(inflater: LayoutInflater) =
        WidgetEmptyListBinding.inflate(inflater, this, true)

    override fun hasPermission(): Boolean = true

    override fun initPresenter() = Unit

    /**
     * When isFiltering is true, every resource argument and buttonListener is ignored; otherwise
     * each id, including a -1 default, is passed unchanged to its view.
     */
    open fun setData(
        @DrawableRes imageRes: Int = -1,
        @StringRes titleRes: Int = -1,
        @StringRes descriptionRes: Int = -1,
        @StringRes buttonRes: Int = -1,
        buttonListener: View.OnClickListener? = null,
        isFiltering: Boolean
    ) {
        with(binding) {
            // images
            if (isFiltering) {
                widgetEmptyListImage.setImageResource(R.drawable.ic_illustration_nodata)
                widgetEmptyListTitle.setTextKey(R.string.key_label_empty_screen_filter)
                widgetEmptyListDescription.setTextKey(R.string.key_helptext_no_found_filter)
                widgetEmptyListButton.toGone()
            } else {
                widgetEmptyListImage.setImageResource(imageRes)

                // title
                widgetEmptyListTitle.setTextKey(titleRes)

                // description
                widgetEmptyListDescription.setTextKey(descriptionRes)

                // button
                widgetEmptyListButton.apply {
                    // The button is shown only when a listener is given; without one buttonRes is
                    // ignored, e.g. setData(titleRes = x, isFiltering = false) leaves the button
                    // gone.
                    if (buttonListener != null) {
                        setTextKey(buttonRes)
                        setOnClickListener(buttonListener)
                        toVisible()
                    } else {
                        toGone()
                    }
                }
            }
        }
    }

    /**
     * Muestra el botón de call tracker dentro del [EmptyListWidget].
     */
    open fun showCallTrackerButton(
        callTrackerListener: View.OnClickListener
    ) {
        // Each call replaces the previous listener; the button stays visible afterwards, even
        // after setData or configAsNoConnection.
        binding.widgetCallTrackerButton.apply {
            toVisible()
            setOnClickListener(callTrackerListener)
        }
    }

    /**
     * Hides only the main button and leaves any listener on it attached; the call-tracker button
     * keeps its current state.
     */
    fun configAsNoConnection(): Unit = with(binding) {
        // images
        widgetEmptyListImage.setImageResource(R.drawable.ic_illustration_offline)

        // title
        widgetEmptyListTitle.setTextKey(R.string.key_label_no_internet)

        // description
        widgetEmptyListDescription.setTextKey(R.string.key_label_no_internet_messages)

        widgetEmptyListButton.toGone()
    }
}
