/*
 * Turns a JSON array string into Conversation objects with Gson and returns them in a new parser
 * object's public conversations list.
 */
package com.veldatia.forcemanager.client.parsers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.model.activity_timeline.Conversation;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GetConversationsParser {
    public ArrayList<IModel> conversations;
    public static GetConversationsParser getConversations(String jsonArray) {
        GetConversationsParser cp = new GetConversationsParser();
        // The parameterised type token keeps the element type Conversation, which a plain
        // List.class would lose to erasure.
        Type listType = TypeToken.getParameterized(List.class, Conversation.class).getType();
        cp.conversations = new Gson().fromJson(jsonArray, listType);
        return cp;
    }
}
