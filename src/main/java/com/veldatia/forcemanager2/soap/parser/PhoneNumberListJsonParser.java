/*
 * Turns the raw response into a ListResult by reading the stream as text and passing it to a list
 * parser typed for NumberInfo.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.client.parsers.BaseParserResultList;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.NumberInfo;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads the GetDisabledPhoneNumberList page ("Result", "EOF", "TotalRows") into NumberInfo items.
 */
public class PhoneNumberListJsonParser extends XmlParser<ListResult> {

    public PhoneNumberListJsonParser(Context context, String soapResultString) {
        super(context, soapResultString);
    }

    @Override
    protected ListResult readData(InputStream inputStream) {
        try {
            BaseParserResultList<IModel> parser = new BaseParserResultList<IModel>() {
                @Override
                protected Type getListType() {
                    // The anonymous TypeToken subclass keeps ArrayList<NumberInfo> at runtime
                    // despite erasure, so Gson builds NumberInfo objects.
                    return new TypeToken<ArrayList<NumberInfo>>() {
                    }.getType();
                }
            };
            return parser.getData(getString(inputStream));
        } catch (Exception e) {
            return null;
        }
    }
}
