/*
 * Lays out every item an adapter exposes as a child view of a LinearLayout, so the list neither
 * scrolls nor recycles views. Assigning an adapter clears the existing children and builds one
 * holder per item by calling the adapter's onCreateViewHolder and onBindViewHolder directly.
 * repaint only appends positions from lastItemCount onward, so it handles a grown itemCount, such
 * as after showAllItems, but not removed or changed items. Orientation and divider settings come
 * from XML attributes.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets.lists

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.viewmodule.R

/****************************************************************
 *
 * LIST WIDGET
 *
 ***************************************************************/
class NonScrollableListWidget:LinearLayout, ListWidget {
    constructor(context: Context):super(context)
    constructor(context: Context, attrs:AttributeSet):super(context, attrs) {
        processAttrs(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int):super(context, attrs, defStyle) {
        processAttrs(context, attrs)
    }
    private fun processAttrs(ctx:Context, attrs:AttributeSet) {
        // The order of this array sets the indices read below: 0 orientation, 1 divider, 2
        // showDividers.
        val a = ctx.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.orientation, android.R.attr.divider, android.R.attr.showDividers))

        try {
            this.orientation = a.getInteger(0, 1)
            this.showDividers = a.getInteger(2, LinearLayout.SHOW_DIVIDER_MIDDLE)

            var drawable:Drawable? = a.getDrawable(1)
            if(showDividers != LinearLayout.SHOW_DIVIDER_NONE){
                // A default drawable is used only when no divider attribute is given and dividers
                // are shown.
                this.dividerDrawable = drawable ?: ContextCompat.getDrawable(ctx, R.drawable.horizontal_divider)
            }
        } finally {
            a.recycle()
        }
    }

    private var lastItemCount = 0
    override var adapter:ListWidgetAdapter<*, *>? = null
        set(value) {
            // A null value is ignored, so the previous adapter and its views stay in place.
            if(value == null) return
            field = value

            this.removeAllViews()

            lastItemCount = value.itemCount
            for(p in 0 until value.itemCount) {
                val holder = value.onCreateViewHolder(this, -1)
                value.onBindViewHolder(holder, p)
                addView(holder.tWidget as View)
            }
        }

    fun repaint() {
        val adapter = adapter
        if(adapter == null) return

        // For example, with 5 views shown and itemCount now 8, positions 5 to 7 are added.
        for(p in lastItemCount until adapter.itemCount) {
            val holder = adapter.onCreateViewHolder(this, -1)
            adapter.onBindViewHolder(holder, p)
            addView((holder.tWidget) as View)
        }
        lastItemCount = adapter.itemCount
    }
}
