// Stands in for the Kotlin Android Extensions views of layout deal_row_widget (kotlinx.android.synthetic.main.deal_row_widget.view).
package kotlinx.android.synthetic.main.deal_row_widget.view

import android.view.View
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.CircularProgressWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.ProgressStatusWidget

/**
 * Each property below looks its view up by id in the receiver's subtree on every read, with no
 * caching; requireViewById throws instead of returning null when the id is missing.
 */
val View.dealRowProgress: CircularProgressWidget get() = requireViewById(R.id.dealRowProgress)
val View.dealRowTitle: TextView get() = requireViewById(R.id.dealRowTitle)
val View.dealRowStatus: TextView get() = requireViewById(R.id.dealRowStatus)
val View.dealRowValue: TextView get() = requireViewById(R.id.dealRowValue)
val View.dealRowDate: TextView get() = requireViewById(R.id.dealRowDate)
/**
 * The view with this id must be a ProgressStatusWidget or a subclass, or the read fails with a
 * cast error.
 */
val View.dealRowProgressStatus: ProgressStatusWidget get() = requireViewById(R.id.dealRowProgressStatus)
