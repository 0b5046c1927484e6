/*
 * Buffers streamed JSON characters and splits out the objects of its "productos" array. write
 * appends text, and getProductString returns each object that is followed by "},{" and removes it
 * from the buffer, so repeated calls return only new objects. The row total parsed from numrows
 * and the count of objects taken are exposed as counters.
 */
package com.veldatia.forcemanager.parser;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RatesJsonParser {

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

    public long totalProductsParser() {
        return output.totalParser;
    }

    public long totalProductsRows() {
        return output.totalRows;
    }


    /**
     * Text buffer and splitter. find holds the offset past "productos":[, fixed on first use;
     * removing each object with its comma makes the next object start there too.
     */
    public static class OutPutStreamString extends OutputStream {

        int find = -1;

        private StringBuilder string = new StringBuilder();
        private int totalParser = 0;
        private int totalRows = 0;

        @Override
        public void write(int b) throws IOException {
            // A zero value is skipped; any other value is appended as a char.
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
         * For [{"x":1},{"y":2}], "},{" follows {"x":1}, so end+1 includes its brace and that
         * object plus its comma is cut from the buffer. {"y":2} has no following "},{" and stays
         * buffered.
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
         * First call only: parses the digits after the 10-character numrows":" marker up to the
         * next quote, and stores the index after the 13-character "productos":[ marker.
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
