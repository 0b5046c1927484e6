/*
 * Shows a list of keywords as numbered chips laid out in an AutoFitLinearLayout and reports taps
 * on them. setData builds one KeywordWidget per view model and adds them all to the container in a
 * single call. Each chip's click goes through the listener field, which setItemClickListener fills
 * by wrapping a plain lambda.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.classes.AutoFitLinearLayout
import com.veldatia.forcemanager.viewmodule.ui.interfaces.base.ItemClickAble
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.StringsFormInputListViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class KeywordsListCardWidget : CognitiveWidget<ViewModelList<StringsFormInputListViewModel>>,
    ItemClickAble {
    interface OnChipItemListener {
        fun onChipItemClick(view: View, index: Int)
    }

    var autoFitContainer: AutoFitLinearLayout? = null
    var listener: OnChipItemListener? = null

    override fun getLayoutRes(): Int = R.layout.keywords_list_card_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun initialize(attrs: AttributeSet?) {
        super.initialize(attrs)
        // Cached once here so setData can reuse it; if it stays null, setData adds nothing.
        autoFitContainer = findViewById(R.id.keywordsList)
    }

    override fun setData(viewModel: ViewModelList<StringsFormInputListViewModel>) {

        autoFitContainer?.addViews(
            ArrayList<KeywordWidget>().apply {
                for ((index,k) in viewModel.viewModels.withIndex()) {
                    // For example, the third keyword shows 3 on its chip but reports index 2 when
                    // tapped.
                    val kw = KeywordWidget(context).apply {
                        setData(k)
                        setOnClickListener {
                            // The listener is read when the tap happens, not when the chip is
                            // built, so a listener set after setData still receives clicks. The
                            // index passed is zero-based.
                            listener?.onChipItemClick(it, index)
                        }
                        // Shown numbering starts at 1
                        setIcon(index + 1)
                    }
                    add(kw)
                }
            }
        )

    }

    override fun isItemClickListenerEnabled(): Boolean = true

    /**
     * The enabled check always returns true, so each call replaces any earlier listener.
     */
    override fun setItemClickListener(listener: (View, Int) -> Unit) {
        if (isItemClickListenerEnabled())
            this.listener = object : OnChipItemListener {
                override fun onChipItemClick(view: View, index: Int) {
                    listener(view, index)
                }
            }
    }

}
