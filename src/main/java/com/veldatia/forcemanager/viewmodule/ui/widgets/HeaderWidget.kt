/*
 * Gives entity headers a place to keep the detail click listener that their subclasses call.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.DetailOpenable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEntityDetailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseHeaderViewModel

/**
 * Header of an entity card. Subclasses wire their clickable part to onEntityDetailClickedListener,
 * which is read at click time.
 */
abstract class HeaderWidget<VM : BaseHeaderViewModel> : CognitiveWidget<VM>, DetailOpenable {

    /**
     * Null until setOnEntityDetailClickListener is called, so subclasses must handle a click that
     * arrives before any listener is set.
     */
    protected var onEntityDetailClickedListener: OnEntityDetailClickedListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Replaces any earlier listener. The parameter is non-null, so there is no way to clear it
     * back to null.
     */
    override fun setOnEntityDetailClickListener(onEntityDetailClickedListener: OnEntityDetailClickedListener) {
        this.onEntityDetailClickedListener = onEntityDetailClickedListener
    }
}
