// Stands in for the Kotlin Android Extensions views of layout double_entry_widget (kotlinx.android.synthetic.main.double_entry_widget.view).
package kotlinx.android.synthetic.main.double_entry_widget.view

import android.view.View
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.EntryWidget

val View.doubleEntryLeft: EntryWidget get() = requireViewById(R.id.doubleEntryLeft)
val View.doubleEntryRight: EntryWidget get() = requireViewById(R.id.doubleEntryRight)
