/*
 * Names the copilot request item types. typeName is the type string DanaManager writes into each
 * request item.
 */
package com.veldatia.forcemanager2.ui.views.managers

enum class CopilotRequestType(val typeName: String) {
    SESSION_CREATE("session.create"),
    SESSION_UPDATE("session.update"),
    CONVERSATION_ITEM_CREATE("conversation.item.create"),
    RESPONSE_CREATE("response.create"),
}
