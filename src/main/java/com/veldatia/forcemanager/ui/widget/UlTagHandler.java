/*
 * Html.TagHandler that renders custom list tags and code tags into the Editable that Html builds,
 * since Html passes tags it does not know to this handler. Tags named by UL_TAG and OL_TAG, and
 * "dd", push and pop entries on a stack of open list parents. A closing list-item tag then formats
 * the line just ended according to the innermost parent. An opening code tag marks where monospace
 * text starts, so the closing tag can span it. getTag builds the opening or closing form of a tag
 * name.
 */
package com.veldatia.forcemanager.ui.widget;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.TypefaceSpan;

import java.util.Vector;

import org.xml.sax.XMLReader;

public class UlTagHandler implements Html.TagHandler
{
        public static final String UL_TAG = "custom_ul";
        public static final String OL_TAG = "custom_ol";
        public static final String LI_TAG = "custom_li";

        /**
         * Stack of currently open list tags. Its size sets the indent depth, and its last element
         * decides between bullets and numbers.
         */
        private Vector<String> mListParents = new Vector<String>();
        /**
         * Number of the last ordered item written. It is reset to 0 whenever any list tag opens or
         * closes, so a nested list starts again at 1, and so does the outer list after the nested
         * one closes.
         */
        private int mListItemCount = 0;

        /**
         * Example: getTag("custom_ul", true) returns "</custom_ul>".
         */
        public static String getTag(String name, boolean isClosing)
        {
                name = "<" + (isClosing ? "/" : "") + name + ">";
                return name;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
        {
                if (tag.equals(UL_TAG) || tag.equals(OL_TAG) || tag.equals("dd"))
                {
                        if (opening)
                        {
                                // handle <ul> && <ol>
                                mListParents.add(tag);
                        }
                        else
                        {
                                // handle </ul> && </ol>
                                int index = mListParents.lastIndexOf(tag);
                                // Only the most recent matching entry is removed, so a closing tag
                                // with no opener leaves the stack unchanged.
                                if (index >= 0)
                                        mListParents.remove(index);
                        }

                        mListItemCount = 0;

                }
                else if (tag.equals(LI_TAG) && !opening)
                {
                        // Opening list-item tags are ignored; the item is formatted only when it
                        // closes, once its text is in output.
                        handleListTag(output);
                }
                else if(tag.equalsIgnoreCase("code"))
                {
                        // This covers inline <Code></Code> tags
                        if (opening)
                        {
                                // A zero-length span flagged SPAN_MARK_MARK records where the code
                                // text begins; getLast finds it again when the tag closes.
                                output.setSpan(new TypefaceSpan("monospace"), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
                        }
                        else
                        {
                                int start = output.getSpanStart(getLast(output, TypefaceSpan.class));
                                // A second monospace span covers the text from the marker to the
                                // current end; the marker span itself stays in the text.
                                output.setSpan(new TypefaceSpan("monospace"), start, output.length(), 0);
                        }
                }
        }

        /**
         * Get the last marked span of a specific kind
         */
        private Object getLast(Editable text, Class kind)
        {
                Object[] objs = text.getSpans(0, text.length(), kind);

                if (objs.length == 0)
                        return null;
                else
                {
                        // Scans from the last span backwards, so the latest span of this kind that
                        // carries the mark flag is the one returned.
                        for (int i = objs.length; i > 0; i--)
                        {
                                // This check validates the span is marked with a Spannable.SPAN_MARK_MARK flag, else
                                // tries with the previous one
                                if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK)
                                {
                                        return objs[i - 1];
                                }
                        }
                        return null;
                }
        }

        private void handleListTag(Editable output)
        {
                // When the innermost parent is neither list tag, for example "dd", the item is
                // left as plain text.
                if (mListParents.lastElement().equals(UL_TAG))
                {
                        output.append("\n");
                        String[] split = output.toString().split("\n");

                        int lastIndex = split.length - 1;
                        // start is the index of the first character of the line just ended.
                        // Example: "a\nbc" becomes "a\nbc\n", split gives ["a","bc"] because
                        // trailing empty strings are dropped, and start = 5 - 2 - 1 = 2, so the
                        // span covers "bc\n".
                        int start = output.length() - split[lastIndex].length() - 1;
                        // The bullet gap grows by 15 pixels for each open list level.
                        output.setSpan(new BulletSpan(15 * mListParents.size()), start, output.length(), 0);
                }
                else if(mListParents.lastElement().equals(OL_TAG))
                {
                        mListItemCount++;
                        output.append("\n");
                        String[] split = output.toString().split("\n");

                        int lastIndex = split.length - 1;
                        int start = output.length() - split[lastIndex].length() - 1;
                        // Inserting the number at start pushes the line right, and the margin span
                        // set afterwards covers the number too. Example: the second item of a list
                        // nested one level deep gets "2. " and a 30-pixel leading margin.
                        output.insert(start, mListItemCount + ". ");
                        output.setSpan(new LeadingMarginSpan.Standard(15 * mListParents.size()), start, output.length(), 0);
                }
        }
}
