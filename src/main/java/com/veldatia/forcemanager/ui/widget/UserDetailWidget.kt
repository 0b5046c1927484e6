/*
 * Fills a user detail panel from a Usuario, hiding the whole widget when the model is null.
 * Otherwise each child view gets a mediator that wraps either the whole user or one of its string
 * fields. A timing trace is started before the fields are bound and stopped after them. The
 * last-seen text and the map depend on a permission setting read in setTrackingInfo.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetDetailUserBinding
import com.veldatia.forcemanager.managers.FirebaseTraceManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.Usuario
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class UserDetailWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : DetailWidget<Usuario?, WidgetDetailUserBinding?>(context, attrs, defStyleAttr) {

    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailUserBinding? {

        // Inflated with attachToRoot true, so the layout becomes this widget's child straight
        // away.
        return WidgetDetailUserBinding.inflate(inflater, this, true)
    }

    override fun setData(model: Usuario?) {
        // The same name is rebuilt for stopTrace at the end, so both calls refer to one trace; the
        // stop still runs when the model is null.
        FirebaseTraceManager.startTrace(ForceManagerEntityManager.getB4EntityName(12) + "DetailUI")
        if (model == null) {
            toGone()
        } else {
            setTrackingInfo(model)
            // The same user is wrapped twice, here for the relevant fields and again for the extra
            // fields, each time in its own EntityMediator.
            binding!!.widgetDetailUserRelevantFields.setData(EntityMediator(model as IModel))
            // Only the score has a fallback: null or empty shows "-", while the other fields below
            // are passed on even when empty.
            binding!!.widgetDetailUserScore.setData(StringMediator(if(model.activityScore.isNullOrEmpty()) "-" else model.activityScore))
            binding!!.widgetDetailUserEnvironment.setData(StringMediator(model.environment))
            binding!!.widgetDetailUserType.setData(StringMediator(model.userType))
            binding!!.widgetDetailUserEmail.setData(StringMediator(model.email))
            binding!!.widgetDetailUserEmail2.setData(StringMediator(model.email2))
            binding!!.widgetDetailUserEmail3.setData(StringMediator(model.email3))
            binding!!.widgetDetailUserPhone.setData(StringMediator(model.telefono))
            binding!!.widgetDetailUserMobile.setData(StringMediator(model.movil))
            binding!!.widgetDetailUserMobile2.setData(StringMediator(model.movil2))
            binding!!.widgetDetailUserExtraFields.setData(EntityMediator(model as IModel))
        }
        FirebaseTraceManager.stopTrace(ForceManagerEntityManager.getB4EntityName(12) + "DetailUI")
    }

    private fun setTrackingInfo(user: Usuario) {
        if (Settings.getPermissionValue(context, "GeoTrackViewEnabled")) {
            // Hide "last seen" when there is no position or it is a day old or more
            if (user.lat == 0.0 || user.lon == 0.0 || user.elapsed_location >= 24 * 60) {
                // The limit is 24 * 60 = 1440, so 1439 still shows the text and 1440 hides it; a
                // coordinate of exactly 0.0 on either axis also counts as no position.
                binding!!.widgetDetailUserLastSeen.toGone()
            } else {
                binding!!.widgetDetailUserLastSeen.setData(StringMediator(user.getLastTimeLocationUpdateText(context)))
            }
            // With the permission on, the map is always bound, even when the last-seen text was
            // hidden.
            binding!!.widgetDetailUserMap.setData(EntityMediator(user))
        } else {
            // Without the permission, both the last-seen text and the map are hidden, whatever the
            // user's location data is.
            binding!!.widgetDetailUserLastSeen.toGone()
            binding!!.widgetDetailUserMap.toGone()
        }
    }
}
