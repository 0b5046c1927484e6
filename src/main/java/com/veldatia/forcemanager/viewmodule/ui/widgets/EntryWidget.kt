package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel

/**
 * A key and value row; subclasses choose the layout and style.
 */
abstract class EntryWidget : CognitiveWidget<EntryViewModel> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
