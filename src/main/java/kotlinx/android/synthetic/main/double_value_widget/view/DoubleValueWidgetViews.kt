// Stands in for the Kotlin Android Extensions views of layout double_value_widget (kotlinx.android.synthetic.main.double_value_widget.view).
package kotlinx.android.synthetic.main.double_value_widget.view

import android.view.View
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R

val View.doubleValueLeft: TextView get() = requireViewById(R.id.doubleValueLeft)
val View.doubleValueRight: TextView get() = requireViewById(R.id.doubleValueRight)
