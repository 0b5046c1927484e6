/*
 * Implements FastFilterOptionI by returning the name, option id and action fixed at construction.
 * The action defaults to an empty string, so getAction never returns null despite its nullable
 * type.
 */
package com.veldatia.forcemanager.model

import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI

class FastFilterOption
    (
        private val mName: String,
        private val mOptionId: Int,
        private val mAction: String = ""
    ):
        FastFilterOptionI {
    override fun getName(): String {
        return mName
    }

    override fun getOptionId(): Int {
        return mOptionId
    }

    override fun getAction(): String? {
        return mAction
    }
}
