package com.talbetia.brother.util;

public class MaskUtils {
    /**
     * 隐藏手机号
     */
    public static String maskPhone(String phone) {
        int size = org.apache.a.a.c.d(phone);

        // Input whose size is below 11 is returned unmasked.
        if (size < 11) {
            return phone;
        }

        return String.format("%s****%s", org.apache.a.a.c.a(phone, 0, 3),
                org.apache.a.a.c.a(phone, size - 4, size));
    }
}
