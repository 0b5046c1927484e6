/*
 * Holds a workflow activity read from JSON by Gson and passable as a Parcelable, and exposes it
 * through ConversationData. Three getters return fields directly, and the related-entity name is
 * built from the account, contact and opportunity names.
 */
package com.veldatia.forcemanager.model.activity_timeline

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.strings.StringsManager
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorkflowActivityConversationData (
    @SerializedName("WorkflowActivityTypeSFM") var typeSFM: Int,
    @SerializedName("WorkflowActivityTypeId") var activityTypeId: Int,
    @SerializedName("WorkflowActivityType") var activityTypeName: String,
    @SerializedName("WorkflowActivityAccountId") var accountId: Long,
    @SerializedName("WorkflowActivityAccount") var accountName: String,
    @SerializedName("WorkflowActivityContactId") var contactId: Long,
    @SerializedName("WorkflowActivityContact") var contactName: String,
    @SerializedName("WorkflowActivityUserId") var userId: Long,
    @SerializedName("WorkflowActivityUser") var userName: String,
    @SerializedName("WorkflowActivityOpportunityId") var opportunityId: Long,
    @SerializedName("WorkflowActivityOpportunity") var opportunityName: String
): Parcelable, ConversationData {
    override fun getActivityTypeSFMId(): Int = typeSFM
    /**
     * The subtype comes from the activity type id, not from the SFM type.
     */
    override fun getActivitySubtype(): Int = activityTypeId
    override fun getActivityTypeSFMName(): String = activityTypeName
    /**
     * An empty account name yields opportunityName, even when a contact name is set; the user
     * fields are never used here.
     */
    override fun getRelatedEntityName(): String {
        return when {
            accountName.isNotEmpty() -> {
                // Example: contact Ana and account Acme give Ana, then the key_label_from string,
                // then Acme; an empty contact gives just Acme.
                if (contactName.isNotEmpty())
                    "$contactName ${StringsManager.getString(R.string.key_label_from)} $accountName" else accountName
            }
            else -> opportunityName
        }
    }
}
