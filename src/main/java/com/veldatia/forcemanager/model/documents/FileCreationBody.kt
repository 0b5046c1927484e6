/*
 * Gson body for creating a file; any field not given keeps its default of folderId "-1", an empty
 * name and entity, and entityId -1.
 */
package com.veldatia.forcemanager.model.documents

import com.google.gson.annotations.SerializedName

data class FileCreationBody(
    @SerializedName("folderId")
    var folderId: String? = "-1",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("entity")
    var entity: String? = "",
    @SerializedName("entityId")
    var entityId: Int? = -1
)
