// Stand-in for com.dravera.pas.platform.core.utils.FileDirectoryManager (outside component): detects a text file's encoding.
package com.dravera.pas.platform.core.utils;

public class FileDirectoryManager {
    // The charset named by a byte order mark, UTF-8 without one.
    public static String getEncoding(byte[] contents) {
        if (contents.length >= 2 && (contents[0] & 0xff) == 0xfe && (contents[1] & 0xff) == 0xff) {
            return "UTF-16BE";
        }
        if (contents.length >= 2 && (contents[0] & 0xff) == 0xff && (contents[1] & 0xff) == 0xfe) {
            return "UTF-16LE";
        }
        return "UTF-8";
    }
}
