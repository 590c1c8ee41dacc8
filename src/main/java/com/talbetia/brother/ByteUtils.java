/*
 * Returns up to 64 leading bytes of an empty string's default-charset encoding.
 */
package com.talbetia.brother;

import org.apache.commons.lang3.ArrayUtils;

public class ByteUtils {
    public static byte[] getEmptyBytes() {
        byte[] empty = "".getBytes();
        return ArrayUtils.subarray(empty, 0, 64);
    }
}
