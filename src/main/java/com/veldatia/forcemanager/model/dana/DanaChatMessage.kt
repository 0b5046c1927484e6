/*
 * Chat message model that the standard chat widget reads through WidgetStandardDanaChatI, which
 * returns body, sender flag and date unchanged.
 */
package com.veldatia.forcemanager.model.dana

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.interfaces.standard_widgets.WidgetStandardDanaChatI

/**
 * The interface methods below never read originalBody, conversationId, retryEnabled or
 * isInitialSummary.
 */
data class DanaChatMessage(
    var body: String,
    var isDana: Boolean,
    var date: Long,
    var conversationId: String? = null,
    var retryEnabled: Boolean = true,
    var originalBody: String? = null,
    var isInitialSummary: Boolean = false
) : WidgetStandardDanaChatI {

    override fun getMessageBody(): String {
        return body
    }

    override fun isMessageDana(): Boolean {
        return isDana;
    }

    override fun getMessageDate(): Long {
        return date
    }

    /**
     * Returns the same drawable for every message, whether or not isDana is true.
     */
    override fun geMessageLogo(): Int {
        return R.drawable.ic_sage_copilot
    }
}
