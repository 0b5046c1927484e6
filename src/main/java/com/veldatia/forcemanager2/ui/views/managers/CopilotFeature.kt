/*
 * Lists the copilot features a session can request. featureName is the string DanaManager puts in
 * the session's feature list.
 */
package com.veldatia.forcemanager2.ui.views.managers

enum class CopilotFeature(val featureName: String) {
    GOLDEN_MINUTE_ENTITY_SUMMARY("entity_summary"),
    GOLDEN_MINUTE_CHAT("entity_chat"),
    PROMPT_ENHANCE("prompt_enhance"),
    OPPORTUNITIES_ANALYZE("opportunities_analyze"),
    ACTIVITY_ANALYZE("activity_analyze"),
    SALES_ORDERS_ANALYZE("sales_orders_analyze");

    companion object {
        /**
         * Maps an entity type id to its analyze feature. Any id other than 3, 5 or 31 gives null,
         * which callers must handle.
         */
        @JvmStatic
        fun getAnalyzeCopilotTask(entityType: Int): CopilotFeature? {
            // Entity type ids: opportunities, activities, sales orders
            return when (entityType) {
                3 -> OPPORTUNITIES_ANALYZE
                5 -> ACTIVITY_ANALYZE
                31 -> SALES_ORDERS_ANALYZE

                else -> null
            }
        }
    }
}
