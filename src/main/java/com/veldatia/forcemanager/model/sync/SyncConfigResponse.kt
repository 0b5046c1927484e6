/*
 * Holds the sync configuration that Gson reads from JSON, with each property bound to the key in
 * its SerializedName annotation. Version limits, value lists, feature flags, permissions, fields,
 * API settings, external apps and views arrive together with the server's last sync time and a
 * changed-permission flag.
 */
package com.veldatia.forcemanager.model.sync

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.model.ExternalApp
import com.veldatia.forcemanager.model.FilterViews

/**
 * When built from Kotlin, the three list properties with defaults start empty and the two version
 * properties start null.
 */
data class SyncConfigResponse(
    @SerializedName("minVersion") val minVersion: SyncConfigMinVersion? = null,
    @SerializedName("bannedVersions") val bannedVersions: SyncConfigBannedVersions? = null,
    @SerializedName("valuelist") val valueList: ArrayList<ValueListsToSync> = arrayListOf(),
    @SerializedName("features") val features: LinkedHashMap<String, String>?,
    @SerializedName("permissions") val permissions: LinkedHashMap<String, Boolean>?,
    @SerializedName("fields") val fields: ArrayList<FieldsToSync> = arrayListOf(),
    @SerializedName("lastSyncTime") val lastSyncTime: Long,
    @SerializedName("changedPermission") val changedPermission: Boolean,
    @SerializedName("apiConfiguration") val apiConfiguration: LinkedHashMap<String, String>?,
    @SerializedName("externalApps") val externalApps: ArrayList<ExternalApp>?,
    @SerializedName("views") val views: ArrayList<FilterViews>?,
    )
