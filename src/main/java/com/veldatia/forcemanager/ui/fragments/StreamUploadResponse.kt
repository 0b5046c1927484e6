/*
 * Feeds each line of a streamed response to DanaManager.processLine, then closes the reader and
 * swaps the processing layout for the cards.
 */
package com.veldatia.forcemanager.ui.fragments

import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager.viewmodule.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.views.managers.DanaManager
import java.io.BufferedReader
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun streamUploadResponse(
    scope: CoroutineScope,
    input: BufferedReader?,
    fragment: DanaVoiceFragment
) {
    try {
        // Cancellation is checked only between lines, so a readLine that is blocked waiting is not
        // interrupted by it.
        while (scope.isActive) {
            // End of stream (or no reader) ends the loop
            val line = input?.readLine() ?: break
            // The [DONE] marker ends the loop and is not passed to processLine.
            if (line.contains("data: [DONE]")) break
            DanaManager.processLine(line, true, false)
        }
    } catch (e: IOException) {
        // Read errors are printed and swallowed, so the caller sees a normal return.
        e.printStackTrace()
    } finally {
        // This runs on each exit from the loop, including after an IOException.
        input?.close()
        UtilsFunctions.runOnUiThread {
            fragment.binding.processingLayout.toGone()
            fragment.binding.cardsScrollView.toVisible()
        }
    }
}
