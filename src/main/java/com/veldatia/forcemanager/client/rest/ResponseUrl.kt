package com.veldatia.forcemanager.client.rest

/**
 * Answer carrying a single URL (analytics dashboard, e-mail attachment).
 */
data class ResponseUrl(val url: String = "")
