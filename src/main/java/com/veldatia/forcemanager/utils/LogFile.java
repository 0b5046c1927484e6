/*
 * appendLog accepts a tag and text, and its body does nothing.
 */
package com.veldatia.forcemanager.utils;

public class LogFile {
    public static void appendLog(String tag, String text) {
    }
}
