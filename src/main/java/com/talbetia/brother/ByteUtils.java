package com.talbetia.brother;

public class ByteUtils {
    public static byte[] getEmptyBytes() {
        byte[] empty = "".getBytes();
        return org.apache.commons.lang3.ArrayUtils.subarray(empty, 0, 64);
    }
}
