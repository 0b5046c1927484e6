/*
 * Parses a JSON list of addresses with Gson using an ArrayList<Address> type, then removes every
 * address whose id is -1.
 */
package com.veldatia.forcemanager.client.parsers;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.model.Address;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddressListParser extends BaseParserResultList<Address> {

    @Override
    protected Collection<? extends Address> filter(List<Address> addresses) {
        // The RxJava chain runs synchronously, and blockingGet returns the filtered list in the
        // original order.
        return Observable.fromIterable(addresses)
                .filter(address -> address.getId() != -1)
                .toList()
                .blockingGet();
    }

    @Override
    protected Type getListType() {
        return new TypeToken<ArrayList<Address>>() {
        }.getType();
    }
}
