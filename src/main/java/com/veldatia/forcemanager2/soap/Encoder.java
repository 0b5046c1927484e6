/*
 * Byte-to-text encoding contract: encode writes an encoded form of a byte range to a stream, and
 * the decode methods reverse it.
 */
package com.veldatia.forcemanager2.soap;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {

    int encode( byte[] data, int off, int length, OutputStream out ) throws IOException;

    int decode( byte[] data, int off, int length, OutputStream out ) throws IOException;

    int decode( String data, OutputStream out ) throws IOException;

}
