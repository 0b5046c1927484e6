/*
 * Lists chat event kinds, each carrying a lowercase eventName string.
 */
package com.veldatia.forcemanager2.ui.views.managers

enum class DanaChatEvents(val eventName: String) {
    TABLE("table"),
    REPORT("report"),
    CHATGPT("chatgpt"),
    PROGRESS("progress"),
    CRUD("crud"),
    ERROR("error")
}
