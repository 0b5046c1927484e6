/*
 * Extends CustomTextView with setHtmlText, which renames list tags before HTML parsing so that
 * UlTagHandler receives them as custom tags.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import com.veldatia.forcemanager.ui.widget.UlTagHandler;

public class HtmlTextView extends CustomTextView{


    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHtmlText(String text){
        // Each lowercase, attribute-free ol, li and ul tag is swapped for its UlTagHandler tag
        // (false for opening, true for closing), then parsed with flags 0 and no image getter; a
        // null text throws NullPointerException.
        this.setText(Html.fromHtml(text.replace("<ol>", UlTagHandler.getTag("custom_ol", false)).replace("<li>", UlTagHandler.getTag("custom_li", false)).replace("<ul>", UlTagHandler.getTag("custom_ul", false)).replace("</ol>", UlTagHandler.getTag("custom_ol", true)).replace("</li>", UlTagHandler.getTag("custom_li", true)).replace("</ul>", UlTagHandler.getTag("custom_ul", true)), 0, null, new UlTagHandler()));
    }
}
