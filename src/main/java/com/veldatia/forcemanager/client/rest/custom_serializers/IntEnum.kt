/*
 * Exposes the integer that stands for an enum constant in JSON.
 */
package com.veldatia.forcemanager.client.rest.custom_serializers

interface IntEnum {
    val value: Int
}
