/*
 * Holds fixed text for the body of an activity brief: a relative time, an activity type label and
 * a truncated, quoted content snippet.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityBriefBodyViewModel

class MockActivityBriefBodyViewModel :
    ActivityBriefBodyViewModel {
    override val time: String = "Today at 9:34 AM"
    override val type: String = "Type of activity"
    override val content: String = "“The client is very happy with the proposal. Asked for more info about ne…”"
}
