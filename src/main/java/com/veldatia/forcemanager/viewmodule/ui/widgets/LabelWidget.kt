/*
 * Base for text labels whose content is pushed as plain text through setContent rather than taken
 * from a view model.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI

/**
 * A plain text label; subclasses choose the layout and style.
 */
abstract class LabelWidget : CognitiveWidget<BaseViewModelI> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Each subclass decides which of its views receives the text.
     */
    abstract fun setContent(content: CharSequence)
}
