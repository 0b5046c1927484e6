/*
 * Builds the footer's powered-by line. It loads the string resource, then turns the text from a
 * fixed offset to its end into a bold link in the primary color that opens the site. It colors the
 * rest of the text and the background through ColorHandler. The spans are applied to one
 * Spannable, which is then set on the TextView together with a movement method so that the link
 * can be tapped.
 */
package io.github.jalvizo;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import io.github.jalvizo.reqests.WidgetInfoResponse;

public class PoweredByInitiator {

    private final static String WWW_JALVIZO = "https://www.jalvizo.com/";

    static void initPowerBy(final TextView textPoweredBy, WidgetInfoResponse widget) {
        ColorHandler colorHandler = new ColorHandler(widget);
        String String = textPoweredBy.getContext().getString(R.string.powered_by_satis_meter);
        Spannable spannableText = Spannable.Factory.getInstance().newSpannable(String);

        // Every span starts at this fixed offset and ends at the string's length. The resource
        // text therefore needs at least 11 characters in every locale, or setSpan throws.
        int startPoweredText = 11;
        ForegroundColorSpan fcs = new ForegroundColorSpan(Utils.parseColor(widget.primaryColor));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // ACTION_VIEW with the site URI leaves the choice of app to open it to the system.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(WWW_JALVIZO));
                widget.getContext().startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link drawing from super and then turns off only the underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, startPoweredText, String.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableText.setSpan(fcs, startPoweredText, String.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableText.setSpan(boldSpan, startPoweredText, String.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The plain text color applies to the text before the offset; the text from the offset on
        // carries its own color and bold spans.
        textPoweredBy.setTextColor(colorHandler.getTextPoweredByColor());
        textPoweredBy.setText(spannableText);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        textPoweredBy.setMovementMethod(LinkMovementMethod.getInstance());
        textPoweredBy.setBackgroundColor(colorHandler.getFooterColor());
    }
}
