/*
 * Pipeline body: a list of Opportunity rows with a pondered value, currency symbol and total, each
 * mapped by Gson through the key constants.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.Opportunity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBody

class ShowPipelineBody(
    ponderedValue: String,
    rows: List<Opportunity>,
    symbolCurrency: String,
    total: Int
) : BaseBody() {

    companion object {

        private const val KEY_PONDERED = "ponderedValue"
        private const val KEY_ROWS1 = "rows"
        private const val KEY_ROWS2 = "entity"
        private const val KEY_CURRENCY = "symbolCurrency"
        private const val KEY_TOTAL = "total"
    }

    @SerializedName(KEY_PONDERED)
    val ponderedValue = ponderedValue

    /**
     * Gson reads this list from rows or, as an alternate, from entity. Output always uses rows,
     * and if both keys arrive, the later one in the JSON wins.
     */
    @SerializedName(alternate = [KEY_ROWS2], value = KEY_ROWS1)
    val rows = rows

    @SerializedName(KEY_CURRENCY)
    val symbolCurrency = symbolCurrency

    @SerializedName(KEY_TOTAL)
    val total = total
}
