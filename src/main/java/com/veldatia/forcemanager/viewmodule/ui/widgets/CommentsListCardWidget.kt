/*
 * Card that lists comments: setData wraps the list's viewModels in a new CommentsAdapter and hands
 * it to the NonScrollableListWidget of the comments_card_widget layout. The adapter builds a
 * CommentRowWidget for each row it creates and binds it by passing the row's view model to that
 * widget's setData.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.ListWidgetAdapter
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.NonScrollableListWidget

class CommentsListCardWidget : CognitiveWidget<ViewModelList<CommentRowViewModel>> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutRes(): Int {
        return R.layout.comments_card_widget
    }

    override fun setData(viewModel: ViewModelList<CommentRowViewModel>) {
        // A fresh adapter is built on every call, replacing the previous one rather than adding to
        // its rows.
        findViewById<NonScrollableListWidget>(R.id.commentsCardList)!!.adapter = CommentsAdapter(viewModel.viewModels, context)
    }

    private inner class CommentsAdapter(data: List<CommentRowViewModel>, ctx: Context)
        : ListWidgetAdapter<CommentRowViewModel, CommentRowWidget>(data, ctx) {

        override fun onCreateWidget(): CommentRowWidget {
            return CommentRowWidget(context)
        }

        override fun onBindWidget(viewModel: CommentRowViewModel, widget: CommentRowWidget, position: Int) {
            widget.setData(viewModel)
        }

    }

}
