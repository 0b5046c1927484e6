package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.R

/**
 * Activity form of type VISITA (the out-of-range visit): date, time, company, contacts, opportunity and notes; saved
 * as the default form's GESTION activity, whose fields getCrudXml sends.
 */
class ActivityVisitaCrudEntityWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ActivityDefaultCrudEntityWidget(context, attrs, defStyleAttr) {

    override fun getLayout(): Int = R.layout.widget_crud_activity_visita
}
