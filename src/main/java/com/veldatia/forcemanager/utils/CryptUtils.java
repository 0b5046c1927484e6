package com.veldatia.forcemanager.utils;

import java.security.GeneralSecurityException;

/**
 * Decrypts values the server sends AES-encrypted (Base64 text) with the key the caller gives.
 */
public class CryptUtils {

    private CryptUtils() {
    }

    public static String decrypt(String key, String encrypted) throws GeneralSecurityException {
        try {
            return AESCrypt.decrypt(key, encrypted);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
    }
}
