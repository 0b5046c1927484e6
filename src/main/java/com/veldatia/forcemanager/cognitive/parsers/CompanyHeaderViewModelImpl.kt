/*
 * Builds a company header from six nullable raw strings, turning each null into an empty string so
 * that every exposed property is a non-null String.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel

internal class CompanyHeaderViewModelImpl(
    rawEntityId: String?,
    rawEntityType: String?,
    rawName: String?,
    rawDistance: String?,
    rawRating: String?,
    rawType: String?
) : CompanyHeaderViewModel {
    /**
     * For example, a null rawEntityId yields "", while a non-null value, even a blank one, passes
     * through unchanged.
     */
    override val entityId = rawEntityId.orEmpty()
    override val entityType = rawEntityType.orEmpty()
    override val name = rawName.orEmpty()
    override val distance = rawDistance.orEmpty()
    override val rating = rawRating.orEmpty()
    override val type = rawType.orEmpty()
}
