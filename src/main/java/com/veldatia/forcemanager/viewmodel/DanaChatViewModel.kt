/*
 * Starts chat requests in viewModelScope on the main dispatcher. Each public method builds a
 * request through DanaManager and hands it to getAnalyzerCopilot, and the launched coroutine is
 * cancelled when the ViewModel is cleared.
 */
package com.veldatia.forcemanager.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldatia.forcemanager2.ui.views.managers.DanaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DanaChatViewModel : ViewModel() {

    // --- Event Flows ---
    private val _errorMessage = MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * The mutable flow itself is exposed, so callers can emit as well as collect. Replay 1 with
     * DROP_OLDEST keeps only the newest value for collectors that subscribe late.
     */
    val errorMessage: MutableSharedFlow<Int> = _errorMessage

    fun getDanaFirstSummary(entityId: String, entityType: Int, message: String? = null, conversationId: String? = null) {
        // A null or empty message marks the request as the first summary for the entity.
        val isFirstSummary = message.isNullOrEmpty()
        viewModelScope.launch(Dispatchers.Main) {
            val bootRequest = DanaManager.buildEntityChatRequest(entityType, entityId, message, conversationId, isFirstSummary)
            DanaManager.getAnalyzerCopilot(bootRequest)
        }
    }

    fun getCopilotTask(task: String, entity: Int, entityId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            val bootRequest = DanaManager.buildCopilotTaskRequest(task, entity, entityId)
            DanaManager.getAnalyzerCopilot(bootRequest)
        }
    }
}
