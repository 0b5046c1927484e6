/*
 * Chart type names, matched against a report artifact's params type after lowercasing.
 */
package com.veldatia.forcemanager2.ui.views.managers

enum class DanaChatGraphTypes(val graphName: String) {
    BAR("bar"),
    PIE("pie")
}
