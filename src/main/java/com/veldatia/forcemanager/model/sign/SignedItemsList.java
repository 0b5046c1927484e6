/*
 * Mutable wrapper around a SignItem list; the getter exposes the live list, and add appends to
 * whichever list the setter last installed.
 */
package com.veldatia.forcemanager.model.sign;

import java.util.ArrayList;

public class SignedItemsList {

    private ArrayList<SignItem> signedItemsList = new ArrayList<>();

    public ArrayList<SignItem> getSignedItemsList() {
        return signedItemsList;
    }

    public void setSignedItemsList(ArrayList<SignItem> signedItemsList) {
        this.signedItemsList = signedItemsList;
    }

    public void add(SignItem signItem) {
        signedItemsList.add(signItem);
    }
}
