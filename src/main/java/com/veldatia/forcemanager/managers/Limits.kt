package com.veldatia.forcemanager.managers

/**
 * Usage limits of the account, as returned by GET /api/limits/v1.
 */
typealias Limits = com.veldatia.forcemanager.model.limits.LimitInfo
