/*
 * Renders a conversation row's body from HTML. Mentions get green styling and an @ prefix,
 * paragraph tags are stripped, and the result becomes a Spanned set on the body text view. When a
 * search string is given, each case-insensitive match is highlighted with a background span.
 */
package com.veldatia.forcemanager.ui.widget.activity_timeline

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.interfaces.standard_widgets.WidgetStandardThreeTextsImageI
import com.veldatia.forcemanager.ui.widget.standard.WidgetStandardThreeTextsAndImage

import org.jsoup.Jsoup

class ActivityTimelineConversationRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WidgetStandardThreeTextsAndImage(
    context, attrs, defStyleAttr) {

    override fun manageBody(modelInterface: WidgetStandardThreeTextsImageI,
                            searchString: String) {

        // A null body is parsed as empty text rather than failing.
        with (Jsoup.parse(modelInterface.getBody() ?: "")) {
            with(body()) {
                getElementsByAttributeValue("data-type","mention").map {
                    with (it) {
                        attr("style", "color:#007E45; background-color:#D1FDE0")
                        // The @ is added only when it is missing, so a mention already reading
                        // "@name" stays unchanged.
                        if (!text().contains("@")) {
                            prependText("@")
                        }
                    }
                }
            }
            select("p").unwrap()
            html()
        }.let {
            Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
        }.let {
            if (searchString.isNotEmpty() && it.contains(searchString, true)) {

                val regex = Regex.escape(searchString).toRegex(RegexOption.IGNORE_CASE)

                // Match positions are taken on the rendered text, not the HTML, so the spans line
                // up with what is shown. The pattern is the escaped literal, so each match is
                // searchString.length long. For example, searching "ab" in "Abcab" marks ranges
                // 0–2 and 3–5.
                val indexes = regex.findAll(it).map { it.range.first }.toList()

                SpannableString(it).apply {
                    indexes.forEach {
                        setSpan(
                            BackgroundColorSpan(ContextCompat.getColor(context, R.color.focusCustom_200)),
                            it,
                            it + searchString.length,
                            0
                        )
                    }
                }
            } else { it }
        }.let {
            mBody.text = it
        }
    }
}
