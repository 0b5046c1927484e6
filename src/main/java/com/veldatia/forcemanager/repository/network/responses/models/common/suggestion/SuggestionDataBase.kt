package com.veldatia.forcemanager.repository.network.responses.models.common.suggestion

/**
 * In this class we wrap the [data] object fetched from the suggestion.
 */
abstract class SuggestionDataBase
