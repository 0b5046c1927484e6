/*
 * Turns a scene received from the network into the Android view that displays it. Each scene
 * subtype is matched by its runtime class and handed to the matching builder on a WidgetResolver
 * made once from the given context. Only list scenes also receive the last known location. A scene
 * of any other type falls back to a placeholder view built from its scene type, so no scene is
 * left without a view.
 */
package com.veldatia.forcemanager.cognitive.resolvers

import android.content.Context
import android.location.Location
import android.view.View

import com.veldatia.forcemanager.repository.network.responses.models.scenes.ActionCallScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ActionCallSelectPhone
import com.veldatia.forcemanager.repository.network.responses.models.scenes.AssistantInputScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.AssistantTalkScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.EntityListScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormConfirmationScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputListEntitiesScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputListScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.GoodByeAndCloseScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowEntityDetailScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowImportantInformationScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowLastCommentScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowPipelineScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowRouteScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowSummaryEventScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowWhatsNextScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.WelcomeScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene

class SceneResolver(
    context: Context
){

    /**
     * Being a public var, this can be replaced after construction, and each call to
     * getSceneByClassTypeView uses whichever instance is set at that moment.
     */
    var widgetResolver : WidgetResolver = WidgetResolver(context)

    /**
     * Returns the view for one scene, or null when the chosen builder returns null. lastLocation
     * may be null, and it is only passed on for an EntityListScene.
     */
    fun getSceneByClassTypeView(
        baseScene: BaseScene,
        lastLocation: Location?
    ): View? {
        // Branches are tested top to bottom and the first match wins, so if one scene class
        // extended another listed here, moving a line would change which builder runs. The else
        // branch covers any BaseScene whose class is not listed, building its view from sceneType
        // alone instead of failing.
        return when(baseScene){
            is AssistantTalkScene -> widgetResolver.getAssistantTalkWidget(baseScene)
            is ShowEntityDetailScene -> widgetResolver.getDetailWidgetByEntity(baseScene)
            is FormConfirmationScene -> widgetResolver.getFormConfirmationWidget(baseScene)
            is EntityListScene -> widgetResolver.getListWidget(baseScene, lastLocation)
            is ShowImportantInformationScene -> widgetResolver.getShowInformationWidget(baseScene)
            is ShowPipelineScene -> widgetResolver.getPipelineOnTimeWidget(baseScene)
            is ActionCallSelectPhone -> widgetResolver.getSelectPhoneWidget(baseScene)
            is ShowLastCommentScene -> widgetResolver.getLastCommentWidget(baseScene)
            is ShowSummaryEventScene -> widgetResolver.getSummaryEventWidget(baseScene)
            is ShowWhatsNextScene -> widgetResolver.getWhatsNextWidget(baseScene)
            is FormInputListScene -> widgetResolver.getFormInputListWidget(baseScene)
            is FormInputListEntitiesScene -> widgetResolver.getFormInputListEntitiesWidget(baseScene)
            is AssistantInputScene -> widgetResolver.getAssistantInputWidget(baseScene)
            is ActionCallScene -> widgetResolver.getActionCallWidget(baseScene)
            is ShowRouteScene -> widgetResolver.getShowRouteWidget(baseScene)
            is GoodByeAndCloseScene -> widgetResolver.getGoodByeAndCloseWidget(baseScene)
            is WelcomeScene -> widgetResolver.getWelcomeSceneWidget(baseScene)
            else -> widgetResolver.getNotParsedWidgetView(baseScene.sceneType)
        }
    }

}
