package com.veldatia.forcemanager2.ui.views.managers

import android.content.Context
import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.activity_timeline.TimelineMessage
import com.veldatia.forcemanager.model.activity_timeline.TimelineParticipant
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.rest.FmApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import retrofit2.Response
import java.util.UUID

/**
 * Conversation (timeline) messages of an entity through the REST API, plus the unread state shown
 * by the dashboard and the tabs. Failed requests throw, so callers handle them in their scope.
 */
object TimelineMessagesManager : KoinComponent {

    private const val TAG = "TimelineMessagesManager"
    private const val UPDATE_OPERATION = "update"

    private val fmApi: FmApi by inject()

    /** Entity id and unread count of the conversation whose unread state changed, or null. */
    val unreadObserver = MutableLiveData<Pair<String, Int>?>()

    /** Text typed but not sent, by entity id, kept while the screen is closed. */
    val pendingMessages = HashMap<Long, CharSequence>()

    var needRefreshParticipants = false

    private val token: String
        get() = Settings.getAPITokenPlusBearer(App.getAppContext())

    private fun <T> Response<T>.bodyOrThrow(): T {
        val body = body()
        if (!isSuccessful || body == null) throw HttpException(this)
        return body
    }

    /**
     * The newest messages first as the server sends them; a negative maxMessages means all.
     */
    suspend fun getTimelineMessages(entityType: Int, entityId: Long, maxMessages: Int, disableRead: Boolean): List<TimelineMessage> {
        val messages = fmApi.getTimelineMessages(token, entityType, entityId, null, disableRead).bodyOrThrow()
        return if (maxMessages >= 0) messages.take(maxMessages) else messages
    }

    suspend fun getTimelineParticipants(entityType: Int, entityId: Long): List<TimelineParticipant> =
        fmApi.getConversationParticipants(token, entityType, entityId).bodyOrThrow()

    suspend fun setUnreadMessages(entityType: Int, entityId: Long, messageId: String) {
        fmApi.setUnreadMessages(token, entityType, entityId, messageId).bodyOrThrow()
    }

    suspend fun createTimelineMessages(message: String, entityId: Long, entityType: Int): List<TimelineMessage> {
        val newMessage = TimelineMessage(
            message = message,
            idEntity = entityId,
            idEntityType = entityType,
            uuid = UUID.randomUUID().toString()
        )
        return fmApi.createTimelineMessages(token, listOf(newMessage)).bodyOrThrow()
    }

    suspend fun modifyTimelineMessage(message: TimelineMessage): List<TimelineMessage> =
        fmApi.modifyTimelineMessages(token, UPDATE_OPERATION, listOf(message)).bodyOrThrow()

    suspend fun deleteTimelineMessage(messageId: String): TimelineMessage =
        fmApi.deleteTimelineMessages(token, messageId).bodyOrThrow()

    suspend fun deleteTimelineParticipant(entityType: Int, entityId: Long, userId: Long): Map<String, Any> =
        fmApi.deleteTimelineParticipant(token, entityType, entityId, userId).bodyOrThrow()

    /**
     * Whether the server reports unread messages in the conversation of the entity; entityTypeName
     * is the entity name the server groups unread entities by.
     */
    suspend fun hasUnreadTimelineMessagesByEntity(entityId: Long, entityTypeName: String): Boolean {
        val unread = fmApi.getUnreadTimelineMessages(token, 0L)
        return unread.entities?.entries?.any { (name, ids) ->
            name.equals(entityTypeName, ignoreCase = true) && ids.contains(entityId)
        } ?: false
    }

    /**
     * Fetches the number of unread messages in the background and stores it in the settings.
     */
    @JvmStatic
    fun getAndSaveUnreadTimelineMessages(context: Context?) {
        val appContext = context?.applicationContext ?: App.getAppContext()
        val handler = CoroutineExceptionHandler { _, throwable ->
            DebugLog.e(TAG, "Unread messages not updated: ${throwable.message}")
        }
        CoroutineScope(Dispatchers.IO + handler).launch {
            val unread = fmApi.getUnreadTimelineMessages(token, 0L)
            Settings.setUnreadTimelineMessages(appContext, unread.count)
        }
    }
}
