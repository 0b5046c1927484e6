/*
 * Data type with no fields of its own, used by NotParsedSuggestion.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common.suggestion

open class NotParsedSuggestionData : SuggestionDataBase()
