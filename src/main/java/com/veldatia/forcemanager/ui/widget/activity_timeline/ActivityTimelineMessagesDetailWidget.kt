/*
 * Extends the timeline messages detail widget with an entity subtype and a server subtype, which
 * initWith sets and which are passed on when the full messages screen opens. initWith shows
 * progress and stores the entity data only if permission is granted. It then loads with or without
 * a connection, depending on data connectivity.
 */
package com.veldatia.forcemanager.ui.widget.activity_timeline

import android.content.Context
import android.content.Intent
import android.util.AttributeSet

import com.veldatia.forcemanager.ui.activity.TimelineMessagesActivity
import com.veldatia.forcemanager.utils.Util

open class ActivityTimelineMessagesDetailWidget : TimelineMessagesDetailWidget {
    /**
     * Stays -1 until initWith runs with permission granted, so an earlier
     * openTimelineMessagesScreen sends -1.
     */
    var entityServerSubtype = -1

    var entitySubtype = -1

    @JvmOverloads
    constructor(context: Context, attrs: android.util.AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    fun initWith(entityType:Int, entityId:Long, entitySubtype:Int, entityServerSubtype:Int) {
        initProgressBar()
        if (hasPermission()) {

            // Card Data
            this.entityId = entityId
            this.entityType = entityType
            this.entitySubtype = entitySubtype
            this.entityServerSubtype = entityServerSubtype

            if (Util.isDataConnectionEnabled(context)) {
                // Only the server subtype and the id go to the connected load.
                initWithConnection(entityServerSubtype, entityId)
            } else {
                initWithoutConnection()
            }
        }
    }

    override fun openTimelineMessagesScreen(openKeyboard: Boolean, messageUUID: String) {
        // Open Timeline Messages Screen
        Intent(context, TimelineMessagesActivity::class.java).apply {
            putExtra("entityId", this@ActivityTimelineMessagesDetailWidget.entityId)
            putExtra("entityType", this@ActivityTimelineMessagesDetailWidget.entityType)
            putExtra("entityServerSubtype", this@ActivityTimelineMessagesDetailWidget.entityServerSubtype)
            // The key is spelled entitySubType, unlike the field name, so the receiving activity
            // must read this exact key.
            putExtra("entitySubType", this@ActivityTimelineMessagesDetailWidget.entitySubtype)
            putExtra("openKeyboard", openKeyboard)
            putExtra("timelineMessageUUID", messageUUID)
        }.also { context.startActivity(it) }
    }
}
