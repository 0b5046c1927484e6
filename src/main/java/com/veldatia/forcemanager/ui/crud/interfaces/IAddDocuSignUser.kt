/*
 * Callback for removing a user, identified by a nullable id.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

interface IAddDocuSignUser {
    fun deleteUser(userId: Long?)
}
