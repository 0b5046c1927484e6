package com.veldatia.forcemanager.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager2.ui.views.managers.DanaManager

class StreamingMarkdownParser(
    private val context: Context? = null
) {
    private val rawBuffer = StringBuilder()  // Raw markdown text - single source of truth
    private var lastProcessedLength = 0
    private val processedEntityLinks = mutableSetOf<String>()  // Track processed entity links
    private val entityReplacements = mutableListOf<EntityLinkReplacement>()  // Store entity replacements


    // Data class to store entity replacement info
    private data class EntityLinkReplacement(
        val originalText: String,      // Original [fm_...] link text
        val displayText: String,       // Name to display
        val clickableSpan: ClickableSpan?,  // The clickable span
        val uniqueId: String          // Unique identifier for this link
    )

    // Entity link patterns by type
    private val entityPatterns = listOf(
        "detail" to Regex("\\[fm_detail='([^']*)']"),
        "table" to Regex("\\[fm_table='(.*?)']"),
        "report" to Regex("\\[fm_report='(.*?)']")
    )

    /**
     * Each call reprocesses the whole buffer and returns the full text, not only the new part.
     */
    fun processStreamingText(newText: String): Spanned {
        // Always append to raw buffer
        rawBuffer.append(newText)

        // Process all entity links first (this handles the core logic)
        val processedText = processNewEntityLinks()

        // Convert markdown to HTML and then to a Spanned
        val markdownProcessedText = FormatsUtils.markdownToHtml(processedText)
        val formattedText: Spanned = DanaManager.formatHtml(markdownProcessedText)

        // If we have stored entity spans, apply them to the formatted text
        if (entityReplacements.isNotEmpty()) {
            return applyEntitySpansToFormattedText(formattedText)
        }

        return formattedText
    }

    // Applies entity spans after HTML conversion
    private fun applyEntitySpansToFormattedText(formattedText: Spanned): Spanned {
        // Spans are set on a copy, so the Spanned from formatHtml is left unchanged.
        val spannableString = SpannableStringBuilder(formattedText)

        // Group replacements by display text to handle multiple occurrences
        val displayTextGroups = entityReplacements
            .sortedBy { it.uniqueId.substringAfterLast('@').toInt() }
            .groupBy { it.displayText }

        displayTextGroups.forEach { (displayText, replacements) ->
            // Find all occurrences of this display text in the formatted text
            val text = spannableString.toString()
            val allIndices = findAllInstances(text, displayText)

            // Apply spans only when every replacement has a matching occurrence
            if (allIndices.size >= replacements.size) {
                // Each link's span goes on its own occurrence, after those the text before it
                // already shows, such as the same name written plainly
                replacements.forEach { replacement ->
                    val span = replacement.clickableSpan
                    var before = rawBuffer.substring(0, replacement.uniqueId.substringAfterLast('@').toInt())
                    entityReplacements.sortedByDescending { it.originalText.length }.forEach { before = before.replace(it.originalText, it.displayText) }
                    val index = findAllInstances(before, displayText).size
                    if (span != null && index < allIndices.size) {
                        val (start, end) = allIndices[index]

                        // Check if span is not already applied
                        val existingSpans = spannableString.getSpans(start, end, ClickableSpan::class.java)
                        // An occurrence that already carries a ClickableSpan is skipped. The index
                        // does not move on to another occurrence, so this replacement gets no
                        // span.
                        if (existingSpans.isEmpty()) {
                            try {
                                spannableString.setSpan(
                                    span,
                                    start,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        return spannableString
    }

    // Helper method to find all instances of a substring
    private fun findAllInstances(text: String, searchText: String): List<Pair<Int, Int>> {
        val instances = mutableListOf<Pair<Int, Int>>()
        var startIndex = 0

        while (startIndex < text.length) {
            val index = text.indexOf(searchText, startIndex)
            if (index == -1) break
            instances.add(Pair(index, index + searchText.length))
            // Advancing by one allows overlapping hits. An empty search text gives one zero-length
            // range at every position.
            startIndex = index + 1
        }

        return instances
    }

    private fun processNewEntityLinks(): String {
        var currentText = rawBuffer.toString()

        // Process all entity link types using the pattern list
        entityPatterns.forEach { (entityType, pattern) ->
            val matches = pattern.findAll(currentText)

            // Matching runs on the raw text before any replacement, so positions are raw offsets.
            matches.forEach { match ->
                val linkText = match.value
                val matchPosition = match.range.first
                // Offsets are taken in the raw buffer, which only grows by appending, so a link
                // keeps the same id on every call and is recorded once. The same link text at two
                // offsets gives two entries.
                val uniqueId = "${linkText}@${matchPosition}"

                // Skip if already processed
                if (uniqueId !in processedEntityLinks) {
                    val replacement = createEntityReplacement(linkText, entityType, uniqueId)

                    if (replacement != null) {
                        entityReplacements.add(replacement)
                        processedEntityLinks.add(uniqueId)
                    }
                }
            }
        }

        // Apply all existing replacements to current text
        // Sort by length descending to handle longer matches first
        entityReplacements.sortedByDescending { it.originalText.length }.forEach { replacement ->
            currentText = currentText.replace(replacement.originalText, replacement.displayText)
        }

        // Hide any incomplete links at the end (streaming scenario)
        currentText = hideIncompleteEntityLinks(currentText)

        return currentText
    }

    private fun hideIncompleteEntityLinks(text: String): String {
        // Pattern to match any incomplete entity link at the end
        val incompletePatterns = listOf(
            """\[fm_detail='[^']*$""".toRegex(),    // [fm_detail='... (no closing quote/bracket)
            """\[fm_table='[^']*$""".toRegex(),
            """\[fm_report='[^']*$""".toRegex(),
            """\[fm_detail='[^']*'$""".toRegex(),   // [fm_detail='...' (no closing bracket)
            """\[fm_table='[^']*'$""".toRegex(),
            """\[fm_report='[^']*'$""".toRegex(),
            """\[fm_[^\]]*$""".toRegex(),           // Generic [fm_...(no closing bracket)
        )

        incompletePatterns.forEach { pattern ->
            val match = pattern.find(text)
            if (match != null) {
                // The first pattern that matches wins, and everything from its start is dropped.
                // For example "see [fm_table='42" becomes "see ". A link that already ends in ']'
                // is not hidden.
                return text.substring(0, match.range.first)
            }
        }

        return text
    }

    private fun createEntityReplacement(linkText: String, entityType: String, uniqueId: String): EntityLinkReplacement? {
        // Without a context no replacement is made, so links stay as raw text. This also keeps the
        // context!! in the click handlers from failing.
        if (context == null) return null

        return when (entityType) {
            "detail" -> {
                // Find the pattern by type name
                val pattern = entityPatterns.find { it.first == "detail" }?.second
                val matchResult = pattern?.find(linkText)

                if (matchResult != null) {
                    // The payload splits on commas into type, id and name. For example
                    // "account,42,Site A" shows "Site A". Parts after the third are ignored, so a
                    // name with a comma is cut short.
                    val parts = matchResult.groupValues[1].split(",")

                    // With fewer than three parts nothing is recorded, so the link is tried again
                    // on every call and its raw text stays.
                    if (parts.size >= 3) {
                        val name = parts[2]
                        val clickableSpan = createEntityClickableSpan(parts)

                        // Log for debugging
                        FirebaseCrashlytics.getInstance().log("StreamingMarkdownParser: Entity link processed - ${parts.joinToString()}")

                        EntityLinkReplacement(
                            originalText = linkText,
                            displayText = name,
                            clickableSpan = clickableSpan,
                            uniqueId = uniqueId
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            "table" -> {
                val pattern = entityPatterns.find { it.first == "table" }?.second
                val matchResult = pattern?.find(linkText)

                if (matchResult != null) {
                    val tableId = matchResult.groupValues[1]
                    val displayText = StringsManager.getString(R.string.key_action_viewreport)
                    val clickableSpan = createTableClickableSpan(tableId)

                    EntityLinkReplacement(
                        originalText = linkText,
                        displayText = displayText,
                        clickableSpan = clickableSpan,
                        uniqueId = uniqueId
                    )
                } else {
                    null
                }
            }
            "report" -> {
                val pattern = entityPatterns.find { it.first == "report" }?.second
                val matchResult = pattern?.find(linkText)

                if (matchResult != null) {
                    val reportId = matchResult.groupValues[1]
                    val displayText = StringsManager.getString(R.string.key_action_viewreport)
                    val clickableSpan = createReportClickableSpan(reportId)

                    EntityLinkReplacement(
                        originalText = linkText,
                        displayText = displayText,
                        clickableSpan = clickableSpan,
                        uniqueId = uniqueId
                    )
                } else {
                    null
                }
            }
            else -> null
        }
    }

    private fun createEntityClickableSpan(parts: List<String>): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!DanaManager.isProcessingClick) {
                    // This shared flag drops repeated taps. It is cleared 300 ms later on the
                    // widget's message queue.
                    DanaManager.isProcessingClick = true
                    EntitiesManager.getInstance().openDetail(
                        context!!,
                        ForceManagerEntityManager.getEntityTypeFromDeepLink(parts[0]),
                        parts[1]
                    ) { }
                    widget.postDelayed({
                        DanaManager.isProcessingClick = false
                    }, 300) // 300ms delay
                }
            }
        }
    }

    private fun createTableClickableSpan(tableId: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!DanaManager.dialogDisplayed) {
                    // This file only sets the flag. While it stays true, table and report links
                    // ignore clicks.
                    DanaManager.dialogDisplayed = true
                    DanaManager.showTableDialog(context!!, tableId)
                }
            }
        }
    }

    private fun createReportClickableSpan(reportId: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!DanaManager.dialogDisplayed) {
                    DanaManager.dialogDisplayed = true
                    DanaManager.showReportDialog(context!!, reportId)
                }
            }
        }
    }

    fun reset() {
        // Everything must be cleared together. Ids are buffer offsets, so keeping them would skip
        // new links that appear at the same positions.
        rawBuffer.clear()
        lastProcessedLength = 0
        entityReplacements.clear()
        processedEntityLinks.clear()
    }

    fun getFullText(): String {
        // This runs the same processing as streaming and may add replacements for links that are
        // now complete.
        return processNewEntityLinks()
    }

    fun getRawText(): String {
        return rawBuffer.toString()
    }

    // Returns the text unchanged; spans are applied in processStreamingText
    fun applyStoredSpans(spannableText: SpannableStringBuilder): SpannableStringBuilder {
        return spannableText
    }
}
