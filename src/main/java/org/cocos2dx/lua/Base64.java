package org.cocos2dx.lua;

/**
 * Base64 for SignUtils, handed on to android.util.Base64.
 */
public class Base64 {

    public static byte[] decode(String data) {
        // Input that is not valid Base64 throws IllegalArgumentException instead of returning
        // null.
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    /** Encodes without line breaks. */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
