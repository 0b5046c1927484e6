/*
 * Groups an optional view with its scene, a last-scene flag and the action strings, all read-only.
 */
package com.veldatia.forcemanager.cognitive.activities

import android.view.View

import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene

class ViewBundle (val view: View?, val baseScene: BaseScene, val last: Boolean, val actions: Array<String>)
