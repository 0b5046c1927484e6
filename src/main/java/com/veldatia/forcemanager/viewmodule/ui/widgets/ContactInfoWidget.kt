/*
 * Shows one contact entry: a text line, an icon picked by contact type and an optional position
 * number, all inside a layout that CognitiveWidget inflates. When the widget comes from XML, its
 * type and index visibility are read from attributes. setData then hides the whole widget if the
 * content is empty, and otherwise fills in the text and icon. ContactInfosAdapter calls showIndex
 * once when it creates each widget, and calls setIndex each time it binds one.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.IntDef

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel

import kotlinx.android.synthetic.main.contact_info_widget.view.*

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Contact Info Widget.
 */
class ContactInfoWidget : CognitiveWidget<ContactInfoViewModel> {

    override fun getLayoutRes(): Int = R.layout.contact_info_widget

    constructor(context: Context) : super(context)
    /**
     * Only this constructor reads the ContactInfoWidget attributes. The other two constructors
     * leave the icon and index views as the layout defines them.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContactInfoWidget)

        try {
            // A missing type attribute falls back to PHONE, so the call icon is shown. A missing
            // showIndex attribute falls back to true.
            setType(
                typedArray.getInteger(
                    R.styleable.ContactInfoWidget_type,
                    Type.PHONE
                )
            )
            showIndex(typedArray.getBoolean(R.styleable.ContactInfoWidget_showIndex, true))
        } finally {
            // Recycling in finally returns the TypedArray to the framework even if one of the
            // setters throws.
            typedArray.recycle()
        }
    }

    constructor(
        context: Context, attrs: AttributeSet, defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun setData(viewModel: ContactInfoViewModel) {
        // An empty string collapses the widget so it takes no space. The else branch is needed
        // because a widget rebound with new data would otherwise stay hidden.
        if (viewModel.content.isEmpty()) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
        }

        setContent(viewModel.content)
        setType(viewModel.type)
    }

    private fun setContent(content: String) {
        contactInfoText.text = content
    }

    /**
     * The index is shown as plain decimal text, for example 3 becomes "3".
     */
    fun setIndex(index: Int) {
        contactInfoIndex.text = index.toString()
    }

    fun showIndex(visible: Boolean) {
        contactInfoIndex.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    private fun setType(@Type type: Int) {
        contactInfoIcon.setImageResource(
            when (type) {
                Type.PHONE -> R.drawable.ic_actions_call_link_24dp
                Type.EMAIL -> R.drawable.ic_actions_mail_24dp
                else -> -1
            }
        )
    }

    /**
     * SOURCE retention means this annotation only serves lint checks on Int arguments. At runtime
     * a Type is just the Int 0 or 1.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
    @IntDef(Type.PHONE, Type.EMAIL)
    annotation class Type {
        companion object {
            /**
             * Contact Phone Type.
             */
            const val PHONE = 0

            /**
             * Contact Email Type.
             */
            const val EMAIL = 1
        }
    }
}
