/*
 * Only a layout is supplied. There is no (Context, AttributeSet) constructor, so this widget
 * cannot be inflated from XML.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentViewModel

internal class WelcomeWidget(context: Context) : CognitiveWidget<CommentViewModel>(context) {

    override fun getLayoutRes(): Int = R.layout.welcome_widget
}
