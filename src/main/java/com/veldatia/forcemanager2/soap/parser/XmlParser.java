/*
 * Base for parsers of SOAP responses whose payload is the text of a "<soapAction>Result" element.
 * parse opens a pull parser without namespace processing and positions it on the root. readResult
 * then descends to that Result element and hands its text to the subclass's readData as a stream.
 * The text is Base64-decoded and gunzipped when SoapMethod2 reports compression for the context,
 * and passed as UTF-8 bytes otherwise. The protected read helpers and skip give subclasses typed
 * element reads that leave the parser on the element's closing tag.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.veldatia.forcemanager.utils.Base64;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.soap.SoapMethod2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlParser<T> implements Parser<T> {
    // We don't use namespaces
    protected static final String ns = null;
    /**
     * Prefix of the element readResult looks for; with "GetUsers" it matches a tag named
     * "GetUsersResult".
     */
    protected String soapAction;
    /**
     * Consulted on each parse to decide whether the result text is compressed.
     */
    protected Context context;

    public XmlParser(Context aContext, String aSoapAction) {
        this.soapAction = aSoapAction;
        this.context = aContext;
    }

    @Override
    public T parse(InputStream in) throws XmlPullParserException, IOException {
        T result = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns the raw tag name including any
            // prefix, so a Result tag written as "ns:GetUsersResult" would not equal the name
            // sought.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // Moves to the root start tag, so readResult begins scanning inside the root element.
            parser.nextTag();
            result = readResult(parser);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            in.close();
        }

        return result;
    }

    /**
     * Busca la etiqueta &lt;soapAction&gt;Result y parsea su contenido
     *
     * @throws org.xmlpull.v1.XmlPullParserException
     * @throws java.io.IOException
     */
    private T readResult(XmlPullParser aParser) throws XmlPullParserException, IOException, JSONException {
        // Non-matching start tags are logged but not skipped, so the loop descends into them:
        // envelope, body, response element and then the Result element are reached in turn. Any
        // END_TAG met before a match ends the search with null.
        while (aParser.next() != XmlPullParser.END_TAG) {

            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String nombreTag = aParser.getName();
            if (nombreTag.equals(this.soapAction + "Result")) {
                if (SoapMethod2.useCompression(context)) {
                    // unZipEmbeddedXML can yield null for empty text or when the gzip setup fails,
                    // and readData then receives that null.
                    return readData(unZipEmbeddedXML(readText(aParser)));
                } else {
                    return readData(new ByteArrayInputStream(readText(aParser).getBytes(StandardCharsets.UTF_8)));
                }
            } else {
                DebugLog.e("XmlParser", "tagResultnotFound for: " + nombreTag);
            }
        }
        DebugLog.e("parser", "null");
        return null;
    }

    protected abstract T readData(InputStream in) throws IOException;

    /**
     * Returns a gunzipping stream over the Base64 text, or null for an empty string because bais
     * is never assigned. If setting up decompression throws, it returns the raw, undecoded byte
     * stream.
     */
    protected InputStream unZipEmbeddedXML(String str) {
        StringBuilder sb;
        ByteArrayInputStream bais = null;
        sb = new StringBuilder();
        sb.append(str);
        if (!"".equals(str)) {
            // Unzip the base64-encoded zipped xml
            try {
                bais = new ByteArrayInputStream(str.getBytes("UTF-8"));
                sb.setLength(0);
                return decompress(bais);
            } catch (Exception e) {
                return bais;
            }
        }
        return bais;
    }

    /**
     * Returns str unchanged when unZipEnabled is false or str is empty, and the decompressed text
     * when that is non-empty. It returns an empty string when decompression yields nothing, and
     * "Error: " plus the message when any step throws, including a null stream from decompress
     * reaching getString.
     */
    public String unZipEmbeddedXML(String str, boolean unZipEnabled) {
        StringBuilder sb = new StringBuilder();

        sb.append(str);

        if (unZipEnabled && !"".equals(str)) {
            // Unzip the base64-encoded zipped xml
            StringBuilder dnSb = new StringBuilder();
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes("UTF-8"));
                sb.setLength(0);
                dnSb.append(getString(decompress(bais)));

                if (dnSb.length() > 0) {
                    return dnSb.toString();
                } else {
                    sb.setLength(0);
                }

            } catch (Exception e) {
                return "Error: " + e.getMessage();
            }
        }
        return sb.toString();
    }

    /**
     * GZIPInputStream reads the gzip header in its constructor, so the first Base64 bytes are
     * decoded at once. If that fails, the input is closed and null is returned instead of an
     * exception.
     */
    public static GZIPInputStream decompress(InputStream aZippedXml) throws IOException {
        GZIPInputStream gzi = null;
        Base64.InputStream b64is = null;
        // Base64 decode
        try {
            b64is = new Base64.InputStream(aZippedXml, 0);

            // Decompress
            gzi = new GZIPInputStream(b64is);

        } catch (Exception e) {
            aZippedXml.close();
        }
        return gzi;
    }

    /**
     * Returns "" when the element has no text child. Either way the parser should end on the
     * element's END_TAG, directly when next() hits it or through nextTag after the text, and the
     * callers' loops rely on that position.
     */
    protected String readText(XmlPullParser aParser) throws IOException, XmlPullParserException {
        String result = "";

        if (aParser.next() == XmlPullParser.TEXT) {
            result = aParser.getText();
            aParser.nextTag();
        }
        return result;
    }

    /**
     * Only "true" in any case, or exactly "1", counts as true; "yes" or empty text gives false.
     */
    protected boolean readBoolean(XmlPullParser aParser) throws IOException, XmlPullParserException {
        String text = readText(aParser);
        return text.equalsIgnoreCase("true") || text.equalsIgnoreCase("1");
    }

    /**
     * Empty text gives -1; non-numeric text throws NumberFormatException.
     */
    protected long readLong(XmlPullParser aParser) throws IOException, XmlPullParserException {
        long ret = -1;
        String text = readText(aParser);
        if (!TextUtils.isEmpty(text)) ret = Long.parseLong(text);
        return ret;
    }

    /**
     * Equivalent to readInt(aParser, -1).
     */
    protected int readInt(XmlPullParser aParser) throws IOException, XmlPullParserException {
        int ret = -1;
        ret = readInt(aParser, ret);
        return ret;
    }

    protected double readDouble(XmlPullParser aParser) throws IOException, XmlPullParserException {
        double ret = -1;
        String text = readText(aParser);
        // Commas become dots first, so "3,75" parses as 3.75, but "1.234,5" becomes "1.234.5" and
        // throws NumberFormatException.
        if (!TextUtils.isEmpty(text)) ret = Double.parseDouble(text.replace(",", "."));
        return ret;
    }

    /**
     * defaultValue is returned only for empty text; anything non-numeric throws
     * NumberFormatException.
     */
    protected int readInt(XmlPullParser aParser, int defaultValue) throws IOException, XmlPullParserException {
        int ret = defaultValue;
        String text = readText(aParser);
        if (!TextUtils.isEmpty(text)) ret = Integer.parseInt(text);
        return ret;
    }

    protected boolean getBooleanFrom0_1(XmlPullParser aParser) throws IOException, XmlPullParserException {
        String text = readText(aParser);
        return UtilsFunctions.getBooleanFromString(text);
    }

    /**
     * Same test as readBoolean but boxed; it never returns null.
     */
    protected Boolean getBoolean(XmlPullParser aParser) throws IOException, XmlPullParserException {
        String text = readText(aParser);
        return ("true".equalsIgnoreCase(text) || "1".equals(text));
    }

    /**
     * Método que salta la etiqueta actual del parser saltando los tags
     * hijos que pudiera tener
     *
     * @throws XmlPullParserException
     * @throws IOException
     */
    protected void skip(XmlPullParser aParser) throws XmlPullParserException, IOException {
        // depth counts the elements still open, starting with the current one. For <a><b/></a> it
        // goes 1, then 2 at b's start, 1 at b's end and 0 at a's end, leaving the parser on a's
        // END_TAG.
        int depth;
        int type;
        if (aParser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        depth = 1;
        while (depth != 0) {
            type = aParser.next();
            switch (type) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    protected String getString(InputStream is) throws IOException {
        byte[] bytes = new byte[1000];
        ByteArrayOutputStream x = new ByteArrayOutputStream();
        int numRead = 0;
        // Collects the bytes to end of stream, then decodes them at once; does not close the stream.
        while ((numRead = is.read(bytes)) >= 0) {
            x.write(bytes, 0, numRead);
        }
        // The no-argument toString decodes with the platform default charset, which need not be
        // the UTF-8 used for encoding elsewhere in this class.
        return x.toString();
    }
}
