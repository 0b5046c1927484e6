/*
 * Gives each status the integer id compared against a response's status field.
 */
package com.veldatia.forcemanager2.rest.response

enum class STATUS(val id: Int) {
    RUNNING(0),
    SUCCESS(1),
    ERROR(2)
}
