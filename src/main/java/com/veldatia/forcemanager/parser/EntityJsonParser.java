/*
 * Collects streamed JSON characters in a buffer and cuts whole product objects out of it. Callers
 * push text through write and then call getProductString. That call returns every object inside
 * the "productos" array that is followed by "},{" and removes each one from the buffer, so later
 * calls return only new objects. The numrows total and the count of objects taken are exposed as
 * counters.
 */
package com.veldatia.forcemanager.parser;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EntityJsonParser {

    public OutPutStreamString output = new OutPutStreamString();

    private List<String> getProductString(String string) {
        return output.getNextObjects();
    }

    public void write(char[] cbuf, int off, int len) throws IOException {
        output.write(cbuf, off, len);
    }

    public List<String> getProductString() {
        return getProductString(output.toString());
    }

    public long getProductRow() {
        return totalProductsRows();
    }

    public void close() throws IOException {
        output.close();
    }

    public void clearString(String buffer) {
    }

    public long totalProductsParser() {
        return output.totalParser;
    }

    public long totalProductsRows() {
        return output.totalRows;
    }


    /**
     * find caches the offset just past "productos":[ and is set once. Each object taken is removed
     * together with its trailing comma, so the next object always starts at that same offset.
     */
    public static class OutPutStreamString extends OutputStream {

        int find = -1;

        private StringBuilder string = new StringBuilder();
        private int totalParser = 0;
        private int totalRows = 0;

        @Override
        public void write(int b) throws IOException {
            // NUL characters are dropped; every other value is appended as a char.
            if (b != 0)
                this.string.append((char) b);
        }

        public void write(char[] cbuf, int off, int len) throws IOException {
            for (int i = off; i < off + len; i++) {
                write(cbuf[i]);
            }
        }

        @Override
        public String toString() {
            return string.toString();
        }

        public void replace(String s, String r) {
            String replace = string.toString().replace(s, r);
            string = new StringBuilder();
            string.append(replace);
        }

        public List<String> getNextObjects() {
            List<String> out = new ArrayList<>();
            String currentTotal = string.toString();
            String object;
            do {
                object = getObject(currentTotal);
                if (object != null) {
                    currentTotal = currentTotal.replace((object + ","), "");
                    out.add(object);
                }
            } while (object != null);
            return out;
        }

        /**
         * Example: for {"numrows":"2","productos":[{"a":1},{"b":2}]}, start points just after the
         * bracket and "},{" is found after {"a":1}. end+1 keeps that closing brace, and removing
         * {"a":1}, leaves [{"b":2}]}. The next call finds no "},{" and returns null, so the last
         * element stays buffered.
         */
        private String getObject(String total) {

            String object = null;

            int start = isFindProducts(total);


            int end = total.indexOf("},{", start);
            if (end != -1) {
                end += 1;
                object = total.substring(start, end);
                replace(object + ",", "");
                totalParser++;
            }

            return object;
        }

        /**
         * On the first call, reads the text between numrows":" and the next quote into totalRows;
         * the +10 skips that 10-character marker. It also sets find past the 13-character
         * "productos":[ marker, and later calls reuse find without searching.
         */
        private int isFindProducts(String string) {
            if (find == -1) {
                int indexOf = string.indexOf("numrows\":\"") + 10;
                totalRows = Integer.parseInt(string.substring(indexOf, string.indexOf("\"", indexOf)));
                find = string.indexOf("\"productos\":[") + 13;
            }
            return find;
        }
    }

}
