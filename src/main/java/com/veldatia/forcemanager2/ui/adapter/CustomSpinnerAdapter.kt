/*
 * Backs a spinner with a list of strings and resizes the spinner to fit the text it shows. Each
 * getView call inflates a new row. A posted task then measures that text at its natural width and
 * sets the spinner's width to that width plus 100 pixels.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView

class CustomSpinnerAdapter(
    context: Context,
    resource: Int,
    private val items: List<String>,
    private val spinner: Spinner
) : ArrayAdapter<String>(context, resource, items) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_dropdown_dana, parent, false) as TextView
        view.text = items[position]

        // Posting makes the resize run after getView returns instead of during it. Each call sets
        // the width again, so the last item drawn decides it.
        view.post {
            val width = measureTextViewWidth(context, R.layout.item_dropdown_dana, items[position])
            val params = spinner.layoutParams
            params.width = width + 100
            spinner.requestLayout()
        }

        return view
    }

    fun measureTextViewWidth(context: Context, layout: Int, text: String): Int {
        val inflater = LayoutInflater.from(context)
        // The view is inflated with no parent, so its layout params are set by hand. UNSPECIFIED
        // specs then let the text take its full unwrapped width. A layout root that is not a
        // CustomTextView throws a ClassCastException.
        val textView = inflater.inflate(layout, null, false) as CustomTextView
        textView.text = text

        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.layoutParams = layoutParams

        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        textView.measure(widthMeasureSpec, heightMeasureSpec)

        return textView.measuredWidth
    }

}
