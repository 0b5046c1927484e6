// Stands in for the Kotlin Android Extensions views of layout contact_info_widget (kotlinx.android.synthetic.main.contact_info_widget.view).
package kotlinx.android.synthetic.main.contact_info_widget.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R

val View.contactInfoText: TextView get() = requireViewById(R.id.contactInfoText)
val View.contactInfoIndex: TextView get() = requireViewById(R.id.contactInfoIndex)
val View.contactInfoIcon: ImageView get() = requireViewById(R.id.contactInfoIcon)
