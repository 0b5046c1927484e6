/*
 * Shows the strings in MockManager.literals as a fixed list: onCreate inflates the layout, finds
 * the NonScrollableListWidget in it and sets an adapter that builds one LabelBodyWidget per string
 * and shows that string in it.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.LabelBodyWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.ListWidgetAdapter
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.NonScrollableListWidget

class LiteralsFormInputActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.literals_form_input_activity)

        // This must follow setContentView, because the list widget comes from that layout.
        findViewById<NonScrollableListWidget>(R.id.literalsFormInputList)
            .adapter = LiteralsAdapter(MockManager.literals, this)
    }

    private inner class LiteralsAdapter(
        data: List<String>,
        ctx: Context
    ) : ListWidgetAdapter<String, LabelBodyWidget>(data, ctx) {
        override fun onCreateWidget(): LabelBodyWidget = LabelBodyWidget(context)

        /**
         * Position is unused; each label shows its string unchanged.
         */
        override fun onBindWidget(viewModel: String, widget: LabelBodyWidget, position: Int) {
            widget.setContent(viewModel)
        }
    }
}
