/*
 * Shows a pipeline card: after inflating the layout, onCreate passes the deals list of
 * MockManager.pipelineViewModel to the PipelineCardWidget through setData, then the whole view
 * model through setAdditionalData.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.PipelineCardWidget

class PipelinesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pipelines_activity)

        findViewById<PipelineCardWidget>(R.id.pipelinesCard).setData(MockManager.pipelineViewModel.deals)
        findViewById<PipelineCardWidget>(R.id.pipelinesCard).setAdditionalData(MockManager.pipelineViewModel)
    }
}
