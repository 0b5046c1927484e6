/*
 * Requests the given sync fields starting at offset 0, and passes the login flag through to
 * SyncConfigManager2.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

import com.veldatia.forcemanager.model.sync.FieldsToSync

suspend fun requestFieldsForSync(
    field: FieldsToSync,
    context: Context,
    isLogin: Boolean
) {
    SyncConfigManager2.requestFields(field, context, 0, isLogin)
}
