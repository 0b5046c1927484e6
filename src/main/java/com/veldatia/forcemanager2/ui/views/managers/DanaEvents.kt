/*
 * Event names that processLine compares with the text after event: in the copilot stream.
 */
package com.veldatia.forcemanager2.ui.views.managers

enum class DanaEvents(val eventName: String) {
    TABLE("generate_table"),
    REPORT("generate_chart"),
    ARTIFACT("response.artifact.created"),
    CHATGPT_OLD("chatgpt"),
    CHATGPT_NEW("response.text.delta"),
    SESSION("session.updated"),
    PROGRESS("progress"),
    PROGRESS_CRUD("progress_crud"),
    CRUD("crud"),
    ERROR("error")
}
