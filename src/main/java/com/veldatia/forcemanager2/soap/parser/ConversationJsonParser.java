/*
 * Adapts a conversations response to the generic ListResult. The body read from the stream is
 * handed to GetConversationsParser, and its conversation list becomes the result's items. Any
 * failure is logged and reported as null instead of being thrown.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.util.Log;

import com.veldatia.forcemanager.client.parsers.GetConversationsParser;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.io.InputStream;

public class ConversationJsonParser extends XmlParser<ListResult> {

    /**************************************
     * PUBLIC METHODS
     **************************************/

    public ConversationJsonParser(Context context, String soapResultString) {
        super(context, soapResultString);
    }

    /**************************************
     * PRIVATE METHODS
     **************************************/

    @Override
    protected ListResult readData(InputStream inputStream) {
        try {
            GetConversationsParser parser = GetConversationsParser.getConversations(getString(inputStream));
            ListResult listResult = new ListResult();

            listResult.setArrayListItems(parser.conversations);
            // EOF is derived only from whether the list is empty. A response with, say, 20
            // conversations reports EOF false, and only an empty one reports true.
            listResult.setEOF(parser.conversations.isEmpty());

            return listResult;
        } catch (Exception e) {
            Log.e("ConversationJsonParser", "Could not read conversations response", e);
            return null;
        }
    }

}
