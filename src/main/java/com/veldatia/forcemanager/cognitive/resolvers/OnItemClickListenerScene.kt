/*
 * Callback for a click on a list item, passing its view, position and owning scene.
 */
package com.veldatia.forcemanager.cognitive.resolvers

import android.view.View

import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene

interface OnItemClickListenerScene {
    fun onItemClick(view: View, position: Int, scene: BaseScene)
}
