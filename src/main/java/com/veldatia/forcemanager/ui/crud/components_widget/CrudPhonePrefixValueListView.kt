/*
 * A value-list field that appends each value's phone prefix to its label before CrudValueListView
 * splits the table. For example, a value "Spain" with prefix "34" becomes "Spain (+34)". Values
 * without a prefix keep their plain value as the label.
 */
package com.veldatia.forcemanager.ui.crud.components_widget

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.model.ValueListTable

class CrudPhonePrefixValueListView : CrudValueListView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun splitValues(valueListTable: ValueListTable) {
        valueListTable.values.forEach { value ->
            val phonePrefix = value.phonePrefix
            value.label = value.getValue() + (if (phonePrefix.isNullOrEmpty()) "" else " (+$phonePrefix)")
        }
        super.splitValues(valueListTable)
    }
}
