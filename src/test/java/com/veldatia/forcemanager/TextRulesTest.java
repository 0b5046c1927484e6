/*
 * Checks two text rules: SoapMethod.decompress turning a base64 gzip reply into text, and
 * StringsManager.getString answering from the resource text until a downloaded strings map is set.
 * Each test starts and ends with that map at null, and the global Koin context is stopped after
 * each.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStringsCache() {
        StringsManager.mStrings = null;
    }

    @After
    public void stopKoin() {
        StringsManager.mStrings = null;
        GlobalContext.INSTANCE.stopKoin();
    }

    private static ByteArrayInputStream stream(String text) {
        // ASCII is enough because base64 output uses only ASCII characters.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void decompressReadsBase64Gzip() throws Exception {
        // The Ñ, ú and & check that multi-byte UTF-8 and XML-special characters come back
        // unchanged.
        String xml = "<r><name>Ñandú & co</name>" + "x".repeat(200) + "</r>";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        // The MIME encoder wraps its output into 76-character lines, so decompress must read
        // base64 split across line breaks.
        String wire = Base64.getMimeEncoder().encodeToString(zipped.toByteArray());

        // The decoded text gains a trailing newline, and input that is not base64 gzip gives empty
        // text rather than an error.
        assertEquals(xml + "\n", SoapMethod.decompress(stream(wire)).toString());
        assertEquals("", SoapMethod.decompress(stream("<plain>not zipped</plain>")).toString());
    }

    @Test
    public void stringFallsBackToResourceTextWithoutDownload() {
        assertEquals("Accept", StringsManager.getString(context, R.string.key_label_accept));

        // The map is keyed by the resource name without its "key_" prefix, so "label_accept"
        // overrides R.string.key_label_accept.
        StringsManager.mStrings = new LinkedHashMap<>();
        StringsManager.mStrings.put("label_accept", "Aceptar");
        assertEquals("Aceptar", StringsManager.getString(context, R.string.key_label_accept));
    }
}
