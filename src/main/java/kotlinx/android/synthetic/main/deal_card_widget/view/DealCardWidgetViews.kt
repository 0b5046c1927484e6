// Stands in for the Kotlin Android Extensions views of layout deal_card_widget (kotlinx.android.synthetic.main.deal_card_widget.view).
package kotlinx.android.synthetic.main.deal_card_widget.view

import android.view.View
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.DoubleEntryWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.TaskDealHeaderWidget

internal val View.dealCardHeader: TaskDealHeaderWidget get() = requireViewById(R.id.dealCardHeader)
val View.dealCardDoubleEntry: DoubleEntryWidget get() = requireViewById(R.id.dealCardDoubleEntry)
