/*
 * Reads an entire input stream as text into one string. A null stream, or any read error, gives an
 * empty string.
 */
package com.veldatia.forcemanager.client.parsers.json.operatives;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SyncDataParser {
    private String readFromInputStream(InputStream inputStream) {
        String result = "";
        if (inputStream != null) {
            try {
                // No charset is given, so the platform default charset decodes the bytes.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                // readLine strips line terminators and they are not added back, so "a\nb" becomes
                // "ab".
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                // The caller's stream is closed after a complete read and cannot be reused
                // afterwards.
                inputStream.close();
                result = stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
