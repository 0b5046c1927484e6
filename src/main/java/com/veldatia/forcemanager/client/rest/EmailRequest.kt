/*
 * Groups an email's subject, body, plain addresses, linked users, contacts and accounts,
 * attachments, tracking and an optional template; every field has a default, so callers set only
 * what they need.
 */
package com.veldatia.forcemanager.client.rest

data class EmailRequest(
    val subject: String = "",
    val users: List<EmailRelatedEntity> = ArrayList(),
    val tracking: Tracking = Tracking(),
    val body: String = "",
    val to: List<String> = ArrayList(),
    val contacts: List<EmailRelatedEntity> = ArrayList(),
    val attachments: List<String> = ArrayList(),
    val accounts: List<EmailRelatedEntity> = ArrayList(),
    val template: EmailTemplate? = null
)
