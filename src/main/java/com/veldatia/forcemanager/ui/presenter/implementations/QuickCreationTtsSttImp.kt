package com.veldatia.forcemanager.ui.presenter.implementations

import android.content.Context

import com.veldatia.forcemanager.cognitive.ttsstt.TtsSttImp

class QuickCreationTtsSttImp(context: Context): TtsSttImp(context) {

    /**
     * Overrides without calling super, so the base end-of-listening action never runs here.
     */
    override fun onListenEndAction(text: String) {
        // Nothing to do when listening ends
    }
}
