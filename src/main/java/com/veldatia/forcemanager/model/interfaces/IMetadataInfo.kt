/*
 * Extends IModel with read-only metadata properties, all nullable except the public-company flag.
 */
package com.veldatia.forcemanager.model.interfaces

import com.veldatia.forcemanager.model.Audit

interface IMetadataInfo : IModel {
    val extId: String?
    val importDate: String?
    val isPublicCompany: Boolean
    val intSecurityLevel: Int?
    val audit: Audit?
}
