/*
 * AES/ECB-encrypts a string with a key taken from a seed string and returns the result
 * Base64-encoded.
 */
package com.veldatia.forcemanager.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCrypto {

    public static String encrypt(String seed, String cleartext)
            throws Exception {
        // The raw bytes of the seed, in the platform default charset, are the key, so the seed
        // must encode to 16, 24 or 32 bytes.
        byte[] rawKey = encrypt(seed.getBytes(), cleartext.getBytes());
        // DEFAULT Base64 flags insert line breaks and end with a newline.
        return new String(android.util.Base64.encodeToString(rawKey,  android.util.Base64.DEFAULT));
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

}
