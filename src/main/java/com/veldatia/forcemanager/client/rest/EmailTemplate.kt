/*
 * Wraps one required EmailTemplateEntity, which EmailRequest references through its nullable
 * template field.
 */
package com.veldatia.forcemanager.client.rest

data class EmailTemplate(
    val entity: EmailTemplateEntity,
)
