/*
 * Builds SHA-1 hex tokens for authentication: an hourly key from the current date and hour, and a
 * user key from a login and password pair. getHash digests a string with SHA-1, and
 * getAsHexaDecimal turns the digest into text. generateKeyJava stores the last key in a static
 * field and recomputes the key a few times when a new key differs from it. generateNumericHash
 * separately maps a string to a non-negative long with SHA-256.
 */
package com.veldatia.forcemanager.ndk;

import android.text.TextUtils;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FMEncript {

    /**
     * Last key returned by generateKeyJava; being static, it is shared by every instance, while
     * the retry counter below belongs to each instance.
     */
    private static String keyHolder = "";
    private int count = 0;

    public String generateKey() {
        try {
            // The inner hash covers the date and the two-digit hour formatted with Locale.US, so
            // the key stays the same within an hour and changes when the hour changes.
            String intermediateData = FMEncript.getHash("ws_connect|SALT_PLACEHOLDER|" + FMEncript.getHash(new SimpleDateFormat("yyyyMMdd|HH", Locale.US).format(new Date())));
            return intermediateData + "|ws_connect";
        } catch (Exception e) {
            Log.e("FMEncript", "Error generating key", e);
            // Fallback is the hash of the current millisecond time, so it differs on almost every
            // call.
            return FMEncript.getHash(String.valueOf(System.currentTimeMillis()));
        }
    }

    public String generateUserKey(String login, String pass) {
        try {
            return getHash(login + "|" + pass);
        } catch (Exception e) {
            Log.e("FMEncript", "Error generating user key", e);
            return FMEncript.getHash(login + pass);
        }
    }

    public String generateKeyJava() {
        String key = "";

        try {
            key = generateKey();
            // On the first call nothing is stored yet, so the key is stored as it is.
            if (!TextUtils.isEmpty(keyHolder)) {
                // Retry a few times when the key changed since the last call (e.g. the hour rolled over)
                if (!keyHolder.equalsIgnoreCase(key)) {
                    // When the hour rolls over, the new key keeps differing from the stored one,
                    // so this recurses four times (count 1 to 4); the fifth call resets count and
                    // stores the new key. That makes at most five generateKey calls.
                    if (count < 4) {
                        count++;
                        return generateKeyJava();
                    }
                }
                count = 0;
            }
            keyHolder = key;
        } catch (Exception ee) {
            key = "";
        }

        return key;
    }

    public final String generateUserKeyJava(String login, String pass) {
        try {
            return generateUserKey(login, pass);
        } catch (Exception ee) {
            return "";
        }
    }

    public static String getHash(String str) {
        try {
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] convertme = str.getBytes();
            // SHA-1 produces exactly 20 bytes, so the digest fills this buffer.
            byte[] content = new byte[20];
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(convertme, 0, convertme.length);
            md.digest(content, 0, content.length);
            str = getAsHexaDecimal(content);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is an empty string, not null.
            str = "";
        }
        return str;
    }

    /**
     * Each byte is shifted into 0..255 and written in base 16 without zero padding, so byte 10
     * becomes "a" and byte 171 becomes "ab". A 20-byte digest therefore yields between 20 and 40
     * characters.
     */
    public static String getAsHexaDecimal(byte[] bytes) {
        StringBuilder buffer = new StringBuilder(bytes.length * 2);
        for (int b : bytes) {
            if (b < 0) {
                b += 256;
            }
            buffer.append(Integer.toString(b, 16));
        }
        return buffer.toString();
    }

    public static long generateNumericHash(String idHasheable) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(idHasheable.getBytes());
            // Signum 1 makes the 32-byte digest a non-negative number.
            BigInteger hashBigInt = new BigInteger(1, hash);

            BigInteger maxLong = BigInteger.valueOf(Long.MAX_VALUE);
            // Reducing modulo Long.MAX_VALUE keeps the result in 0..Long.MAX_VALUE-1, so longValue
            // never overflows to a negative number; -1 is returned only when SHA-256 is
            // unavailable.
            BigInteger result = hashBigInt.mod(maxLong);

            return result.longValue();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return -1;
        }
    }

}
