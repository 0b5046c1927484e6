package com.veldatia.forcemanager2.soap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A streaming Hex encoder.
 */
public class HexEncoder implements Encoder {

    /**
     * Lowercase digits, so encode output is always lowercase.
     */
    protected final byte[] encodingTable = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /*
     * set up the decoding table.
     */
    protected final byte[] decodingTable = new byte[ 128 ];

    public HexEncoder() {
        initialiseDecodingTable();
    }

    /**
     * Maps upper-case letters to the same values as lower-case ones, so decoding accepts both.
     * Characters outside 0-9, a-f and A-F decode as 0. A char value of 128 or more indexes past
     * the table and throws.
     */
    protected void initialiseDecodingTable() {
        for( int i = 0; i < encodingTable.length; i++ ) {
            decodingTable[ encodingTable[ i ] ] = (byte) i;
        }
        decodingTable[ 'A' ] = decodingTable[ 'a' ];
        decodingTable[ 'B' ] = decodingTable[ 'b' ];
        decodingTable[ 'C' ] = decodingTable[ 'c' ];
        decodingTable[ 'D' ] = decodingTable[ 'd' ];
        decodingTable[ 'E' ] = decodingTable[ 'e' ];
        decodingTable[ 'F' ] = decodingTable[ 'f' ];
    }

    /**
     * encode the input data producing a Hex output stream.
     *
     * @return the number of bytes produced.
     */
    @Override
    public int encode( byte[] data, int off, int length, OutputStream out ) throws IOException {
        // Each byte becomes two digits, high nibble first, so 0x3C gives '3','c'. The & 0xff keeps
        // a negative byte such as (byte) 0xF0 from producing a negative index.
        for( int i = off; i < off + length; i++ ) {
            int v = data[ i ] & 0xff;
            out.write( encodingTable[ ( v >>> 4 ) ] );
            out.write( encodingTable[ v & 0xf ] );
        }

        return length * 2;
    }

    /**
     * decode the Hex encoded byte data writing it to the given output stream,
     * whitespace characters will be ignored.
     *
     * @return the number of bytes produced.
     */
    @Override
    public int decode( byte[] data, int off, int length, OutputStream out ) throws IOException {
        int end = off + length;

        // Trailing whitespace is trimmed first so the pair loop ends on the last digit.
        while( ( end > off ) && ignore( (char) data[ end - 1 ] ) ) {
            end--;
        }

        int i = off;
        int outLen = 0;

        // Reads digits in pairs, skipping whitespace before each one, so "4 1" gives 0x41. The
        // input must hold an even number of digits.
        while( i < end ) {
            while( ( i < end ) && ignore( (char) data[ i ] ) ) {
                i++;
            }
            byte b1 = decodingTable[ data[ i++ ] ];

            while( ( i < end ) && ignore( (char) data[ i ] ) ) {
                i++;
            }
            byte b2 = decodingTable[ data[ i++ ] ];

            out.write( ( b1 << 4 ) | b2 );

            outLen++;
        }

        return outLen;
    }

    /**
     * decode the Hex encoded String data writing it to the given output stream,
     * whitespace characters will be ignored.
     *
     * @return the number of bytes produced.
     */
    @Override
    public int decode( String data, OutputStream out ) throws IOException {
        byte b1, b2;
        int length = 0;

        // Same rules as the byte-array decode: trailing whitespace is trimmed and digits are read
        // in pairs.
        int end = data.length();

        while( ( end > 0 ) && ignore( data.charAt( end - 1 ) ) ) {
            end--;
        }

        int i = 0;
        while( i < end ) {
            while( ( i < end ) && ignore( data.charAt( i ) ) ) {
                i++;
            }
            b1 = decodingTable[ data.charAt( i++ ) ];

            while( ( i < end ) && ignore( data.charAt( i ) ) ) {
                i++;
            }
            b2 = decodingTable[ data.charAt( i++ ) ];

            out.write( ( b1 << 4 ) | b2 );
            length++;
        }
        return length;
    }

    /**
     * Only newline, carriage return, tab and space count as whitespace.
     */
    private boolean ignore( char c ) {
        return ( c == '\n' || c == '\r' || c == '\t' || c == ' ' );
    }

}
