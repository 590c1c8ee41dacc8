package com.talbetia.brother;

public class ByteUtils {
    public static byte[] getEmptyBytes() {
        byte[] empty = "".getBytes();
        return org.apache.a.a.a_2.a(empty, 0, 64);
    }
}
