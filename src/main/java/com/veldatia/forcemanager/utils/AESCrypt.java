/*
 * Decrypts Base64 AES/CBC ciphertext into a UTF-8 string. The string-level decrypt builds a key
 * from a Base64 key string, decodes the ciphertext and passes both to the byte-level decrypt with
 * a fixed IV. When DEBUG_LOG_ENABLED is set, each intermediate value is logged through the two log
 * overloads, with byte arrays written as hex.
 */
package com.veldatia.forcemanager.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESCrypt {

    private static final String TAG = "AESCrypt";

    private static final String CHARSET = "UTF-8";
    private static final String HASH_ALGORITHM = "SHA-256";
    private static final String AES_MODE = "AES/CBC/PKCS5Padding";

    /**
     * Every call to the string-level decrypt uses this same 16-byte IV, so the data must have been
     * encrypted with the identical IV for the first block to decrypt correctly.
     */
    private static final byte[] ivBytes = new byte[]{59, 27, -92, -29, 95, -6, -110, -65, 54, -85, 67, -4, 110, 89, 80, 37};

    /**
     * While this is true, each step writes its value to logcat at debug level, including the
     * decrypted message.
     */
    public static boolean DEBUG_LOG_ENABLED = false;

    /**
     * Generates a SecretKeySpec from a Base64-encoded key
     * @param base64Pwd the Base64-encoded key bytes
     * @return SecretKeySpec
     */
    private static SecretKeySpec generateKey(String base64Pwd) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The decoded bytes become the AES key directly; AES needs 16, 24 or 32 bytes, and any
        // other length makes cipher.init throw InvalidKeyException.
        final byte[] bytes = android.util.Base64.decode(base64Pwd,  android.util.Base64.NO_WRAP);
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
        return secretKeySpec;
    }

    /**
     * Decrypt a string with AES algorithm.
     *
     * @param base64Pwd is the key to be used for decrypting the data
     * @param base64EncodedCipherText is the data (in BASE64) to be decrypted
     * @return the decrypted data
     * @throws GeneralSecurityException if there's an issue decrypting the input
     */
    public static String decrypt(String base64Pwd, String base64EncodedCipherText) throws GeneralSecurityException{
        try {
            SecretKeySpec key = generateKey(base64Pwd);
            log("base64EncodedCipherText", base64EncodedCipherText);
            // Malformed Base64 raises IllegalArgumentException, which is unchecked and leaves this
            // method without being wrapped.
            byte[] decodedCipherText = android.util.Base64.decode(base64EncodedCipherText,  android.util.Base64.NO_WRAP);
            log("decodedCipherText", decodedCipherText);
            byte[] decryptedBytes = decrypt(key, ivBytes, decodedCipherText);
            log("decryptedBytes", decryptedBytes);
            String message = new String(decryptedBytes, CHARSET);
            log("message", message);
            return message;
        }
        catch (UnsupportedEncodingException e) {
            if (DEBUG_LOG_ENABLED)
                Log.e(TAG, "UnsupportedEncodingException ", e);
            // Wrapping the exception means callers only ever have to handle
            // GeneralSecurityException from this method.
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[]  decrypt(SecretKeySpec key, byte[] iv, byte[] encrypted) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES_MODE);
        IvParameterSpec ivp = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, key, ivp);
        // doFinal also strips the PKCS5 padding. Input whose length is not a multiple of 16 throws
        // IllegalBlockSizeException, and a wrong key or IV usually surfaces as
        // BadPaddingException.
        byte[] decryptedBytes = cipher.doFinal(encrypted);
        log("decryptedBytes", decryptedBytes);

        return decryptedBytes;
    }



    private static void log(String name, byte[] bytes) {
        if (DEBUG_LOG_ENABLED)
            Log.d(TAG, name + "[" + bytes.length + "] [" + bytesToHex(bytes) + "]");
    }

    private static void log(String name, String value) {
        if (DEBUG_LOG_ENABLED)
            Log.d(TAG, name + "[" + value.length() + "] ["  + value + "]");
    }

    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        // Each byte becomes two uppercase hex characters; for example -1 masks to 255 and is
        // written as "FF".
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * A private constructor keeps the class from being instantiated.
     */
    private AESCrypt(){}

}
