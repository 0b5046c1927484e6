package com.veldatia.forcemanager.utils;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Base64 for SOAP payloads and stored images. Decoding skips line breaks and other characters
 * outside the alphabet.
 */
public class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    public static byte[] decode(String s) throws IOException {
        if (s == null) {
            throw new IOException("Cannot decode null");
        }
        try {
            return java.util.Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Reads Base64 text from the wrapped stream and returns the decoded bytes. options 0 decodes.
     */
    public static class InputStream extends FilterInputStream {
        public InputStream(java.io.InputStream in, int options) {
            super(java.util.Base64.getMimeDecoder().wrap(in));
        }
    }
}
