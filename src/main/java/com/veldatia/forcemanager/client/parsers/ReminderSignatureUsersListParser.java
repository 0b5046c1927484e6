/*
 * Maps an InfoResult, whose result is a list of Gson LinkedTreeMaps, into SignaturePendingUser
 * objects, one for each map. Each object gets the creation date, email, signer name, signature
 * status and provider file id. Any exception, such as a failed cast, stops the loop and returns
 * the users mapped so far, and null input returns an empty list.
 */
package com.veldatia.forcemanager.client.parsers;

import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.SignaturePendingUser;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Benchmark;

import java.util.ArrayList;

public class ReminderSignatureUsersListParser {

    public ArrayList<IModel> documents;
    public boolean EOF_Reached = false;
    public int totalRows = -1;

    public static ArrayList<SignaturePendingUser> getRemindersUsersListParser(InfoResult result) {
        Benchmark.Start("getRemindersUsersListParser");
        //instantiate return model
        ArrayList<SignaturePendingUser> reminderSignatures = new ArrayList<>();

        if (result != null) {
            try {

                // The cast is unchecked, so a result that is not a list throws ClassCastException
                // here and is caught below.
                ArrayList<LinkedTreeMap> listResult = (ArrayList<LinkedTreeMap>) result.getResult();
                for (LinkedTreeMap map:listResult) {

                    SignaturePendingUser signaturePendingUser = new SignaturePendingUser();
                    // Keys missing from a map leave the matching field null, and a value that is
                    // not a String throws ClassCastException, which ends the loop.
                    signaturePendingUser.setDate((String) map.get("fCreado"));
                    signaturePendingUser.setUserEmail((String) map.get("userEmail"));
                    signaturePendingUser.setUserName((String) map.get("signerName"));
                    signaturePendingUser.setSignatureStatus((String) map.get("signatureStatus"));
                    signaturePendingUser.setProviderFileId((String) map.get("ProviderIdentifier_File"));

                    reminderSignatures.add(signaturePendingUser);

                }

            } catch(Exception e){
                // Catching Exception stops at the first failing map and keeps the entries added
                // before it.
                e.printStackTrace();

            }

        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        Benchmark.StopAndLog("getRemindersUsersListParser");
        // Never null, though it may be empty.
        return reminderSignatures;
    }

}
