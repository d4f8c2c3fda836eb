/*
 * Compares two byte arrays by length and content; two nulls count as equal.
 */
package com.landarix.printkit.util;

import java.util.Arrays;

public class ByteUtil {

    public static boolean equal(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }
}
